package items;

/**
 * The one-line preview of a community post: author, time stamp, whether it has media, the text
 * shown (caption, media kind or document name) and its delete status.
 */
public class PostPreview {

    private String userName;
    private String timeStamp;
    private boolean hasMedia;
    private String previewText;
    /**
     * The fields are filled one setter at a time; one never set stays null, false or 0.
     */
    private int deleteStatus;

    public void setUserName(String userName) { this.userName = userName; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public void setHasMedia(boolean hasMedia) { this.hasMedia = hasMedia; }
    public void setPreviewText(String previewText) { this.previewText = previewText; }
    public void setDeleteStatus(int deleteStatus) { this.deleteStatus = deleteStatus; }
}
