package model.community;

/**
 * Definition:  Community attachment
 */

public class Attachment {

    /**
     * Holds the same three fields as MediaItem; size is an int.
     */
    private String url;
    private int size;
    private String mimeType;

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    // url holds the community id and mimeType the post's time stamp (its id).
    public String getPostId() { return mimeType; }
    public void setTimeStamp(String timeStamp) { this.mimeType = timeStamp; }
    public void setCommunityId(String communityId) { this.url = communityId; }
}
