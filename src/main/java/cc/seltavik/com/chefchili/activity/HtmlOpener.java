package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.WebPageBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.indian.R;

/**
 * Shows a page under the given title: with "bk_has_file" the "url" extra is loaded as an address,
 * otherwise it holds the HTML itself (FAQ, disclaimer).
 */
public class HtmlOpener extends BaseNavActivity {
    private WebPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (WebPageBinding) DataBindingUtil.setContentView(this, R.layout.html_opener_layout);
        // A missing bundle reads as empty, so title and url fall back to "".
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setupToolbarWithLayout(extras.getString("title", ""), true, null, binding.toolbar);
        AnalyticsTracker.getInstance(this).logScreenView(extras.getString("bk_event_key", "Html Page"));
        String url = extras.getString("url", "");
        if (extras.getBoolean("bk_has_file", false)) {
            binding.webView.loadUrl(url);
        } else {
            // Here url holds HTML text, loaded with no base URL.
            binding.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }
}
