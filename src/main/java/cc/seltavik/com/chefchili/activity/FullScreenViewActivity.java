/*
 * Full-screen viewer for a stored image whose name comes from an intent extra. With no extra it
 * shows an empty view, and tapping the root layout finishes the activity.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.TouchImageBinding;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

/**
 * Shows one stored image, named by the "bk_image_name" extra, full screen; a tap closes it.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchImageBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        String imageName = getIntent().getStringExtra("bk_image_name");
        if (imageName != null) {
            // The name is trimmed first, so stray spaces around the extra do not break the storage
            // lookup.
            AppUtils.loadStorageImage(this, imageName.trim(), binding.touchImage, false);
        }
        binding.rootLayout.setOnClickListener(v -> finish());
    }
}
