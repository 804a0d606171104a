/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package cc.seltavik.com.chefchili.utils;

public abstract class PlaceholderBase {
}
