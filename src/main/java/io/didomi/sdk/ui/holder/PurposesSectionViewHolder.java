/*
 * Holder for a section title row. The factory inflates the section layout, the constructor finds
 * the title view once, and setSectionTitle sets its text each time the row is bound.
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

public final class PurposesSectionViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    private final TextView sectionTitleView;

    public PurposesSectionViewHolder(View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The cast fails at construction if this id refers to a view that is not a TextView.
        View foundTitle = rootView.findViewById(R.id.purposes_section_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "rootView.findViewById(R.id.purposes_section_title)");
        this.sectionTitleView = (TextView) foundTitle;
    }

    public final void setSectionTitle(String text) {
        // Null throws; earlier text is replaced, so a recycled holder shows only the latest title.
        Intrinsics.checkNotNullParameter(text, "text");
        this.sectionTitleView.setText(text);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PurposesSectionViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The parent provides layout parameters only; RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_purposes_section, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new PurposesSectionViewHolder(view);
        }
    }
}
