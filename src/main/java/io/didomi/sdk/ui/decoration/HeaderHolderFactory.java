/*
 * Creates the one BulkActionHolder that VendorListDecoration draws over the list and wires it to
 * the vendors model and the decoration's listener; it runs inside a lazy, so it is built once.
 */
package io.didomi.sdk.ui.decoration;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Layouts;
import io.didomi.sdk.legal.VendorsViewModel;
import io.didomi.sdk.vendorlist.adapter.BulkActionHolder;
import io.didomi.sdk.vendorlist.adapter.VendorsAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeaderHolderFactory extends Lambda<BulkActionHolder> implements Function0<BulkActionHolder> {
    final RecyclerView recyclerView;
    final VendorsViewModel model;
    final VendorListDecoration decoration;

    HeaderHolderFactory(RecyclerView recyclerView, VendorsViewModel model, VendorListDecoration decoration) {
        super(0);
        this.recyclerView = recyclerView;
        this.model = model;
        this.decoration = decoration;
    }
    @Override
    public final BulkActionHolder invoke() {
        // Passing the list as parent with attachToRoot false gives the view RecyclerView layout
        // params without adding it as a child; the decoration measures, lays out and draws it by
        // hand.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(
                Layouts.bulk_action_header,
                this.recyclerView,
                false
        );
        VendorsViewModel viewModel = this.model;
        VendorsAdapter.Listener listener = VendorListDecoration.getListener(this.decoration);
        return new BulkActionHolder(view, viewModel, listener);
    }
}
