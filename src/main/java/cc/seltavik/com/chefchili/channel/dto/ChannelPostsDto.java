/*
 * Holds one channel post for display and moves it between components as a Parcelable. Fields are
 * filled through setters after the no-argument constructor. The accessor block at the end reuses
 * many fields for other meanings, so one stored value can be read under two names. writeToParcel
 * and the Parcel constructor must visit the fields in the same order. mediaUploading is the only
 * field they skip, so a copy rebuilt from a parcel always has it false.
 */
package cc.seltavik.com.chefchili.channel.dto;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChannelPostsDto implements Parcelable{
    String postId;
    String postTitle;
    String authorName;
    String authorImageUrl;

    String createdAt;

    String imageUrl;
    String videoUrl;
    /**
     * photoList and videoList are written with writeStringList, so they should hold only strings.
     */
    ArrayList photoList, videoList;

    int commentCount;
    int shareCount;
    int reportCount;
    int voteUp;
    int voteDown;
    int privacyType;
    /**
     * photoUris is written with writeTypedList and read with Uri.CREATOR, so it must hold
     * android.net.Uri objects. tags, languages and foodTypes are string lists.
     */
    ArrayList photoUris,tags,languages,foodTypes;

    boolean liked;

    /**
     * All fields start null, zero or false; reported is the only field with an explicit
     * initializer, and it is also false.
     */
    public ChannelPostsDto() {
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLanguages(ArrayList languages) {
        this.languages = languages;
    }

    public void setPhotoList(ArrayList photoList) {
        this.photoList = photoList;
    }

    public void setVideoList(ArrayList videoList) {
        this.videoList = videoList;
    }



    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }

    public void setVoteDown(int voteDown) {
        this.voteDown = voteDown;
    }

    public void setFoodTypes(ArrayList foodTypes) {
        this.foodTypes = foodTypes;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * location is set and parcelled like the other string fields, and the alias block reads it
     * back as the post time.
     */
    String location;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAuthorImageUrl(String authorImageUrl) {
        this.authorImageUrl = authorImageUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostId() {
        return postId;
    }

    public int getPrivacyType() {
        return privacyType;
    }

    public ArrayList getMediaUris() {
        return mediaUris;
    }

    /**
     * mediaUris is parcelled as a typed list of Uri, just like photoUris.
     */
    ArrayList mediaUris;

    public ArrayList getTags() {
        return tags;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLocation() {
        return location;
    }

    public ArrayList getLanguages() {
        return languages;
    }

    public ArrayList getPhotoList() {
        return photoList;
    }

    public ArrayList getVideoList() {
        return videoList;
    }


    public int getVoteDown() {
        return voteDown;
    }

    public ArrayList getFoodTypes() {
        return foodTypes;
    }

    public int getReportCount() {
        return reportCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList getPhotoUris() {
        return photoUris;
    }

    /**
     * reported is parcelled as a single byte placed after languages.
     */
    boolean reported = false;

    public boolean isReported() {
        return reported;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Reads values in the same order writeToParcel writes them. The two typed lists are rebuilt
     * with Uri.CREATOR, so elements other than Uri there break the read.
     */
    protected ChannelPostsDto(Parcel in) {
        postId = in.readString();
        postTitle = in.readString();
        authorName = in.readString();
        authorImageUrl = in.readString();
        createdAt = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        this.photoList = in.createStringArrayList();
        this.videoList = in.createStringArrayList();
        commentCount = in.readInt();
        shareCount = in.readInt();
        mediaUris = in.createTypedArrayList(Uri.CREATOR);
        location = in.readString();
        voteUp = in.readInt();
        voteDown = in.readInt();
        reportCount = in.readInt();
        // Each boolean is read from a byte, and any non-zero value means true.
        liked = in.readByte() != 0;
        privacyType = in.readInt();
        photoUris = in.createTypedArrayList(Uri.CREATOR);
        tags = in.createStringArrayList();
        languages = in.createStringArrayList();
        reported = in.readByte() != 0;
        this.foodTypes = in.createStringArrayList();
    }

    /**
     * Android rebuilds parcelled posts through this CREATOR, which calls the Parcel constructor.
     */
    public static final Creator<ChannelPostsDto> CREATOR = new Creator<ChannelPostsDto>() {
        @Override
        public ChannelPostsDto createFromParcel(Parcel in) {
            return new ChannelPostsDto(in);
        }

        @Override
        public ChannelPostsDto[] newArray(int size) {
            return new ChannelPostsDto[size];
        }
    };

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor; mediaUploading is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(postId);
        parcel.writeString(postTitle);
        parcel.writeString(authorName);
        parcel.writeString(authorImageUrl);
        parcel.writeString(createdAt);
        parcel.writeString(imageUrl);
        parcel.writeString(videoUrl);
        parcel.writeStringList(this.photoList);
        parcel.writeStringList(this.videoList);
        parcel.writeInt(commentCount);
        parcel.writeInt(shareCount);
        // writeTypedList writes each Uri through its own writeToParcel. A null list is written as
        // a marker, which createTypedArrayList reads back as null.
        parcel.writeTypedList(mediaUris);
        parcel.writeString(location);
        parcel.writeInt(voteUp);
        parcel.writeInt(voteDown);
        parcel.writeInt(reportCount);
        parcel.writeByte((byte) (liked ? 1 : 0));
        parcel.writeInt(privacyType);
        parcel.writeTypedList(photoUris);
        parcel.writeStringList(tags);
        parcel.writeStringList(languages);
        parcel.writeByte((byte) (reported ? 1 : 0));
        parcel.writeStringList(foodTypes);
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    // Accessors under the names the screens use. The producers (CommunityRepository, ChannelActivity)
    // fill the fields as: videoUrl=caption, photoList/videoList=media names, location=timeStamp,
    // reportCount=status, commentCount=vote_up, postId=channel name, authorName=user name,
    // authorImageUrl=user id, createdAt=profile url, tags=food types, foodTypes=repost messages.
    boolean mediaUploading;

    /**
     * getCaption and setCaption share videoUrl with getVideoUrl and setVideoUrl, so a caption set
     * here is what getVideoUrl returns.
     */
    public String getCaption() { return videoUrl; }
    public void setCaption(String caption) { this.videoUrl = caption; }
    public ArrayList getImageNames() { return photoList; }
    public ArrayList getVideoNames() { return videoList; }
    /**
     * getImageUris and getImageUrls both return photoUris, and getVideoUris and getVideoUrls both
     * return mediaUris.
     */
    public ArrayList getImageUris() { return photoUris; }
    public ArrayList getImageUrls() { return photoUris; }
    public ArrayList getVideoUris() { return mediaUris; }
    public ArrayList getVideoUrls() { return mediaUris; }
    public String getPostTime() { return location; }
    /**
     * setStatus and setReportCount write the same field, and so do setLikeCount and
     * setCommentCount.
     */
    public int getStatus() { return reportCount; }
    public void setStatus(int status) { this.reportCount = status; }
    public int getLikeCount() { return commentCount; }
    public void setLikeCount(int likeCount) { this.commentCount = likeCount; }
    /**
     * getChannelName and getTitle both return postId, not postTitle.
     */
    public String getChannelName() { return postId; }
    public String getTitle() { return postId; }
    public void setChannelName(String channelName) { this.postId = channelName; }
    public String getUserName() { return authorName; }
    public void setUserName(String userName) { this.authorName = userName; }
    public String getUserId() { return authorImageUrl; }
    public void setUserId(String userId) { this.authorImageUrl = userId; }
    /**
     * The profile url is stored in createdAt, so setProfilePictureUrl and setCreatedAt overwrite
     * each other.
     */
    public String getProfileUrl() { return createdAt; }
    public void setProfilePictureUrl(String profileUrl) { this.createdAt = profileUrl; }
    public ArrayList getMeats() { return tags; }
    public ArrayList getRepostMessages() { return foodTypes; }
    public boolean isLikedByMe() { return liked; }
    /**
     * isShareable reports mediaUploading, which only setMediaUploading changes and which the
     * parcel does not carry.
     */
    public boolean isShareable() { return mediaUploading; }
    public void setMediaUploading(boolean mediaUploading) { this.mediaUploading = mediaUploading; }
}
