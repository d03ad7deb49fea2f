/*
 * Immutable parameters for an organization user id sent with encryption. It holds an id, an
 * algorithm, a secret id and an initialization vector, all required, plus an optional expiration.
 * Instances cross Android process or component boundaries through Parcel. writeToParcel and the
 * Creator must keep the same field order, because values are read back by position and not by
 * name. Equality and hashing cover all five fields.
 */
package io.didomi.sdk.user;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parcelize;

@Parcelize
public final class UserAuthWithEncryptionParams implements UserAuthParams {

    @Override
    public String getId() {
        return userId;
    }

    private final String userId;

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    private final String algorithm;

    @Override
    public String getSecretId() {
        return secretId;
    }

    private final String secretId;

    public final String getInitializationVector() {
        return initializationVector;
    }

    private final String initializationVector;

    @Override
    public Long getExpiration() {
        return expiration;
    }

    private final Long expiration;

    /**
     * The four string fields must be non-null or construction throws. Only expiration may be null.
     */
    public UserAuthWithEncryptionParams(String id, String algorithm, String secretId, String initializationVector, Long expiration) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(algorithm, "algorithm");
        Intrinsics.checkNotNullParameter(secretId, "secretId");
        Intrinsics.checkNotNullParameter(initializationVector, "initializationVector");
        this.userId = id;
        this.algorithm = algorithm;
        this.secretId = secretId;
        this.initializationVector = initializationVector;
        this.expiration = expiration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the fields in a fixed order: id, algorithm, secretId, initializationVector, then
        // expiration. createFromParcel reads them back in exactly this order, so reordering either
        // side would shift every value.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(userId);
        out.writeString(this.algorithm);
        out.writeString(this.secretId);
        out.writeString(this.initializationVector);
        Long expiration = this.expiration;
        // A nullable Long needs a presence flag. Null writes only 0, while a value such as 3600
        // writes 1 followed by the long 3600.
        if (expiration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(expiration);
        }
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserAuthWithEncryptionParams> CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<UserAuthWithEncryptionParams> {
        @Override
        public final UserAuthWithEncryptionParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The arguments are evaluated left to right, so the four readString calls return the
            // strings in written order. The int flag then decides whether a long follows: 0 gives
            // null, and anything else reads the long.
            return new UserAuthWithEncryptionParams(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public final UserAuthWithEncryptionParams[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable arrays
            // expect.
            return new UserAuthWithEncryptionParams[size];
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserAuthWithEncryptionParams)) return false;
        UserAuthWithEncryptionParams params = (UserAuthWithEncryptionParams) other;
        if (!Intrinsics.areEqual(getId(), params.getId())) return false;
        if (!Intrinsics.areEqual(getAlgorithm(), params.getAlgorithm())) return false;
        if (!Intrinsics.areEqual(getSecretId(), params.getSecretId())) return false;
        if (!Intrinsics.areEqual(initializationVector, params.initializationVector)) return false;
        if (!Intrinsics.areEqual(getExpiration(), params.getExpiration())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Only expiration can be null here, so it alone gets a 0 fallback. The other four fields
        // are guaranteed non-null by the constructor.
        int $result = getId().hashCode();
        $result = $result * 31 + getAlgorithm().hashCode();
        $result = $result * 31 + getSecretId().hashCode();
        $result = $result * 31 + initializationVector.hashCode();
        $result = $result * 31 + (getExpiration() == null ? 0 : getExpiration().hashCode());
        return $result;
    }

    @Override
    public String toString() {
        return "UserAuthWithEncryptionParams(id=" + getId() + ", algorithm=" + getAlgorithm() + ", secretId=" + getSecretId() + ", initializationVector=" + initializationVector + ", expiration=" + getExpiration() + ")";
    }
}
