/*
 * Tag record holding a string id, a name and an Android Bitmap icon, all set once by the
 * constructor.
 */
package app.model;

import android.graphics.Bitmap;

public class Tag {
    private String id;
    private String name;

    private Bitmap icon;

    public Tag(String _id, String _name, Bitmap _icon){
        id = _id;
        name = _name;
        icon = _icon;

    }

    public String getName(){
        return name;
    }

    public Bitmap getIcon(){
        return icon;
    }

    public String getId(){
        return id;
    }
}
