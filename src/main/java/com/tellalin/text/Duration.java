/*
 * Immutable whole-second duration whose factory and addition methods return new instances, with an
 * overflow-checked multiply used to convert to milliseconds.
 */
package com.tellalin.text;

import java.io.Serializable;

public final class Duration implements Serializable {

    public static final Duration ZERO = new Duration();

    private long seconds = 0;

    /**
     * Skips the division check when both magnitudes are below 2^31, since their product then fits
     * in a long; Math.abs(Long.MIN_VALUE) stays negative, so MIN_VALUE always takes the checked
     * path.
     */
    public static long multiplyExact(long x, long y) {
        long r = x * y;
        long ax = Math.abs(x);
        long ay = Math.abs(y);
        if (((ax | ay) >>> 31 != 0)) {
            // Some bits greater than 2^31 that might cause overflow
            // Check the result using the divide operator
            // and check for the special case of Long.MIN_VALUE * -1
            if (((y != 0) && (r / y != x)) ||
                    (x == Long.MIN_VALUE && y == -1)) {
                throw new ArithmeticException("long overflow");
            }
        }
        return r;
    }

    private Duration(){}

    private Duration(long durationInSec) {
        this.seconds = durationInSec;
    }

    public static Duration ofHours(Long hours){
        // For example 2 hours gives 7200 seconds; a null argument throws NullPointerException on
        // unboxing.
        return new Duration(hours * 60 * 60);
    }

    public final long getSeconds() {
        return seconds;
    }

    public final long toMillis() {
        // Throws ArithmeticException instead of wrapping when seconds times 1000 exceeds the long
        // range.
        return multiplyExact(seconds, 1000);
    }

    public final Duration plusMinutes(Long minutes){
        return new Duration(this.seconds + (minutes * 60));
    }

    public final Duration plusSeconds(Long seconds){
        return new Duration(this.seconds + seconds);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Duration duration = (Duration) o;

        return seconds == duration.seconds;
    }

    @Override
    public final int hashCode() {
        // Folds the high 32 bits into the low ones, the same way Long.hashCode does.
        return (int) (seconds ^ (seconds >>> 32));
    }

    @Override
    public final String toString() {
        return "Duration{" +
                "durationInSec=" + seconds +
                '}';
    }
}
