// Stand-in for FirebaseUI Auth's IdpResponse: the sign-in screen's answer (printed by the app).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private final String email;

    IdpResponse(Intent data) {
        email = data == null ? null : data.getStringExtra("email");
    }

    @Override
    public String toString() {
        return "IdpResponse{email=" + email + "}";
    }
}
