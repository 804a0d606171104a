package model.community;

/**
 * Definition:  Media item
 */

public class MediaItem {
    /**
     * Same fields as Attachment; the two classes are kept separate.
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

    // url holds the community id and mimeType the post id (its time stamp), as the DAO stores them.
    public String getPostId() { return mimeType; }
    public void setPostId(String postId) { this.mimeType = postId; }
    public void setCommunityId(String communityId) { this.url = communityId; }
}
