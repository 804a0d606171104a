package entries;

/**
 * A named list entry.
 */
public class ItemEntry {

    private String name;

    public String getName() { return name; }
}
