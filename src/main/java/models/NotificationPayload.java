/*
 * Immutable value: the constructor sets all five final fields, and the getters read them back.
 */
package models;

/**
 * A notification to show: id, message and the channel (id, name, description) it goes to.
 */
public class NotificationPayload {

    private final int id;
    private final String message;
    private final String channelId;
    private final String channelName;
    private final String description;

    /**
     * The order is id, message, then channel id, channel name and description; the three trailing
     * Strings can be swapped without a compile error.
     */
    public NotificationPayload(int id, String message, String channelId, String channelName, String description) {
        this.id = id;
        this.message = message;
        this.channelId = channelId;
        this.channelName = channelName;
        this.description = description;
    }

    public int getId() { return id; }
    public String getMessage() { return message; }
    public String getChannelId() { return channelId; }
    public String getChannelName() { return channelName; }
    public String getDescription() { return description; }
}
