package models;

/**
 * A channel id and the score used to rank channels.
 */
public class ChannelScore {

    private final String channelId;
    /**
     * The score can change so a channel can be re-ranked, while its id stays fixed.
     */
    private float score;

    public ChannelScore(String channelId, float score) {
        this.channelId = channelId;
        this.score = score;
    }

    public String getChannelId() { return channelId; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
}
