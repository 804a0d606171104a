package lookups;

import entries.ValuePair;

/**
 * Type names and value pairs read by AppUtils.applyTypeValues. Nothing in the app gives the names
 * or the values, so the names are placeholders and find() matches nothing.
 */
public interface TypeValueLookup {
    String TYPE_ONE = "one";
    String TYPE_TWO = "two";
    String TYPE_THREE = "three";
    String TYPE_FOUR = "four";

    /**
     * Callers get null for every type and key and must handle it.
     */
    static ValuePair find(String type, String key) {
        return null;
    }
}
