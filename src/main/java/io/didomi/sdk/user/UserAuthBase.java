/*
 * Parcelable contract shared by the user auth parameter types. It requires only a user id.
 */
package io.didomi.sdk.user;

import android.os.Parcelable;

public interface UserAuthBase extends Parcelable {

    String getId();
}
