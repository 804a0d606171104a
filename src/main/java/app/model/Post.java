/*
 * Post record whose fields are set once by the constructor, except active, which starts false and
 * is changed only through setActive.
 */
package app.model;

import java.util.ArrayList;

public class Post {
    private int rank;

    private String title;
    private ArrayList tags;
    private boolean active;
    private String url;
    private String subtitle = "";
    private String footer = "";
    private String author;

    public Post(int _rank, String _title, ArrayList _tags, String _url, String _author){
        title = _title;
        rank = _rank;
        tags = _tags;
        url = _url;
        author = _author;
    }

    public int getRank(){ return rank; }

    public String getTitle(){ return title; }

    public String getUrl(){ return url; }

    /**
     * Hands back the same list object given to the constructor, typed as IndexedItem elements; the
     * element types were not checked when it was stored.
     */
    public ArrayList<IndexedItem> getTags(){ return tags; }

    public String getAuthor(){ return author; }

    public boolean isActive(){ return active; }

    public void setActive(boolean _active){ active = _active; }
}
