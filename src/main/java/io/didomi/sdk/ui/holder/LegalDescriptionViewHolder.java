/*
 * Holder for a row showing one legal description. The constructor finds the text view once,
 * setDescription replaces its text on each bind, and the static factory inflates the layout.
 */
package io.didomi.sdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.R;

public final class LegalDescriptionViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    private final TextView descriptionView;

    public LegalDescriptionViewHolder(View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The lookup and cast happen once per holder, so a recycled holder reuses the same view;
        // the layout must have a TextView with this id.
        View foundDescription = rootView.findViewById(R.id.legal_description);
        Intrinsics.checkNotNullExpressionValue(foundDescription, "rootView.findViewById(R.id.legal_description)");
        this.descriptionView = (TextView) foundDescription;
    }

    public final void setDescription(String text) {
        // Null text throws; an empty string is accepted and leaves the view blank.
        Intrinsics.checkNotNullParameter(text, "text");
        this.descriptionView.setText(text);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final LegalDescriptionViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Not attached to the parent, because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_legal_description, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LegalDescriptionViewHolder(view);
        }
    }
}
