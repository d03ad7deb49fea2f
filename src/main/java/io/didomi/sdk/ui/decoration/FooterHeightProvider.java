/*
 * Supplies, in pixels, the height of the bulk-action header drawn over the list, which
 * VendorListDecoration uses as that header's bottom and its divider's top.
 */
package io.didomi.sdk.ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Dimens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FooterHeightProvider extends Lambda<Float> implements Function0<Float> {
    final RecyclerView recyclerView;

    FooterHeightProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
    @Override
    public final Float invoke() {
        return recyclerView.getResources().getDimension(Dimens.footer_height);
    }
}
