package cc.seltavik.com.chefchili.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.TouchImageBinding;

import com.bumptech.glide.Glide;
import com.ma.cc.indian.R;

/**
 * Shows the image at the URI given as the "bk_image_name" extra full screen; a tap closes it.
 */
public class FullScreenViewUriActivity extends AppCompatActivity {

    /**
     * Full-screen viewer that parses the extra as a URI and has Glide load it into the touch image
     * view, tied to this activity's lifecycle. A tap on the root finishes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchImageBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        // The same key the stored-image viewer uses here carries a full URI string, and a null
        // value leaves the view empty.
        String imageUri = getIntent().getStringExtra("bk_image_name");
        if (imageUri != null) {
            Glide.with(this).load(Uri.parse(imageUri)).into(binding.touchImage);
        }
        binding.rootLayout.setOnClickListener(v -> finish());
    }
}
