/*
 * Holds one achievement record: name, id, count and level, filled either through the setters or
 * through the two constructors. The constructor taking a name and an id leaves count and level at
 * 0, and the one taking two ints sets id and count and leaves name null. toMap sends back only id
 * and count, so name and level never reach a map built here.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class Achievement {
    private String name;
    private int id;
    private int count;
    private int level;

    public Achievement(){

    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Builds a fresh HashMap on each call with the keys "id" and "count". For example, new
     * Achievement(3, 12).toMap() gives {id=3, count=12}.
     */
    public Map toMap() {
        Map<String, Object> _map = new HashMap<>();
        _map.put("id", id);
        _map.put("count", count);
        return _map;
    }

    public Achievement(String _name, int _id){
        name = _name;
        id = _id;
    }
    public Achievement(int _id, int _count){
        id = _id;
        count = _count;
    }
}
