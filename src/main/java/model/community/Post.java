/*
 * Holds one community post, with author, caption, vote and report counts, media lists and status
 * flags, as a mutable bean. It is filled through one of two long constructors or through the
 * no-argument one plus setters, and toMap turns selected fields into a String-keyed map under
 * fixed keys. Several differently named accessors share one field, so they act as aliases of each
 * other.
 */
package model.community;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Definition:  Community post model
 */

public class Post {
    String userName;
    String userId;
    /**
     * Raw ArrayList fields that setters store and getters return by reference, so a caller
     * changing a list changes this post and any map toMap already built.
     */
    ArrayList postImages;
    String postCaption;
    int voteUp;
    String timestamp;
    String userImageUrl;
    ArrayList postAudio;
    ArrayList postVideo;
    ArrayList postDocument;
    ArrayList mediaDisplayNames;
    boolean deleted;
    String summary;
    String language;
    boolean pinned;
    int reported;
    /**
     * The initialisers give 1 and 0; the fourteen-argument constructor keeps uploadStatus at 1,
     * while the fifteen-argument one overwrites both.
     */
    int uploadStatus = 1;
    int deleteStatus = 0;

    public void setPostImages(ArrayList postImages) {
        this.postImages = postImages;
    }

    public void setPostVideo(ArrayList postVideo) {
        this.postVideo = postVideo;
    }

    public void setReported(int reported) {
        this.reported = reported;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }

    public String getPostCaption() {
        return postCaption;
    }

    public String getSummary() {
        return summary;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public ArrayList getPostAudio() {
        return postAudio;
    }

    public ArrayList getPostDocument() {
        return postDocument;
    }

    public ArrayList getMediaDisplayNames() {
        return mediaDisplayNames;
    }

    public ArrayList getPostImages() {
        return postImages;
    }

    public ArrayList getPostVideo() {
        return postVideo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getUploadStatus() {
        return uploadStatus;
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

    public int getVoteUp() {
        return voteUp;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public boolean getPinned() {
        return pinned;
    }


    /**
     * Every call builds a new HashMap; summary, deleted and pinned are not copied into it.
     */
    public Map toMap(){
        Map communityPostsMap = new HashMap<String, Object>();
        communityPostsMap.put("user_name",userName);
        communityPostsMap.put("user_id",userId);
        communityPostsMap.put("post_caption",postCaption);
        communityPostsMap.put("post_image",postImages);
        communityPostsMap.put("post_video",postVideo);
        communityPostsMap.put("reported",reported);
        // A null timestamp becomes the text "null" through String.valueOf.
        communityPostsMap.put("timeStamp",String.valueOf(timestamp));
        communityPostsMap.put("vote_up",voteUp);
        communityPostsMap.put("user_image_url",userImageUrl);
        communityPostsMap.put("post_audio",postAudio);
        communityPostsMap.put("post_document",postDocument);
        communityPostsMap.put("media_display_name",mediaDisplayNames);
        communityPostsMap.put("language",language);
        // app_id is the constant 6 on every post.
        communityPostsMap.put("app_id",6);
        communityPostsMap.put("delete_status",deleteStatus);
        communityPostsMap.put("upload_status",uploadStatus);
        return communityPostsMap;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setPostCaption(String postCaption) {
        this.postCaption = postCaption;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setPostAudio(ArrayList postAudio) {
        this.postAudio = postAudio;
    }

    public void setPostDocument(ArrayList postDocument) {
        this.postDocument = postDocument;
    }

    public void setMediaDisplayNames(ArrayList mediaDisplayNames) {
        this.mediaDisplayNames = mediaDisplayNames;
    }

    /**
     * Sets every parameter, uploadStatus included; voteUp and reported are adjacent ints, so
     * passing them in the wrong order still compiles and stores each in the other's field.
     */
    public Post(String userName, String userId, ArrayList postImages, String postCaption, int voteUp,int reported, String timestamp, String userImageUrl, ArrayList postAudio,
                ArrayList postVideo, ArrayList postDocument, ArrayList mediaDisplayNames, String language, int deleteStatus, int uploadStatus) {
        this.userName = userName;
        this.userId = userId;
        this.postImages = postImages;
        this.postCaption = postCaption;
        this.voteUp = voteUp;
        this.reported = reported;
        this.timestamp = timestamp;
        this.userImageUrl = userImageUrl;
        this.postAudio = postAudio;
        this.postVideo = postVideo;
        this.postDocument = postDocument;
        this.mediaDisplayNames = mediaDisplayNames;
        this.language = language;
        this.deleteStatus = deleteStatus;
        this.uploadStatus = uploadStatus;
    }


    /**
     * Same as the fifteen-argument form without uploadStatus, which keeps its initial value 1;
     * summary and pinned stay at their defaults in both.
     */
    public Post(String userName, String userId, ArrayList postImages, String postCaption, int voteUp,int reported,String timestamp, String userImageUrl, ArrayList postAudio,
                ArrayList postVideo, ArrayList postDocument, ArrayList mediaDisplayNames, String language, int deleteStatus) {
        this.userName = userName;
        this.userId = userId;
        this.postImages = postImages;
        this.postCaption = postCaption;
        this.voteUp = voteUp;
        this.reported = reported;

        this.timestamp = timestamp;
        this.userImageUrl = userImageUrl;
        this.postAudio = postAudio;
        this.postVideo = postVideo;
        this.postDocument = postDocument;
        this.mediaDisplayNames = mediaDisplayNames;
        this.language = language;
        this.deleteStatus = deleteStatus;
    }
    /**
     * Reassigns the values the field initialisers already gave, 1 and 0.
     */
    public Post(){
        this.uploadStatus = 1;
        this.deleteStatus = 0;

    }

    // Accessors under the names the community screens use: summary holds the community id,
    // pinned whether the user liked (voted) the post, deleted whether the user reported it.
    public void setCommunityId(String communityId) { this.summary = communityId; }
    /**
     * Same field as getTimestamp and setTimestamp; only the capitalisation differs.
     */
    public String getTimeStamp() { return timestamp; }
    public void setTimeStamp(String timeStamp) { this.timestamp = timeStamp; }
    /**
     * setPostVideos and setPostDocuments write the same fields as setPostVideo and
     * setPostDocument.
     */
    public void setPostVideos(ArrayList postVideos) { this.postVideo = postVideos; }
    public void setPostDocuments(ArrayList postDocuments) { this.postDocument = postDocuments; }
    /**
     * setLiked and setVotedByUser both write pinned, so the later call wins and getPinned returns
     * it.
     */
    public void setLiked(boolean liked) { this.pinned = liked; }
    public void setVotedByUser(boolean voted) { this.pinned = voted; }
    /**
     * Writes the boolean deleted, which is separate from the int reported and from deleteStatus.
     */
    public void setReportedByUser(boolean reported) { this.deleted = reported; }
    /**
     * These getters return the same list objects as getPostImages, getPostAudio, getPostVideo,
     * getPostDocument and getMediaDisplayNames.
     */
    public ArrayList getImages() { return postImages; }
    public ArrayList getAudios() { return postAudio; }
    public ArrayList getVideos() { return postVideo; }
    public ArrayList getDocuments() { return postDocument; }
    public ArrayList getDocumentNames() { return mediaDisplayNames; }
    public String getMessage() { return postCaption; }
    /**
     * Returns the same value as getDeleteStatus.
     */
    public int getDeletedStatus() { return deleteStatus; }
}
