/*
 * Hosts two search screens in one container, switched by two header texts: titleText shows
 * AdvancedSearchFragment and subtitleText shows SearchFragment with results. Each fragment is
 * created once and reused, and switchMode swaps it into the container under a single shared tag,
 * adding it the first time and replacing it afterwards. The results view is shown on creation.
 * Back presses first undo text or panel state in the visible fragment before leaving, and
 * permission results for request 2022 are forwarded to whichever fragment setPermissionTarget
 * named.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import app.databinding.FragmentContainerBinding;

import app.fragments.SearchFragment;
import app.fragments.AdvancedSearchFragment;

import androidx.appcompat.content.res.AppCompatResources;

public class SearchActivity extends BaseNavActivity {
    private FragmentContainerBinding binding;
    private AdvancedSearchFragment searchFragment;
    /**
     * False until setupToolbar switches to results, so that first switchMode(true) is not skipped.
     */
    private boolean showingResults;
    private SearchFragment resultsFragment;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    /**
     * Both fragments use this tag, so findFragmentByTag returns whichever one is currently shown.
     */
    final String fragmentTag = "search frag";
    /**
     * 101 routes permission results to the results fragment and 102 to the search fragment; any
     * other value drops them.
     */
    private int permissionTarget = 0;

    private void bindClicks() {
        binding.subtitleText.setOnClickListener(view -> onShowResultsClick(view));
        binding.titleText.setOnClickListener(view -> onShowSearchClick(view));
    }

    private AdvancedSearchFragment getSearchFragment() {
        if (searchFragment == null) {
            searchFragment = new AdvancedSearchFragment();
        }
        return searchFragment;
    }

    private SearchFragment getResultsFragment() {
        if (resultsFragment == null) {
            resultsFragment = new SearchFragment();
        }
        return resultsFragment;
    }

    private void initBinding() {
        binding = (FragmentContainerBinding) androidx.databinding.DataBindingUtil.setContentView(this, com.ma.cc.indian.R.layout.search_layout);
    }

    private void onShowResultsClick(View view) {
        removeCurrentFragment();
        switchMode(true);
    }

    private void onShowSearchClick(View view) {
        removeCurrentFragment();
        switchMode(false);
    }

    private void switchMode(boolean toResults) {
        // Clicking the tab that is already active does nothing, so the same fragment is never
        // added twice.
        if (showingResults == toResults) {
            return;
        }
        showingResults = toResults;
        updateTabStyles(toResults);
        try {
            FragmentManager manager = getSupportFragmentManager();
            // Committing after the state is saved would throw, so the swap is skipped; the flag
            // and tab styles above have already changed.
            if (manager.isStateSaved()) {
                return;
            }
            fragmentTransaction = manager.beginTransaction();
            currentFragment = manager.findFragmentByTag(fragmentTag);
            Fragment targetFragment = toResults ? getResultsFragment() : getSearchFragment();
            int containerId = binding.fragmentContainer.getId();
            // add is needed when nothing is held under the tag, as on the first switch from
            // onCreate; later switches replace the shown fragment.
            if (currentFragment == null) {
                fragmentTransaction.add(containerId, targetFragment, fragmentTag);
            } else {
                fragmentTransaction.replace(containerId, targetFragment, fragmentTag);
            }
            fragmentTransaction.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupToolbar() {
        loadBannerAdView();
        setupToolbarWithLayout(getString(com.ma.cc.indian.R.string.search_title), true, null, binding.toolbar);
        // showingResults starts false, so this call does run and puts the results fragment into
        // the container before the tabs become clickable.
        switchMode(true);
        bindClicks();
    }

    private boolean checkAccess() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Search Page");
        return false;
    }

    private void removeCurrentFragment() {
        // Does nothing until switchMode has stored a transaction and found a tagged fragment,
        // which first happens on the second switch.
        if (fragmentTransaction != null && currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }
    }

    private void updateTabStyles(boolean isResults) {
        // The active tab gets the selector background and white text; the other gets no background
        // and the regular text colour.
        binding.subtitleText.setBackground(isResults
                ? AppCompatResources.getDrawable(this, com.ma.cc.indian.R.drawable.search_item_selector)
                : null);
        binding.titleText.setBackground(!isResults
                ? AppCompatResources.getDrawable(this, com.ma.cc.indian.R.drawable.search_item_selector)
                : null);
        binding.subtitleText.setTextColor(ContextCompat.getColor(this,
                isResults ? com.ma.cc.indian.R.color.white : com.ma.cc.indian.R.color.text_color_black_white));
        binding.titleText.setTextColor(ContextCompat.getColor(this,
                !isResults ? com.ma.cc.indian.R.color.white : com.ma.cc.indian.R.color.text_color_black_white));
    }

    public void setSearchBarVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = binding.headerLayout.getLayoutParams();
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: true collapses the header to 0 by 0, and
        // false gives it full width and its content's height.
        layoutParams.height = visible ? 0 : -2;
        layoutParams.width = !visible ? -1 : 0;
        binding.headerLayout.setLayoutParams(layoutParams);
        binding.headerLayout.requestLayout();
    }

    public void setPermissionTarget(int target) {
        permissionTarget = target;
    }

    public void releaseResults() {
        if (resultsFragment != null) {
            resultsFragment.stopVoiceOnUiThread();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that a results fragment, if one was created, has its voice
        // output stopped; with none created nothing happens.
        releaseResults();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one step: clear the typed query, then (search view only) close the
        // open panel, and only then leave.
        if (showingResults) {
            if (resultsFragment != null && resultsFragment.hasQueryText()) {
                resultsFragment.clearSearchText();
            } else {
                super.onBackPressed();
            }
        } else if (searchFragment != null) {
            if (searchFragment.hasSearchText()) {
                searchFragment.clearSearchText();
            } else if (searchFragment.isPanelVisible()) {
                searchFragment.triggerToggle();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (checkAccess()) return;
        initBinding();
        setupToolbar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 2022 is forwarded, to the fragment chosen by permissionTarget.
        if (requestCode == 2022) {
            System.out.println("Permission Search : activity : account permission");
            switch (permissionTarget) {
                case 101:
                    resultsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                case 102:
                    searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }
}
