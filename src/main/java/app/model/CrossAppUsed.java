package app.model;

/**
 * The id of another app of the family that the user already uses.
 */
public class CrossAppUsed {

    /**
     * Stays 0 until setAppId is called.
     */
    private int appId;

    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
}
