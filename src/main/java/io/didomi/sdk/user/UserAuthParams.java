package io.didomi.sdk.user;

/**
 * Adds the secret id, the algorithm and a nullable expiration to the base id contract.
 */
public interface UserAuthParams extends UserAuthBase {

    String getSecretId();

    String getAlgorithm();

    Long getExpiration();
}
