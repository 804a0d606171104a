/*
 * Records one user's up and down votes on an entity and writes them as a map. The later setters
 * write the same fields as setEntityId, setUpVotes and setDownVotes, so whichever is called last
 * wins.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class UserMediaVote {
  private int entityId;
  private String userId;
  private long timeStamp;
  private int downVotes;
  private int upVotes;

  public long getTimeStamp() {
    return timeStamp;
  }

  public String getUserId() {
    return userId;
  }

  public int getDownVotes() {
    return downVotes;
  }

  public int getUpVotes() {
    return upVotes;
  }

  public Map toMap() {
    Map reviewMap = new HashMap();
    reviewMap.put("entity_id",entityId);
    reviewMap.put("user_id",userId);
    // entity_id has no getter, so this map is the only way to read it back.
    reviewMap.put("user_media_vote_up",upVotes);
    reviewMap.put("user_media_vote_down",downVotes);
    reviewMap.put("time_stamp",timeStamp);
    return reviewMap;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setDownVotes(int downVotes) {
    this.downVotes = downVotes;
  }

  public void setUpVotes(int upVotes) {
    this.upVotes = upVotes;
  }

  // entityId holds the testimonial screen.
  public void setTestimonialScreen(int testimonialScreen) {
    this.entityId = testimonialScreen;
  }
  public void setUpVoteCount(int upVoteCount) {
    this.upVotes = upVoteCount;
  }
  public void setDownVoteCount(int downVoteCount) {
    this.downVotes = downVoteCount;
  }
}
