/*
 * Moves consent choices between the collections of purposes and vendors that callers hold and the
 * id-keyed maps stored on a UserStatus token, and turns a token into a JSONObject. updateStatuses
 * overwrites all eight maps at once, so any status not passed in is lost from the token. toJSON
 * reads the token's dates and its four ConsentStatus getters, each written as an enabled array and
 * a disabled array, along with the TCF version.
 */
package io.didomi.sdk.consent.token;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.translations.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the statuses of a consent token; toJSON gives the JSON text.UserTokenParser
 * reads back.
 */
public final class ConsentTokenHelper {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ConsentTokenHelper() {
    }

    /**
     * Replaces the eight statuses of the token with the given purposes and vendors.
     */
    public static void updateStatuses(UserStatus token,
                                      Collection<Purpose> enabledPurposes, Collection<Purpose> disabledPurposes,
                                      Collection<Purpose> enabledLegitimateInterestPurposes, Collection<Purpose> disabledLegitimateInterestPurposes,
                                      Collection<Vendor> enabledVendors, Collection<Vendor> disabledVendors,
                                      Collection<Vendor> enabledLegitimateInterestVendors, Collection<Vendor> disabledLegitimateInterestVendors) {
        // Each map is rebuilt from its collection: an empty collection clears that status, and a
        // null one makes the loop in purposesById or vendorsById throw NullPointerException.
        token.setEnabledPurposes(purposesById(enabledPurposes));
        token.setDisabledPurposes(purposesById(disabledPurposes));
        token.setEnabledLegitimateInterestPurposes(purposesById(enabledLegitimateInterestPurposes));
        token.setDisabledLegitimateInterestPurposes(purposesById(disabledLegitimateInterestPurposes));
        token.setEnabledVendors(vendorsById(enabledVendors));
        token.setDisabledVendors(vendorsById(disabledVendors));
        token.setEnabledLegitimateInterestVendors(vendorsById(enabledLegitimateInterestVendors));
        token.setDisabledLegitimateInterestVendors(vendorsById(disabledLegitimateInterestVendors));
    }

    /**
     * A token holding no legitimate interest choice, such as one given before legitimate interest
     * was asked, leaves every legitimate interest enabled.
     */
    public static boolean shouldEnableAllLegitimateInterests(UserStatus token) {
        // True only when all four legitimate-interest maps are empty; a single entry in any of
        // them, enabled or disabled, makes it false.
        return token.getEnabledLegitimateInterestPurposes().isEmpty() && token.getDisabledLegitimateInterestPurposes().isEmpty()
                && token.getEnabledLegitimateInterestVendors().isEmpty() && token.getDisabledLegitimateInterestVendors().isEmpty();
    }

    public static JSONObject toJSON(UserStatus token) {
        try {
            JSONObject json = new JSONObject();
            // The created and updated dates are written through DateUtils.formatDate.
            json.put("created", DateUtils.formatDate(token.getCreated()));
            json.put("updated", DateUtils.formatDate(token.getUpdated()));
            // A token that was never synced gets no "sync" key at all rather than a null value.
            if (token.getLastSyncDate() != null) {
                json.put("sync", DateUtils.formatDate(token.getLastSyncDate()));
            }
            json.put("purposes", toJSON(token.getPurposesStatus()));
            json.put("purposes_li", toJSON(token.getLegitimateInterestPurposesStatus()));
            json.put("vendors", toJSON(token.getVendorsStatus()));
            json.put("vendors_li", toJSON(token.getLegitimateInterestVendorsStatus()));
            // Written as an int; its absence from the token is not checked here.
            json.put("tcf_version", token.getTcfVersion());
            return json;
        } catch (JSONException e) {
            // only thrown for non-finite numbers, which a token holds none of
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJSON(ConsentStatus status) throws JSONException {
        // Each status becomes an object with an "enabled" array and a "disabled" array, built from
        // the collections the status returns.
        return new JSONObject().put("enabled", new JSONArray(status.getEnabled())).put("disabled", new JSONArray(status.getDisabled()));
    }

    private static Map<String, Purpose> purposesById(Collection<Purpose> purposes) {
        // A LinkedHashMap keeps the collection's order; with ids a, b, a, the keys come out as a,
        // b, and a holds the later purpose.
        Map<String, Purpose> result = new LinkedHashMap<>();
        for (Purpose purpose : purposes) {
            result.put(purpose.getId(), purpose);
        }
        return result;
    }

    private static Map<String, Vendor> vendorsById(Collection<Vendor> vendors) {
        // Same keying as purposesById: the first position is kept and the last vendor with a given
        // id wins.
        Map<String, Vendor> result = new LinkedHashMap<>();
        for (Vendor vendor : vendors) {
            result.put(vendor.getId(), vendor);
        }
        return result;
    }
}
