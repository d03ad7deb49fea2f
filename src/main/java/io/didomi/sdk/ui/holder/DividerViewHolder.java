/*
 * Holder for a divider row with no bound data; its factory inflates the divider layout into a new
 * holder on each create call.
 */
package io.didomi.sdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.R;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
    /**
     * A single shared factory; the marker overload exists only to reach the private constructor.
     */
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);

    public DividerViewHolder(View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final DividerViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false: the parent supplies layout parameters, but RecyclerView adds
            // the view itself and would fail on a view that already has a parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_divider, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new DividerViewHolder(view);
        }
    }
}
