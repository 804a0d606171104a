/*
 * A public set of static range helpers in which each method forwards to the RangeCoercions method
 * with the same name and parameters. Results and exceptions are identical, e.g. coerceIn with
 * minimum above maximum still throws IllegalArgumentException.
 */
package progression;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public abstract class RangesKt extends RangeCoercions {

    public static int coerceAtLeast(int value, int minimum) {
        return RangeCoercions.coerceAtLeast(value, minimum);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return RangeCoercions.coerceAtLeast(value, minimum);
    }

    public static int coerceAtMost(int value, int maximum) {
        return RangeCoercions.coerceAtMost(value, maximum);
    }

    public static long coerceAtMost(long value, long maximum) {
        return RangeCoercions.coerceAtMost(value, maximum);
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return RangeCoercions.coerceIn(value, minimum, maximum);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangeCoercions.coerceIn(value, minimum, maximum);
    }

    public static IntProgression downTo(int from, int to) {
        return RangeCoercions.downTo(from, to);
    }

    public static IntRange until(int from, int to) {
        return RangeCoercions.until(from, to);
    }
}
