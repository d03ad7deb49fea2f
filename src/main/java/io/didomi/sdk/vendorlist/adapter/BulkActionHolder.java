/*
 * Binds the all-partners row: a title from getAllPartnersLabel and a tristate switch that only
 * displays the aggregate state. A click on the whole row steps every vendor's state through
 * handleBulkActionChange.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.view.View;
import android.widget.TextView;

import io.didomi.sdk.ViewIds;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BulkActionHolder extends BaseVendorHolder {
    /**
     * Views are looked up by id on first access and cached, and the getters throw if the id isn't
     * in the layout.
     */
    private final Lazy switchViewLazy;

    private final Lazy titleViewLazy;

    public BulkActionHolder(View itemView, VendorsViewModel model, VendorsAdapter.Listener listener) {
        super(itemView, model, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.titleViewLazy = LazyKt.lazy(() -> (TextView) itemView.findViewById(ViewIds.bulkActionTitle));
        this.switchViewLazy = LazyKt.lazy(() -> (RMTristateSwitch) itemView.findViewById(ViewIds.bulkActionSwitch));
    }

    private final TextView getTitleView() {
        Object value = this.titleViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-titleView>(...)");
        return (TextView) value;
    }

    private final RMTristateSwitch getSwitchView() {
        Object value = this.switchViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-switchView>(...)");
        return (RMTristateSwitch) value;
    }

    /**
     * Each bind sets a fresh row click listener and binds the switch with no vendor, so the switch
     * is non-clickable. It then re-enables the switch and the row.
     */
    public final void bindActionRow() {
        getTitleView().setText(getModel().getAllPartnersLabel());
        this.itemView.setOnClickListener(view -> onActionRowClick(this, view));
        bindSwitch(getSwitchView(), null);
        enableControls();
    }

    /**
     * Passes defaults bit 1 so the state is recomputed from the model rather than taken from the 0
     * argument.
     */
    private static final void onActionRowClick(BulkActionHolder holder, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        BaseVendorHolder.handleBulkActionChange$default(holder, 0, 1, null);
    }

    protected void enableControls() {
        getSwitchView().setEnabled(true);
        this.itemView.setEnabled(true);
    }
}
