package app.model;

/**
 * level can be set but has no getter here.
 */
public class Badge {
    private String name;
    private String code;
    private int level;

    // Constructor
    public Badge() {}

    // Getters and setters
    public String getName() { return name; }
    public String getCode() { return code != null ? code : name; }
    public void setLevel(int level) { this.level = level; }
    public void setName(String name) { this.name = name; }
    public void setCode(String code) { this.code = code; }

    // level holds the id; the lists show and filter by the name, which stands as the code.
    private String image;
    public void setId(int id) { this.level = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
