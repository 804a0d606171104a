// Stand-in for Firebase Storage's StorageException: a failed storage operation.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Keeps an error code only, without the library's HTTP status.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(String message, Throwable cause) {
        this(message, cause, ERROR_UNKNOWN);
    }

    StorageException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
