/*
 * RecyclerView adapter for the vendor list. It lays out a header row, a bulk-action row only when
 * the model has data, and one row per vendor, all bound from the shared model and given the same
 * Listener. The row count offset and both bitmaps are computed on first use and reused.
 * insertVendor fully rebinds the bulk row and rebinds the vendor row with a Vendor payload, so
 * only that row's switch is redrawn.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Dimens;
import io.didomi.sdk.Layouts;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.legal.VendorsViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VendorsAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    private final VendorsViewModel model;
    private final Listener listener;
    private final Lazy iabTagBitmapLazy;
    private final Lazy marginBitmapLazy;
    private final Lazy headerRowCountLazy;

    public VendorsAdapter(Context context, VendorsViewModel model, Listener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.model = model;
        this.listener = listener;
        this.iabTagBitmapLazy = LazyKt.lazy(() -> renderIabTagBitmap(context));
        this.marginBitmapLazy = LazyKt.lazy(() -> createMarginBitmap(context));
        // Computed on first use and then kept: 2 when the model has data (header plus bulk row),
        // otherwise 1.
        this.headerRowCountLazy = LazyKt.lazy(() -> this.model.hasAnyData() ? 2 : 1);
        // Stable ids must be set before any observer is registered, so this is done in the
        // constructor; the ids come from getItemId.
        setHasStableIds(true);
    }

    private final Bitmap getIabTagBitmap() {
        return (Bitmap) this.iabTagBitmapLazy.getValue();
    }

    private final Bitmap getMarginBitmap() {
        return (Bitmap) this.marginBitmapLazy.getValue();
    }

    private final int getHeaderRowCount() {
        return ((Number) this.headerRowCountLazy.getValue()).intValue();
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Vendor positions map to list indexes by subtracting the header rows. For example, with
        // data and three vendors, positions 2 to 4 become indexes 0 to 2.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bindHeader();
        } else if (holder instanceof BulkActionHolder) {
            ((BulkActionHolder) holder).bindActionRow();
        } else if (holder instanceof VendorHolder) {
            ((VendorHolder) holder).bindVendor(position - getHeaderRowCount());
        }
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // A Vendor as the first payload marks a consent-only update from insertVendor, so only the
        // switch is rebound. Any other payload or holder falls back to a full bind.
        if (!payloads.isEmpty() && (payloads.get(0) instanceof Vendor) && (holder instanceof VendorHolder)) {
            ((VendorHolder) holder).bindVendorState((Vendor) payloads.get(0));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 1 inflates the header, 2 the bulk-action row and 3 a vendor row; any other value
        // throws.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType == 3) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.vendorsItem, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …dors_item, parent, false)");
                    return new VendorHolder(view, this.model, this.listener, getIabTagBitmap(), getMarginBitmap());
                }
                throw sneakyThrow(new Throwable("viewType '" + viewType + "' is unknown"));
            }
            View view2 = LayoutInflater.from(parent.getContext()).inflate(Layouts.vendorsBulkAction, parent, false);
            Intrinsics.checkNotNullExpressionValue(view2, "from(parent.context)\n   …lk_action, parent, false)");
            return new BulkActionHolder(view2, this.model, this.listener);
        }
        View view3 = LayoutInflater.from(parent.getContext()).inflate(Layouts.vendorsHeader, parent, false);
        Intrinsics.checkNotNullExpressionValue(view3, "from(parent.context)\n   …rs_header, parent, false)");
        return new HeaderHolder(view3, this.model, this.listener);
    }

    @Override
    public void onViewRecycled(BaseItemHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only Resettable holders get cleanup; header and bulk rows are fully rebound on their
        // next bind.
        if (holder instanceof BaseItemHolder.Resettable) {
            ((BaseItemHolder.Resettable) holder).reset();
        }
    }

    public final void insertVendor(Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        // Position 1 is the bulk row only when there is data, and rebinding it recomputes the
        // aggregate switch state.
        if (this.model.hasAnyData()) {
            notifyItemChanged(1);
        }
        notifyItemChanged(this.model.getVendors().indexOf(vendor) + getHeaderRowCount(), vendor);
    }

    @Override
    public int getItemCount() {
        return this.model.getVendors().size() + getHeaderRowCount();
    }

    @Override
    public long getItemId(int position) {
        // The header id is fixed at 1, the bulk row uses the vendor list's hash, vendor rows use
        // the vendor's hash, and positions past the list get -1.
        if (position == 0) {
            return 1L;
        }
        if (position == 1 && this.model.hasAnyData()) {
            return (long) this.model.getVendors().hashCode();
        }
        int vendorIndex = position - getHeaderRowCount();
        if (vendorIndex >= this.model.getVendors().size()) {
            return -1;
        }
        return (long) this.model.getVendors().get(vendorIndex).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return (position == 1 && this.model.hasAnyData()) ? 2 : 3;
    }

    private final Bitmap createMarginBitmap(Context context) {
        // A new bitmap one pixel tall, whose width is the iabTagMargin dimension in pixels.
        return Bitmap.createBitmap(context.getResources().getDimensionPixelOffset(Dimens.iabTagMargin), 1, Bitmap.Config.ARGB_8888);
    }

    private final Bitmap renderIabTagBitmap(Context context) {
        // Inflates the tag layout off-screen, measures and lays it out, then draws it into a
        // bitmap of its measured size for use in vendor titles.
        FrameLayout layout = new FrameLayout(context);
        LayoutInflater.from(context).inflate(Layouts.iabTag, layout, true);
        layout.measure(-2, -2);
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    // Rethrows any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable propagates as is, and the return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Callbacks from the holders: header user-info clicks, single switch changes, vendor row
     * selection and bulk changes.
     */
    public interface Listener {
        void onUserInfoRequested();

        void onVendorConsentChanged();

        void onVendorSelected();

        void onBulkActionChanged();
    }
}
