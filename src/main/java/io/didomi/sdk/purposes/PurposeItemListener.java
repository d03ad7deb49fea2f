/*
 * Callback receiving a changed purpose or category together with its list position.
 */
package io.didomi.sdk.purposes;

import io.didomi.sdk.Purpose;

public interface PurposeItemListener {
    void onPurposeChanged(Purpose purpose, int position);

    void onCategoryChanged(PurposeCategory category, int position);
}
