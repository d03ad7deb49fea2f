/*
 * Yields the item view type that VendorListDecoration treats as the header row: 2 when the vendors
 * model has any data, otherwise 1, computed once through a lazy.
 */
package io.didomi.sdk.ui.decoration;

import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeaderViewTypeProvider extends Lambda<Integer> implements Function0<Integer> {
    final VendorsViewModel model;

    HeaderViewTypeProvider(VendorsViewModel model) {
        super(0);
        this.model = model;
    }
    @Override
    public final Integer invoke() {
        return model.hasAnyData() ? 2 : 1;
    }
}
