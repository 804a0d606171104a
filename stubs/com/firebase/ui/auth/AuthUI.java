// Stand-in for FirebaseUI Auth's AuthUI: builds the Intent of the stand-in sign-in screen (KickoffActivity).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Signs out at once and returns a finished task; FirebaseUI also signs out of the identity
     * providers and completes later.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static final class IdpConfig {
        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public abstract class AuthIntentBuilder<T extends AuthIntentBuilder> {
        /**
         * The setters ignore their arguments; FirebaseUI stores them in the sign-in Intent.
         */
        public T setAvailableProviders(List<IdpConfig> providers) {
            return (T) this;
        }

        public T setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return (T) this;
        }

        public T setIsSmartLockEnabled(boolean enabled) {
            return (T) this;
        }

        public T setLogo(int logo) {
            return (T) this;
        }

        public T setTheme(int theme) {
            return (T) this;
        }

        /** FirebaseAuthUIActivityResultContract points it at KickoffActivity. */
        public Intent build() {
            return new Intent();
        }
    }

    public final class SignInIntentBuilder extends AuthIntentBuilder<SignInIntentBuilder> {
    }
}
