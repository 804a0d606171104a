/*
 * Records one user's like and report state for an entity and writes it out in three shapes: likes
 * only, reports only, or both. All three maps share entity_id, user_id and time_stamp, so one
 * object can feed whichever write a caller needs.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class ReactionState {
  private int entityId;
  private String userId;
  private long timeStamp;
  private int likeStatus;
  private int reportStatus;

  public int getLikeStatus() {
    return likeStatus;
  }

  public int getEntityId() {
    return entityId;
  }

  public int getReportStatus() {
    return reportStatus;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public String getUserId() {
    return userId;
  }

  public Map toLikeMap() {
    Map likeMap = new HashMap();
    likeMap.put("entity_id",entityId);
    likeMap.put("user_id",userId);
    likeMap.put("time_stamp",timeStamp);
    // like_status and report_status are ints that are 0 when their setters were never called.
    likeMap.put("like_status",likeStatus);
    return likeMap;
  }

  public Map toReportMap() {
    Map reportMap = new HashMap();
    reportMap.put("entity_id",entityId);
    reportMap.put("user_id",userId);
    reportMap.put("time_stamp",timeStamp);
    reportMap.put("report_status",reportStatus);
    return reportMap;
  }

  /**
   * Holds exactly the keys of toLikeMap and toReportMap together, five in all, and each call
   * returns a new map.
   */
  public Map toLikeAndReportMap() {
    Map reactionMap = new HashMap();
    reactionMap.put("entity_id",entityId);
    reactionMap.put("user_id",userId);
    reactionMap.put("time_stamp",timeStamp);
    reactionMap.put("like_status",likeStatus);
    reactionMap.put("report_status",reportStatus);
    return reactionMap;
  }

  public void setLikeStatus(int likeStatus) {
    this.likeStatus = likeStatus;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public void setReportStatus(int reportStatus) {
    this.reportStatus = reportStatus;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
