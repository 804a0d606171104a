package models;

/**
 * A selectable filter row: id, name and value.
 */
public class FilterItem {

    private final int id;
    private final String name;
    private final String value;

    public FilterItem(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getValue() { return value; }
}
