package io.didomi.sdk;

import android.view.View;

/**
 * Told when a row of a list gets the focus, with the row's adapter position.
 */
public interface ItemFocusListener {
    /**
     * PurposesView responds by smooth-scrolling the list to adapterPosition.
     */
    void onItemFocused(View view, int adapterPosition);
}
