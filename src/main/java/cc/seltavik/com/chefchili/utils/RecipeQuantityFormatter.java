/*
 * Scales marked quantities inside recipe text by a multiplier and removes the markers. scaleText
 * first rewrites "@5 1/2"-style mixed fractions as decimals. It then hands the text to
 * scaleQuantities, which finds each marker-plus-number run and parses the number. The number is
 * multiplied and reformatted, and the surrounding text segments are rebuilt around it. On API 24
 * and above, numbers go through ICU NumberFormat in a locale picked from the first digit's script,
 * so native digits are read and written back in the same script. On older versions a Float with
 * English DecimalFormat is used.
 */
package cc.seltavik.com.chefchili.utils;

import android.icu.text.NumberFormat;
import android.icu.util.ULocale;
import android.os.Build;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats quantities in recipe ingredients and preparations such as 1/4, #@1/4, 1.5, 9.2, 6.3, 200 etc.
 */
public class RecipeQuantityFormatter {

    /**
     * Prefix that tags a quantity to be scaled; scaleQuantities builds its split and match
     * patterns from this value.
     */
    String marker = "@#@";

    /**
     * Picks a locale from the Unicode digit block of the first character, falling back to English
     * for ASCII or anything unlisted. The input must be non-empty, or charAt(0) throws.
     */
    private ULocale localeForDigits(String input) {
        char char0 = input.charAt(0);
        String code = null;
        if (char0 >= '\u0660' && char0 <= '\u0669') {
            // Arabic
            code = "ar";
        } else if (char0 >= '\u06F0' && char0 <= '\u06F9') {
            // Urdu
            code = "ur";
        } else if (char0 >= '\u0966' && char0 <= '\u096F') {
            // Devanagari
            code = "hi";
        } else if (char0 >= '\u09E6' && char0 <= '\u09EF') {
            // Bengali
            code = "bn";
        } else if (char0 >= '\u0A66' && char0 <= '\u0A6F') {
            // Gurumukhi
            code = "pa";
        } else if (char0 >= '\u0AE6' && char0 <= '\u0AEF') {
            // Gujarati
            code = "gu";
        } else if (char0 >= '\u0C66' && char0 <= '\u0C6F') {
            // Telugu
            code = "te";
        } else if (char0 >= '\u0CE6' && char0 <= '\u0CEF') {
            // Kannada
            code = "kn";
        } else if (char0 >= '\u0D66' && char0 <= '\u0D6F') {
            // Malayalam
            code = "ml";
        } else if (char0 >= '\u0E50' && char0 <= '\u0E59') {
            // Thai
            code = "th";
        } else if (char0 >= '\u17E0' && char0 <= '\u17E9') {
            // Khmer
            code = "km";
        } else if (char0 >= '\uFF10' && char0 <= '\uFF19') {
            // Fullwidth digits
            code = "ja";
        }

        if (code != null) {
            return LocaleUtils.of(code);
        } else {
            return ULocale.ENGLISH;
        }
    }

    /**
     * Rounds to at most two fraction digits in the given locale's digits, e.g. 1.5 * 2 = 3.0
     * formats as "3" in English.
     */
    private String formatNumber(double number, ULocale locale) {
        NumberFormat nf = NumberFormat.getInstance(locale);
        nf.setMaximumFractionDigits(2);
        return nf.format(number);
    }

    /**
     * Any ParseException yields 0.0, so an unparseable quantity scales to 0 rather than failing.
     */
    private double parseNumber(String str, ULocale locale) {
        try {
            NumberFormat nf = NumberFormat.getInstance(locale);
            Number number = nf.parse(str);
            return number.doubleValue();
        } catch (ParseException e) {
        }
        return 0.0d;
    }

    /**
     * Converts fractions such as #@5 1/2 into numeric values such as #@5.5
     */
    private String replaceFractions(String text) {
        if (text == null) {
            return text;
        }
        // Only halves and quarters after "@", whole digits and a single space are recognised. For
        // example "#@5 1/2" becomes "#@5.5", and "@2 1/4" becomes "@2.25", because whole + dFrac
        // is a double appended to a string.
        Pattern p = Pattern.compile("@(\\d+) (1/2|1/4|3/4)");
        Matcher m = p.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int whole = Integer.parseInt(m.group(1));
            String frac = m.group(2);
            double dFrac;
            switch (frac) {
                case "1/2":
                    dFrac = 0.5;
                    break;
                case "1/4":
                    dFrac = 0.25;
                    break;
                case "3/4":
                    dFrac = 0.75;
                    break;
                default:
                    dFrac = 0.0;
                    break;
            }
            String repl = "@" + (whole + dFrac);
            m.appendReplacement(sb, repl);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String scaleQuantities(String text, float multiplier) {
        StringBuilder sb = new StringBuilder("");
        try {
            // The same regex is used to split and to match, so lines[i] is the text before the
            // i-th match and the last element is the text after the final one. Limit -1 keeps
            // trailing empty segments so the counts line up. The class takes ASCII digits, dots,
            // backslashes, slashes and spaces following the marker.
            String[] lines = text.split("(" + marker + ")[\\d\\.\\\\/ ]+", -1);
            Pattern p = Pattern.compile("(" + marker + ")[\\d\\.\\\\/ ]+");
            Matcher m = p.matcher(text);
            int i = 0;
            while (m.find()) {
                String substr = m.group();
                substr = substr.replace(marker, "");
                // Removes leftover "@@" pairs, then trims the trailing spaces that the character
                // class swallowed.
                substr = substr.replaceAll("@@", "");
                substr = substr.trim();
                try {
                    substr = AppUtils.parseFraction(substr);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        ULocale locale = localeForDigits(substr);
                        double number = parseNumber(substr, locale);
                        double scaledNum = number * multiplier;
                        substr = formatNumber(scaledNum, locale);
                    } else {
                        float num = Float.parseFloat(substr);
                        float res = num * multiplier;
                        // Keeps up to two decimals below 1 and one decimal at 1 or more.
                        String format = res < 1.0 ? "#.##" : "###.#";
                        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
                        DecimalFormat df = new DecimalFormat(format, dfs);
                        substr = df.format(res);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                sb.append(lines[i]);
                sb.append(substr);
                // Re-inserts a space because the match consumed the whitespace that followed the
                // number.
                sb.append(" ");
                // Once the next-to-last segment is written, the tail after the last match is
                // appended, which finishes the rebuilt string.
                if (i == lines.length - 2) {
                    sb.append(lines[lines.length - 1]);
                }
                i++;
            }
            // No match means nothing to scale, so the text is returned with any markers still in
            // place.
            if (i == 0) {
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while rebuilding falls back to the unscaled text with markers removed.
            return stripMarkers(text);
        }
        return sb.toString();
    }

    public String stripMarkers(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll(marker, "").replaceAll("@@", "").replaceAll("@#", "").replaceAll("#@", "");
    }

    /**
     * Fraction rewriting runs first so scaleQuantities sees "5.5" rather than "5 1/2". If it
     * throws, the original text is scaled instead.
     */
    public String scaleText(String text, float multiplier) {
        if (text == null) {
            return null;
        }
        String temp = text;
        try {
            temp = replaceFractions(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaleQuantities(temp, multiplier);
    }
}
