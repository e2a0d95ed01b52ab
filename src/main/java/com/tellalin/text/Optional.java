/*
 * Minimal value holder in which a null value means absent: of accepts null, and orElse returns the
 * fallback in that case.
 */
package com.tellalin.text;

public final class Optional<T> {
    private final T value;

    private Optional() {
        this.value = null;
    }

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<T>(value);
    }

    public final T orElse(final T other) {
        return value != null ? value : other;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Optional<?> optional = (Optional<?>) o;

        // Two holders are equal when both values are null or the values are equal, so any two
        // empty holders compare equal.
        if (value != null ? !value.equals(optional.value) : optional.value != null)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "Optional{" +
                "value=" + value +
                '}';
    }
}
