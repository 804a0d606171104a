/*
 * Carries either one channel record or one channel post between screens and the backing store. The
 * channel-profile constructor fills the fields that getChannelMap turns into a snake_case key map.
 * The two post constructors fill the fields that getPostMap and getPostMapWithoutChannel
 * serialise, and only getPostMap adds channel name, channel user name and user id. The object also
 * crosses component boundaries as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle every field in exactly the same order. Setters and the alias block at the end let callers
 * fill or patch fields after construction.
 */
package cc.seltavik.com.chefchili.channel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDto implements Parcelable {
    /**
     * Channel profile fields are set by the ten-argument constructor or by setters and are emitted
     * by getChannelMap. userId goes out under the key channel_id there and under user_id in
     * getPostMap.
     */
    String channelName;
    String channelUserName;
    String channelProfileUrl;
    String channelCoverUrl;
    String userId;
    int channelFollowersCount;
    int channelPostCount;
    int channelStatus;
    String channelDescription;
    /**
     * Both roles share timeStamp. getChannelMap stores it as is, so null stays null. The post maps
     * pass it through String.valueOf, which turns a null reference into the string "null".
     */
    String timeStamp;
    String caption;
    /**
     * note appears in no map. It is filled only through setNote or a parcel, and is read back
     * through getNote or getLatestPostTime.
     */
    String note;
    /**
     * This constructor leaves every reference field null, every int 0 and followed false, so
     * callers fill the record through setters.
     */
    public ChannelDto() {

    }


    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    /**
     * Post fields are filled by the post constructors and read only by the post maps and the
     * parcel. privacyType is published under the key privacy_type.
     */
    int comments_count;
    int privacyType;
    int reported;
    int status;
    int vote_up;
    int vote_down;
    /**
     * followed travels only through the parcel and the setters and never appears in a map.
     */
    boolean followed;
    /**
     * These raw lists are written with writeStringList, so they should hold only String elements.
     * After a parcel round trip each one is an ArrayList of strings, and a null list stays null.
     */
    java.util.List photo_list, video_list, device_app_language, food_type,categories;

    /**
     * Channel-profile constructor; the status comes first in its argument order. Post fields stay
     * at their defaults, so getPostMap on such an object yields null lists and zero counts.
     */
    public ChannelDto(int channelStatus , String channelName, String channelUserName, String channelProfileUrl, String channelCoverUrl, String userId, int channelFollowersCount, int channelPostCount, String channelDescription, String timeStamp) {
        this.channelName = channelName;
        this.channelUserName = channelUserName;
        this.channelProfileUrl = channelProfileUrl;
        this.channelCoverUrl = channelCoverUrl;
        this.userId = userId;
        this.channelFollowersCount = channelFollowersCount;
        this.channelPostCount = channelPostCount;
        this.channelStatus = channelStatus;
        this.channelDescription = channelDescription;
        this.timeStamp = timeStamp;
    }

    /**
     * channelName, userId and channelUserName stay null here, so use getPostMapWithoutChannel, or
     * set those fields before calling getPostMap. The privacy argument is stored in privacyType,
     * and categories, note and followed are left untouched.
     */
    public ChannelDto(String caption, int privacy, int reported, int status, int vote_up, int vote_down, String timeStamp, List photo_list, List video_list, ArrayList device_app_language, ArrayList food_type, int comments_count) {

        this.caption = caption;
        this.privacyType = privacy;
        this.reported = reported;
        this.status = status;
        this.vote_up = vote_up;
        this.vote_down = vote_down;
        this.timeStamp = timeStamp;
        this.photo_list = photo_list;
        this.video_list = video_list;
        this.device_app_language = device_app_language;
        this.comments_count = comments_count;
        this.food_type = food_type;

    }

    /**
     * Same as the previous constructor plus the three fields that getPostMap adds, so every key of
     * getPostMap carries a value the caller supplied.
     */
    public ChannelDto(String caption, int privacy, int reported, int status, int vote_up, int vote_down, String timeStamp, List photo_list, List video_list, ArrayList device_app_language, ArrayList food_type, int comments_count, String channelName, String userId, String channelUserName) {

        this.caption = caption;
        this.privacyType = privacy;
        this.reported = reported;
        this.status = status;
        this.vote_up = vote_up;
        this.vote_down = vote_down;
        this.timeStamp = timeStamp;
        this.photo_list = photo_list;
        this.video_list = video_list;
        this.device_app_language = device_app_language;
        this.comments_count = comments_count;
        this.food_type = food_type;
        this.channelName = channelName;
        this.userId = userId;
        this.channelUserName = channelUserName;

    }
    /**
     * Builds a new HashMap on each call with the post fields plus channel_name, channel_user_name
     * and user_id. The lists are stored by reference, so later changes to them show through the
     * map.
     */
    public Map getPostMap() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("caption", caption);
        postMap.put("photo_list", photo_list);
        postMap.put("video_list", video_list);
        postMap.put("privacy_type", privacyType);
        postMap.put("reported", reported);
        postMap.put("status", status);
        postMap.put("timeStamp", String.valueOf(timeStamp));
        postMap.put("vote_up", vote_up);
        postMap.put("vote_down", vote_down);

        postMap.put("device_app_language", device_app_language);
        postMap.put("comments_count", comments_count);

        postMap.put("channel_name", channelName);
        postMap.put("channel_user_name", channelUserName);

        postMap.put("food_type",food_type);
        postMap.put("user_id",userId);
        return postMap;
    }

    /**
     * Builds a new map of the channel-profile fields only. Post fields, note, categories and
     * followed are left out, and userId is exported as channel_id.
     */
    public Map getChannelMap(){
        Map<String, Object> channelMap = new HashMap<>();
        channelMap.put("channel_cover_url", channelCoverUrl);
        channelMap.put("channel_profile_url", channelProfileUrl);
        channelMap.put("channel_user_name", channelUserName);
        channelMap.put("channel_followers_count", channelFollowersCount);
        channelMap.put("channel_id", userId);
        channelMap.put("channel_name", channelName);
        channelMap.put("channel_post_count", channelPostCount);
        channelMap.put("channel_status",channelStatus);
        channelMap.put("channel_description", channelDescription);
        channelMap.put("timeStamp", timeStamp);
        return channelMap;
    }

    /**
     * Reads values in the same order writeToParcel wrote them. Adding or moving a field on one
     * side without the other shifts every later read and corrupts the rebuilt record.
     */
    protected ChannelDto(Parcel in) {
        channelName = in.readString();
        channelUserName = in.readString();
        channelProfileUrl = in.readString();
        channelCoverUrl = in.readString();
        userId = in.readString();
        channelFollowersCount = in.readInt();
        channelPostCount = in.readInt();
        this.channelStatus = in.readInt();
        // comments_count is read among the channel values here because that is its slot in
        // writeToParcel.
        this.comments_count = in.readInt();
        channelDescription = in.readString();


        caption = in.readString();
        privacyType = in.readInt();
        reported = in.readInt();
        status = in.readInt();
        vote_up = in.readInt();
        vote_down = in.readInt();
        timeStamp = in.readString();
        note = in.readString();

        // createStringArrayList rebuilds each list as an ArrayList of strings, or returns null
        // when a null list was written.
        photo_list = in.createStringArrayList();
        video_list = in.createStringArrayList();
        device_app_language = in.createStringArrayList();
        food_type = in.createStringArrayList();
        categories = in.createStringArrayList();
        // followed is read from a single byte, and any non-zero value means true.
        followed = in.readByte() != 0;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCoverUrl() {
        return channelCoverUrl;
    }

    public int getChannelFollowersCount() {
        return channelFollowersCount;
    }

    public int getChannelPostCount() {
        return channelPostCount;
    }

    public String getChannelProfileUrl() {
        return channelProfileUrl;
    }

    public List getCategories() {
        return categories;
    }

    public String getNote() {
        return note;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Android rebuilds parcelled ChannelDto objects through this CREATOR, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<ChannelDto> CREATOR = new Creator<ChannelDto>() {
        @Override
        public ChannelDto createFromParcel(Parcel in) {
            return new ChannelDto(in);
        }

        @Override
        public ChannelDto[] newArray(int size) {
            return new ChannelDto[size];
        }
    };

    /**
     * Same as getPostMap without channel_name, channel_user_name and user_id. timeStamp is still
     * converted with String.valueOf, so null becomes "null".
     */
    public Map getPostMapWithoutChannel() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("caption", caption);
        postMap.put("photo_list", photo_list);
        postMap.put("video_list", video_list);
        postMap.put("privacy_type", privacyType);
        postMap.put("reported", reported);
        postMap.put("status", status);
        postMap.put("timeStamp", String.valueOf(timeStamp));
        postMap.put("vote_up", vote_up);
        postMap.put("vote_down", vote_down);

        postMap.put("device_app_language", device_app_language);
        postMap.put("comments_count", comments_count);

        postMap.put("food_type",food_type);
        return postMap;
    }
    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelCoverUrl(String channelCoverUrl) {
        this.channelCoverUrl = channelCoverUrl;
    }

    public void setChannelFollowersCount(int channelFollowersCount) {
        this.channelFollowersCount = channelFollowersCount;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setChannelPostCount(int channelPostCount) {
        this.channelPostCount = channelPostCount;
    }

    public void setChannelProfileUrl(String channelProfileUrl) {
        this.channelProfileUrl = channelProfileUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must mirror the Parcel constructor; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(channelName);
        parcel.writeString(channelUserName);
        parcel.writeString(channelProfileUrl);
        parcel.writeString(channelCoverUrl);
        parcel.writeString(userId);
        parcel.writeInt(channelFollowersCount);
        parcel.writeInt(channelPostCount);
        parcel.writeInt(channelStatus);
        parcel.writeInt(comments_count);
        parcel.writeString(channelDescription);
        parcel.writeString(caption);
        parcel.writeInt(privacyType);
        parcel.writeInt(reported);
        parcel.writeInt(status);
        parcel.writeInt(vote_up);
        parcel.writeInt(vote_down);
        parcel.writeString(timeStamp);
        parcel.writeString(note);

        // A null list is written as a marker and read back as null, so an empty list and an absent
        // list stay distinct.
        parcel.writeStringList(photo_list);
        parcel.writeStringList(video_list);
        parcel.writeStringList(device_app_language);
        parcel.writeStringList(food_type);
        parcel.writeStringList(categories);
        // followed is encoded as 1 for true or 0 for false.
        parcel.writeByte((byte) (followed ? 1 : 0));
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    // Accessors under the names the screens use: userId holds channel_id, note the
    // recent_post_timeStamp, timeStamp the creation time, categories the repost_message_list.
    public String getChannelId() { return userId; }
    /**
     * setChannelId writes userId, so it also changes the channel_id and user_id values in the
     * maps.
     */
    public void setChannelId(String channelId) { this.userId = channelId; }
    /**
     * getUserName and getOwnerName both read channelUserName.
     */
    public String getUserName() { return channelUserName; }
    public String getOwnerName() { return channelUserName; }
    public String getDescription() { return channelDescription; }
    public void setDescription(String description) { this.channelDescription = description; }
    /**
     * Three getters here read channelProfileUrl under different names, so changing that field
     * changes all three.
     */
    public String getProfileUrl() { return channelProfileUrl; }
    public String getProfilePicturePath() { return channelProfileUrl; }
    public String getBadgeImage() { return channelProfileUrl; }
    public void setProfileUrl(String profileUrl) { this.channelProfileUrl = profileUrl; }
    /**
     * Three getters read channelCoverUrl, and setCoverUrl writes the same field as
     * setChannelCoverUrl.
     */
    public String getCoverUrl() { return channelCoverUrl; }
    public String getCoverPicturePath() { return channelCoverUrl; }
    public String getChannelImage() { return channelCoverUrl; }
    public void setCoverUrl(String coverUrl) { this.channelCoverUrl = coverUrl; }
    /**
     * Three getters return channelFollowersCount; setFollowersCount and setChannelFollowersCount
     * write it.
     */
    public int getFollowersCount() { return channelFollowersCount; }
    public int getFollowerCount() { return channelFollowersCount; }
    public int getSubscriberCount() { return channelFollowersCount; }
    public void setFollowersCount(int followersCount) { this.channelFollowersCount = followersCount; }
    public int getPostCount() { return channelPostCount; }
    public void setPostCount(int postCount) { this.channelPostCount = postCount; }
    /**
     * setFollowing writes the same field as setFollowed.
     */
    public void setFollowing(boolean following) { this.followed = following; }
    public String getLatestPostTime() { return note; }
    public String getCreatedTime() { return timeStamp; }
    public List getRepostMessages() { return categories; }
    /**
     * toPostMap omits the channel fields, toChannelPostMap includes them, and toMap returns the
     * channel-profile map.
     */
    public Map toPostMap() { return getPostMapWithoutChannel(); }
    public Map toChannelPostMap() { return getPostMap(); }
    public Map toMap() { return getChannelMap(); }
}
