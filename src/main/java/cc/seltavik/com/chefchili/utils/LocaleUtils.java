/*
 * Wraps ICU locale construction so callers can build a ULocale from a language code.
 */
package cc.seltavik.com.chefchili.utils;

import android.icu.util.ULocale;

public abstract class LocaleUtils {
    public static ULocale of(String code) {
        return new ULocale(code);
    }
}
