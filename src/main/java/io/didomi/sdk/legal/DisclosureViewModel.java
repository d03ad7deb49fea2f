/*
 * Holds one vendor's device-storage disclosures plus a cursor into them, and turns each disclosure
 * into translated labels and text for the disclosure screens. setVendor must be called before the
 * count, list or index getters, because the disclosures field is null until then and those getters
 * dereference it. setCurrentIndex, showNext and showPrevious move the cursor and cache the
 * disclosure at that position, or null when the position is outside the list. hasCurrentDisclosure
 * reports that case. Theme values are read once, at construction. Label getters fetch fixed
 * translation keys, and getDescription and getUsedForPurposes can be overridden.
 */
package io.didomi.sdk.legal;

import android.graphics.drawable.GradientDrawable;

import androidx.lifecycle.ViewModel;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.model.DeviceStorageDisclosure;
import io.didomi.sdk.model.DeviceStorageDisclosures;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.text.BulletFormatter;
import io.didomi.sdk.theme.ThemeHelper;
import io.didomi.sdk.translations.DurationFormatter;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Common view model for the disclosure views
 */
public class DisclosureViewModel extends ViewModel {

    /**
     * Cache of getDisclosure(currentIndex). It stays null until setCurrentIndex first runs, even
     * though currentIndex starts at 0.
     */
    private DeviceStorageDisclosure currentDisclosure;
    private int currentIndex;
    public String vendorName;
    /**
     * Null until setVendor runs.
     */
    private DeviceStorageDisclosures disclosures;
    private int primaryColor;
    private GradientDrawable backgroundDrawable;
    private int cornerRadius;
    private final ConfigLoader configurationRepository;
    private final VendorRepository vendorRepository;
    private final TranslationManager languagesHelper;
    private final LocaleResources resourcesHelper;

    public DisclosureViewModel(ConfigLoader configurationRepository, VendorRepository vendorRepository,
            TranslationManager languagesHelper, LocaleResources resourcesHelper) {
        super();
        this.configurationRepository = configurationRepository;
        this.vendorRepository = vendorRepository;
        this.languagesHelper = languagesHelper;
        this.resourcesHelper = resourcesHelper;
        // The theme is read and applied only here, so later changes to the remote configuration do
        // not reach an existing instance.
        Configuration.ThemeConfig theme = configurationRepository.getRemoteConfig().getTheme();
        applyTheme(theme);
    }

    /**
     * Get the page title
     */
    public final String getPageTitle() {
        return AppHeaderHelper.getAppName(configurationRepository, languagesHelper);
    }

    /**
     * Get the description text for a disclosure
     */
    public String getDescription(DeviceStorageDisclosure disclosure) {
        // Default implementation
        List<String> list = new ArrayList<>();
        String domain = disclosure.getDomain();
        // A blank domain is left out, so it adds no leading or duplicated separator.
        if (domain != null && domain.length() > 0) {
            list.add(domain);
        }
        Long maxAgeSeconds = disclosure.getMaxAgeSeconds();
        // Only a positive max age adds a duration, so 0 or a negative value is skipped like a
        // missing one.
        if (maxAgeSeconds != null && maxAgeSeconds.longValue() > 0L) {
            list.add(DurationFormatter.getHumanizedDuration(getLanguagesHelper(), maxAgeSeconds.longValue(), null,
                    false, 12, null));
        }
        // Joins with ", " and no truncation limit. Example: domain "a.com" and 3600 seconds give
        // "a.com" followed by the humanized duration. With neither field present, the result is an
        // empty string.
        return CollectionsKt.joinToString(list, ", ", "", "", -1, "...", null);
    }

    public final String getVendorsDataStorageLabel() {
        // Substitutes the current vendor name for the {vendorName} placeholder in the translated
        // text.
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "vendors_data_storage", null,
                MapsKt.mapOf(TuplesKt.to("{vendorName}", getVendorName())), 2, null);
    }

    public final int getDisclosuresCount() {
        List<DeviceStorageDisclosure> list = disclosures.getDisclosures();
        // Reports 0 when the vendor's disclosure list is null, but setVendor must still have been
        // called.
        return list == null ? 0 : list.size();
    }

    public final List<DeviceStorageDisclosure> getDisclosuresList() {
        // May be null, unlike getDisclosuresCount, which maps null to 0.
        return disclosures.getDisclosures();
    }

    public final String getDomain(DeviceStorageDisclosure disclosure) {
        return disclosure.getDomain();
    }

    public final String getDomainLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "domain", null, null, 6, null);
    }

    public final String getExpirationText(DeviceStorageDisclosure disclosure) {
        Long maxAgeSeconds = disclosure.getMaxAgeSeconds();
        // Returns null for a missing or non-positive max age, so callers can skip the expiration
        // line entirely.
        if (maxAgeSeconds == null || maxAgeSeconds.longValue() <= 0L) {
            return null;
        }
        long seconds = maxAgeSeconds;
        Map<String, String> variables = MapsKt.mapOf(TuplesKt.to("{humanizedStorageDuration}",
                DurationFormatter.getHumanizedStorageDuration(languagesHelper, seconds)));
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "period_after_data_is_stored", null, variables, 2,
                null);
    }

    public final String getExpirationLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "expiration", null, null, 6, null);
    }

    public final DeviceStorageDisclosure getDisclosure(int index) {
        List<DeviceStorageDisclosure> list = disclosures.getDisclosures();
        // getOrNull gives null for any index below 0 or at or past the size. Example: with 3
        // disclosures, index 3 or -1 gives null.
        return list != null ? CollectionsKt.getOrNull(list, index) : null;
    }

    protected final TranslationManager getLanguagesHelper() {
        return languagesHelper;
    }

    public final String getName(DeviceStorageDisclosure disclosure) {
        return disclosure.getIdentifier();
    }

    public final String getNameLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "name", null, null, 6, null);
    }

    public final String getNextStorageLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "next_storage", null, null, 6, null);
    }

    public final String getPreviousStorageLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "previous_storage", null, null, 6, null);
    }

    /**
     * Builds the purpose list as device-storage purposes first, then the extra purpose IDs listed
     * under getDidomiPurposes.
     */
    protected final List<Purpose> getDisclosurePurposes(DeviceStorageDisclosure disclosure) {
        Iterable<String> purposeIds = disclosure.getPurposes();
        Collection<Purpose> purposes;
        if (purposeIds == null) {
            purposes = null;
        } else {
            purposes = new ArrayList<>();
            for (String purposeId : purposeIds) {
                Purpose purpose = getVendorRepository().getDeviceStoragePurpose(purposeId);
                // IDs that the repository cannot resolve are dropped silently rather than failing
                // the whole list.
                if (purpose != null) {
                    purposes.add(purpose);
                }
            }
        }
        if (purposes == null) {
            purposes = CollectionsKt.emptyList();
        }
        List<String> didomiPurposeIds = disclosure.getDidomiPurposes();
        Iterable<Purpose> didomiPurposes = null;
        if (didomiPurposeIds != null) {
            // Converts the IDs to a set before lookup, so a repeated ID is requested once.
            didomiPurposes = getVendorRepository().getDidomiPurposes(CollectionsKt.toSet(didomiPurposeIds));
        }
        // Concatenates the two lists, treating either missing part as empty, so the result is
        // never null.
        return CollectionsKt.plus(purposes,
                didomiPurposes == null ? CollectionsKt.<Purpose>emptyList() : didomiPurposes);
    }

    public String getUsedForPurposes(DeviceStorageDisclosure disclosure) {
        List<Purpose> purposes = getDisclosurePurposes(disclosure);
        // The base version formats the purposes through BulletFormatter. The vendor subclass
        // replaces this with a comma-joined list of names.
        return BulletFormatter.getDataProcessingNames(getLanguagesHelper(), purposes);
    }

    public final String getUsedForPurposesLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "used_for_purposes", null, null, 6, null);
    }

    public final String getVendorName() {
        return vendorName;
    }

    protected final VendorRepository getVendorRepository() {
        return vendorRepository;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void setCurrentIndex(int currentIndex) {
        // Looks up the disclosure before storing the index. Nothing clamps the value, so moving
        // past either end leaves the index out of range and the current disclosure null.
        currentDisclosure = getDisclosure(currentIndex);
        this.currentIndex = currentIndex;
    }

    public final void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    private final void applyTheme(Configuration.ThemeConfig theme) {
        primaryColor = ThemeHelper.getPrimaryColor(theme);
        backgroundDrawable = ThemeHelper.getPrimaryButtonBackground(resourcesHelper, theme);
        cornerRadius = ThemeHelper.getCornerRadius(theme);
    }

    public final int getPrimaryColor() {
        return primaryColor;
    }

    public final GradientDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public final int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Replaces the vendor and its disclosures but does not reset the cursor. The cached current
     * disclosure stays as it was until setCurrentIndex runs again.
     */
    public final void setVendor(String vendorName, DeviceStorageDisclosures disclosures) {
        setVendorName(vendorName);
        this.disclosures = disclosures;
    }

    public final DeviceStorageDisclosure getCurrentDisclosure() {
        return currentDisclosure;
    }

    public final void showNext() {
        // Example: at index 2 of 3 disclosures, showNext sets index 3 and the current disclosure
        // becomes null.
        setCurrentIndex(currentIndex + 1);
    }

    public final void showPrevious() {
        // At index 0, showPrevious sets index -1 with a null current disclosure. Callers check
        // hasCurrentDisclosure to detect this.
        setCurrentIndex(currentIndex - 1);
    }

    public final boolean hasCurrentDisclosure() {
        return currentDisclosure != null;
    }

    public final String getStorageTypeText(DeviceStorageDisclosure disclosure) {
        String type = disclosure.getType();
        String key;
        // Checked first because switching on a null String throws.
        if (type == null) {
            key = null;
        } else {
            switch (type) {
                case "cookie":
                    key = "cookie_storage";
                    break;
                case "app":
                    key = "app_storage";
                    break;
                case "web":
                    key = "web_storage";
                    break;
                // Any type other than cookie, app or web has no translation key, so the method
                // returns null.
                default:
                    key = null;
                    break;
            }
        }
        if (key == null) {
            return null;
        }
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, key, null, null, 6, null);
    }

    public final String getTypeLabel() {
        return TranslationManager.getTranslatedTextDefaults(languagesHelper, "type", null, null, 6, null);
    }
}
