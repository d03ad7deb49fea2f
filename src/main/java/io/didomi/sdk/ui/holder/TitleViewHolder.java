package io.didomi.sdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import i.x.c.g_2;
import i.x.c.k_2;

import io.didomi.sdk.R;

/**
 * Row holder with no bound data. It is built through FACTORY from the holder_title layout.
 */
public final class TitleViewHolder extends RecyclerView.e0 {
    public static final Factory FACTORY = new Factory((g_2) null);

    public TitleViewHolder(View rootView) {
        super(rootView);
        k_2.d(rootView, "rootView");
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(g_2 marker) {
            this();
        }

        public final TitleViewHolder create(ViewGroup parent) {
            k_2.d(parent, "parent");
            // Passing false for attach lets RecyclerView add the row itself, while the parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_title, parent, false);
            Object factory = TitleViewHolder.FACTORY;
            k_2.c(view, "view");
            return new TitleViewHolder(view);
        }
    }
}
