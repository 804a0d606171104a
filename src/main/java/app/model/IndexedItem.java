package app.model;

import models.SearchSuggestion;

/**
 * A selectable name under its index letter, such as an ingredient or tag in the advanced search.
 */
public class IndexedItem extends SearchSuggestion {

    private final int id;
    private final String name;
    private final String indexLetter;
    /**
     * Starts false.
     */
    private boolean selected;

    public IndexedItem(int id, String name, String indexLetter) {
        this.id = id;
        this.name = name;
        this.indexLetter = indexLetter;
    }

    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    /**
     * The suggestion list shows the item's name.
     */
    @Override
    public String getText() { return name; }
}
