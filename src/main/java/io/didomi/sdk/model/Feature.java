/*
 * Gson-mapped consent item read from the id, iabId, name, description and descriptionLegal keys.
 * getType is "feature", so ConsentItem derives keys such as feature_<id>_name.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

public class Feature extends ConsentItem {
    @SerializedName("id")
    private String id;

    @SerializedName("iabId")
    private String iabId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("descriptionLegal")
    private String descriptionLegal;

    public String getLegalDescription() {
        return this.descriptionLegal;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return "feature";
    }

    /**
     * Returns only the id, so string concatenation or logging shows the id alone, and "null" when
     * the id is absent.
     */
    public String toString() {
        return this.id;
    }
}
