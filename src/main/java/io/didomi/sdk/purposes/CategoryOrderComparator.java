/*
 * Orders purposes by the position of the category whose purpose id matches them, within a given
 * category list. A purpose list sorted with it follows the category order.
 */
package io.didomi.sdk.purposes;

import io.didomi.sdk.Purpose;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryOrderComparator implements Comparator<Purpose> {

    private final List<PurposeCategory> categories;

    public CategoryOrderComparator(List<PurposeCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int compare(Purpose purpose1, Purpose purpose2) {
        // A purpose that no category points to keeps MAX_VALUE and sorts after every listed one.
        // The loop never breaks, so if several categories share a purpose id, the last match wins.
        int purpose1Index = Integer.MAX_VALUE;
        int purpose2Index = Integer.MAX_VALUE;

        int index = 0;
        for (PurposeCategory category : categories) {
            if (Intrinsics.areEqual(purpose1.getId(), category.getPurposeId())) {
                purpose1Index = index;
            }
            if (Intrinsics.areEqual(purpose2.getId(), category.getPurposeId())) {
                purpose2Index = index;
            }
            index++;
        }

        // Example: with categories [p2, p1], comparing p1 to p2 gives 1 against 0, a positive
        // result, so p2 comes first.
        return Intrinsics.compare(purpose1Index, purpose2Index);
    }
}
