/*
 * Shows the app info pages in a pager under a title made from the prefix string, a space and the
 * app name, and lets the pages move the pager by index.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.adapters.KnowHowPagerAdapter;
import app.databinding.TabbedPagerBinding;

import com.ma.cc.indian.R;

import java.util.ArrayList;

/**
 * App info page opened from the settings screen.
 */
public class KnowHowAppActivity extends BaseNavActivity {
    private TabbedPagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (TabbedPagerBinding) DataBindingUtil.setContentView(this, R.layout.know_how_fragment);
        binding.titleText.setText(getString(R.string.setting_app_info_text_prefix) + " " + getString(R.string.app_name));
        // The adapter gets an empty list and this activity, which its page buttons call back
        // through goToPage.
        binding.viewPager.setAdapter(new KnowHowPagerAdapter(new ArrayList(), this));
    }

    /** Prev and Next on a page of KnowHowPagerAdapter. */
    public void goToPage(int page) {
        // The index goes to setCurrentItem without any bounds check here.
        binding.viewPager.setCurrentItem(page);
    }
}
