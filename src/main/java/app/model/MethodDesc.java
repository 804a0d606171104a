package app.model;

/**
 * One method step of a recipe and its image name.
 */
public class MethodDesc {

    private final String description;
    private final String image;

    /**
     * Both values are fixed once built.
     */
    public MethodDesc(String description, String image) {
        this.description = description;
        this.image = image;
    }

    public String getDescription() { return description; }
}
