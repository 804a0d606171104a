/*
 * Immutable contact record: the constructor fills all five fields (id, name, avatar, email,
 * nickname) and only getters follow, so a changed contact needs a new instance.
 */
package app.model;

public class Contact {
    private int id;
    private String name;
    private String avatar;
    private String email;

    private String nickname;


    public Contact(int _id, String _name, String _avatar, String _email, String _nickname){
        id = _id;
        name = _name;
        avatar = _avatar;
        email = _email;
        nickname = _nickname;
    }
    public String getNickname(){
        return nickname;
    }
    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
