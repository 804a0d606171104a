/*
 * Immutable pair of strings, fixed by the constructor in primary then secondary order and exposed
 * only through getters.
 */
package entries;

/**
 * Two values found for a type and key.
 */
public class ValuePair {

    private final String primaryValue;
    private final String secondaryValue;

    public ValuePair(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public String getPrimaryValue() { return primaryValue; }
    public String getSecondaryValue() { return secondaryValue; }
}
