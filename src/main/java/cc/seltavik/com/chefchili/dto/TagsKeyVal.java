/*
 * Groups a tag column name with its values and an optional heading for display.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipe tag column: its key (column name), the tag values and the heading shown above them.
 */
public class TagsKeyVal {

    private String key;
    private ArrayList values;
    private String title;

    public TagsKeyVal() {
    }

    public TagsKeyVal(List values, String key) {
        // Leaves the title null.
        this(values, key, null);
    }

    public TagsKeyVal(List values, String key, String title) {
        // Copies the given list, so later changes to the caller's list do not reach this object; a
        // null list stays null.
        this.values = values == null ? null : new ArrayList(values);
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList getValues() {
        return values;
    }

    /**
     * Stores the given list itself without copying, unlike the constructor.
     */
    public void setValues(ArrayList values) {
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
