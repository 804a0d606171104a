/*
 * Collects a favourite's fields through setters and turns them into a map with snake_case keys in
 * toMap. The class has no getters, so the map is the only way the values leave it.
 */
package models;

import java.util.HashMap;
import java.util.Map;

/**
 * A favourite recipe (or other entity) as written to the user's Firestore favourites.
 */
public class FavouriteEntry {

    /**
     * Until the setters run, entityId is 0 and the String fields are null, and toMap puts those
     * values in unchanged.
     */
    private int entityId;
    private String entityName;
    private String entityImage;
    private String entityType;
    private String favouriteDate;
    private String appId;

    public void setEntityId(int entityId) { this.entityId = entityId; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public void setEntityImage(String entityImage) { this.entityImage = entityImage; }
    public void setEntityType(String entityType) { this.entityType = entityType; }
    public void setFavouriteDate(String favouriteDate) { this.favouriteDate = favouriteDate; }
    public void setAppId(String appId) { this.appId = appId; }

    /**
     * Returns a raw Map; each call builds a new HashMap, so changes to the result do not touch
     * this entry.
     */
    public Map toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", entityId);
        map.put("entity_name", entityName);
        map.put("entity_image", entityImage);
        map.put("entity_type", entityType);
        map.put("favourite_date", favouriteDate);
        map.put("app_id", appId);
        return map;
    }
}
