package app.model;

/**
 * A search suggestion: an id, a name and a help text such as the other names it is known by.
 */
public class IngredientOption {

    private final int id;
    private final String name;
    private final String helpText;

    /**
     * helpText holds text such as the other names an ingredient is known by.
     */
    public IngredientOption(int id, String name, String helpText) {
        this.id = id;
        this.name = name;
        this.helpText = helpText;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getHelpText() { return helpText; }
}
