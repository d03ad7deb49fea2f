/*
 * Parses a stored consent token JSON string into a UserStatus. It reads the created, updated and
 * optional sync dates. It turns the id lists of purposes and vendors, for consent and for
 * legitimate interest, into sets of objects looked up in the VendorRepository, and it reads the
 * TCF version. A UserStatus is built from the dates and version, then
 * ConsentTokenHelper.updateStatuses applies the eight sets to it. Missing required keys or
 * unparseable dates surface as exceptions from the JSON and date APIs.
 */
package io.didomi.sdk.text;

import io.didomi.sdk.Logger;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.consent.token.ConsentTokenHelper;
import io.didomi.sdk.translations.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UserTokenParser {
    @NotNull
    public static final UserStatus parse(@Nullable String jsonString, @NotNull VendorRepository vendorRepository) throws Exception {
        Intrinsics.checkNotNullParameter(vendorRepository, "vendorRepository");
        // Blank means empty or whitespace only; null and blank input both go to the exception at
        // the end instead of being parsed.
        if (jsonString != null && !StringsKt.isBlank(jsonString)) {
            // Only parse the JSON if it is not empty
            final JSONObject json = new JSONObject(jsonString);
            final DateFormat isoDateFormat = DateUtils.getIsoDateFormat();
            // created and updated are required: getString throws JSONException when a key is
            // absent, and parse throws ParseException when the text does not match the ISO format.
            final Date created = isoDateFormat.parse(json.getString("created"));
            final Date updated = isoDateFormat.parse(json.getString("updated"));
            // sync is optional; it is parsed only when the key exists, and otherwise the synced
            // date stays null.
            final Date synced = json.has("sync") ? isoDateFormat.parse(json.optString("sync")) : null;

            // Parse purposes
            final JSONObject purposesJson = json.getJSONObject("purposes");
            // purposes and both of its enabled and disabled arrays are required; a missing one
            // throws JSONException.
            final JSONArray enabledPurposesTemp = purposesJson.getJSONArray("enabled");
            // LinkedHashSet keeps the token's order and holds each resolved Purpose once, even if
            // several ids map to equal objects.
            final Set enabledPurposes = new LinkedHashSet();
            int i = 0;
            final int enabledLength = enabledPurposesTemp.length();
            // The loop visits indices 0 through length minus 1: index holds the next position, and
            // the loop breaks once it reaches the length. For example, length 3 looks up 0, 1 and
            // 2 and stops when index becomes 3. An empty array skips the loop, and ids that
            // findPurpose cannot resolve are dropped without notice.
            if (enabledLength > 0) {
                final int size = enabledLength;
                while (true) {
                    final int index = i + 1;
                    final Purpose purpose = vendorRepository.findPurpose(enabledPurposesTemp.getString(i));
                    if (purpose != null) {
                        enabledPurposes.add(purpose);
                    }

                    if (index >= size) {
                        break;
                    }
                    i = index;
                }
            }
            // The disabled list follows the same pattern into its own set; an id listed under both
            // enabled and disabled ends up in both sets.
            final JSONArray disabledPurposesTemp = purposesJson.getJSONArray("disabled");
            final Set disabledPurposes = new LinkedHashSet();
            int j = 0;
            final int disabledLength = disabledPurposesTemp.length();
            if (disabledLength > 0) {
                final int size = disabledLength;
                while (true) {
                    final int index = j + 1;
                    final Purpose purpose = vendorRepository.findPurpose(disabledPurposesTemp.getString(j));
                    if (purpose != null) {
                        disabledPurposes.add(purpose);
                    }

                    if (index >= size) {
                        break;
                    }
                    j = index;
                }
            }

            // These sets are created before the key check so that they stay empty, not null, when
            // purposes_li is absent.
            final Set liEnabledPurposes = new LinkedHashSet();
            final Set liDisabledPurposes = new LinkedHashSet();
            // When purposes_li exists, both its enabled and disabled arrays are required.
            if (json.has("purposes_li")) {
                final JSONObject liPurposesTemp = json.getJSONObject("purposes_li");
                final JSONArray liEnabledPurposesTemp = liPurposesTemp.getJSONArray("enabled");
                int k = 0;
                final int liEnabledPurposesTempLength = liEnabledPurposesTemp.length();
                if (liEnabledPurposesTempLength > 0) {
                    final int size = liEnabledPurposesTempLength;
                    while (true) {
                        final int index = k + 1;
                        final Purpose purpose = vendorRepository.findPurpose(liEnabledPurposesTemp.getString(k));
                        if (purpose != null) {
                            liEnabledPurposes.add(purpose);
                        }

                        if (index >= size) {
                            break;
                        }
                        k = index;
                    }
                }
                final JSONArray liDisabledPurposesTemp = liPurposesTemp.getJSONArray("disabled");
                int l = 0;
                final int liDisabledPurposesTempLength = liDisabledPurposesTemp.length();
                if (liDisabledPurposesTempLength > 0) {
                    final int size = liDisabledPurposesTempLength;
                    while (true) {
                        final int index = l + 1;
                        final Purpose purpose = vendorRepository.findPurpose(liDisabledPurposesTemp.getString(l));
                        if (purpose != null) {
                            liDisabledPurposes.add(purpose);
                        }

                        if (index >= size) {
                            break;
                        }
                        l = index;
                    }
                }
            } else {
                // A missing key is only logged at info level, and parsing continues.
                Logger.info("Didomi - purposes_li array not found in JSON!", null, 2, null);
            }

            // Parse vendors
            final JSONObject vendorsJson = json.getJSONObject("vendors");
            // vendors and its two arrays are required, as with purposes; ids are resolved with
            // findVendor, and unknown ones are dropped.
            final JSONArray enabledVendorsTemp = vendorsJson.getJSONArray("enabled");
            final Set enabledVendors = new LinkedHashSet();
            int m = 0;
            final int enabledVendorsLength = enabledVendorsTemp.length();
            if (enabledVendorsLength > 0) {
                final int size = enabledVendorsLength;
                while (true) {
                    final int index = m + 1;
                    final Vendor vendor = vendorRepository.findVendor(enabledVendorsTemp.getString(m));
                    if (vendor != null) {
                        enabledVendors.add(vendor);
                    }

                    if (index >= size) break;
                    m = index;
                }
            }
            final JSONArray disabledVendorsTemp = vendorsJson.getJSONArray("disabled");
            final Set disabledVendors = new LinkedHashSet();
            int n = 0;
            final int disabledVendorsLength = disabledVendorsTemp.length();
            if (disabledVendorsLength > 0) {
                final int size = disabledVendorsLength;
                while (true) {
                    final int index = n + 1;
                    final Vendor vendor = vendorRepository.findVendor(disabledVendorsTemp.getString(n));
                    if (vendor != null) {
                        disabledVendors.add(vendor);
                    }

                    if (index >= size) {
                        break;
                    }
                    n = index;
                }
            }

            // As with purposes, the legitimate-interest vendor sets stay empty when vendors_li is
            // missing.
            final Set liEnabledVendors = new LinkedHashSet();
            final Set liDisabledVendors = new LinkedHashSet();
            if (json.has("vendors_li")) {
                final JSONObject liVendorsTemp = json.getJSONObject("vendors_li");
                final JSONArray liEnabledVendorsTemp = liVendorsTemp.getJSONArray("enabled");
                int o = 0;
                final int liEnabledVendorsLength = liEnabledVendorsTemp.length();
                if (liEnabledVendorsLength > 0) {
                    final int size = liEnabledVendorsLength;
                    while (true) {
                        final int index = o + 1;
                        final Vendor vendor = vendorRepository.findVendor(liEnabledVendorsTemp.getString(o));
                        if (vendor != null) {
                            liEnabledVendors.add(vendor);
                        }

                        if (index >= size) {
                            break;
                        }
                        o = index;
                    }
                }
                final JSONArray liDisabledVendorsTemp = liVendorsTemp.getJSONArray("disabled");
                final int liDisabledVendorsLength = liDisabledVendorsTemp.length();
                int p = 0;
                if (liDisabledVendorsLength > 0) {
                    final int size = liDisabledVendorsLength;
                    while (true) {
                        final int index = p + 1;
                        final Vendor vendor = vendorRepository.findVendor(liDisabledVendorsTemp.getString(p));
                        if (vendor != null) {
                            liDisabledVendors.add(vendor);
                        }

                        if (index >= size) {
                            break;
                        }
                        p = index;
                    }
                }
            } else {
                Logger.info("Didomi - vendors_li array not found in JSON!", null, 2, null);
            }

            // Parse TCF version
            int tcfVersion;
            // Only versions 1 and 2 are kept, and any other integer, such as 0 or 3, becomes 1. A
            // value that getInt cannot read as an int throws, and the catch also maps that case to
            // 1, with a warning.
            if (json.has("tcf_version")) {
                try {
                    tcfVersion = json.getInt("tcf_version");
                    if (tcfVersion != 1 && tcfVersion != 2) {
                        tcfVersion = 1;
                    }
                } catch (Exception ex) {
                    Logger.warning("Invalid tcf_version in token. Defaulting to 1.", null, 2, null);
                    tcfVersion = 1;
                }
            } else {
                // If missing, default to 1
                tcfVersion = 1;
            }

            UserStatus userStatus;
            // A null date falls back to the current time. synced and tcfVersion are passed
            // through, the other status arguments are null here, and the parsed sets are applied
            // right after by updateStatuses.
            userStatus = new UserStatus(
                    created == null ? DateUtils.now() : created,
                    updated == null ? DateUtils.now() : updated,
                    synced,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    tcfVersion,
                    2040,
                    null);
            // The order pairs each enabled set with its disabled set, purposes before vendors and
            // consent before legitimate interest; swapping any two sets would change which status
            // each one is applied to.
            ConsentTokenHelper.updateStatuses(userStatus,
                    enabledPurposes,
                    disabledPurposes,
                    liEnabledPurposes,
                    liDisabledPurposes,
                    enabledVendors,
                    disabledVendors,
                    liEnabledVendors,
                    liDisabledVendors
            );
            return userStatus;
        } else {
            // Reject a null or blank JSON string
            throw new Exception("Empty JSON string provided");
        }
    }
}
