/*
 * Row data for a list entry. Only title and imageUrl are read back here.
 */
package app.model;

public class ListItem {
    int id;
    String title;
    String subtitle;
    String imageUrl;

    public ListItem(int id, String title, String subtitle, String imageUrl){
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public String getTitle(){ return title; }
    public String getImageUrl() { return imageUrl; }
}
