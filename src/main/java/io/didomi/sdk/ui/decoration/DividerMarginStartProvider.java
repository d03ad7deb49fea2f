/*
 * Supplies the divider's start margin in pixels for a Kotlin lazy in VendorListDecoration, where
 * it is added to the divider height to form the header row's bottom offset.
 */
package io.didomi.sdk.ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Dimens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DividerMarginStartProvider extends Lambda<Float> implements Function0<Float> {
    final RecyclerView recyclerView;

    DividerMarginStartProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
    @Override
    public final Float invoke() {
        return recyclerView.getResources().getDimension(Dimens.divider_margin_start);
    }
}
