package app.model;

/**
 * A user id from the blocked list, with its report status.
 */
public class BlockedUser {

    private String userId;
    private int reportStatus;

    /**
     * Both fields are set only here, since the class has no setters.
     */
    public BlockedUser(String userId, int reportStatus) {
        this.userId = userId;
        this.reportStatus = reportStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getReportStatus() {
        return reportStatus;
    }
}
