/*
 * Immutable parameters for an organization user id sent as a hash. It holds an id, an algorithm, a
 * secret id and a digest, all required, plus an optional salt and an optional expiration. It
 * implements Parcelable by hand. writeToParcel fixes a positional order that the Creator must read
 * back identically, with a presence flag for the nullable Long. Equality and hashing cover all six
 * fields.
 */
package io.didomi.sdk.user;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parcelize;

@Parcelize
public final class UserAuthWithHashParams implements UserAuthParams {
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

    public final String getDigest() {
        return digest;
    }

    private final String digest;

    public final String getSalt() {
        return salt;
    }

    private final String salt;

    @Override
    public Long getExpiration() {
        return expiration;
    }

    private final Long expiration;

    /**
     * id, algorithm, secretId and digest are checked and throw on null. salt and expiration are
     * stored as given and may be null.
     */
    public UserAuthWithHashParams(String id, String algorithm, String secretId, String digest, String salt, Long expiration) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(algorithm, "algorithm");
        Intrinsics.checkNotNullParameter(secretId, "secretId");
        Intrinsics.checkNotNullParameter(digest, "digest");
        this.userId = id;
        this.algorithm = algorithm;
        this.secretId = secretId;
        this.digest = digest;
        this.salt = salt;
        this.expiration = expiration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is id, algorithm, secretId, digest, salt, then expiration. It must stay
        // in step with createFromParcel, since Parcel values carry no names. A null salt is passed
        // to writeString as it is, with no separate flag.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.userId);
        out.writeString(this.algorithm);
        out.writeString(this.secretId);
        out.writeString(this.digest);
        out.writeString(this.salt);
        Long expiration = this.expiration;
        // Null expiration writes a single 0. A present value writes 1 followed by the long, so the
        // reader knows whether to consume a long.
        if (expiration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(expiration);
        }
    }

    /**
     * Static CREATOR that Android uses to unparcel this type. The field name is required by the
     * Parcelable contract.
     */
    public static final Parcelable.Creator<UserAuthWithHashParams> CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<UserAuthWithHashParams> {
        @Override
        public final UserAuthWithHashParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the five strings in written order, then the flag, and reads a long only when
            // the flag is nonzero. A flag of 0 yields a null expiration.
            return new UserAuthWithHashParams(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public final UserAuthWithHashParams[] newArray(int size) {
            // Creates an empty array of the given size for Parcel's typed array reads.
            return new UserAuthWithHashParams[size];
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserAuthWithHashParams)) return false;
        UserAuthWithHashParams params = (UserAuthWithHashParams) other;
        if (!Intrinsics.areEqual(getId(), params.getId())) return false;
        if (!Intrinsics.areEqual(getAlgorithm(), params.getAlgorithm())) return false;
        if (!Intrinsics.areEqual(getSecretId(), params.getSecretId())) return false;
        if (!Intrinsics.areEqual(digest, params.digest)) return false;
        if (!Intrinsics.areEqual(salt, params.salt)) return false;
        if (!Intrinsics.areEqual(getExpiration(), params.getExpiration())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // salt and expiration may be null and count as 0. The other four fields are non-null by
        // construction and are hashed directly.
        int $result = getId().hashCode();
        $result = $result * 31 + getAlgorithm().hashCode();
        $result = $result * 31 + getSecretId().hashCode();
        $result = $result * 31 + digest.hashCode();
        $result = $result * 31 + (salt == null ? 0 : salt.hashCode());
        $result = $result * 31 + (getExpiration() == null ? 0 : getExpiration().hashCode());
        return $result;
    }

    @Override
    public String toString() {
        return "UserAuthWithHashParams(id=" + getId() + ", algorithm=" + getAlgorithm() + ", secretId=" + getSecretId() + ", digest=" + digest + ", salt=" + salt + ", expiration=" + getExpiration() + ")";
    }
}
