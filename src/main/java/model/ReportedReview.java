package model;

/**
 * A recipe review the current user reported: review id, report type, review time and the
 * reviewer's user id (or email).
 */
public class ReportedReview {

    private String reviewId;
    private int reportType;
    /**
     * A long, unlike the string time stamps the other models use.
     */
    private long reviewTime;
    /**
     * This may hold a user id or an email, so compare against the matching kind.
     */
    private String userKey;

    public String getReviewId() { return reviewId; }
    public void setReviewId(String reviewId) { this.reviewId = reviewId; }
    public int getReportType() { return reportType; }
    public void setReportType(int reportType) { this.reportType = reportType; }
    public long getReviewTime() { return reviewTime; }
    public void setReviewTime(long reviewTime) { this.reviewTime = reviewTime; }
    public String getUserKey() { return userKey; }
    public void setUserKey(String userKey) { this.userKey = userKey; }
}
