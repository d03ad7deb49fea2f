/*
 * Base for consent items that derives string keys from getType() and getId(). For example, type
 * "feature" and id "ads" give "feature_ads_name", and a null id produces "feature_null_name".
 */
package io.didomi.sdk.model;

public abstract class ConsentItem {

    public abstract String getId();

    public abstract String getName();

    public abstract String getLegalDescription();

    public abstract String getType();

    public String getDescriptionKey() {
        return this.getType() + '_' + this.getId() + "_description";
    }

    public String getLegalDescriptionKey() {
        return this.getType() + '_' + this.getId() + "_description_legal";
    }

    public String getNameKey() {
        return this.getType() + '_' + this.getId() + "_name";
    }
}
