/*
 * Holds a taggable member's id, name and photo URL and flattens them into a Parcel as three
 * strings. CREATOR rebuilds the object by reading the strings back in the order that writeToParcel
 * wrote them.
 */
package cc.seltavik.com.chefchili.community.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community member that can be tagged in a message: user id, display name and photo URL.
 */
public class CommunityUserTaggingDto implements Parcelable {

    // Lists of members travel in Intent extras ("bk_joiners_list"), so the class is Parcelable.
    public static final Creator<CommunityUserTaggingDto> CREATOR = new Creator<CommunityUserTaggingDto>() {
        @Override
        public CommunityUserTaggingDto createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads run in the same order as
            // the writes in writeToParcel: id, name, photo URL. Reordering either side would
            // silently swap fields between members.
            return new CommunityUserTaggingDto(in.readString(), in.readString(), in.readString());
        }

        @Override
        public CommunityUserTaggingDto[] newArray(int size) {
            return new CommunityUserTaggingDto[size];
        }
    };

    private String userId;
    private String userName;
    private String userPhotoUrl;

    /**
     * Leaves all three fields null, and Parcel.writeString and readString carry null through
     * unchanged.
     */
    public CommunityUserTaggingDto() {
    }

    public CommunityUserTaggingDto(String userId, String userName, String userPhotoUrl) {
        this.userId = userId;
        this.userName = userName;
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPhotoUrl);
    }
}
