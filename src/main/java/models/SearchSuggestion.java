package models;

/**
 * A search match whose text AppUtils.PrefixComparator orders by the typed prefix.
 */
public abstract class SearchSuggestion {

    /**
     * Subclasses supply the text that the prefix comparison reads.
     */
    public abstract String getText();
}
