/*
 * Maps each lower-case language name to a YouTube channel URL with a subscribe query parameter.
 * The map is built once when the class loads and is read-only afterwards. Its keys are the same 40
 * names used by LanguageCatalog. No lookup helper lower-cases input here, so callers must pass
 * lower-case names themselves; otherwise get returns null.
 */
package app.config;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides YouTube channel subscribe URLs keyed by a lower-case language name.
 */
public abstract class LanguageChannels {

    /** Map of lower-case language name -> subscribe URL for the YouTube channel. */
    public static final Map channels;

    static {
        // Entries go into a local HashMap that is published only after wrapping, so the order of
        // the puts has no effect on lookups.
        Map m = new HashMap();
        // Every URL follows one pattern: a handle built from a shared prefix plus the language
        // name, then the same query parameter. New entries should keep that pattern.
        m.put("english", "https://www.youtube.com/@samplecookingenglish?sub_confirmation=1");
        m.put("spanish", "https://www.youtube.com/@samplecookingspanish?sub_confirmation=1");
        m.put("french", "https://www.youtube.com/@samplecookingfrench?sub_confirmation=1");
        m.put("korean", "https://www.youtube.com/@samplecookingkorean?sub_confirmation=1");
        m.put("swahili", "https://www.youtube.com/@samplecookingswahili?sub_confirmation=1");

        m.put("portuguese", "https://www.youtube.com/@samplecookingportuguese?sub_confirmation=1");
        m.put("malay", "https://www.youtube.com/@samplecookingmalay?sub_confirmation=1");
        m.put("german", "https://www.youtube.com/@samplecookinggerman?sub_confirmation=1");
        m.put("italian", "https://www.youtube.com/@samplecookingitalian?sub_confirmation=1");
        m.put("afrikaans", "https://www.youtube.com/@samplecookingafrikaans?sub_confirmation=1");
        m.put("arabic", "https://www.youtube.com/@samplecookingarabic?sub_confirmation=1");
        m.put("japanese", "https://www.youtube.com/@samplecookingjapanese?sub_confirmation=1");
        m.put("danish", "https://www.youtube.com/@samplecookingdanish?sub_confirmation=1");
        m.put("ukrainian", "https://www.youtube.com/@samplecookingukrainian?sub_confirmation=1");
        m.put("polish", "https://www.youtube.com/@samplecookingpolish?sub_confirmation=1");
        m.put("filipino", "https://www.youtube.com/@samplecookingfilipino?sub_confirmation=1");
        m.put("icelandic", "https://www.youtube.com/@samplecookingicelandic?sub_confirmation=1");
        m.put("dutch", "https://www.youtube.com/@samplecookingdutch?sub_confirmation=1");
        m.put("czech", "https://www.youtube.com/@samplecookingczech?sub_confirmation=1");
        m.put("swedish", "https://www.youtube.com/@samplecookingswedish?sub_confirmation=1");
        m.put("finnish", "https://www.youtube.com/@samplecookingfinnish?sub_confirmation=1");
        m.put("indonesian", "https://www.youtube.com/@samplecookingindonesian?sub_confirmation=1");
        m.put("norwegian", "https://www.youtube.com/@samplecookingnorwegian?sub_confirmation=1");
        m.put("turkish", "https://www.youtube.com/@samplecookingturkish?sub_confirmation=1");
        m.put("bengali", "https://www.youtube.com/@samplecookingbengali?sub_confirmation=1");
        m.put("greek", "https://www.youtube.com/@samplecookinggreek?sub_confirmation=1");
        m.put("gujarati", "https://www.youtube.com/@samplecookinggujarati?sub_confirmation=1");
        m.put("hindi", "https://www.youtube.com/@samplecookinghindi?sub_confirmation=1");
        m.put("kannada", "https://www.youtube.com/@samplecookingkannada?sub_confirmation=1");
        m.put("khmer", "https://www.youtube.com/@samplecookingkhmer?sub_confirmation=1");
        m.put("malayalam", "https://www.youtube.com/@samplecookingmalayalam?sub_confirmation=1");
        m.put("marathi", "https://www.youtube.com/@samplecookingmarathi?sub_confirmation=1");
        m.put("punjabi", "https://www.youtube.com/@samplecookingpunjabi?sub_confirmation=1");
        m.put("romanian", "https://www.youtube.com/@samplecookingromanian?sub_confirmation=1");
        m.put("russian", "https://www.youtube.com/@samplecookingrussian?sub_confirmation=1");
        m.put("tamil", "https://www.youtube.com/@samplecookingtamil?sub_confirmation=1");
        m.put("telugu", "https://www.youtube.com/@samplecookingtelugu?sub_confirmation=1");
        m.put("thai", "https://www.youtube.com/@samplecookingthai?sub_confirmation=1");
        m.put("vietnamese", "https://www.youtube.com/@samplecookingvietnamese?sub_confirmation=1");
        m.put("urdu", "https://www.youtube.com/@samplecookingurdu?sub_confirmation=1");
        // The local map is no longer reachable after this line, so channels cannot be changed. Any
        // put on it throws UnsupportedOperationException.
        channels = Collections.unmodifiableMap(m);
    }
}
