package io.didomi.sdk.text;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.consent.token.ConsentTokenHelper;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class allowing to keep track of
 * - consent and legitimate interest purposes selected or deselected
 * - consent and legitimate interest vendors selected or deselected
 * in the user's token
 */
public final class ConsentChoices {
    public static final Companion Companion = new Companion(null);
    /**
     * The static instance
     */
    private final static ConsentChoices INSTANCE = new ConsentChoices();
    /**
     * Purposes that were enabled in the choice
     */
    private Set<Purpose> enabledPurposes = new LinkedHashSet<>();
    /**
     * Purposes that were disabled in the choice
     */
    private Set<Purpose> disabledPurposes = new LinkedHashSet<>();
    /**
     * Purposes on legitimate interest that were enabled in the choice
     */
    private Set<Purpose> enabledLegitimateInterestPurposes = new LinkedHashSet<>();
    /**
     * Purposes on legitimate interest that were disabled in the choice
     */
    private Set<Purpose> disabledLegitimateInterestPurposes = new LinkedHashSet<>();
    /**
     * Vendors that were enabled in the choice
     */
    private Set<Vendor> enabledVendors = new LinkedHashSet<>();
    /**
     * Vendors that were disabled in the choice
     */
    private Set<Vendor> disabledVendors = new LinkedHashSet<>();
    /**
     * Vendors on legitimate interest that were enabled in the choice
     */
    private Set<Vendor> enabledLegitimateInterestVendors = new LinkedHashSet<>();
    /**
     * Vendors on legitimate interest that were disabled in the choice
     */
    private Set<Vendor> disabledLegitimateInterestVendors = new LinkedHashSet<>();
    /**
     * Whether the choices were already loaded from the consent token
     */
    private boolean initialized = false;

    /**
     * Get the instance
     */
    public static ConsentChoices getInstance() {
        return INSTANCE;
    }

    /**
     * Reset the choice for the given vendor
     */
    public void resetVendor(Vendor vendor) {
        // Only the consent sets are cleared; legitimate interest choices for the vendor are kept.
        enabledVendors.remove(vendor);
        disabledVendors.remove(vendor);
    }

    /**
     * Reset the choice for the given purpose
     */
    public void resetPurpose(Purpose purpose) {
        // Only the consent sets are cleared; legitimate interest choices for the purpose are kept.
        enabledPurposes.remove(purpose);
        disabledPurposes.remove(purpose);
    }

    /**
     * Disable the given consent purpose
     */
    public void disableConsentPurpose(Purpose purpose) {
        // Each enable or disable call removes the item from the opposite set first, so an item is
        // never in both sets of a pair.
        enabledPurposes.remove(purpose);
        disabledPurposes.add(purpose);
    }

    /**
     * Disable the given consent vendor
     */
    public void disableConsentVendor(Vendor vendor) {
        enabledVendors.remove(vendor);
        disabledVendors.add(vendor);
    }

    /**
     * Disable the given legitimate interest purpose
     */
    public void disableLegitimateInterestPurpose(Purpose purpose) {
        enabledLegitimateInterestPurposes.remove(purpose);
        disabledLegitimateInterestPurposes.add(purpose);
    }

    /**
     * Disable the given legitimate interest vendor
     */
    public void disableLegitimateInterestVendor(Vendor vendor) {
        enabledLegitimateInterestVendors.remove(vendor);
        disabledLegitimateInterestVendors.add(vendor);
    }

    /**
     * Enable the given consent purpose
     */
    public void enableConsentPurpose(Purpose purpose) {
        disabledPurposes.remove(purpose);
        enabledPurposes.add(purpose);
    }

    /**
     * Enable the given consent vendor
     */
    public void enableConsentVendor(Vendor vendor) {
        disabledVendors.remove(vendor);
        enabledVendors.add(vendor);
    }

    /**
     * Enable the given legitimate interest purpose
     */
    public void enableLegitimateInterestPurpose(Purpose purpose) {
        disabledLegitimateInterestPurposes.remove(purpose);
        enabledLegitimateInterestPurposes.add(purpose);
    }

    /**
     * Enable the given legitimate interest vendor
     */
    public void enableLegitimateInterestVendor(Vendor vendor) {
        disabledLegitimateInterestVendors.remove(vendor);
        enabledLegitimateInterestVendors.add(vendor);
    }

    /**
     * Getters return the live sets, so changes by callers alter this state directly.
     */
    public Set<Purpose> getDisabledPurposes() {
        return disabledPurposes;
    }

    public Set<Vendor> getDisabledVendors() {
        return disabledVendors;
    }

    public Set<Purpose> getDisabledLegitimateInterestPurposes() {
        return disabledLegitimateInterestPurposes;
    }

    public Set<Vendor> getDisabledLegitimateInterestVendors() {
        return disabledLegitimateInterestVendors;
    }

    public Set<Purpose> getEnabledPurposes() {
        return enabledPurposes;
    }

    public Set<Vendor> getEnabledVendors() {
        return enabledVendors;
    }

    public Set<Purpose> getEnabledLegitimateInterestPurposes() {
        return enabledLegitimateInterestPurposes;
    }

    public Set<Vendor> getEnabledLegitimateInterestVendors() {
        return enabledLegitimateInterestVendors;
    }

    /**
     * Load enabled and disabled items from the user's consent/legitimate interest state,
     * only once until the object is reset
     *
     * @param consentToken         the token representing the user's consent choice
     * @param updateVendors        whether legitimate interest purposes and vendors should be loaded too
     * @param purposes             purposes to keep from the consent token
     * @param legitimateInterestPurposes legitimate interest purposes to split into enabled and disabled ones
     */
    public void loadConsent(UserStatus consentToken, boolean updateVendors, Collection<? extends Purpose> purposes, Collection<? extends Purpose> legitimateInterestPurposes) {
        // Later calls are ignored until reset, so choices edited in memory are not overwritten by
        // the token.
        if (!initialized) {
            // Only purposes present in the given purposes collection are kept; a null collection
            // yields empty sets.
            enabledPurposes = intersectPurposes(consentToken.getEnabledPurposes().values(), purposes);
            disabledPurposes = intersectPurposes(consentToken.getDisabledPurposes().values(), purposes);
            enabledVendors = CollectionsKt.toMutableSet(consentToken.getEnabledVendors().values());
            disabledVendors = CollectionsKt.toMutableSet(consentToken.getDisabledVendors().values());
            // When false, the legitimate interest sets keep their current contents.
            if (updateVendors) {
                splitLegitimateInterestPurposes(consentToken, legitimateInterestPurposes);
                enabledLegitimateInterestVendors = CollectionsKt.toMutableSet(consentToken.getEnabledLegitimateInterestVendors().values());
                disabledLegitimateInterestVendors = CollectionsKt.toMutableSet(consentToken.getDisabledLegitimateInterestVendors().values());
            }
            initialized = true;
        }
    }

    /**
     * Split legitimate interest purposes into enabled ones and the ones disabled in the consent token
     *
     * @param consentToken               the token representing the user's consent choice
     * @param legitimateInterestPurposes legitimate interest purposes to split
     */
    private void splitLegitimateInterestPurposes(UserStatus consentToken, Collection<? extends Purpose> legitimateInterestPurposes) {
        Set<Purpose> disabledLegitimateInterestPurposes;
        // A null list or a token that enables all legitimate interests marks every listed purpose
        // enabled and none disabled.
        if (legitimateInterestPurposes == null || ConsentTokenHelper.shouldEnableAllLegitimateInterests(consentToken)) {
            Set purposeSet = legitimateInterestPurposes == null ? null : CollectionsKt.toMutableSet(legitimateInterestPurposes);
            if (purposeSet == null) {
                purposeSet = new LinkedHashSet();
            }
            this.enabledLegitimateInterestPurposes = purposeSet;
            disabledLegitimateInterestPurposes = new LinkedHashSet();
        } else {
            Collection tokenDisabledPurposes = consentToken.getDisabledLegitimateInterestPurposes().values();
            ArrayList disabledInToken = new ArrayList();
            ArrayList notDisabledInToken = new ArrayList();

            // Each purpose goes to exactly one side: disabled when the token disables it,
            // otherwise enabled, including purposes absent from the token.
            for (Object next : legitimateInterestPurposes) {
                if (tokenDisabledPurposes.contains((Purpose) next)) {
                    disabledInToken.add(next);
                } else {
                    notDisabledInToken.add(next);
                }
            }
            Pair partition = new Pair(disabledInToken, notDisabledInToken);

            // The first element of the pair holds the disabled purposes and the second the enabled
            // ones.
            List list = (List) partition.getFirst();
            enabledLegitimateInterestPurposes = CollectionsKt.toMutableSet((List) partition.getSecond());
            disabledLegitimateInterestPurposes = CollectionsKt.toMutableSet(list);
        }
        this.disabledLegitimateInterestPurposes = disabledLegitimateInterestPurposes;
    }

    /**
     * Keep the items of the first collection that are also in the second one
     */
    private Set<Purpose> intersectPurposes(Collection<? extends Purpose> collection1, Collection<? extends Purpose> collection2) {
        Collection arrayList = new ArrayList();
        Iterator it = collection1.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (collection2 != null) {
                Purpose purpose = (Purpose) next;
                if (collection2.contains(purpose)) {
                    arrayList.add(next);
                }
            }
        }
        return CollectionsKt.toMutableSet(arrayList);
    }

    /**
     * Reset the state of the object
     */
    public void reset() {
        // Clearing initialized allows the next loadConsent to read the token again.
        initialized = false;
        enabledPurposes = new LinkedHashSet<>();
        disabledPurposes = new LinkedHashSet<>();
        enabledLegitimateInterestPurposes = new LinkedHashSet<>();
        disabledLegitimateInterestPurposes = new LinkedHashSet<>();
        enabledVendors = new LinkedHashSet<>();
        disabledVendors = new LinkedHashSet<>();
        enabledLegitimateInterestVendors = new LinkedHashSet<>();
        disabledLegitimateInterestVendors = new LinkedHashSet<>();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public ConsentChoices getInstance() {
            return ConsentChoices.getInstance();
        }
    }
    /**
     * The given set replaces the current one as is and is not kept disjoint from its enabled
     * counterpart.
     */
    public void setDisabledPurposes(Set<Purpose> set) {
        this.disabledPurposes = set;
    }
    public void setDisabledLegitimateInterestPurposes(Set<Purpose> set) {
        this.disabledLegitimateInterestPurposes = set;
    }
    public void setEnabledPurposes(Set<Purpose> set) {
        this.enabledPurposes = set;
    }
    public void setEnabledLegitimateInterestPurposes(Set<Purpose> set) {
        this.enabledLegitimateInterestPurposes = set;
    }
}
