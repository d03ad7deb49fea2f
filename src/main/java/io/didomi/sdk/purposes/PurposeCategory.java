/*
 * Gson model of a purpose category node, mapped from the JSON keys named in the annotations. It
 * holds names and descriptions as string maps, possibly nested child categories, and a type string
 * read back as an enum. Its no-argument constructor fills every field with an empty default. When
 * Gson builds the object through that constructor, keys missing from the JSON stay empty rather
 * than null.
 */
package io.didomi.sdk.purposes;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurposeCategory {

    @SerializedName("id")
    private final String categoryId;

    @SerializedName("purposeId")
    private final String purposeId;

    @SerializedName("icon")
    private final String icon;

    @SerializedName("type")
    private final String type;

    @SerializedName("name")
    private final Map<String, String> name;

    @SerializedName("description")
    private final Map<String, String> description;

    @SerializedName("children")
    private final List<PurposeCategory> children;

    public PurposeCategory() {
        // Mask 127 sets all seven low bits, so every argument is replaced: empty strings, empty
        // maps and a new empty list.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public PurposeCategory(
            String id,
            String purposeId,
            String icon,
            String type,
            Map<String, String> name,
            Map<String, String> description,
            List<PurposeCategory> children
    ) {
        this.categoryId = id;
        this.purposeId = purposeId;
        this.icon = icon;
        this.type = type;
        this.name = name;
        this.description = description;
        this.children = children;
    }

    // Each bit of the mask replaces the matching argument by its default value
    public PurposeCategory(String id, String purposeId, String icon, String type, Map name, Map description,
            List children, int mask, DefaultConstructorMarker marker) {
        // The type test is written with == 0 and swapped branches but has the same effect as the
        // others: a set bit 8 gives an empty string.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : purposeId, (mask & 4) != 0 ? "" : icon,
                (mask & 8) == 0 ? type : "",
                (mask & 0x10) != 0 ? MapsKt.emptyMap() : name, (mask & 0x20) != 0 ? MapsKt.emptyMap() : description,
                (mask & 0x40) != 0 ? new ArrayList() : children);
    }

    public final List<PurposeCategory> getChildren() {
        return children;
    }

    public final Map<String, String> getDescriptions() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return categoryId;
    }

    public final Map<String, String> getNames() {
        return name;
    }

    public final String getPurposeId() {
        return purposeId;
    }

    public final CategoryType getType() {
        // Only the exact lower-case strings purpose and category are recognised. Anything else,
        // including an empty or null type, yields Unknown.
        return Intrinsics.areEqual(type, "purpose") ? CategoryType.Purpose
                : Intrinsics.areEqual(type, "category") ? CategoryType.Category
                : CategoryType.Unknown;
    }

    public enum CategoryType {
        Unknown,
        Purpose,
        Category
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity only, so two categories parsed from identical JSON are not equal.
        // The content-based hashCode below stays consistent with that.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return ((((((categoryId.hashCode() * 31 + purposeId.hashCode()) * 31 + icon.hashCode()) * 31 + type.hashCode()) * 31 + name.hashCode()) * 31 + description.hashCode()) * 31) + children.hashCode();
    }

    @Override
    public String toString() {
        return "PurposeCategory(id=" + categoryId + ", purposeId=" + purposeId + ", icon=" + icon + ", type=" + type + ", name=" + name + ", description=" + description + ", children=" + children + ")";
    }
}
