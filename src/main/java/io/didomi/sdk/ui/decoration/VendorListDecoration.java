/*
 * Reserves and paints a divider under the list's header row, and paints a bulk-action header with
 * its own divider over the top of the list whenever the first visible child is not a HeaderHolder.
 * The sizes, the paint, the header view type and the overlay holder each come from a helper lambda
 * wrapped in a Kotlin lazy, so each one is computed on first use and then cached for the
 * decoration's lifetime. getItemOffsets reserves the space, onDraw fills it, and onDrawOver paints
 * the overlay after the children.
 */
package io.didomi.sdk.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.legal.VendorsViewModel;
import io.didomi.sdk.vendorlist.adapter.BulkActionHolder;
import io.didomi.sdk.vendorlist.adapter.HeaderHolder;
import io.didomi.sdk.vendorlist.adapter.VendorsAdapter;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Item Decoration that shows a header with bulk actions at the top of the vendor list.
 */
public final class VendorListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Handed to the overlay BulkActionHolder; the decoration itself never calls it.
     */
    private final VendorsAdapter.Listener listener;

    /**
     * Only creates the lazies; no resource or model lookup happens until a getter is first called,
     * so the list and model are captured for later use.
     */
    public VendorListDecoration(RecyclerView recyclerView, VendorsViewModel model, VendorsAdapter.Listener listener) {
        super();
        this.listener = listener;
        hiddenLazy = LazyKt.lazy(new HeaderHiddenProvider(model));
        headerHolderLazy = LazyKt.lazy(new HeaderHolderFactory(recyclerView, model, this));
        headerViewTypeLazy = LazyKt.lazy(new HeaderViewTypeProvider(model));
        dividerPaintLazy = LazyKt.lazy(new DividerPaintProvider(recyclerView));
        footerHeightLazy = LazyKt.lazy(new FooterHeightProvider(recyclerView));
        dividerMarginStartLazy = LazyKt.lazy(new DividerMarginStartProvider(recyclerView));
        dividerMarginEndLazy = LazyKt.lazy(new DividerMarginEndProvider(recyclerView));
        dividerHeightLazy = LazyKt.lazy(new DividerHeightProvider(recyclerView));
    }

    /**
     * Static accessor so HeaderHolderFactory can read the private listener when it builds the
     * overlay holder.
     */
    public static final VendorsAdapter.Listener getListener(VendorListDecoration decoration) {
        return decoration.listener;
    }

    /**
     * Evaluated once, so later changes to the model's data do not un-hide or hide the overlay.
     */
    private final Lazy hiddenLazy;

    private final boolean isHeaderHidden() {
        return ((Boolean) hiddenLazy.getValue()).booleanValue();
    }

    /**
     * The single overlay holder, created on the first onDrawOver pass that reaches it and rebound
     * on every draw.
     */
    private final Lazy headerHolderLazy;

    private final BulkActionHolder getHeaderHolder() {
        return (BulkActionHolder) headerHolderLazy.getValue();
    }

    /**
     * Also fixed after its first read, so getItemOffsets and onDraw keep matching the header type
     * seen at first layout.
     */
    private final Lazy headerViewTypeLazy;

    private final int getHeaderViewType() {
        return ((Number) headerViewTypeLazy.getValue()).intValue();
    }

    private final Lazy dividerPaintLazy;

    private final Paint getDividerPaint() {
        return (Paint) dividerPaintLazy.getValue();
    }

    /**
     * The overlay header is laid out from 0 to this height, and its divider starts here.
     */
    private final Lazy footerHeightLazy;

    private final float getFooterHeight() {
        return ((Number) footerHeightLazy.getValue()).floatValue();
    }

    private final Lazy dividerHeightLazy;

    private final float getDividerHeight() {
        return ((Number) dividerHeightLazy.getValue()).floatValue();
    }

    private final Lazy dividerMarginStartLazy;

    private final float getDividerMarginStart() {
        return ((Number) dividerMarginStartLazy.getValue()).floatValue();
    }

    private final Lazy dividerMarginEndLazy;

    private final float getDividerMarginEnd() {
        return ((Number) dividerMarginEndLazy.getValue()).floatValue();
    }

    /**
     * Only rows whose view type equals the header type get a bottom offset; other rows keep the
     * base class's zero offsets. The offset is truncated to int: a 1.5 px divider with an 8 px
     * start margin gives 9 px.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildViewHolder(view).getItemViewType() == getHeaderViewType()) {
            outRect.set(
                    0,
                    0,
                    0,
                    (int) (getDividerHeight() + getDividerMarginStart())
            );
        }
    }

    /**
     * Scans attached children from index 0 and draws a single divider under the first header-type
     * row found, then stops. The rectangle spans the row width minus the end margin on each side
     * and runs from the row's bottom down by the divider height, inside the space getItemOffsets
     * reserved.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Integer num;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter there is no item count, so nothing is drawn.
        if (adapter == null) {
            num = null;
        } else {
            num = adapter.getItemCount() - 1;
        }
        if (num == null) {
            return;
        }
        int lastPosition = num.intValue();
        // An empty adapter gives lastPosition -1, which skips the scan.
        if (lastPosition >= 0) {
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                View child = parent.getChildAt(index);
                // Running past the last attached child ends the scan without drawing.
                if (child == null) {
                    return;
                }
                if (parent.getChildViewHolder(child).getItemViewType() == getHeaderViewType()) {
                    c.drawRect(
                            getDividerMarginEnd(),
                            child.getBottom(),
                            child.getWidth() - getDividerMarginEnd(),
                            child.getBottom() + getDividerHeight(),
                            getDividerPaint());
                    return;
                }
                // The scan also ends at the index equal to the last adapter position, so it never
                // looks at more children than the adapter has items.
                if (index == lastPosition) {
                    return;
                }
                index = nextIndex;
            }
        }
    }

    /**
     * Runs after the children are drawn, so the overlay covers whatever rows sit at the top of the
     * list.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (isHeaderHidden()) {
            return;
        }
        // With no child, or when the real header row is the first visible child, the overlay is not
        // drawn.
        if (parent.getChildCount() == 0 || parent.getChildViewHolder(parent.getChildAt(0)) instanceof HeaderHolder) {
            return;
        }

        // Only the first loop pass draws the overlay's divider.
        boolean firstChild = true;
        // For every attached child the same holder is rebound, measured to that child's width and
        // drawn again at the same place at the top of the list.
        for (Iterator<View> iterator = ViewGroupKt.getChildren(parent).iterator(); iterator.hasNext();) {
            View child = iterator.next();
            // Get the bulk action row and bind it
            BulkActionHolder headerHolder = getHeaderHolder();
            headerHolder.bindActionRow();
            View headerView = headerHolder.itemView;
            // Measure its size
            int widthSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            // UNSPECIFIED lets the header take its natural height; in that mode the child's height
            // is only a hint.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
            headerView.measure(widthSpec, heightSpec);
            // Lay it out at the top of the list
            headerView.layout(child.getLeft(), 0, child.getRight(), (int) getFooterHeight());
            // The canvas belongs to the RecyclerView, so top 0 is the list's top edge whatever the
            // scroll position.
            headerView.draw(c);
            if (!firstChild) {
                continue;
            }
            firstChild = false;
            // Divider under the overlay, from the footer height down by the divider height, inset
            // by the end margin on both sides like the one in onDraw.
            c.drawRect(
                    getDividerMarginEnd(),
                    getFooterHeight(),
                    child.getWidth() - getDividerMarginEnd(),
                    getFooterHeight() + getDividerHeight(),
                    getDividerPaint()
            );
        }
    }
}
