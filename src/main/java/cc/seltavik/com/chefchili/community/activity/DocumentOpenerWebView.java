/*
 * Shows a document named by the launching intent's "url" and "title" extras inside a WebView, by
 * wrapping the url in the Google Drive embedded viewer, and lets the user download it as a PDF.
 * onCreate first runs the crash-handler check, then binds the layout and calls loadDocument.
 * loadDocument reads the extras, configures and loads the WebView, and then wires the progress bar
 * and the click listeners. Tapping the icon toggles a panel, and tapping the subtitle text
 * enqueues the download and hides that panel. onResume and onStart reuse the title read in
 * loadDocument for the toolbar and the analytics screen name.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.net.URLEncoder;

import app.databinding.WebContentBinding;

public class DocumentOpenerWebView extends BaseNavActivity {

    /**
     * Set in bindLayout and read by every other method, so nothing that touches the views may run
     * before onCreate has called bindLayout.
     */
    private WebContentBinding binding;
    /**
     * Both are filled from intent extras in loadDocument; documentTitle also becomes the
     * downloaded file name, the toolbar title and the analytics screen name.
     */
    private String documentUrl;
    private String documentTitle;

    private void initListeners() {
        setupToggleButton();
        setupDownloadButton();
    }

    private void setupDownloadButton() {
        binding.subtitleText.setOnClickListener(v -> {
            startPdfDownload(v);
        });
    }

    /**
     * Hands the download to the system DownloadManager, which keeps running after this activity
     * closes. The file goes to the app-specific external directory as fileName plus extension, so
     * "Menu" and ".pdf" give "Menu.pdf" under Downloads, and a notification appears on completion.
     */
    private void enqueueDownload(Context context, String fileName, String extension, String directory, String downloadUrl) {
        DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, directory, fileName + extension);
        dm.enqueue(request);
        // Hides the toggled panel once the download is queued.
        binding.contentLayout.setVisibility(View.GONE);
        AppUtils.showToastRes(this, R.string.text_downloading);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_opener_web_view);
    }

    /**
     * The view argument is not used; the title and url come from the fields set in loadDocument.
     */
    private void startPdfDownload(View v) {
        enqueueDownload(
                getApplicationContext(),
                documentTitle,
                ".pdf",
                Environment.DIRECTORY_DOWNLOADS,
                documentUrl
        );
    }

    /**
     * Flips between VISIBLE and GONE; an INVISIBLE panel counts as not visible and becomes
     * VISIBLE.
     */
    private void toggleDownloadPanel(View v) {
        binding.contentLayout.setVisibility(
                binding.contentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE
        );
    }

    private void configureWebView() {
        // Each progress callback shows the bar and hides it again at 100, so a later page load
        // makes it reappear.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Followed links are loaded in this same WebView rather than handed to another app.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    private void setupToggleButton() {
        binding.iconImage.setOnClickListener(v -> {
            toggleDownloadPanel(v);
        });
    }

    /**
     * The extras are read first because both fields feed the viewer url and the later lifecycle
     * callbacks.
     */
    private void loadDocument() {
        Bundle extras = getIntent().getExtras();
        documentUrl = extras.getString("url");
        documentTitle = extras.getString("title");

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setFocusable(true);
        binding.webView.setFocusableInTouchMode(true);
        binding.webView.setClickable(false);

        try {
            // Percent-encodes the document url so its own query characters stay inside the
            // viewer's url parameter, e.g. "a.pdf?x=1&y=2" becomes "a.pdf%3Fx%3D1%26y%3D2". Any
            // exception, including one from a missing url, is only printed and leaves the WebView
            // empty.
            String encodedUrl = URLEncoder.encode(documentUrl, "UTF-8");
            String googleDocsUrl = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + encodedUrl;
            binding.webView.loadUrl(googleDocsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        configureWebView();
        initListeners();
    }

    /**
     * Installs the crash handler on every create. When CrashHandler.restartFlag is 0, it calls
     * restartIfOutOfMemory, finishes this activity and returns true, so onCreate skips binding and
     * loading.
     */
    private boolean redirectIfRestricted() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (redirectIfRestricted()) return;

        bindLayout();
        loadDocument();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title-cases documentTitle, which onCreate has already set because onResume runs after
        // it.
        String title = AppUtils.toTitleCase(documentTitle);
        setupToolbarWithLayout(title, true, null, binding.toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Tracker exceptions are printed and not rethrown, so analytics problems never stop
            // the screen from starting.
            AnalyticsTracker.getInstance(this).logScreenView(documentTitle  + " Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
