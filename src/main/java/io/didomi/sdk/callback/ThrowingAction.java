/*
 * No-argument callback whose single call may throw the checked exception E.
 */
package io.didomi.sdk.callback;

@FunctionalInterface
public interface ThrowingAction<E extends Exception> {
  void call() throws E;
}
