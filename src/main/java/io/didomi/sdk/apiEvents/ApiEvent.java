package io.didomi.sdk.apiEvents;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One analytics event as the API's events endpoint receives it: what happened, when, for which
 * app, user and country, and the details of that kind of event.
 */
public class ApiEvent {
    /**
     * The JSON key names are fixed by these annotations. The user ids use snake_case keys; the
     * other fields do not.
     */
    @SerializedName("type")
    final String type;
    @SerializedName("created")
    final String created;
    @SerializedName("apiKey")
    final String apiKey;
    @SerializedName("user_id")
    final String userId;
    @SerializedName("organization_user_id")
    final String organizationUserId;
    @SerializedName("country")
    final String country;
    @SerializedName("parameters")
    final Map<String, Object> parameters;

    /**
     * Package-private, so events are built by ApiEventsFactory in this package. Every field is set
     * once.
     */
    ApiEvent(String type, String created, String apiKey, String userId, String organizationUserId, String country, Map<String, Object> parameters) {
        this.type = type;
        this.created = created;
        this.apiKey = apiKey;
        this.userId = userId;
        this.organizationUserId = organizationUserId;
        this.country = country;
        this.parameters = parameters;
    }
}
