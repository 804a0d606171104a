/*
 * Plain card record with a title, a description and a url that are read back through getters, plus
 * a position that can be set but has no getter.
 */
package app.model;

/**
 * position is write-only here.
 */
public class Card {
    int position;
    String title;
    String description;
    String url;

    // Getters and setters
    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getUrl() { return url; }

    public void setPosition(int position) { this.position = position; }

    public void setTitle(String title) { this.title = title; }

    public void setDescription(String description) { this.description = description; }

    public void setUrl(String url) { this.url = url; }
}
