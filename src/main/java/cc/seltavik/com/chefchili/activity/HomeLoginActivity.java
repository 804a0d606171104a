package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.WelcomeScreenBinding;

import callbacks.LoginCallback;

import com.ma.cc.indian.R;

/**
 * Welcome screen between the splash and home: sign in with e-mail, create an account, as a guest, or skip (a guest
 * sign-in that does not wait for the sync, as screens such as settings need a user). A signed-in
 * user goes straight to home. While the account data syncs, each sync row shows its own progress.
 */
public class HomeLoginActivity extends BaseNavActivity {
    private WelcomeScreenBinding binding;

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void start() {
            binding.loginLayout.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
        }

        /** from: 101 reviews, 102 edubank, 103 diet preferences; progress 100 done, -1 failed. */
        @Override
        public void onProgress(int from, int progress) {
            // An unknown from code leaves both views null, and the report is ignored.
            View bar = from == 101 ? binding.reviewProgress : from == 102 ? binding.eduBankProgress : from == 103 ? binding.dietProgress : null;
            View done = from == 101 ? binding.reviewYesIcon : from == 102 ? binding.eduBankYesIcon : from == 103 ? binding.dietYesIcon : null;
            if (bar != null) {
                bar.setVisibility(View.GONE);
                // Any report hides the bar; only 100 shows the tick, so -1 or a partial value
                // leaves the row blank.
                done.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onSuccess() {
            openHome();
        }

        @Override
        public void onFailure() {
            binding.progressLayout.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A signed-in user leaves at once; binding is never set on this path.
        if (isFirebaseLoggedIn()) {
            openHome();
            return;
        }
        binding = (WelcomeScreenBinding) DataBindingUtil.setContentView(this, R.layout.activity_home_login);
        binding.loginEmailLayout.setOnClickListener(view -> loginWithAuthUi(true, true, true, loginCallback));
        binding.createAccountLayout.setOnClickListener(view -> signInWithFirebaseAuthUi(true, true, true, true, loginCallback));
        binding.loginGuestLayout.setOnClickListener(view -> loginWithFirebase(true, true, true, loginCallback));
        // Differs from the guest sign-in only in the third flag.
        binding.loginSkipLayout.setOnClickListener(view -> loginWithFirebase(true, true, false, loginCallback));
    }

    /** Back from here ends the app: SplashActivity (request 310) reads the exit flag. */
    @Override
    public void onBackPressed() {
        // The result is set before super, so it is in place when the activity finishes.
        setResult(RESULT_OK, new Intent().putExtra("is_to_app_exit", true));
        super.onBackPressed();
    }

    /** Home gets the extras the splash forwarded (notification targets, database update flag). */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Without forwarded extras, home is opened with none.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finished so back from home does not return to the welcome screen.
        finish();
    }
}
