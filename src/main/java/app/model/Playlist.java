/*
 * Playlist record holding an id, a name and the item list passed to its constructor, which is kept
 * as given and handed back by getItems.
 */
package app.model;

import java.util.ArrayList;

public class Playlist {
    private int id;
    private String name;
    private ArrayList items;

    // Constructor
    public Playlist(int _id, String _name, ArrayList _items) {
        id = _id;
        name = _name;
        items = _items;
    }

    // Getters
    public String getName() { return name; }
    public int getId() { return id; }
    public ArrayList getItems() { return items; }
}
