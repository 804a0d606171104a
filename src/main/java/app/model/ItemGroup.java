/*
 * Groups a title with a list of items. The no-argument constructor gives an empty list and an
 * empty title.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    private String title;
    private List items;

    public ItemGroup(){
        items = new ArrayList();
        title = "";
    }

    public String getTitle(){ return title; }

    public List getItems(){ return items; }

    /**
     * The caller's list is kept as is, so later changes to that list show through getItems.
     */
    public ItemGroup(List _items, String _title){
        items = new ArrayList();
        items = _items;
        title = _title;
    }
}
