/*
 * Static helpers that clamp int and long values to bounds and build Kotlin int ranges; RangesKt
 * exposes each of them under the same name. coerceIn throws IllegalArgumentException when minimum
 * exceeds maximum.
 */
package progression;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

abstract class RangeCoercions extends RangeBase {
    public static int coerceAtLeast(int value, int minimum) {
        return value < minimum ? minimum : value;
    }

    public static long coerceAtLeast(long value, long minimum) {
        return value < minimum ? minimum : value;
    }

    public static int coerceAtMost(int value, int maximum) {
        return value > maximum ? maximum : value;
    }

    public static long coerceAtMost(long value, long maximum) {
        return value > maximum ? maximum : value;
    }

    /**
     * Example: coerceIn(12, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0; with minimum 5
     * and maximum 4 it throws, even when the value lies between them.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum <= maximum) {
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        if (minimum <= maximum) {
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    /**
     * Counts down by 1 with both ends included, e.g. downTo(5, 2) gives 5, 4, 3, 2; when from is
     * below to the progression is empty.
     */
    public static IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    /**
     * Excludes to, e.g. until(0, 3) is 0..2; when from is at or above to, the resulting range is
     * empty.
     */
    public static IntRange until(int from, int to) {
        // nothing lies below Integer.MIN_VALUE, so the exclusive range is empty
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1);
    }
}
