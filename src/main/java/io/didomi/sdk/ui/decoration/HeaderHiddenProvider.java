/*
 * Decides that the overlaid bulk-action header is suppressed when the vendors model has no data;
 * the lazy computes this once, so it is fixed at first draw.
 */
package io.didomi.sdk.ui.decoration;

import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeaderHiddenProvider extends Lambda<Boolean> implements Function0<Boolean> {
    final VendorsViewModel model;

    HeaderHiddenProvider(VendorsViewModel model) {
        super(0);
        this.model = model;
    }
    @Override
    public final Boolean invoke() {
        return !model.hasAnyData();
    }
}
