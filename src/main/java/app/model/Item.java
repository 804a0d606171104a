/*
 * Item record with a name, a description, a weight and four descriptive strings, built by one of
 * three constructors. As a unit entry, getKey and getLabel read name and description.
 */
package app.model;

public class Item {
    private String name;
    private String description;
    private float weight;
    private String brand;
    private String unit;
    private String color;
    private String size;

    public Item(){

    }

    public float getWeight() { return weight; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves description null; brand, unit, color and size are stored but have no getter here.
     */
    public Item(String _name, float _weight, String _brand, String _unit, String _color, String _size){
        name = _name;
        weight = _weight;
        brand = _brand;
        unit = _unit;
        color = _color;
        size = _size;
    }
    /**
     * Sets only name and description; weight stays 0.
     */
    public Item(String _name, String _description){
        name = _name;
        description = _description;
    }

    // As a unit entry: name is the unit id, description its label.
    public String getKey() { return name; }
    public String getLabel() { return description; }
}
