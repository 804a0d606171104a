package entries;

/**
 * An entry of a type whose two values are filled from TypeValueLookup.
 */
public class TypedEntry {

    private String type;
    private String primaryValue;
    private String secondaryValue;

    public String getType() { return type; }
    /**
     * The two values are set after construction; type only has a getter.
     */
    public void setPrimaryValue(String primaryValue) { this.primaryValue = primaryValue; }
    public void setSecondaryValue(String secondaryValue) { this.secondaryValue = secondaryValue; }
}
