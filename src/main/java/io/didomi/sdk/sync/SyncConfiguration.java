/*
 * Sync settings read from JSON by Gson: an enabled flag, a timeout and a frequency, filled by
 * their annotated keys. Defaults are false, 3000 and 86400; the no-argument constructor sets them
 * through the mask constructor. Because a no-argument constructor exists, keys missing from the
 * JSON keep those defaults. equals and hashCode compare all three fields.
 */
package io.didomi.sdk.sync;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncConfiguration {

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("timeout")
    private final int timeout;

    @SerializedName("frequency")
    private final int frequency;

    public SyncConfiguration() {
        // Mask 7 sets bits 1, 2 and 4, so every argument is replaced and the result is (false,
        // 3000, 86400); the passed zeros are ignored.
        this(false, 0, 0, 7, null);
    }

    /**
     * No range checks: zero or negative timeout and frequency are stored as given.
     */
    public SyncConfiguration(boolean enabled, int timeout, int frequency) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.frequency = frequency;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public SyncConfiguration(boolean enabled, int timeout, int frequency, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets enabled, bit 2 resets timeout, bit 4 resets frequency. For example, mask 2
        // with (true, 0, 60) gives (true, 3000, 60).
        this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? 3000 : timeout, (mask & 4) != 0 ? 86400 : frequency);
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getFrequency() {
        return frequency;
    }

    public final int getTimeout() {
        return timeout;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyncConfiguration)) {
            return false;
        }
        SyncConfiguration syncConfiguration = (SyncConfiguration) other;
        if (enabled != syncConfiguration.enabled) {
            return false;
        }
        if (timeout != syncConfiguration.timeout) {
            return false;
        }
        return frequency == syncConfiguration.frequency;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. For example, (true,
        // 3000, 86400) gives (31 + 3000) * 31 + 86400 = 180361.
        int result = (enabled ? 1 : 0) * 31;
        return ((result + timeout) * 31) + frequency;
    }

    @Override
    public String toString() {
        return "SyncConfiguration(enabled=" + enabled + ", timeout=" + timeout + ", frequency=" + frequency + ")";
    }
}
