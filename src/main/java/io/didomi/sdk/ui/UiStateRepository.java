/*
 * Holds one mutable boolean recording whether the notice was hidden, defaulting to false, with
 * equality, hashing and string form based on that flag alone.
 */
package io.didomi.sdk.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UiStateRepository {
    private boolean noticeWasHidden;

    public UiStateRepository() {
        this(false, 1, (DefaultConstructorMarker) null);
    }

    public UiStateRepository(boolean noticeWasHidden) {
        this.noticeWasHidden = noticeWasHidden;
    }

    public final boolean getNoticeWasHidden() {
        return this.noticeWasHidden;
    }

    public final void setNoticeWasHidden(boolean noticeWasHidden) {
        this.noticeWasHidden = noticeWasHidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiStateRepository)) {
            return false;
        }
        return this.noticeWasHidden == ((UiStateRepository) other).noticeWasHidden;
    }

    @Override
    public int hashCode() {
        int hash = this.noticeWasHidden ? 1 : 0;
        // true gives 1 and false gives 0, so two instances that are equal always hash the same.
        return hash != 0 ? 1 : hash;
    }

    @Override
    public String toString() {
        return "UIStateRepository(noticeWasHidden=" + this.noticeWasHidden + ')';
    }

    // Bit 0 of the mask makes noticeWasHidden fall back to false.
    public UiStateRepository(boolean noticeWasHidden, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 discards the passed value and yields false, while mask 0 keeps it;
        // the no-argument constructor passes mask 1.
        this((mask & 1) != 0 ? false : noticeWasHidden);
    }
}
