package io.didomi.sdk;

import java.util.Date;
import java.util.Map;

/**
 * The user's consent: the purposes and vendors given consent, keyed by id, and when it was given
 * and last changed.
 */
public class UserStatus {
    private final Date created;
    private final Date updated;
    private final Map<String, Purpose> purposes;
    private final Map<String, Vendor> vendors;

    public UserStatus(Date created, Date updated, Map<String, Purpose> purposes, Map<String, Vendor> vendors) {
        this.created = created;
        this.updated = updated;
        this.purposes = purposes;
        this.vendors = vendors;
    }

    public Date getCreated() {
        return created;
    }

    public Date getUpdated() {
        return updated;
    }

    public Map<String, Purpose> getPurposes() {
        return purposes;
    }

    public Map<String, Vendor> getVendors() {
        return vendors;
    }
}
