/*
 * Callback for selecting, toggling and clearing items of type T.
 */
package io.didomi.sdk.purposes;

public interface SelectionListener<T> {
        void onItemSelected(T item);
        void onItemToggled(T item, boolean selected);
        void onSelectionCleared();
        void onAllToggled(boolean selected);
}
