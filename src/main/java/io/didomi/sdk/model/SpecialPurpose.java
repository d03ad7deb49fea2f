/*
 * Gson-mapped consent item typed "special_purpose". Its keys follow ConsentItem, so id "1" gives
 * special_purpose_1_description_legal. Only id, name and descriptionLegal have getters.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

public class SpecialPurpose extends ConsentItem {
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
        return "special_purpose";
    }

}
