/*
 * Keeps the amount and unit as strings, so no number parsing or unit conversion happens here.
 */
package app.model;

/**
 * A nutrient with its amount and unit.
 */
public class NutrientItem {

    private final String name;
    private final String amount;
    private final String unit;

    public NutrientItem(String name, String amount, String unit) {
        this.name = name;
        this.amount = amount;
        this.unit = unit;
    }

    public String getName() { return name; }
    public String getAmount() { return amount; }
    public String getUnit() { return unit; }
}
