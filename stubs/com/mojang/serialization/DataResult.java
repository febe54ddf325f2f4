// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(R value, String message) {
    public DataResult(R value) { this(value, null); }
    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    /**
     * Gives the message string, where DataFixerUpper's error() gives an error object.
     */
    public Optional<String> error() { return Optional.ofNullable(message); }

    public R getOrThrow() {
        if (isError())
            throw new IllegalStateException(message);
        return value;
    }
}
