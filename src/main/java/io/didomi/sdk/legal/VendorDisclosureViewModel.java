/*
 * Specialises the disclosure view model for a vendor's device-storage detail. The header joins an
 * upper-cased storage title with the current disclosure's identifier. The description is a bullet
 * list of labelled lines (name, type, domain, expiration and purposes), each added only when its
 * value is present. Purpose text is the translated name of each purpose, with repeated names
 * removed and the rest comma-joined.
 */
package io.didomi.sdk.legal;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.model.DeviceStorageDisclosure;
import io.didomi.sdk.text.BulletFormatter;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VendorDisclosureViewModel extends DisclosureViewModel {

    public VendorDisclosureViewModel(ConfigLoader configurationRepository, VendorRepository vendorRepository,
            TranslationManager languagesHelper, LocaleResources resourcesHelper) {
        super(configurationRepository, vendorRepository, languagesHelper, resourcesHelper);
    }

    /**
     * Returns the header for the device storage page
     */
    public final String getDeviceStorageHeader() {
        StringBuilder builder = new StringBuilder()
                .append(TranslationManager.getTranslationDefaults(getLanguagesHelper(), "device_storage",
                        TextTransform.UPPER_CASE, null, null, 12, null))
                .append(": ");
        DeviceStorageDisclosure currentDisclosure = getCurrentDisclosure();
        // StringBuilder.append of a null String writes the text "null", so the header ends that
        // way when there is no current disclosure.
        return builder.append(currentDisclosure == null ? null : currentDisclosure.getIdentifier()).toString();
    }

    @Override
    public String getDescription(DeviceStorageDisclosure disclosure) {
        // Lines are added in a fixed order: name, type, domain, expiration, purposes. Each line is
        // "label: value".
        List<String> list = new ArrayList<>();
        String identifier = disclosure.getIdentifier();
        if (identifier != null && identifier.length() > 0) {
            list.add(TranslationManager.getTranslatedTextDefaults(getLanguagesHelper(), "name", null, null, 6, null) + ": "
                    + identifier);
        }
        // getStorageTypeText returns null for unknown types, so those disclosures get no type
        // line.
        String storageType = getStorageTypeText(disclosure);
        if (storageType != null && storageType.length() > 0) {
            list.add(TranslationManager.getTranslatedTextDefaults(getLanguagesHelper(), "type", null, null, 6, null) + ": "
                    + storageType);
        }
        String domain = disclosure.getDomain();
        if (domain != null && domain.length() > 0) {
            list.add(TranslationManager.getTranslatedTextDefaults(getLanguagesHelper(), "domain", null, null, 6, null) + ": "
                    + domain);
        }
        // Null for a missing or non-positive max age, so no expiration line is shown.
        String expiration = getExpirationText(disclosure);
        if (expiration != null) {
            list.add(TranslationManager.getTranslatedTextDefaults(getLanguagesHelper(), "expiration", null, null, 6, null) + ": "
                    + expiration);
        }
        String usedForPurposes = getUsedForPurposes(disclosure);
        // getUsedForPurposes always returns a string here, so only emptiness needs checking.
        if (usedForPurposes.length() > 0) {
            list.add(TranslationManager.getTranslatedTextDefaults(getLanguagesHelper(), "used_for_purposes", null, null, 6, null)
                    + ": " + usedForPurposes);
        }
        // Hands the collected lines to BulletFormatter with its default prefix. An empty list
        // means no field was present.
        return BulletFormatter.joinWithPrefixDefault(list, null, 2, null);
    }

    @Override
    public String getUsedForPurposes(DeviceStorageDisclosure disclosure) {
        List<Purpose> purposes = getDisclosurePurposes(disclosure);
        // Sized to the number of purposes, since there is at most one name each.
        Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purposes, 10));
        for (Purpose purpose : purposes) {
            names.add(TranslationManager.getTranslationDefaults(getLanguagesHelper(), purpose.getNameKey(), null, null, null,
                    14, null));
        }
        // distinct keeps the first occurrence of each translated name. Example: three purposes
        // whose names translate to "Ads", "Stats" and "Ads" give "Ads, Stats".
        return CollectionsKt.joinToString(CollectionsKt.distinct(names), ", ", "", "", -1, "...",
                null);
    }
}
