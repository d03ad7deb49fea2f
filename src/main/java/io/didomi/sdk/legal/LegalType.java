/*
 * Names the four purpose groups, each with its own list and heading.
 */
package io.didomi.sdk.legal;

public enum LegalType {
    CONSENT,
    LEGINT,
    ADDITIONAL,
    REQUIRED
}
