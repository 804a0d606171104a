package models;

import java.util.Map;

/**
 * A recipe media relation document (media_relation_history): recipe id, media type and name, and
 * the document's data.
 */
public class MediaRelation {

    private final int recipeId;
    private final String mediaType;
    private final String mediaName;
    private final Map data;

    /**
     * All four values are fixed here, and the data map is kept as passed in.
     */
    public MediaRelation(int recipeId, String mediaType, String mediaName, Map data) {
        this.recipeId = recipeId;
        this.mediaType = mediaType;
        this.mediaName = mediaName;
        this.data = data;
    }

    public int getRecipeId() { return recipeId; }
    public String getMediaType() { return mediaType; }
    public String getMediaName() { return mediaName; }
    /**
     * Returns the same map object the constructor was given.
     */
    public Map getData() { return data; }
}
