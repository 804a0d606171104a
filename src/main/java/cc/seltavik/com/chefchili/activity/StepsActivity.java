/*
 * Sets up the steps screen with a toolbar title, falling back to a default when none is passed,
 * and then loads a banner ad.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.StatisticsChartBinding;

import com.ma.cc.indian.R;

/**
 * Steps screen opened from the home health cards, under the title it is handed.
 */
public class StepsActivity extends BaseNavActivity {
    private StatisticsChartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (StatisticsChartBinding) DataBindingUtil.setContentView(this, R.layout.steps_activity);
        String title = getIntent().getStringExtra("title");
        // Only a missing (null) title falls back to home_steps_text; an empty string is shown as
        // given.
        setupToolbarWithLayout(title != null ? title : getString(R.string.home_steps_text), true, null, binding.toolbar);
        loadBannerAdView();
    }
}
