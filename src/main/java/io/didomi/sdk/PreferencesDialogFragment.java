/*
 * Hosts the preferences in a full-screen dialog whose OPEN_VENDORS argument picks the content.
 * With the flag set it shows the vendors layout. Otherwise it shows the preferences layout with
 * the app header and the agree-to-all and disagree-to-all buttons, wired to the injected
 * PurposeListViewModel. The model is injected in onCreate, before onCreateView reads it. onDismiss
 * tells the model to hide the preferences however the dialog was closed.
 */
package io.didomi.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.purposes.PurposeListViewModel;
import io.didomi.sdk.text.AppHeaderHelper;

/**
 * The preferences dialog: the app's logo or name over the preferences (PreferencesView), whose
 * agree-to-all and disagree-to-all buttons act through this model. However it closes, the
 * preferences are hidden for the UI provider.
 */
public class PreferencesDialogFragment extends AppCompatDialogFragment {
    public static final Companion Companion = new Companion();
    private static final String OPEN_VENDORS = "OPEN_VENDORS";

    PurposeListViewModel model;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Shows the preferences, on the vendors when preferencesOpenedOnVendors.
         */
        public void show(FragmentManager fragmentManager, boolean preferencesOpenedOnVendors) {
            PreferencesDialogFragment preferences = new PreferencesDialogFragment();
            Bundle arguments = new Bundle();
            // The flag travels in the arguments so it survives the fragment being recreated, where
            // a field would be lost.
            arguments.putBoolean(OPEN_VENDORS, preferencesOpenedOnVendors);
            preferences.setArguments(arguments);
            preferences.show(fragmentManager, "io.didomi.dialog.PREFERENCES");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHolder.getComponent().injectPreferencesDialog(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws for a fragment built without arguments; Companion.show always
        // sets them. With the flag set, the vendors layout is returned alone, without the header
        // or buttons.
        if (requireArguments().getBoolean(OPEN_VENDORS)) {
            return inflater.inflate(R.layout.didomi_vendors, container, false);
        }
        View view = inflater.inflate(R.layout.didomi_preferences, container, false);
        AppHeaderHelper.setAppLogoOrName(view, AppHeaderHelper.getAppName(model.getConfigurationRepository(), model.getTranslationManager()));
        PurposesView purposesView = view.findViewById(R.id.didomi_purposes);
        view.findViewById(R.id.didomi_agree_to_all).setOnClickListener(button -> {
            model.setAllPurposesEnabled(true);
            // The list does not see model changes on its own, so it is rebound after every purpose
            // is switched.
            purposesView.refresh();
        });
        view.findViewById(R.id.didomi_disagree_to_all).setOnClickListener(button -> {
            model.setAllPurposesEnabled(false);
            purposesView.refresh();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog's window exists by then. Without it, the dialog
        // keeps its default size instead of filling the screen.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        model.hidePreferences();
    }
}
