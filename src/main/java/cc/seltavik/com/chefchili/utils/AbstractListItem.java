/*
 * Declares an empty abstract class without any fields or methods.
 */
package cc.seltavik.com.chefchili.utils;

public abstract class AbstractListItem {
}
