/*
 * Offers a retry after a failed image pack download. The retry button rebuilds the pending
 * download from values kept in preferences and restarts it when the network is up, while the other
 * button wipes the stored download id, file name and url. onCreate runs the crash-handler check
 * first, then inflates the dialog layout, reads preferences and wires the buttons, in that order,
 * because the listeners use the prefs and editor that are set while the texts are filled.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.ImagePackDownloader;

import app.databinding.DualButtonLayoutBinding;

import app.model.Customer;

public class RestartDownloadActivity extends BaseNavActivity {
    private DualButtonLayoutBinding binding;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private void setupBinding() {
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires it to be requested before
        // setContentView below.
        requestWindowFeature(1);
        binding = (DualButtonLayoutBinding) androidx.databinding.DataBindingUtil.setContentView(this, com.ma.cc.indian.R.layout.restart_download_dialog);
    }

    private void clearDownloadPrefs(View view) {
        prefsEditor.putLong("downLoadId", 0).putString("fileName", "").putString("url", "").apply();
        finish();
    }

    private void retryDownload(View view) {
        // Without a connection nothing is started, but the screen still closes.
        if (AppUtils.isNetworkConnected(this, true)) {
            new ImagePackDownloader(this).download(new Customer(prefs.getInt("packageNumber", 0), prefs.getString("url", ""), prefs.getString("fileName", ""), prefs.getString("notificationText", ""), prefs.getString("updateToVersion", ""), prefs.getInt("ebookId", 0), prefs.getBoolean("ebookMode", false)), false);
        }
        finish();
    }

    private void populateTexts() {
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
        binding.footerText.setText(getString(com.ma.cc.indian.R.string.download_package_text));
        binding.messageText.setText(getResources().getString(com.ma.cc.indian.R.string.download_error_msg));
        binding.positiveButton.setText(getString(com.ma.cc.indian.R.string.retry));
    }

    private boolean checkAccess() {
        CrashHandler.installCrashHandler();
        // A restartFlag of 0 hands control to the crash handler and closes this screen; returning
        // true makes onCreate stop before any view is built.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Restart download page");
        return false;
    }

    private void bindClickListeners() {
        binding.negativeButton.setOnClickListener(view -> clearDownloadPrefs(view));
        binding.positiveButton.setOnClickListener(view -> retryDownload(view));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (checkAccess()) {
            return;
        }
        setupBinding();
        populateTexts();
        bindClickListeners();
    }
}
