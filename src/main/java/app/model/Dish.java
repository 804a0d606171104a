/*
 * Dish record filled either through setters or through the four-argument constructor. The same
 * object also serves as a language entry, where getSpeechCode reads the imageUrl field, so
 * setImageUrl and getSpeechCode share one value.
 */
package app.model;

public class Dish {
    private String imageUrl;
    private String description;
    private String slug;
    private String name;
    private String title;
    private int servings;

    // Constructor
    public Dish() {}

    // Getters and setters
    public int getServings() { return servings; }
    public String getDescription() { return description; }
    public String getName() { return name; }
    public String getSlug() { return slug; }

    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    /** A language entry keeps its speech locale (such as "en-US") in imageUrl. */
    public String getSpeechCode() { return imageUrl; }
    public void setServings(int servings) { this.servings = servings; }
    public void setDescription(String description) { this.description = description; }
    public void setName(String name) { this.name = name; }
    public void setSlug(String slug) { this.slug = slug; }
    public void setTitle(String title) { this.title = title; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    /**
     * Arguments come in the order description, slug, name, imageUrl, unlike the field order, so
     * swapping slug and name at a call site goes unnoticed. title is left null and servings is set
     * to 0.
     */
    public Dish(String _description, String _slug, String _name, String _imageUrl){
        description = _description;
        name = _name;
        slug = _slug;
        imageUrl = _imageUrl;
        servings = 0;
    }
}
