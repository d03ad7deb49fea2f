/*
 * Shows a full-screen dialog built from a fresh UserInformationViewModel each time its view is
 * created. It holds a title, a description and one text block that copies itself to the clipboard
 * when tapped.
 */
package io.didomi.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.didomi.sdk.userinfo.UserInformationViewModel;

/**
 * The user information the vendors list's info button opens: the consent token, the user id and
 * the SDK's version; a tap on them copies them.
 */
public class UserInformationFragment extends AppCompatDialogFragment {
    static final String TAG = "io.didomi.dialog.USER_INFORMATION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Didomi didomi = Didomi.getInstance();
        // Built from the SDK singleton on every view creation, so after a restore it reads the
        // current state rather than any saved one.
        UserInformationViewModel model = new UserInformationViewModel(didomi.configurationRepository, didomi.consentRepository,
                didomi.contextHelper, didomi.translationManager, didomi.userRepository);
        View view = inflater.inflate(R.layout.didomi_user_information, container, false);
        ((TextView) view.findViewById(R.id.didomi_user_information_title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.didomi_user_information_description)).setText(model.getDescription());
        TextView text = view.findViewById(R.id.didomi_user_information_text);
        text.setText(model.getFullText());
        // The clip is labelled with the title and holds the same full text the view shows; the
        // toast confirms the copy.
        text.setOnClickListener(textView -> {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(model.getTitle(), model.getFullText()));
            Toast.makeText(requireContext(), model.getCopiedMessage(), Toast.LENGTH_SHORT).show();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set in onStart, once the dialog exists, so it fills the screen instead of
        // wrapping its content.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
