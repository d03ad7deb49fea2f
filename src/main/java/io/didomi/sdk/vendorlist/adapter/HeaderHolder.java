/*
 * Binds the list header: a title from getSelectPartnersLabel, the model's notice text (shown or
 * collapsed depending on its content) and a user-info button that forwards clicks to the Listener.
 * The holder keeps no state of its own and isn't Resettable, so each bind simply overwrites the
 * text, visibility and click listener.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import io.didomi.sdk.ViewIds;
import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HeaderHolder extends BaseItemHolder {
    /**
     * Each view is found by id on first access and cached, and the getters throw if a view is
     * missing from the layout.
     */
    private final Lazy userInfoButtonLazy;

    private final Lazy vendorsTextViewLazy;

    private final Lazy vendorsTitleViewLazy;

    public HeaderHolder(View itemView, VendorsViewModel model, VendorsAdapter.Listener listener) {
        super(itemView, model, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.vendorsTitleViewLazy = LazyKt.lazy(() -> (TextView) itemView.findViewById(ViewIds.vendorsTitle));
        this.vendorsTextViewLazy = LazyKt.lazy(() -> (TextView) itemView.findViewById(ViewIds.vendorsText));
        this.userInfoButtonLazy = LazyKt.lazy(() -> (ImageButton) itemView.findViewById(ViewIds.userInfoButton));
    }

    private final TextView getVendorsTitleView() {
        Object value = this.vendorsTitleViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-vendorsTitleView>(...)");
        return (TextView) value;
    }

    private final TextView getVendorsTextView() {
        Object value = this.vendorsTextViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-vendorsTextView>(...)");
        return (TextView) value;
    }

    private final ImageButton getUserInfoButton() {
        Object value = this.userInfoButtonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-userInfoButton>(...)");
        return (ImageButton) value;
    }

    public final void bindHeader() {
        getVendorsTitleView().setText(getModel().getSelectPartnersLabel());
        TextView textView = getVendorsTextView();
        // The text is set before its visibility is decided, so a blank notice still replaces any
        // earlier text in the view.
        textView.setText(getModel().getNoticeText());
        // The notice is read again for the visibility test. The flag starts true and is cleared
        // only for null or blank text.
        Spanned noticeText = getModel().getNoticeText();
        int visibility = View.VISIBLE;
        boolean hasText = true;
        // A missing notice or one of only whitespace hides the text view with GONE, so it takes no
        // space. Otherwise it is VISIBLE.
        if (noticeText == null || StringsKt.isBlank(noticeText)) {
            hasText = false;
        }
        if (!hasText) {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
        // A new listener replaces the previous one on every bind.
        getUserInfoButton().setOnClickListener(view -> onUserInfoClick(this, view));
    }

    /**
     * Only forwards the click; what happens next is left to the Listener's onUserInfoRequested.
     */
    private static final void onUserInfoClick(HeaderHolder holder, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        VendorsAdapter.Listener listener = holder.getListener();
        listener.onUserInfoRequested();
    }
}
