/*
 * User profile record that the constructor fills and toMap turns into a map for sending.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class UserProfile {

    private String userId;
    private String userName;
    private String userEmail;
    private String userPhone;
    private String userPhotoUrl;
    private int accountType;

    public UserProfile(String _userId, String _userName, String _userEmail, String _userPhone, String _userPhotoUrl, int _accountType){
        userId = _userId;
        userName = _userName;
        userEmail = _userEmail;
        userPhone = _userPhone;
        userPhotoUrl = _userPhotoUrl;
        accountType = _accountType;
    }

    /**
     * user_id is always put, even when null. Each other key is added only when its value is
     * non-null and non-empty, so a profile with phone "" has no "user_phone" key. accountType is
     * never put.
     */
    public Map toMap() {
        Map<String, Object> _map = new HashMap<>();

        _map.put("user_id", userId);
        if(userName != null && !userName.isEmpty()) _map.put("user_name", userName);
        if(userEmail != null && !userEmail.isEmpty()) _map.put("user_email", userEmail);
        if(userPhone != null && !userPhone.isEmpty()) _map.put("user_phone", userPhone);
        if(userPhotoUrl != null && !userPhotoUrl.isEmpty()) _map.put("user_photo_url", userPhotoUrl);

        return _map;
    }
}
