/*
 * Holds one vendor as Gson fills it from the IAB vendor lists, in either key form, or from the
 * master configuration. Each list field takes its value from its "Ids" key or from its plural
 * alternate key. The list fields start empty, so a vendor whose JSON omits them gives empty lists
 * rather than null. After parsing, VendorRepository uses the setters to replace IAB purpose
 * numbers with purpose ids. The namespace and the device storage disclosures are not read from
 * JSON and are only set afterwards.
 */
package io.didomi.sdk;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.model.DeviceStorageDisclosures;

import java.util.ArrayList;
import java.util.List;

/**
 * A vendor, as the IAB vendor lists (v1 and v2 key names) and the master configuration give it.
 * The namespace is "iab" for vendors of the IAB list.
 */
public class Vendor {
    @SerializedName("id")
    private String id;
    @SerializedName("iabId")
    private String iabId;
    @SerializedName("internalId")
    private String internalId;
    @SerializedName("namespace")
    private String namespace;
    @SerializedName("name")
    private String name;
    @SerializedName("policyUrl")
    private String policyUrl;
    /**
     * Purposes the vendor asks consent for; for IAB vendors these are IAB purpose numbers until
     * VendorRepository maps them to purpose ids.
     */
    @SerializedName(value = "purposeIds", alternate = {"purposes"})
    private List<String> purposeIds = new ArrayList<>();
    /**
     * Purposes on legitimate interest, mapped from IAB numbers the same way as purposeIds.
     */
    @SerializedName(value = "legIntPurposeIds", alternate = {"legIntPurposes"})
    private List<String> legIntPurposeIds = new ArrayList<>();
    /**
     * Also mapped from IAB numbers by VendorRepository.
     */
    @SerializedName(value = "flexiblePurposeIds", alternate = {"flexiblePurposes"})
    private List<String> flexiblePurposeIds = new ArrayList<>();
    @SerializedName(value = "specialFeatureIds", alternate = {"specialFeatures"})
    private List<String> specialFeatureIds = new ArrayList<>();
    @SerializedName(value = "specialPurposeIds", alternate = {"specialPurposes"})
    private List<String> specialPurposeIds = new ArrayList<>();
    @SerializedName(value = "featureIds", alternate = {"features"})
    private List<String> featureIds = new ArrayList<>();
    /**
     * Boxed so that an absent key leaves null rather than 0.
     */
    @SerializedName("cookieMaxAgeSeconds")
    private Long storageDuration;
    /**
     * Primitive, so an absent key leaves false.
     */
    @SerializedName("usesNonCookieAccess")
    private boolean otherMeansOfStorage;
    @SerializedName("deviceStorageDisclosureUrl")
    private String deviceStorageDisclosureUrl;
    /**
     * Transient, so Gson never reads or writes it; it stays null until setDeviceStorageDisclosures
     * is called.
     */
    private transient DeviceStorageDisclosures deviceStorageDisclosures;

    /**
     * Gson uses this no-arg constructor, so the field initializers run and the empty lists are
     * kept for omitted keys.
     */
    public Vendor() {
    }

    public String getId() {
        return id;
    }

    public String getIabId() {
        return iabId;
    }

    public boolean hasInternalId() {
        return internalId != null;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public boolean isIabVendor() {
        // The constant goes first so that a null namespace, before setNamespace is called, gives
        // false instead of throwing.
        return "iab".equals(namespace);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public List<String> getPurposeIds() {
        // Returns the field itself, so changes a caller makes to the list show in this vendor.
        return purposeIds;
    }

    public void setPurposeIds(List<String> purposeIds) {
        this.purposeIds = purposeIds;
    }

    public List<String> getLegIntPurposeIds() {
        return legIntPurposeIds;
    }

    public void setLegIntPurposeIds(List<String> legIntPurposeIds) {
        this.legIntPurposeIds = legIntPurposeIds;
    }

    public List<String> getFlexiblePurposeIds() {
        return flexiblePurposeIds;
    }

    public void setFlexiblePurposeIds(List<String> flexiblePurposeIds) {
        this.flexiblePurposeIds = flexiblePurposeIds;
    }

    public List<String> getSpecialFeatureIds() {
        return specialFeatureIds;
    }

    public void setSpecialFeatureIds(List<String> specialFeatureIds) {
        this.specialFeatureIds = specialFeatureIds;
    }

    public List<String> getSpecialPurposeIds() {
        return specialPurposeIds;
    }

    public List<String> getFeatureIds() {
        return featureIds;
    }

    public String getDeviceStorageDisclosureUrl() {
        return deviceStorageDisclosureUrl;
    }

    /**
     * How long it keeps what it stores on the device, in seconds; null when it does not say.
     */
    public Long getStorageDuration() {
        return storageDuration;
    }

    /**
     * Whether it also stores or reads data on the device by other means than cookies.
     */
    public boolean isOtherMeansOfStorage() {
        return otherMeansOfStorage;
    }

    /**
     * Its device storage disclosures, once ConfigLoader.loadVendorStorageDisclosures loaded them.
     */
    public DeviceStorageDisclosures getDeviceStorageDisclosures() {
        return deviceStorageDisclosures;
    }

    /**
     * Whether its device storage disclosures are loaded.
     */
    public boolean hasDeviceStorageDisclosures() {
        return deviceStorageDisclosures != null;
    }

    public void setDeviceStorageDisclosures(DeviceStorageDisclosures deviceStorageDisclosures) {
        this.deviceStorageDisclosures = deviceStorageDisclosures;
    }

    /**
     * The id: the IAB v1 list is indexed by it.
     */
    @Override
    public String toString() {
        return id;
    }
}
