/*
 * Supplies the divider thickness in pixels, read from the divider height dimension resource, for a
 * Kotlin lazy in VendorListDecoration.
 */
package io.didomi.sdk.ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Dimens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DividerHeightProvider extends Lambda<Float> implements Function0<Float> {
    final RecyclerView recyclerView;

    DividerHeightProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
    @Override
    public final Float invoke() {
        // getDimension scales the resource by the display metrics, and the lazy calls this only
        // once, on first use.
        return recyclerView.getResources().getDimension(Dimens.divider_height);
    }
}
