/*
 * Screen that inflates the recent activities layout and sets a toolbar titled with the app name.
 * It hides the progress layout at once and loads a banner ad. It loads no data of its own here.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.DatePickerLayoutBinding;

import com.ma.cc.indian.R;

/**
 * Recent activities page opened from the daily activities screen.
 */
public class DailyRecentActivities extends BaseNavActivity {
    private DatePickerLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (DatePickerLayoutBinding) DataBindingUtil.setContentView(this, R.layout.daily_recent_activities);
        setupToolbarWithLayout(getString(R.string.app_name), true, null, binding.toolbar);
        binding.progressLayout.setVisibility(View.GONE);
        loadBannerAdView();
    }
}
