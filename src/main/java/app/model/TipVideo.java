/*
 * Immutable value holder for one tips video. The constructor sets all seven fields. Four getters
 * expose the type, title, description and video id.
 */
package app.model;

/**
 * A tips video: id, category (1, 2 or 3), sub category, topic, title, video id and shorts id.
 */
public class TipVideo {

    private final int id;
    private final int type;
    private final int subCategory;
    private final String description;
    private final String title;
    private final String videoId;
    private final String shortsId;

    /**
     * Arguments map onto fields by position. The description comes fourth, between subCategory and
     * title, so swapping those two strings would still compile without warning.
     */
    public TipVideo(int id, int type, int subCategory, String description, String title, String videoId,
                    String shortsId) {
        this.id = id;
        this.type = type;
        this.subCategory = subCategory;
        this.description = description;
        this.title = title;
        this.videoId = videoId;
        this.shortsId = shortsId;
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getVideoId() { return videoId; }
}
