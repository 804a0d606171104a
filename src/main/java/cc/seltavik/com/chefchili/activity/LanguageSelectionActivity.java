package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Changing the language goes through the splash screen: it shows the language list again and
 * loads the chosen language's recipe database.
 */
public class LanguageSelectionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so the splash shows the language list instead of passing over it.
        GlobalApplication.getPreferences(this).edit().putBoolean("is_language_preference_asked", false).apply();
        AppUtils.startSplash(this);
        // Finished so back does not return to this empty screen.
        finish();
    }
}
