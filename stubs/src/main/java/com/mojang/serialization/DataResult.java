// Stand-in for DataFixerUpper's result: a value, or none after an error.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public record DataResult<R>(Optional<R> result) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Optional.of(value));
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty());
    }
}
