package models;

/**
 * How often the user picked a diet type (type_of_diet id and count).
 */
public class DietPreference {

    private int id;
    /**
     * Both fields start at 0 until they are set.
     */
    private int count;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
