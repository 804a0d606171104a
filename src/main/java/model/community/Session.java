package model.community;

/**
 * Definition:  Community session
 */

public class Session {

    private String token;
    /**
     * Private with no setter, so level is always 0.
     */
    private int level;
    private String device;

    public String getToken() {
        return token;
    }

    public int getLevel() {
        return level;
    }

    public String getDevice() {
        return device;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    // token holds the community id, device the last viewed time stamp.
    public void setCommunityId(String communityId) { this.token = communityId; }
    public void setTimestamp(String timestamp) { this.device = timestamp; }
}
