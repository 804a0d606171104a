/*
 * Pairs a community id with the time stamp of the user's last clear of its chat, and stores that
 * time stamp as a string.
 */
package data;

/**
 * When the user last cleared a community's chat.
 */
public class CommunityClearInfo {

    private String communityId;
    private String clearTimeStamp;

    public String getCommunityId() { return communityId; }
    public void setCommunityId(String communityId) { this.communityId = communityId; }
    public String getClearTimeStamp() { return clearTimeStamp; }
    public void setClearTimeStamp(String clearTimeStamp) { this.clearTimeStamp = clearTimeStamp; }
}
