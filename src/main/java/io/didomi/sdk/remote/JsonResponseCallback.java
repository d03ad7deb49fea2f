/*
 * Receives requestJson's outcome: the parsed object, or on failure an empty object.
 */
package io.didomi.sdk.remote;

import org.json.JSONObject;

public interface JsonResponseCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure(JSONObject jsonObject);
}
