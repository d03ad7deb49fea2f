package io.didomi.sdk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

/**
 * The consent notice as a banner across the bottom of the screen.
 */
public abstract class BannerView extends NoticeView {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Pins the dialog's window to the bottom edge of the screen, which places the banner
        // there.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    protected int getMargin() {
        return 0;
    }
}
