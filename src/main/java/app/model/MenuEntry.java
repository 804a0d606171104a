/*
 * Menu entry record with a name, a description and a unit that are read back through getters, plus
 * a position that can be set but has no getter.
 */
package app.model;

public class MenuEntry {
    int position;
    String name;
    String description;
    String unit;

    // Getters and setters
    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getUnit() { return unit; }

    public void setPosition(int position) { this.position = position; }

    public void setName(String name) { this.name = name; }

    public void setDescription(String description) { this.description = description; }

    public void setUnit(String unit) { this.unit = unit; }
}
