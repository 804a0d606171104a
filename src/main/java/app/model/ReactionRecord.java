/*
 * One user's reaction to an entity: a like or vote status and a report status with a timestamp,
 * filled through setters. Three builders make a fresh HashMap with snake_case keys. Each puts
 * entity_id, user_id and time_stamp, then toLikeMap adds like_status, toReportMap adds
 * report_status and toMap adds both.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class ReactionRecord {
    private String userId;

    private int entityId;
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

    public Map toLikeMap(){
        Map<String, Object> _map = new HashMap<>();
        _map.put("entity_id", entityId);
        _map.put("user_id", userId);
        _map.put("time_stamp", timeStamp);
        _map.put("like_status", likeStatus);

        return _map;
    }

    public Map toReportMap(){
        Map<String, Object> _map = new HashMap<>();
        _map.put("entity_id", entityId);
        _map.put("user_id", userId);
        _map.put("time_stamp", timeStamp);
        _map.put("report_status", reportStatus);

        return _map;
    }

    public Map toMap(){
        Map<String, Object> _map = new HashMap<>();
        _map.put("entity_id", entityId);
        _map.put("user_id", userId);
        _map.put("time_stamp", timeStamp);
        _map.put("like_status", likeStatus);
        _map.put("report_status", reportStatus);

        return _map;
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

    /**
     * Writes the same field as setLikeStatus, so a vote ends up under "like_status" in toLikeMap
     * and toMap.
     */
    public void setVoteStatus(int voteStatus) {
        this.likeStatus = voteStatus;
    }
}
