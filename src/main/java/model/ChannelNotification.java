package model;

/**
 * A followed channel, by its owner's user id (channel_following).
 */
public class ChannelNotification {

    /**
     * Fixed at construction.
     */
    private final String userId;

    public ChannelNotification(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
}
