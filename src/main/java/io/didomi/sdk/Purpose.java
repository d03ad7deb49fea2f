/*
 * A Gson-mapped purpose whose private fields are filled from the JSON keys named in its
 * SerializedName annotations, using the no-argument constructor. It exposes them through
 * ConsentItem's getters and always reports its type as "purpose".
 */
package io.didomi.sdk;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.model.ConsentItem;

/**
 * A purpose of the master configuration; iabId is its IAB TCF purpose number, if it has one.
 */
public class Purpose extends ConsentItem {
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
    /**
     * A missing key leaves this false, and a missing iabId or other string stays null.
     */
    @SerializedName("specialFeature")
    private boolean specialFeature;

    public Purpose() {
    }

    @Override
    public String getId() {
        return id;
    }

    public String getIabId() {
        return iabId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getLegalDescription() {
        return descriptionLegal;
    }

    @Override
    public String getType() {
        return "purpose";
    }

    public boolean isSpecialFeature() {
        return specialFeature;
    }
}
