package io.didomi.sdk;

/**
 * Named by TvUiProvider; its body comes with the issue that brings it on screen.
 */
public class TVNoticeDialogActivity {
}
