package cc.seltavik.com.chefchili.community.dto;

/**
 * A community member that can be tagged in a message: user id, display name and photo URL.
 */
public class CommunityUserTaggingDto {

    private String userId;
    private String userName;
    private String userPhotoUrl;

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
}
