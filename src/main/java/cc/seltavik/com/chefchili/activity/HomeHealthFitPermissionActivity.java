/*
 * Asks for the activity-recognition and location permissions with one tap and reports a single
 * boolean, which is true only when every permission in the result was granted.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractGoogleFitSettingsBinding;

import com.ma.cc.indian.R;

/**
 * Explains and asks for the activity-recognition and location permissions that step tracking
 * needs. The result carries "bk_google_fit_permission_granted".
 */
public class HomeHealthFitPermissionActivity extends AppCompatActivity {
    private AbstractGoogleFitSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AbstractGoogleFitSettingsBinding) DataBindingUtil.setContentView(this, R.layout.dialog_google_fit_permission);
        binding.llFitConnect.setOnClickListener(view -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION}, 1001));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 makes an empty result count as denied, for example when the
        // request was interrupted. For [GRANTED, DENIED] the value goes true, then true, then
        // false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The result code is RESULT_OK even on denial, so callers must read the boolean extra
        // rather than the result code.
        setResult(RESULT_OK, new Intent().putExtra("bk_google_fit_permission_granted", granted));
        finish();
    }
}
