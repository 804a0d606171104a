package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.AboutYouBindingBase;

import com.ma.cc.indian.R;

/**
 * Asks for height (cm) and weight (kg), which the health cards need. Submitting stores them, marks
 * the profile as given and returns RESULT_OK, so the caller can open the screen it was heading to.
 */
public class AboutYouActivity extends BaseNavActivity {
    private AboutYouBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AboutYouBindingBase) DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
        String title = getIntent().getStringExtra("title");
        setupToolbarWithLayout(title != null ? title : getString(R.string.app_name), true, null, binding.toolbar);
        SharedPreferences prefs = getPreferences(this);
        // The pickers take whole numbers only: 50 to 250 cm, and 20 to 250 kg.
        binding.heightPicker.setMinValue(50);
        binding.heightPicker.setMaxValue(250);
        // Stored floats are truncated and raised to the minimum. For example, 172.6 shows as 172,
        // and a stored 0 shows as 50.
        binding.heightPicker.setValue(Math.max(50, (int) prefs.getFloat("sp_user_height", 165)));
        binding.weightPickerKg.setMinValue(20);
        binding.weightPickerKg.setMaxValue(250);
        binding.weightPickerKg.setValue(Math.max(20, (int) prefs.getFloat("sp_user_weight", 65)));
        binding.buttonSubmit.setOnClickListener(view -> {
            // Values are saved as floats, which the reads above expect; getFloat on a key saved as
            // an int would throw ClassCastException.
            prefs.edit().putFloat("sp_user_height", binding.heightPicker.getValue())
                    .putFloat("sp_user_weight", binding.weightPickerKg.getValue())
                    .putBoolean("is_user_height_submitted", true).apply();
            // Only submit returns RESULT_OK. Back leaves RESULT_CANCELED and stores nothing.
            setResult(RESULT_OK);
            finish();
        });
    }
}
