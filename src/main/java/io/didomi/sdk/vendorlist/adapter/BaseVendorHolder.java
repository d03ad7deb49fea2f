/*
 * Gives rows that carry a tristate consent switch their shared behavior. A user toggle goes from
 * the switch listener into the model, then back into bindSwitch so the switch redraws from model
 * state, and finally out to the adapter Listener. A bulk change reads the aggregate state from the
 * model, steps it once and writes the result to every vendor.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.view.View;

import io.didomi.sdk.Dimens;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVendorHolder extends BaseItemHolder {
    /**
     * Read from resources on first use and cached for the holder's lifetime.
     */
    private final Lazy thresholdHeightLazy;

    public BaseVendorHolder(View itemView, VendorsViewModel model, VendorsAdapter.Listener listener) {
        super(itemView, model, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.thresholdHeightLazy = LazyKt.lazy(() -> itemView.getResources().getDimension(Dimens.thresholdHeight));
    }

    private final float getThresholdHeight() {
        return ((Number) this.thresholdHeightLazy.getValue()).floatValue();
    }

    /**
     * When bit 1 is set in defaults, the state argument is replaced by computeBulkState(), so a
     * call with (0, 1, null) always starts from the model. A non-null marker throws.
     */
    public static void handleBulkActionChange$default(BaseVendorHolder holder, int state, int defaults, Object marker) {
        if (marker == null) {
            if ((defaults & 1) != 0) {
                state = holder.computeBulkState();
            }
            holder.handleBulkActionChange(state);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleBulkActionChange");
    }

    /**
     * 2 when every vendor is enabled, 0 when every vendor is disabled, and 1 otherwise. The
     * enabled check comes first.
     */
    private final int computeBulkState() {
        if (getModel().areAllVendorsEnabled()) {
            return 2;
        }
        return getModel().areAllVendorsDisabled() ? 0 : 1;
    }

    /**
     * Steps the aggregate state: 0 becomes 1, 1 becomes 2, 2 becomes 0, and anything else becomes
     * 1. For example, a mixed list (1) becomes 2, which is written to every vendor and to the bulk
     * status before the listener is told.
     */
    protected final void handleBulkActionChange(int state) {
        int newState = 2;
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    newState = 0;
                } else {
                    newState = 1;
                }
            }
        } else {
            newState = 1;
        }
        getModel().setAllVendorStates(newState);
        getModel().setBulkStatus(newState);
        getListener().onBulkActionChanged();
    }

    protected final boolean isViewAboveThreshold(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // True only when the model has data and the point 60% down the view lies above the
        // threshold. For example, top 100, height 50 and threshold 140 give 130 < 140, so the
        // result is true.
        return getModel().hasAnyData() && ((double) view.getTop()) + (((double) view.getHeight()) * 0.6d) < ((double) getThresholdHeight());
    }

    protected final void bindSwitch(RMTristateSwitch switchView, Vendor vendor) {
        Intrinsics.checkNotNullParameter(switchView, "<this>");
        // Animation is turned off and old listeners are removed around the programmatic setState.
        // As a result, rebinding neither animates nor fires or stacks listeners.
        switchView.setAnimationDuration(0);
        switchView.removeStateListeners();
        // A null vendor marks the bulk switch, which can't be clicked and only mirrors the
        // aggregate state.
        if (vendor == null) {
            switchView.setClickable(false);
            switchView.setState(computeBulkState());
        } else {
            switchView.setClickable(true);
            switchView.setState(getModel().getVendorConsentState(vendor));
            switchView.addStateListener((changedSwitch, newState) -> onSwitchStateChanged(this, switchView, vendor, changedSwitch, newState));
        }
        switchView.setAnimationDuration(150);
        switchView.setVisibility(View.VISIBLE);
    }

    private static final void onSwitchStateChanged(BaseVendorHolder holder, RMTristateSwitch switchView, Vendor vendor, RMTristateSwitch changedSwitch, int newState) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(switchView, "$this_bindSwitch");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Above the threshold the toggle becomes a bulk change, and the rebind resets the switch
        // to the model state. Otherwise the model is updated before the rebind, so the switch
        // shows the new state.
        if (holder.isViewAboveThreshold(itemView)) {
            BaseVendorHolder.handleBulkActionChange$default(holder, 0, 1, null);
            holder.bindSwitch(switchView, vendor);
            return;
        }
        holder.getModel().notifyVendorChanged();
        holder.getModel().updateVendorStatus(vendor, newState);
        holder.bindSwitch(switchView, vendor);
        holder.getListener().onVendorConsentChanged();
    }
}
