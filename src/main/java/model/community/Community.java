/*
 * Holds one community's details as a mutable Serializable bean, filled either by the
 * twelve-argument constructor or by setters after the no-argument constructor, and read through
 * getters. toMap copies a subset of the fields into a new String-keyed map under fixed keys, plus
 * two entries not taken from their own field. Several accessor pairs read or write the same field,
 * so a write through one name shows through the other.
 */
package model.community;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Definition:  Community model
 */

public class Community implements Serializable {
    String name;
    String communityId;
    String description;
    String creator;
    String profileImage;
    /**
     * Being transient, Java serialization skips it and a deserialized Community has a null
     * coverImageUri, while the String coverImage is serialized.
     */
    transient Uri coverImageUri;
    String coverImage;
    String userName;
    int status;
    String timestamp;
    int membersCount;
    String userEmail;
    String recentMessageTimestamp;
    boolean open;
    boolean locked;
    boolean verified;
    boolean muted;
    String category;
    String tagline;

    String logoUrl;
    String rules;
    String welcomeMessage;

    /**
     * Explicitly 0, the same as the int default; neither constructor changes it.
     */
    int onlineCount = 0;
    int unreadCount;
    String lastMessage;

    String announcement;

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setCoverImageUri(Uri coverImageUri) {
        this.coverImageUri = coverImageUri;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Writes isVisible, the same field setJoined writes, so the later of the two calls wins.
     */
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * An ordinary field despite its place among the setters; getVisible reads it.
     */
    boolean isVisible;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    // Only the second argument is stored
    public void setTagline(String tagline, String arg) {
        this.tagline = arg;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setRecentMessageTimestamp(String recentMessageTimestamp) {
        this.recentMessageTimestamp = recentMessageTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets twelve fields; the rest keep their defaults (null strings, false flags, zero counts),
     * so creator, category, tagline, logoUrl, rules and the like must be set separately.
     */
    public Community(String communityName, String communityId, String description, String communityProfileImage,
                     String communityCoverImage, String userName, String timeStamp, int status,
                     int membersCount, boolean isOpen, String userEmail, String communityRecentMessageTimeStamp) {
        this.name = communityName;
        this.communityId = communityId;
        this.description = description;
        this.profileImage = communityProfileImage;
        this.coverImage = communityCoverImage;
        this.userName = userName;
        this.timestamp = timeStamp;
        this.status = status;
        this.membersCount = membersCount;
        this.open = isOpen;
        this.userEmail = userEmail;
        this.recentMessageTimestamp = communityRecentMessageTimeStamp;
    }

    /**
     * Builds a new HashMap on every call, so callers may change the result without touching this
     * object; creator, open, locked, verified, muted, category, tagline, rules, onlineCount,
     * unreadCount and announcement are not copied.
     */
    public Map toMap(){
        Map<String, Object> communityMap = new HashMap<>();
        communityMap.put("community_user_name",userName);
        communityMap.put("community_id",communityId);
        communityMap.put("community_description",description);
        communityMap.put("community_profile_image",profileImage);
        communityMap.put("community_cover_image",coverImage);
        communityMap.put("community_status",status);
        // String.valueOf turns a null timestamp into the text "null" rather than a null entry.
        communityMap.put("community_timeStamp",String.valueOf(timestamp));
        communityMap.put("community_name",name);
        communityMap.put("community_members_count",membersCount);
        communityMap.put("user_email",userEmail);
        communityMap.put("community_recent_message_timeStamp",recentMessageTimestamp);
        // is_anonymous is always 0, and user_id repeats communityId, so whatever reads user_id
        // from this map gets the community id.
        communityMap.put("is_anonymous",0);
        communityMap.put("user_id",communityId);

        return  communityMap;

    }

    /**
     * Leaves every field at its default, with onlineCount at 0, for callers that fill the object
     * through setters.
     */
    public Community() {
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getCreator() {
        return creator;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Uri getCoverImageUri() {
        return coverImageUri;
    }

    public String getCategory() {
        return category;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAnnouncement() {
        return announcement;
    }

    /**
     * Reads the same field as getAnnouncement.
     */
    public String getAnnouncementText() {
        return announcement;
    }

    public String getTagline() {
        return tagline;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRules() {
        return rules;
    }

    public String getCommunityId() {
        return communityId;
    }

    public boolean getVerified() {
        return verified;
    }

    /**
     * Reads the same field as getVerified.
     */
    public boolean getVerifiedStatus() {
        return verified;
    }

    public boolean getOpen() {
        return open;
    }

    public boolean getMuted() {
        return muted;
    }

    public boolean getVisible() {
        return isVisible;
    }

    public boolean getLocked() {
        return locked;
    }

    // Accessors under the names the join-request screens use: creator holds the requesting
    // user's id, isVisible whether the user has joined.
    String joinRequestTimeStamp;
    /**
     * getCommunityName and getRequesterName both read name, and getImagePath and getRequesterPhoto
     * both read profileImage, so one object serves both uses.
     */
    public String getCommunityName() { return name; }
    public String getImagePath() { return profileImage; }
    public String getRequesterId() { return creator; }
    /**
     * Overwrites creator, the field getCreator also returns.
     */
    public void setRequestedUserId(String requestedUserId) { this.creator = requestedUserId; }
    public String getRequesterName() { return name; }
    public String getRequesterPhoto() { return profileImage; }
    /**
     * Writes the same timestamp field as setTimestamp; the last call wins.
     */
    public void setTimeStamp(String timeStamp) { this.timestamp = timeStamp; }
    public void setJoined(boolean joined) { this.isVisible = joined; }
    public void setJoinRequestTimeStamp(String joinRequestTimeStamp) { this.joinRequestTimeStamp = joinRequestTimeStamp; }
}
