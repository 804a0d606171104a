/*
 * Records a user's status code with a timestamp and turns it into a three-key map; it is built
 * empty and filled by setters, or whole through the constructor taking id, status and time in that
 * order.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class UserStatus {
  private String userId;
  private int userStatus;
  private long timeStamp;
  public UserStatus() {
  }
  public int getUserStatus() {
    return userStatus;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserStatus(int userStatus) {
    this.userStatus = userStatus;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public Map toMap() {
    Map statusMap = new HashMap();
    statusMap.put("user_id",userId);
    statusMap.put("user_status", userStatus);
    statusMap.put("time_stamp",timeStamp);
    return statusMap;
  }

  public UserStatus(String userId,int userStatus,long timeStamp) {
    this.userId = userId;
    this.userStatus = userStatus;
    this.timeStamp = timeStamp;
  }
}
