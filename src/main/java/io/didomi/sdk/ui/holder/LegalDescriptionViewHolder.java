package io.didomi.sdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.x.c.g_2;
import i.x.c.k_2;

import io.didomi.sdk.R;

/**
 * Row that shows a single legal description text. It is built through FACTORY from the
 * holder_legal_description layout.
 */
public final class LegalDescriptionViewHolder extends RecyclerView.e0 {
    public static final Factory FACTORY = new Factory((g_2) null);
    private final TextView descriptionView;

    public LegalDescriptionViewHolder(View rootView) {
        super(rootView);
        k_2.d(rootView, "rootView");
        View foundDescription = rootView.findViewById(R.id.legal_description);
        k_2.c(foundDescription, "rootView.findViewById(R.id.legal_description)");
        this.descriptionView = (TextView) foundDescription;
    }

    /**
     * The text must not be null, and it is set exactly as given.
     */
    public final void setDescription(String text) {
        k_2.d(text, "text");
        this.descriptionView.setText(text);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(g_2 marker) {
            this();
        }

        public final LegalDescriptionViewHolder create(ViewGroup parent) {
            k_2.d(parent, "parent");
            // Passing false for attach lets RecyclerView add the row itself, while the parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_legal_description, parent, false);
            Object factory = LegalDescriptionViewHolder.FACTORY;
            k_2.c(view, "view");
            return new LegalDescriptionViewHolder(view);
        }
    }
}
