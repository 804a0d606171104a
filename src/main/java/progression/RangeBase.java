/*
 * An empty package-private base class, extended by RangeCoercions.
 */
package progression;

abstract class RangeBase {}
