// Stand-in for FirebaseUI Auth's KickoffActivity: signs in the stand-in e-mail user at once and returns RESULT_OK.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {
    static final String EMAIL = "user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, "password");
        setResult(RESULT_OK, getIntent().putExtra("email", EMAIL));
        finish();
    }
}
