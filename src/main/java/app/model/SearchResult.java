package app.model;

/**
 * A matched ingredient: id, name and the other names it is known by.
 */
public class SearchResult {

    private final int id;
    private final String name;
    /**
     * Aliases are kept as one string, as passed in; nothing here splits them.
     */
    private final String aliases;

    public SearchResult(int id, String name, String aliases) {
        this.id = id;
        this.name = name;
        this.aliases = aliases;
    }

    public String getName() { return name; }
}
