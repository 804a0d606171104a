/*
 * Collects the details of one content report through setters and turns them into a map under
 * snake_case keys. Every key is written even when its field is null, and time_stamp is boxed as a
 * Long that is 0 when never set.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class ContentReport {
  private String reportedBy;
  private String reportedTo;
  private String contentId;
  private String contentType;
  private String contentValue;
  private long   timeStamp;

  public Map toMap() {
    // A fresh map is built on each call, so changes to it do not reach this object.
    Map reportedContent = new HashMap();
    reportedContent.put("content_id",contentId);
    reportedContent.put("content_type",contentType);
    reportedContent.put("content_value",contentValue);
    reportedContent.put("reported_by",reportedBy);
    reportedContent.put("reported_to",reportedTo);
    reportedContent.put("time_stamp",timeStamp);
    return reportedContent;
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setContentValue(String contentValue) {
    this.contentValue = contentValue;
  }

  public void setReportedBy(String reportedBy) {
    this.reportedBy = reportedBy;
  }

  public void setReportedTo(String reportedTo) {
    this.reportedTo = reportedTo;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }
}
