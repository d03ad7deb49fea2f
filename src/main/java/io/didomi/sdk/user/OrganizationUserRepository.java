/*
 * Holds the current UserAuthBase in a mutable field. The value is null until setParams is called,
 * and each later call replaces it.
 */
package io.didomi.sdk.user;

public class OrganizationUserRepository {

    public UserAuthBase getParams() {
        return params;
    }

    public void setParams(UserAuthBase params) {
        this.params = params;
    }

    private UserAuthBase params;
}
