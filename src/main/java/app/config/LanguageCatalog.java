/*
 * Holds the fixed language catalogue as two read-only maps and two code arrays. Both maps are
 * built once, when the class loads, and share the same 40 lower-case language names as keys. The
 * first map pairs each name with a Dish built from four strings, and findLanguage looks names up
 * in it. The second map pairs each name with a string key for its display label. After loading,
 * neither map can be changed.
 */
package app.config;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

import app.model.Dish;

/**
 * Catalogue of the supported languages, keyed by lower-case language name.
 */
public abstract class LanguageCatalog {

    /** Language codes whose text renders right-to-left. */
    public static final String[] rightToLeftCodes = new String[] {"ar", "ur"};

    /** Language codes whose text uses a non-Latin script. */
    public static final String[] nonLatinScriptCodes = new String[] {"ar", "ja", "ko", "bn", "hi", "gu", "kn", "km", "ml", "mr", "pa", "ta", "te", "th"};

    /**
     * Map of lower-case language name -> language definition.
     */
    public static final Map languages;

    /**
     * Map of lower-case language name -> string key for the language's display label.
     */
    public static final Map languageStringKeys;

    static {
        // Fill a plain local HashMap first and publish only the unmodifiable wrapper at the end,
        // so every put must come before that wrapping step.
        Map languageMap = new HashMap();
        // Dish arguments are the lower-case key (repeated), a short code, a label in the
        // language's own script, and a tag with region. The code and tag prefix can differ
        // (Indonesian "in" vs "id-ID", Norwegian "nb" vs "no-NO"), so don't derive one from the
        // other.
        languageMap.put("english", new Dish("english", "en", "English", "en-US"));
        languageMap.put("afrikaans", new Dish("afrikaans", "af", "Afrikaans", "af-ZA"));
        languageMap.put("arabic", new Dish("arabic", "ar", "عربى", "ar-SA"));
        languageMap.put("bengali", new Dish("bengali", "bn", "বাংলা", "bn-IN"));
        languageMap.put("czech", new Dish("czech", "cs", "Čeština", "cs-CZ"));
        languageMap.put("danish", new Dish("danish", "da", "Dansk", "da-DK"));
        languageMap.put("dutch", new Dish("dutch", "nl", "Nederlandse", "nl-NL"));
        languageMap.put("filipino", new Dish("filipino", "fil", "Filipino", "fil-PH"));
        languageMap.put("finnish", new Dish("finnish", "fi", "Suomalainen", "fi-FI"));
        languageMap.put("french", new Dish("french", "fr", "Français", "fr-FR"));
        // Some tags, here and for Malay, Portuguese and Spanish, end in "-*" instead of a region,
        // so code reading the fourth argument must accept that form.
        languageMap.put("german", new Dish("german", "de", "Deutsche", "de-*"));
        languageMap.put("greek", new Dish("greek", "el", "Ελληνικά", "el-GR"));
        languageMap.put("gujarati", new Dish("gujarati", "gu", "ગુજરાતી", "gu-IN"));
        languageMap.put("hindi", new Dish("hindi", "hi", "हिंदी", "hi-IN"));
        languageMap.put("icelandic", new Dish("icelandic", "is", "Íslenskur", "is-IS"));
        languageMap.put("indonesian", new Dish("indonesian", "in", "Bahasa Indonesia", "id-ID"));
        languageMap.put("italian", new Dish("italian", "it", "Italiano", "it-IT"));
        languageMap.put("japanese", new Dish("japanese", "ja", "日本人", "ja-JP"));
        languageMap.put("kannada", new Dish("kannada", "kn", "ಕನ್ನಡ", "kn-IN"));
        languageMap.put("khmer", new Dish("khmer", "km", "ខ្មែរ", "km-KH"));
        languageMap.put("korean", new Dish("korean", "ko", "한국어", "ko-KR"));
        languageMap.put("malay", new Dish("malay", "ms", "Melayu", "ms-*"));
        languageMap.put("malayalam", new Dish("malayalam", "ml", "മലയാളം", "ml-IN"));
        languageMap.put("marathi", new Dish("marathi", "mr", "मराठी", "mr-IN"));
        languageMap.put("norwegian", new Dish("norwegian", "nb", "Norsk", "no-NO"));
        languageMap.put("polish", new Dish("polish", "pl", "Polski", "pl-PL"));
        languageMap.put("portuguese", new Dish("portuguese", "pt", "Português", "pt-*"));
        languageMap.put("punjabi", new Dish("punjabi", "pa", "ਪੰਜਾਬੀ", "pa-Guru-IN"));
        languageMap.put("romanian", new Dish("romanian", "ro", "Română", "ro-RO"));
        languageMap.put("russian", new Dish("russian", "ru", "Русский", "ru-RU"));
        languageMap.put("spanish", new Dish("spanish", "es", "Español", "es-*"));
        languageMap.put("swahili", new Dish("swahili", "sw", "Kiswahili", "sw-KE"));
        languageMap.put("swedish", new Dish("swedish", "sv", "Svenska", "sv-SE"));
        languageMap.put("tamil", new Dish("tamil", "ta", "தமிழ்", "ta-IN"));
        languageMap.put("telugu", new Dish("telugu", "te", "తెలుగు", "te-IN"));
        languageMap.put("thai", new Dish("thai", "th", "แบบไทย", "th-TH"));
        languageMap.put("turkish", new Dish("turkish", "tr", "Türkçe", "tr-TR"));
        languageMap.put("ukrainian", new Dish("ukrainian", "uk", "Українська", "uk-UA"));
        languageMap.put("urdu", new Dish("urdu", "ur", "اردو", "ur-IN"));
        languageMap.put("vietnamese", new Dish("vietnamese", "vi", "Tiếng Việt", "vi-VN"));
        // The local map goes out of scope here, so the wrapper is the only reference. Any later
        // put on languages throws UnsupportedOperationException.
        languages = Collections.unmodifiableMap(languageMap);

        // Uses exactly the same 40 names as languages. A language added to only one map gives null
        // from the other map's get.
        Map stringsKey = new HashMap();
        stringsKey.put("english", "languageEnglish");
        stringsKey.put("afrikaans", "languageAfrikaans");
        stringsKey.put("arabic", "languageArabic");
        stringsKey.put("french", "languageFrench");
        stringsKey.put("german", "languageGerman");
        stringsKey.put("hindi", "languageHindi");
        stringsKey.put("italian", "languageItalian");
        stringsKey.put("japanese", "languageJapanese");
        stringsKey.put("korean", "languageKorean");
        stringsKey.put("malay", "languageMalay");
        stringsKey.put("portuguese", "languagePortuguese");
        stringsKey.put("spanish", "languageSpanish");
        stringsKey.put("swahili", "languageSwahili");
        stringsKey.put("bengali", "languageBengali");
        stringsKey.put("czech", "languageCzech");
        stringsKey.put("danish", "languageDanish");
        stringsKey.put("dutch", "languageDutch");
        stringsKey.put("finnish", "languageFinnish");
        stringsKey.put("greek", "languageGreek");
        stringsKey.put("gujarati", "languageGujarati");
        stringsKey.put("indonesian", "languageIndonesian");
        stringsKey.put("icelandic", "languageIcelandic");
        stringsKey.put("kannada", "languageKannada");
        stringsKey.put("khmer", "languageKhmer");
        stringsKey.put("malayalam", "languageMalayalam");
        stringsKey.put("marathi", "languageMarathi");
        stringsKey.put("norwegian", "languageNorwegian");
        stringsKey.put("punjabi", "languagePunjabi");
        stringsKey.put("polish", "languagePolish");
        stringsKey.put("romanian", "languageRomanian");
        stringsKey.put("russian", "languageRussian");
        stringsKey.put("swedish", "languageSwedish");
        stringsKey.put("tamil", "languageTamil");
        stringsKey.put("telugu", "languageTelugu");
        stringsKey.put("thai", "languageThai");
        stringsKey.put("turkish", "languageTurkish");
        stringsKey.put("ukrainian", "languageUkrainian");
        stringsKey.put("urdu", "languageUrdu");
        stringsKey.put("vietnamese", "languageVietnamese");
        stringsKey.put("filipino", "languageFilipino");
        // Wrapped the same way as languages, so this map is read-only from here on.
        languageStringKeys = Collections.unmodifiableMap(stringsKey);
    }

    /**
     * Returns the language definition for the given language name (case-insensitive), or null when
     * the name is null or not in the catalogue.
     *
     * @param languageName the language name (case-insensitive) to look up
     * @return the matching language definition, or null when not found
     */
    public static Dish findLanguage(String languageName) {
        // Lower-cases with the JVM default locale, so "French" and "FRENCH" both become "french".
        // A null name is passed through unchanged.
        String key = languageName != null ? languageName.toLowerCase() : languageName;
        // The raw Map needs a cast. A null key or an unknown name finds no entry in the HashMap,
        // so get returns null rather than throwing.
        return (Dish) languages.get(key);
    }
}
