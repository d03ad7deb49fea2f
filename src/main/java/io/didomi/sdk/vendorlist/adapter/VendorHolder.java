/*
 * Binds one vendor row: a title built by the model with the two tag bitmaps, the vendor's consent
 * switch, an arrow tinted with the link color and a row click that selects the vendor. The row
 * disables itself on selection and is enabled again only by bindVendor or bindVendorState; the
 * adapter reaches bindVendorState through a payload rebind. Recycling goes through reset, which
 * hides the switch and drops its listeners.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.ViewIds;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VendorHolder extends BaseVendorHolder implements BaseItemHolder.Resettable {
    private final Lazy arrowViewLazy;
    private final Bitmap iabTagBitmap;
    private final Bitmap iabTagMargin;

    private final Lazy switchViewLazy;

    private final Lazy titleViewLazy;

    /**
     * Both bitmaps come from the adapter, which creates them once and shares them across all
     * vendor rows.
     */
    public VendorHolder(View itemView, VendorsViewModel model, VendorsAdapter.Listener listener, Bitmap iabTagBitmap, Bitmap iabTagMargin) {
        super(itemView, model, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(iabTagBitmap, "iabTagBitmap");
        Intrinsics.checkNotNullParameter(iabTagMargin, "iabTagMargin");
        this.iabTagBitmap = iabTagBitmap;
        this.iabTagMargin = iabTagMargin;
        this.titleViewLazy = LazyKt.lazy(() -> (TextView) itemView.findViewById(ViewIds.vendorTitle));
        this.switchViewLazy = LazyKt.lazy(() -> (RMTristateSwitch) itemView.findViewById(ViewIds.vendorSwitch));
        this.arrowViewLazy = LazyKt.lazy(() -> (ImageView) itemView.findViewById(ViewIds.vendorArrow));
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

    private final ImageView getArrowView() {
        Object value = this.arrowViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-arrowView>(...)");
        return (ImageView) value;
    }

    public final void bindVendor(int vendorIndex) {
        // vendorIndex is the adapter position minus the header rows, and List.get throws if it is
        // out of range.
        Vendor vendor = getModel().getVendors().get(vendorIndex);
        getTitleView().setText(getModel().buildVendorTitle(getTitleView().getContext(), vendor, this.iabTagMargin, this.iabTagBitmap));
        // A vendor without data gets no switch, but the click listener is still set below, so the
        // row stays selectable.
        if (getModel().hasAnyDataFor(vendor)) {
            bindSwitch(getSwitchView(), vendor);
        } else {
            reset();
        }
        this.itemView.setOnClickListener(view -> onItemClick(this, vendor, view));
        getArrowView().setColorFilter(getModel().getLinkColor());
        enableControls();
    }

    private static final void onItemClick(VendorHolder holder, Vendor vendor, View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // Above the threshold a click acts as the bulk toggle and skips selection. Otherwise
        // controls are disabled first, which blocks further taps and toggles until a rebind calls
        // enableControls.
        if (holder.isViewAboveThreshold(v)) {
            BaseVendorHolder.handleBulkActionChange$default(holder, 0, 1, null);
            return;
        }
        holder.disableControls();
        holder.getModel().postVendorSelection(vendor);
        holder.getModel().syncVendorState(vendor);
        holder.getListener().onVendorSelected();
    }

    @Override
    public void reset() {
        // Turning animation off and removing listeners keeps a recycled switch from firing for the
        // vendor it showed before.
        RMTristateSwitch switchView = getSwitchView();
        switchView.setAnimationDuration(0);
        switchView.removeStateListeners();
        switchView.setVisibility(View.GONE);
        this.itemView.setOnClickListener(null);
    }

    protected void disableControls() {
        this.itemView.setEnabled(false);
        getSwitchView().setEnabled(false);
    }

    protected void enableControls() {
        getSwitchView().setEnabled(true);
        this.itemView.setEnabled(true);
    }

    /**
     * Partial rebind for payload updates: it redraws only the switch from model state and undoes
     * disableControls.
     */
    public final void bindVendorState(Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        bindSwitch(getSwitchView(), vendor);
        enableControls();
    }
}
