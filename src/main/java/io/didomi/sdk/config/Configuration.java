/*
 * Describes the configuration as a tree of plain objects that Gson fills by reflection. Each
 * nested class is one JSON section: its fields take their keys from @SerializedName, and the field
 * initialisers set the values kept when a key is absent. Fields with no initialiser, such as the
 * app version, the default language and every text map of the notice and preferences content, stay
 * null in that case. The getters return the stored objects and collections themselves rather than
 * copies, so a change made through one is seen by every holder of this configuration. The Iab
 * section also carries remoteConfigFetched, which is transient and so neither read from nor
 * written to JSON by Gson.
 */
package io.didomi.sdk.config;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.purposes.PurposeCategory;
import io.didomi.sdk.sync.SyncConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's remote (console) configuration, read by Gson from didomi_config.json or the console.
 * Sections missing from the file keep the defaults of their no-argument constructors.
 */
public class Configuration {
    /**
     * Initialised here so that getApp gives a section with its own defaults when the file has no
     * "app" key; the other sections below follow the same rule.
     */
    @SerializedName("app")
    private AppConfiguration app = new AppConfiguration();
    @SerializedName("languages")
    private ConfigurationLanguages languages = new ConfigurationLanguages();
    @SerializedName("notice")
    private NoticeConfiguration notice = new NoticeConfiguration();
    @SerializedName("preferences")
    private PreferencesConfiguration preferences = new PreferencesConfiguration();
    /**
     * A map of string maps that starts empty rather than null, so a file without "texts" still
     * gives a map that can be queried.
     */
    @SerializedName("texts")
    private Map<String, Map<String, String>> texts = new HashMap<>();
    @SerializedName("sync")
    private SyncConfiguration sync = new SyncConfiguration();
    @SerializedName("theme")
    private ThemeConfig theme = new ThemeConfig();

    /**
     * Returns the live section object, not a copy.
     */
    public AppConfiguration getApp() {
        return app;
    }

    public ConfigurationLanguages getLanguages() {
        return languages;
    }

    public NoticeConfiguration getNotice() {
        return notice;
    }

    public PreferencesConfiguration getPreferences() {
        return preferences;
    }

    public Map<String, Map<String, String>> getTexts() {
        return texts;
    }

    public SyncConfiguration getSync() {
        return sync;
    }

    public ThemeConfig getTheme() {
        return theme;
    }

    /**
     * The colours of the SDK's screens ("#RRGGBB"), the corner radius of their buttons in dp, and
     * whether they are dark.
     */
    public static class ThemeConfig {
        /**
         * Has the same default as linkColor, so links match the main colour unless the file sets
         * linkColor on its own.
         */
        @SerializedName("color")
        private String color = "#05687B";
        @SerializedName("linkColor")
        private String linkColor = "#05687B";
        /**
         * 0 gives square corners on the buttons; any positive value rounds them by that many dp.
         */
        @SerializedName("cornerRadius")
        private int cornerRadius = 0;
        /**
         * Off unless the file sets it to true.
         */
        @SerializedName("darkMode")
        private boolean darkMode = false;

        public String getColor() {
            return color;
        }

        public String getLinkColor() {
            return linkColor;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public boolean isDarkMode() {
            return darkMode;
        }
    }

    /**
     * The "app" section: the app's name, privacy policy and the IAB vendors settings.
     */
    public static class AppConfiguration {
        /**
         * Empty rather than null when absent, like privacyPolicyURL and logoUrl.
         */
        @SerializedName("name")
        private String name = "";
        @SerializedName("privacyPolicyURL")
        private String privacyPolicyURL = "";
        /**
         * Has no initialiser, so getVersion returns null when the key is absent, unlike the other
         * strings of this section.
         */
        @SerializedName("version")
        private String version;
        @SerializedName("skipCountryLookup")
        private boolean skipCountryLookup = false;
        /**
         * Starts as a Vendors holding a default Iab, so getVendors().getIab() can be chained
         * without a null check when the file has no "vendors" key.
         */
        @SerializedName("vendors")
        private Vendors vendors = new Vendors();
        @SerializedName("logoUrl")
        private String logoUrl = "";

        public String getName() {
            return name;
        }

        public String getPrivacyPolicyURL() {
            return privacyPolicyURL;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Reads skipCountryLookup, which is false unless the file sets it.
         */
        public boolean shouldSkipCountryLookup() {
            return skipCountryLookup;
        }

        public Vendors getVendors() {
            return vendors;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public static class Vendors {
            @SerializedName("iab")
            private Iab iab = new Iab();

            public Iab getIab() {
                return iab;
            }
        }

        /**
         * IAB TCF settings: whether TCF is on and in which version, and how the vendor list is
         * updated (updateTimeout in seconds).
         */
        public static class Iab {
            /**
             * Set by ConfigLoader: whether this configuration was fetched from the console in
             * the current session.
             */
            public transient boolean remoteConfigFetched = false;
            /**
             * On by default, so for a file with no "iab" section isEnabled is true and, with the
             * default version, isTcfVersionEnabled(2) is true as well.
             */
            @SerializedName("enabled")
            private boolean enabled = true;
            @SerializedName("version")
            private int version = 2;
            /**
             * 0 when the file gives no value.
             */
            @SerializedName("updateTimeout")
            private int updateTimeout = 0;
            @SerializedName("updatedListRequired")
            private boolean updatedListRequired = false;
            /**
             * Starts empty, so getRestrictions gives an empty list rather than null when there are
             * no restrictions.
             */
            @SerializedName("restrictions")
            private List<Purposes.RestrictionConfig> restrictions = new ArrayList<>();

            public boolean isEnabled() {
                return enabled;
            }

            /**
             * Both conditions must hold: with enabled true and version 2, isTcfVersionEnabled(2)
             * is true and isTcfVersionEnabled(1) false; with enabled false, every version gives
             * false.
             */
            public boolean isTcfVersionEnabled(int tcfVersion) {
                return enabled && version == tcfVersion;
            }

            public int getUpdateTimeout() {
                return updateTimeout;
            }

            public boolean isUpdatedListRequired() {
                return updatedListRequired;
            }

            /**
             * The publisher restrictions on the IAB vendors' purposes.
             */
            public List<Purposes.RestrictionConfig> getRestrictions() {
                // The live list, so adding or removing through it changes this configuration.
                return restrictions;
            }

            public static class Purposes {
                /**
                 * A publisher restriction: the purpose it applies to, its type (allow, disallow,
                 * req-consent, req-li) and the vendors it covers.
                 */
                public static class RestrictionConfig {
                    /**
                     * The id, purposeId and type strings have no defaults and are null when their
                     * keys are missing.
                     */
                    @SerializedName("id")
                    private String id;
                    @SerializedName("purposeId")
                    private String purposeId;
                    @SerializedName("type")
                    private String type;
                    /**
                     * Has no default, so a restriction without a "vendors" key leaves getVendors
                     * null.
                     */
                    @SerializedName("vendors")
                    private VendorRestrictions vendors;

                    public String getId() {
                        return id;
                    }

                    public String getPurposeId() {
                        return purposeId;
                    }

                    public String getType() {
                        return type;
                    }

                    public VendorRestrictions getVendors() {
                        return vendors;
                    }

                    /**
                     * The vendors a restriction covers: type all, list or range, with their ids.
                     */
                    public static class VendorRestrictions {
                        @SerializedName("type")
                        private String type;
                        /**
                         * A set, so an id listed twice in the JSON array is kept once; starts
                         * empty when "ids" is missing.
                         */
                        @SerializedName("ids")
                        private Set<String> ids = new HashSet<>();

                        public String getType() {
                            return type;
                        }

                        public Set<String> getIds() {
                            return ids;
                        }
                    }
                }
            }
        }
    }

    public static class ConfigurationLanguages {
        /**
         * A HashSet: duplicate language codes in the file collapse, and the file's order is not
         * kept.
         */
        @SerializedName("enabled")
        private Set<String> enabled = new HashSet<>();
        /**
         * Null when the file has no "default" key.
         */
        @SerializedName("default")
        private String defaultLanguage;

        public Set<String> getEnabled() {
            return enabled;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }
    }

    public static class NoticeConfiguration {
        /**
         * "bottom" for a bottom sheet, any other value for a popup.
         */
        @SerializedName("position")
        private String position = "popup";
        /**
         * Starts as a NoticeTexts whose maps are all null.
         */
        @SerializedName("content")
        private NoticeTexts content = new NoticeTexts();
        /**
         * How many of agree, learn more and decline are buttons, in that order; the others are
         * links.
         */
        @SerializedName("buttons")
        private int buttons = 3;
        /**
         * Whether declining all refuses legitimate interest too.
         */
        @SerializedName("denyAppliesToLegitimateInterest")
        private boolean denyAppliesToLegitimateInterest = false;

        public String getPosition() {
            return position;
        }

        /**
         * True for any count above zero; 0 or a negative count gives false.
         */
        public boolean hasButtons() {
            return buttons > 0;
        }

        /**
         * Only an exact count of 2 matches: with 1, hasButtons is true while both hasTwoButtons
         * and hasThreeButtons are false.
         */
        public boolean hasTwoButtons() {
            return buttons == 2;
        }

        /**
         * Counts above 3 are treated as 3, so a file with 5 still makes this true.
         */
        public boolean hasThreeButtons() {
            return buttons >= 3;
        }

        public boolean getDenyAppliesToLegitimateInterest() {
            return denyAppliesToLegitimateInterest;
        }

        public NoticeTexts getContent() {
            return content;
        }

        public static class NoticeTexts {
            /**
             * Like every map of NoticeTexts, null when its key is missing, since none of them is
             * initialised.
             */
            @SerializedName("notice")
            private Map<String, String> notice;
            @SerializedName("dismiss")
            private Map<String, String> dismiss;
            @SerializedName("learnMore")
            private Map<String, String> learnMore;
            @SerializedName("deny")
            private Map<String, String> deny;
            @SerializedName("privacyPolicy")
            private Map<String, String> privacyPolicy;
            @SerializedName("partnersTitle")
            private Map<String, String> partnersTitle;

            public Map<String, String> getNotice() {
                return notice;
            }

            public Map<String, String> getDismiss() {
                return dismiss;
            }

            public Map<String, String> getLearnMore() {
                return learnMore;
            }

            /**
             * Returns the map read from the JSON key "deny".
             */
            public Map<String, String> getDisagreeButtonLabel() {
                return deny;
            }

            /**
             * Returns the map read from the JSON key "privacyPolicy".
             */
            public Map<String, String> getPrivacyPolicyLabel() {
                return privacyPolicy;
            }

            public Map<String, String> getPartnersTitle() {
                return partnersTitle;
            }
        }
    }

    public static class PreferencesConfiguration {
        /**
         * Starts as a PreferencesTexts whose maps are all null until the file sets them.
         */
        @SerializedName("content")
        private PreferencesTexts content = new PreferencesTexts();
        /**
         * The order and grouping of the purposes in the preferences.
         */
        @SerializedName("categories")
        private List<PurposeCategory> categories = new ArrayList<>();

        public PreferencesTexts getContent() {
            return content;
        }

        /**
         * The live list; BasePurposeListViewModel.reorderPurposes reads it and passes it to
         * sortPurposes.
         */
        public List<PurposeCategory> getCategories() {
            return categories;
        }

        public static class PreferencesTexts {
            /**
             * Each of these twelve text maps is null when its key is missing from the file.
             */
            @SerializedName("agreeToAll")
            private Map<String, String> agreeToAll;
            @SerializedName("disagreeToAll")
            private Map<String, String> disagreeToAll;
            @SerializedName("save")
            private Map<String, String> save;
            @SerializedName("text")
            private Map<String, String> text;
            @SerializedName("title")
            private Map<String, String> title;
            @SerializedName("textVendors")
            private Map<String, String> textVendors;
            @SerializedName("subTextVendors")
            private Map<String, String> subTextVendors;
            @SerializedName("appName")
            private Map<String, String> appName;
            @SerializedName("bulkActionOnPurposes")
            private Map<String, String> bulkActionOnPurposes;
            @SerializedName("viewAllPurposes")
            private Map<String, String> viewAllPurposes;
            @SerializedName("bulkActionOnVendors")
            private Map<String, String> bulkActionOnVendors;
            @SerializedName("ourPartnersTitle")
            private Map<String, String> ourPartnersTitle;

            public Map<String, String> getAgreeToAll() {
                return agreeToAll;
            }

            public Map<String, String> getDisagreeToAll() {
                return disagreeToAll;
            }

            public Map<String, String> getSave() {
                return save;
            }

            public Map<String, String> getText() {
                return text;
            }

            public Map<String, String> getTitle() {
                return title;
            }

            public Map<String, String> getTextVendors() {
                return textVendors;
            }

            public Map<String, String> getSubTextVendors() {
                return subTextVendors;
            }

            public Map<String, String> getAppName() {
                return appName;
            }

            public Map<String, String> getBulkActionOnPurposes() {
                return bulkActionOnPurposes;
            }

            public Map<String, String> getViewAllPurposes() {
                return viewAllPurposes;
            }

            public Map<String, String> getBulkActionOnVendors() {
                // Returns the map read from the JSON key "bulkActionOnVendors".
                return bulkActionOnVendors;
            }

            public Map<String, String> getOurPartnersTitle() {
                return ourPartnersTitle;
            }
        }
    }
}
