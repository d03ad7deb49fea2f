/*
 * A RecyclerView row of two TextViews that setContent fills. Rows are built by the shared Factory,
 * which inflates the layout against the parent.
 */
package io.didomi.sdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.R;

/**
 * Row with a title over a text. It is built through factory from the holder_read_more layout.
 */
public final class ReadMoreViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();
    private final TextView titleView;
    private final TextView descriptionView;

    public ReadMoreViewHolder(View rootView) {
        super(rootView);
        // Both views are looked up once here, so binding a row does not search the view tree
        // again.
        titleView = rootView.findViewById(R.id.read_more_title);
        descriptionView = rootView.findViewById(R.id.read_more_description);
    }

    public void setContent(String title, String description) {
        titleView.setText(title);
        descriptionView.setText(description);
    }

    public static final class Factory {
        private Factory() {
        }

        public ReadMoreViewHolder create(ViewGroup parent) {
            // The parent is passed only for layout parameters, and attachToRoot is false, so the
            // RecyclerView attaches the row itself.
            return new ReadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_read_more, parent, false));
        }
    }
}
