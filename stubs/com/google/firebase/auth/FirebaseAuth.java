// Stand-in for Firebase Authentication's FirebaseAuth: signs users in locally, no server.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Set<String> emails = new HashSet<>();
    /** One account per e-mail: signing in again gives back the same user and uid. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** A task answered on the main looper, as the service's answers are. */
    static <T> Task<T> answer(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        MAIN.post(() -> {
            if (error != null) {
                source.setException(error);
            } else {
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return answer(() -> user, null);
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(null, null));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn(EmailAuthProvider.getCredential(email, password));
    }

    private Task<AuthResult> signIn(AuthCredential credential) {
        if (credential.email == null || credential.email.isEmpty() || credential.password == null || credential.password.isEmpty()) {
            return answer(null, new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed."));
        }
        // Any non-empty pair makes an account on first use; the service fails for an e-mail that
        // was never registered.
        emails.add(credential.email);
        String name = credential.email.contains("@") ? credential.email.substring(0, credential.email.indexOf('@')) : credential.email;
        // No password is kept or checked, so a wrong one still gives the user back; the service
        // fails with an invalid-credentials error.
        return signIn(users.computeIfAbsent(credential.email, e -> new FirebaseUser(e, name)));
    }

    /** Registers a linked e-mail as a sign-in does a new one: signing in with it gives back the user. */
    void register(String email, FirebaseUser user) {
        emails.add(email);
        users.put(email, user);
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = emails.contains(email) ? Collections.singletonList(EmailAuthProvider.PROVIDER_ID) : new ArrayList<>();
        return answer(() -> methods, null);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return answer(null, null);
    }

    public void signOut() {
        currentUser = null;
    }
}
