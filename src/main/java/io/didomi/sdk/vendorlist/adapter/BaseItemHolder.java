/*
 * Base view holder for the vendor list rows. It keeps the view model and adapter listener that
 * subclasses read through the protected getters, and its constructor rejects null for all three
 * arguments.
 */
package io.didomi.sdk.vendorlist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.legal.VendorsViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemHolder extends RecyclerView.ViewHolder {
    private final VendorsAdapter.Listener listener;

    private final VendorsViewModel model;

    public BaseItemHolder(View itemView, VendorsViewModel model, VendorsAdapter.Listener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.model = model;
        this.listener = listener;
    }

    protected final VendorsAdapter.Listener getListener() {
        return this.listener;
    }

    protected final VendorsViewModel getModel() {
        return this.model;
    }

    /**
     * The adapter resets holders that implement this when RecyclerView recycles them. VendorHolder
     * implements it to hide its switch and drop its listeners.
     */
    public interface Resettable {
        void reset();
    }
}
