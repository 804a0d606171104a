package app.model;

/**
 * A recipe_property row: a column name (or days of week), a key (or time), an item id and a count.
 * The recipe query reads it as a column and item id filter; the meal plan counter as days, time,
 * meal id and count.
 */
public class CategoryFilter {

    private final String columnName;
    private final String time;
    private final int itemId;
    private int count;

    /**
     * In the meal plan form, columnName holds the days of week and itemId holds the meal id.
     */
    public CategoryFilter(String columnName, String time, int itemId, int count) {
        this.columnName = columnName;
        this.time = time;
        this.itemId = itemId;
        this.count = count;
    }

    public String getColumnName() { return columnName; }
    /**
     * Returns the same field as getColumnName.
     */
    public String getDaysOfWeek() { return columnName; }
    public String getTime() { return time; }
    public int getItemId() { return itemId; }
    /**
     * Returns the same field as getItemId.
     */
    public int getMealId() { return itemId; }
    public int getCount() { return count; }
    /**
     * count is the only field that can change after construction.
     */
    public void setCount(int count) { this.count = count; }
}
