/*
 * Supplies the divider's end margin in pixels for a Kotlin lazy in VendorListDecoration, which
 * insets every divider rectangle by this value on both sides.
 */
package io.didomi.sdk.ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Dimens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DividerMarginEndProvider extends Lambda<Float> implements Function0<Float> {
    final RecyclerView recyclerView;

    DividerMarginEndProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
    @Override
    public final Float invoke() {
        // The lazy runs this once, on the first draw that needs the margin, and caches the float.
        return recyclerView.getResources().getDimension(Dimens.divider_margin_end);
    }
}
