// Stand-in for Firebase Authentication's FirebaseUser: the signed-in user of the stand-in FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private String email;
    private String displayName;

    FirebaseUser(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in users have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    public Task<Void> reload() {
        return FirebaseAuth.answer(null, null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) {
            displayName = request.displayName;
        }
        return FirebaseAuth.answer(null, null);
    }

    /** Turns an anonymous user into an e-mail one, keeping the uid: the e-mail signs in as this user. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        email = credential.email;
        FirebaseAuth.getInstance().register(email, this);
        return FirebaseAuth.answer(() -> this, null);
    }

    /** Removes the account: the user is signed out. */
    public Task<Void> delete() {
        // Only signs out; Firebase deletes the account, but here the e-mail still signs in.
        FirebaseAuth.getInstance().signOut();
        return FirebaseAuth.answer(null, null);
    }
}
