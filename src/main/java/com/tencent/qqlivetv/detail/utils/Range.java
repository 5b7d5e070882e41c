/*
 * Holds an immutable closed interval of Comparable values, rejecting a lower bound above the upper
 * one, and clips it to other bounds through intersect. equals and hashCode both use only the two
 * bounds, so equal ranges hash alike.
 */
package com.tencent.qqlivetv.detail.utils;

import java.util.Arrays;

public final class Range<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
        // The check runs after the fields are assigned, so a null lower throws
        // NullPointerException here; equal bounds pass, giving a one-point range.
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
    }

    public static <T extends Comparable<? super T>> Range<T> of(T lower, T upper) {
        return new Range<>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof Range) {
            Range other = (Range) o;
            return lower.equals(other.lower) && upper.equals(other.upper);
        }

        return false;
    }

    /**
     * Keeps the tighter bound on each side and returns this unchanged when the given bounds
     * enclose it. With this = [5, 10], intersect(7, 20) gives [7, 10]; intersect(12, 20) gives
     * lower 12 and upper 10, so Range.of throws IllegalArgumentException when the bounds do not
     * overlap.
     */
    public Range<T> intersect(T lower, T upper) {
        int cmpLower = lower.compareTo(this.lower);
        int cmpUpper = upper.compareTo(this.upper);

        if (cmpLower <= 0 && cmpUpper >= 0) {
            // This range already lies within the given bounds
            return this;
        }

        return Range.of(cmpLower <= 0 ? this.lower : lower, cmpUpper >= 0 ? this.upper : upper);
    }

    @Override
    public String toString() {
        return String.format("[%s, %s]", lower, upper);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{lower, upper});
    }
}
