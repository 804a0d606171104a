/*
 * Holds one review: what was reviewed, the rating and text, the reviewer, media links, votes and
 * timestamps, and turns it into maps for storage. toEntityMap keys the review by entity and
 * toUserMap by reviewer, and toMap merges both. The accessors near the end give the same fields
 * other names, so a review built through either set of names serialises the same way.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class UserReview {
  private int entityId;
  private String entityName;
  private String entityImage;
  private String review;
  private float rating;
  private String userId;
  private String userName;
  private String userImageUrl;
  private long timeStamp;
  private String tableName;
  private String appId;
  private String appName;
  private int anonymous;
  private int rank;
  private long baseTimeStamp;
  private String baseUserId;
  private String photoUrl;
  private String videoUrl;
  private int voteUp;
  private int voteDown;
  private boolean published;
  /**
   * rating starts at 0 and review at "", so both maps carry a numeric rating and a non-null review
   * even when unset; the other strings stay null.
   */
  public UserReview() {
    rating = 0f;
    review = "";
  }

  public void setBaseUserId(String baseUserId) {
    this.baseUserId = baseUserId;
  }

  public void setPublished(boolean published) {
    this.published = published;
  }

  public void setAnonymous(int anonymous) {
    this.anonymous = anonymous;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setRating(float rating) {
    this.rating = rating;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public void setEntityImage(String entityImage) {
    this.entityImage = entityImage;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public void setReview(String review) {
    this.review = review;
  }

  public void setVoteDown(int voteDown) {
    this.voteDown = voteDown;
  }

  public void setVoteUp(int voteUp) {
    this.voteUp = voteUp;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserImageUrl(String userImageUrl) {
    this.userImageUrl = userImageUrl;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppName() {
    return appName;
  }

  public long getBaseTimeStamp() {
    return baseTimeStamp;
  }

  public String getBaseUserId() {
    return baseUserId;
  }

  public int getAnonymous() {
    return anonymous;
  }

  public int getRank() {
    return rank;
  }

  public float getRating() {
    return rating;
  }

  public int getEntityId() {
    return entityId;
  }

  public String getEntityImage() {
    return entityImage;
  }

  public String getEntityName() {
    return entityName;
  }

  public String getReview() {
    return review;
  }

  public int getVoteDown() {
    return voteDown;
  }

  public int getVoteUp() {
    return voteUp;
  }

  public String getTableName() {
    return tableName;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserImageUrl() {
    return userImageUrl;
  }

  public String getUserName() {
    return userName;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public boolean isPublished() {
    return published;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setBaseTimeStamp(long baseTimeStamp) {
    this.baseTimeStamp = baseTimeStamp;
  }

  public Map toUserMap() {
    Map userReviewMap = new HashMap();
    // rating is boxed as a Float; setRating(4.5f) stores 4.5 under user_rate.
    userReviewMap.put("user_rate", rating);
    userReviewMap.put("user_review",review);
    // Photo and video links go through MediaItem.parseList, so the stored value is what that
    // method returns, not the raw string held here.
    userReviewMap.put("user_photo", MediaItem.parseList(photoUrl));
    userReviewMap.put("user_video",MediaItem.parseList(videoUrl));
    userReviewMap.put("time_stamp",timeStamp);
    userReviewMap.put("app_id",appId);
    userReviewMap.put("app_name",appName);
    userReviewMap.put("user_id",userId);
    userReviewMap.put("user_name",userName);
    userReviewMap.put("user_image_url",userImageUrl);
    // anonymous is an int, not a boolean, and is stored as such under is_anonymous.
    userReviewMap.put("is_anonymous",anonymous);
    userReviewMap.put("user_review_vote_up",voteUp);
    userReviewMap.put("user_review_vote_down",voteDown);
    userReviewMap.put("base_user_id",baseUserId);
    userReviewMap.put("base_time_stamp",baseTimeStamp);
    return userReviewMap;
  }

  public Map toEntityMap() {
    Map entityMap = new HashMap();
    // This map has entity_id, entity_name, entity_image and table_name but not user_id, user_name
    // or user_image_url; toUserMap is the reverse.
    entityMap.put("entity_id", entityId);
    entityMap.put("entity_name", entityName);
    entityMap.put("entity_image", entityImage);
    entityMap.put("user_rate", rating);
    entityMap.put("user_review", review);
    entityMap.put("user_photo", MediaItem.parseList(photoUrl));
    entityMap.put("user_video", MediaItem.parseList(videoUrl));
    entityMap.put("time_stamp", timeStamp);
    entityMap.put("table_name", tableName);
    entityMap.put("app_id", appId);
    entityMap.put("app_name", appName);
    entityMap.put("is_anonymous", anonymous);
    entityMap.put("user_review_vote_up", voteUp);
    entityMap.put("user_review_vote_down", voteDown);
    entityMap.put("base_user_id",baseUserId);
    entityMap.put("base_time_stamp",baseTimeStamp);
    return entityMap;
  }

  // Accessors under the names the review screens use: the entity is the recipe, review is the
  // comment text, anonymous the user type, timeStamp the creation time, baseTimeStamp the update
  // time, baseUserId the key kept when the user id is missing, rank the review type.
  private int status;
  private int syncStatus;
  private int userAction;
  public int getRecipeId() { return entityId; }
  /**
   * setRecipeId and setEntityId write the same entityId.
   */
  public void setRecipeId(int recipeId) { this.entityId = recipeId; }
  public String getRecipeName() { return entityName; }
  /**
   * getRecipeName and getName both return entityName.
   */
  public String getName() { return entityName; }
  public String getImageName() { return entityImage; }
  public String getComment() { return review; }
  public String getDescription() { return review; }
  public void setComment(String comment) { this.review = comment; }
  public void setUserReview(String userReview) { this.review = userReview; }
  /**
   * setRating and setUserRate write rating; setComment, setUserReview and setReview all write
   * review.
   */
  public void setUserRate(float userRate) { this.rating = userRate; }
  public int getUserType() { return anonymous; }
  public void setIsAnonymous(int isAnonymous) { this.anonymous = isAnonymous; }
  /**
   * getUserPhoto reads userImageUrl, the reviewer's image, not photoUrl, which holds the review's
   * photos.
   */
  public String getUserPhoto() { return userImageUrl; }
  public long getCreatedTime() { return timeStamp; }
  /**
   * setReviewTime and setTimeStamp write timeStamp; setModifiedTime writes baseTimeStamp, which
   * getUpdatedTime and base_time_stamp in both maps read.
   */
  public void setReviewTime(long reviewTime) { this.timeStamp = reviewTime; }
  public long getUpdatedTime() { return baseTimeStamp; }
  public void setModifiedTime(long modifiedTime) { this.baseTimeStamp = modifiedTime; }
  /**
   * getReviewId returns userId, so a review's id is the same string as its user id.
   */
  public String getUserEmail() { return baseUserId; }
  public String getReviewId() { return userId; }
  /**
   * getReviewKey reads tableName, and isFree reads published.
   */
  public String getReviewKey() { return tableName; }
  public boolean isFree() { return published; }
  public void setVoteUpCount(int voteUpCount) { this.voteUp = voteUpCount; }
  public void setVoteDownCount(int voteDownCount) { this.voteDown = voteDownCount; }
  /**
   * setReviewType writes rank, the same field as setRank and getRank.
   */
  public void setReviewType(int reviewType) { this.rank = reviewType; }
  public void setStatus(int status) { this.status = status; }
  public void setSyncStatus(int syncStatus) { this.syncStatus = syncStatus; }
  public void setUserAction(int userAction) { this.userAction = userAction; }
  public void setReaction(int reaction) { this.userAction = reaction; }
  /** Both stored forms in one map: the entity fields plus the user identity fields. */
  public Map toMap() {
    // toEntityMap builds a new HashMap, so putAll adds to a map held by no one else; shared keys
    // such as user_rate are overwritten by the user map's entries. With entityId 7 and userId
    // "u1", the result has entity_id 7 and user_id "u1".
    Map map = toEntityMap();
    map.putAll(toUserMap());
    return map;
  }
}
