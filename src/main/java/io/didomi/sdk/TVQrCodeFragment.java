package io.didomi.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A page of a TV screen for an address the TV cannot open: its title, the address as a QR code to
 * scan with a phone, and the text that gives it. Back closes it. The code is not kept in its
 * state (a bitmap can be too large for it): restored, the page shows the text only.
 */
public class TVQrCodeFragment extends AppCompatDialogFragment {
    public static final String TAG = "io.didomi.dialog.QR_CODE";
    /**
     * The bitmap is kept out of the arguments, so it is null after a restore and the image shows
     * nothing.
     */
    private Bitmap qrCode;

    public static void show(FragmentManager fragmentManager, String title, Bitmap qrCode, String description) {
        TVQrCodeFragment page = new TVQrCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("description", description);
        // This is set on the instance, not in the Bundle, so the bitmap never goes into the saved
        // state.
        page.qrCode = qrCode;
        page.setArguments(arguments);
        page.show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.didomi_tv_qr, container, false);
        ((TextView) view.findViewById(R.id.didomi_tv_qr_title)).setText(requireArguments().getString("title"));
        ((ImageView) view.findViewById(R.id.didomi_tv_qr_code)).setImageBitmap(qrCode);
        ((TextView) view.findViewById(R.id.didomi_tv_qr_description)).setText(requireArguments().getString("description"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists from super.onStart on. Setting the layout here makes the page
        // fill the screen.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
