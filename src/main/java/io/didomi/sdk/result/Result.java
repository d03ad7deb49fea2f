/*
 * Holds either a value or an error and is built only through the Companion factories. getValue and
 * getError throw a ResultException, which is not declared at the call site, when the other side is
 * the one set.
 */
package io.didomi.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> {
    public static final Companion companion = new Companion();

    private final T value;
    private final Throwable error;

    private Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    /**
     * A success built with a null value counts as empty, so this throws "No result, error is
     * null".
     */
    public T getValue() {
        if (value != null) {
            return value;
        }
        throw sneakyThrow(new ResultException(Intrinsics.stringPlus("No result, error is ", error)));
    }

    public Throwable getError() {
        if (error != null) {
            return error;
        }
        throw sneakyThrow(new ResultException(Intrinsics.stringPlus("No error, result is ", value)));
    }

    /**
     * Only the value decides: a failure is always empty, and so is success(null).
     */
    public boolean isEmpty() {
        return value == null;
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Type erasure makes the cast a no-op, so the checked ResultException escapes undeclared.
        throw (E) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public <T> Result<T> success(T value) {
            return new Result<>(value, null);
        }

        public <T> Result<T> failure(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            return fromThrowable(new Throwable(message));
        }

        public <T> Result<T> fromThrowable(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            return new Result<>(null, error);
        }

    }

}
