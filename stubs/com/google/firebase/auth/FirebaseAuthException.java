// Stand-in for Firebase Authentication's FirebaseAuthException: a sign-in error with its code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    /**
     * No getErrorCode() here, unlike Firebase.
     */
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

}
