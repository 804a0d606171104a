package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ma.cc.indian.R;

/**
 * Shows the posting guidelines under the title passed in "title"; the start button closes the
 * screen with RESULT_OK. The callers record that the guidelines were seen.
 */
public class GuidelineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guideline);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Only this button returns RESULT_OK; back leaves RESULT_CANCELED.
        findViewById(R.id.cv_start).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
