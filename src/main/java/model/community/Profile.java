/*
 * Holds a nickname, email and avatar that start as empty strings rather than null; email can be
 * set but is not read back by any method here.
 */
package model.community;

/**
 * Definition:  Community profile
 */

public class Profile {

    String nickname = "";
    String email = "";
    String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
