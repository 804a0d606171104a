/*
 * Shows cooking tips in two modes that share one screen. Watch mode loads tip videos from the
 * database on a background thread and sorts them by type into horizontal and vertical lists. Read
 * mode shows text tips grouped into tabs and filters them as the user types in the search view.
 * Toggling between modes swaps the two layouts, reloads the needed data and shows or hides search
 * according to premium status. onStart counts visits and offers premium at most once per 24 hours,
 * and a back press first collapses an open search and may then show an interstitial ad.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TipsPagerAdapter;
import app.adapters.VideoAdapter;
import app.adapters.VideoAdapter2;
import app.database.RecipeDao;
import app.databinding.TabbedListBinding;
import app.model.ItemGroup;
import app.model.TipVideo;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.google.android.material.tabs.TabLayout;
import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.OnVideoClickListener;

public class TipsActivity extends BaseNavActivity {
    /**
     * Last query text that started a search; it is compared ignoring case, so a change in letter
     * case alone does not search again.
     */
    private StringBuilder lastQuery = new StringBuilder("");

    private TabbedListBinding binding;

    /**
     * allTips holds the read-mode tip groups, loaded on the first search and reused after that;
     * tipsList holds the tip videos, loaded on the first watch-mode load and reused after that.
     */
    private ArrayList
            allTips = null, tipsList = null;
    /**
     * Search currently running; the next search cancels it first.
     */
    private SearchTask searchTask;

    private SharedPreferences prefs;

    private void showBenefitsDialog(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.benefits_tips_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Returns 0 for no-daily-limit premium users and the limit from resources for everyone else;
     * the value is passed to the database query for read tips.
     */
    private int getTipsLimit() {
        return GlobalApplication.isNoDailyLimitPremium(prefs) ?
                0 :
                getResources().getInteger(R.integer.tips_daily_list_limit);
    }

    /**
     * Called on every layout pass of the premium button, so the toggle button's bottom margin
     * follows the button's measured height: a collapsed button of height 0 gives 50, and a button
     * of height 120 gives 140.
     */
    private void adjustBottomMargin(ViewGroup.MarginLayoutParams marginParams) {
        int margin, adHeight = binding.premiumButton.getMeasuredHeight();
        if (adHeight < 10) {
            margin = adHeight + 50;
        } else {
            margin = adHeight + 20;
        }
        marginParams.setMargins(0, 0, 0, margin);
    }

    /**
     * Returns true when the activity has been finished and onCreate must stop. When the crash
     * handler's restart flag is 0, restartIfOutOfMemory is called, the activity finishes and no
     * layout is bound.
     */
    private boolean checkAccess() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Tips Page");
        return false;
    }

    /**
     * show is true in watch mode. The search view appears only in read mode and only for premium
     * users, and the benefits info appears only in read mode. Clearing the query fires the text
     * listener, which runs an empty search again if the last query was not empty.
     */
    private void updateSearchVisibility(boolean show) {
        binding.searchView.setVisibility(!show &&
                GlobalApplication.isPremium(prefs) ? View.VISIBLE : View.GONE);
        if (show) {
            binding.searchView.setQuery("", false);
            binding.searchView.clearFocus();
            binding.searchView.setIconified(true);
        }
        binding.benefitsInfo.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries the flag set to true hides
        // the lumen icon; a null intent or a missing extra leaves the icon as it is.
        if (requestCode == 1995) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("is_to_disable_lumen_icon",
                            false)) {
                        binding.lumenIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The pulse animation reports status 1 when it starts and 2 when it ends. The view stays
     * disabled in between, so taps during the animation are ignored, and the link opens in a
     * custom tab only after the animation ends.
     */
    private void openUrl(View view, String url) {
        AppUtils.pulseNonUniform(view, status -> {
            if (status == 1) {
                view.setEnabled(false);
            } else if (status == 2) {
                view.setEnabled(true);
                AppUtils.openCustomTab(TipsActivity.this, url);
            }
        });
    }

    private void openTiktok(View view) {
        openUrl(view, "https://www.tiktok.com/@example_account");
    }

    private void openInstagram(View view) {
        openUrl(view, "https://www.instagram.com/example_account/");
    }

    private void openFacebook(View view) {
        openUrl(view, "https://www.facebook.com/ExampleAccount/");
    }

    /**
     * The video channel link comes from preferences instead of a fixed address.
     */
    private void openYoutube(View view) {
        openUrl(view, AppUtils.getYoutubeUrl(prefs));
    }

    private void startVideo(View view, String videoUrl) {
        openVideoUrl(view, videoUrl);
    }

    /**
     * Does nothing without a network connection. Otherwise the banner ad is hidden and the player
     * opens after the fade animation ends, using the same disable-during-animation pattern as
     * openUrl.
     */
    private void openVideoUrl(View view, String videoUrl) {
        if (AppUtils.isNetworkConnected(this, true)) {
            hideBannerAd();
            AppUtils.fadeInView(view, 20, status -> {
                if (status == 1) {
                    view.setEnabled(false);
                } else if (status == 2) {
                    view.setEnabled(true);
                    openVideoPlayer(view, videoUrl);
                }
            });
        }
    }

    /**
     * Runs when the search view is expanded: the title and benefits info are hidden so the search
     * view can take the full width. It always returns false.
     */
    private boolean setSearchViewVisibility() {
        binding.titleText.setVisibility(View.GONE);
        binding.benefitsInfo.setVisibility(View.GONE);
        binding.searchView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return false;
    }

    private boolean onSearchOpen(View v) {
        System.out.println("search clicked");
        System.out.println("search clicked:open");
        return setSearchViewVisibility();
    }


    /**
     * Restores the compact search width, the title and the benefits info; returning false lets the
     * search view carry out its default close.
     */
    private boolean onSearchClose() {
        System.out.println("search clicked:close");
        binding.searchView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
        );
        binding.titleText.setVisibility(View.VISIBLE);
        binding.benefitsInfo.setVisibility(View.VISIBLE);
        return false;
    }

    private void initViews() {
        // prefs must be assigned first because showInterstitialIfNeeded and the premium checks
        // below read it.
        prefs = getPreferences(this);
        loadBannerAdView();

        showInterstitialIfNeeded();
        setupToolbarWithLayout(getString(R.string.home_tips_text), true, null, binding.toolbar);
        binding.lumenIcon.setVisibility(View.GONE);
        // The search view's inner text field and close button are looked up by their library ids
        // and recoloured; either may be absent, hence the null checks.
        EditText searchText = (EditText) binding.searchView.findViewById(R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextColor(ContextCompat.getColor(this,
                    R.color.text_color_black_white));
            searchText.setHintTextColor(ContextCompat.getColor(this,
                    R.color.dark_grey_light_grey));
        }
        ImageView closeButton =
                (ImageView) binding.searchView.findViewById(R.id.search_close_btn);
        if (closeButton != null) {
            closeButton.setColorFilter(ContextCompat
                    .getColor(this, R.color.dark_grey_light_grey));
        }
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) binding.toggleButton.getLayoutParams();
        // Users without no-daily-limit premium see the premium button at its natural height; for
        // the others it is collapsed to 0 and the options menu is rebuilt.
        if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
            ViewGroup.LayoutParams adParams = binding.premiumButton.getLayoutParams();
            adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.premiumButton.setLayoutParams(adParams);
        } else {
            binding.premiumButton.setHeight(0);
            invalidateOptionsMenu();
        }
        // The listener fires after each layout, when the button's measured height is known, so the
        // margin is set from its real height rather than from the value at this point.
        binding.premiumButton.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> adjustBottomMargin(params));

        binding.toggleButton.setLayoutParams(params);
        // loadTips opens the screen in watch mode; setupListeners must run after the binding
        // exists.
        loadTips();
        setupListeners();
    }

    private void setProgressVisibility(int visibility) {
        binding.progressBar.setVisibility(visibility);
    }

    /**
     * Runs a read-tip search off the main thread: the progress bar is shown before it starts, and
     * the results replace the pager content afterwards. A task cancelled by runSearch delivers
     * nothing through onPostExecute, so its stale results never reach the screen.
     */
    private class SearchTask extends AsyncTask<String, Void, ArrayList<ItemGroup>> {
        @Override
        protected ArrayList<ItemGroup> doInBackground(String... keyWord) {
            return searchTips(keyWord);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            TipsActivity.this.setProgressVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<ItemGroup> itemGroups) {
            onSearchResult(itemGroups);
        }

        private void onSearchResult(ArrayList<ItemGroup> itemGroups) {
            super.onPostExecute(itemGroups);
            TipsActivity.this.setProgressVisibility(View.GONE);
            showSearchResults(itemGroups);
        }

        /**
         * A null or blank query returns all groups as stored, without highlighting. Otherwise a
         * tip is kept when the query starts a word: both strings are lowercased and prefixed with
         * a space, so "salt" matches "Add salt" and "salty" but not "basalt". A group is kept,
         * under its original title, only if at least one of its tips matched.
         */
        private ArrayList<ItemGroup> searchTips(String[] keyWord) {
            if (allTips == null) {
                allTips = RecipeDao.getInstance(TipsActivity.this)
                        .getTipsBySubCategory(TipsActivity.this.getTipsLimit());
            }
            String tipToSearch = keyWord[0];
            if (tipToSearch == null || tipToSearch.trim().isEmpty()) {
                return allTips;
            }
            ArrayList<ItemGroup> searchedTips =
                    new ArrayList<>();
            for (int j = 0; j < allTips.size(); j++) {
                List<String> tips = ((ItemGroup) allTips.get(j)).getItems();
                ArrayList<String> tipsFound = new ArrayList<>();
                for (String tip : tips) {
                    if (tip != null && (" " + tip.toLowerCase())
                            .contains(" " + tipToSearch.toLowerCase())) {
                        tipsFound.add(highlightMatch(tipToSearch, tip));
                    }
                }
                if (!tipsFound.isEmpty()) {
                    searchedTips.add(new ItemGroup(tipsFound, ((ItemGroup) allTips.get(j)).getTitle()));
                }
            }
            return searchedTips;
        }
    }

    /**
     * highlight the search result in the searched tip
     * @param query searched word
     * @param resultString entire tip string
     * @return tip string with the matched searched word highlighted
     */
    private String highlightMatch(String query, String resultString) {
        // Match the search word wherever it starts a word, ignoring case
        Pattern mPattern = Pattern.compile("\\b" + Pattern.quote(query), Pattern.CASE_INSENSITIVE);
        // The tip is prefixed with a space to match the word-start test in searchTips, and the
        // result is trimmed to remove that space again.
        Matcher matcher = mPattern.matcher(" " + resultString);
        StringBuffer stringBuffer = new StringBuffer();
        // The colour resource goes into the font tag as its integer value. Each match is wrapped
        // in bold and coloured tags with the tip's own letter case, so query "salt" on "Add Salt"
        // highlights "Salt". quoteReplacement keeps any dollar sign or backslash in the match
        // literal.
        String openingTag = "<b><font color=" + ContextCompat.getColor(this,
                R.color.search_result_highlight_color) + ">";
        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer,
                    Matcher.quoteReplacement(openingTag + matcher.group() + "</font></b>"));
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString().trim();
    }


    /**
     * Builds a fresh pager adapter for each result set; an empty list hides the pager and shows
     * the no-results view instead.
     */
    private void showSearchResults(ArrayList items) {

        TipsPagerAdapter tipsPagerAdapter =
                new TipsPagerAdapter(items, createScrollListener());

        binding.viewPager.setAdapter(tipsPagerAdapter);
        binding.progressBar.setVisibility(View.GONE);
        boolean showMessage = items.isEmpty();
        binding.viewPager.setVisibility(showMessage ? View.INVISIBLE : View.VISIBLE);
        binding.noResultsView.setVisibility(showMessage ? View.VISIBLE : View.GONE);

        // The first tab gets the highlighted background and the others get none, so the selected
        // look starts on the first tab; later selections are handled by the listener below.
        if (!items.isEmpty() && binding.tabLayout.getTabAt(0) != null) {
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                if (i == 0) {
                    binding.tabLayout.getTabAt(i).view.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable
                            (this, R.drawable.tips_read_title_bg));
                } else {
                    binding.tabLayout.getTabAt(i).view.setBackground(null);
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(TipsActivity.this,
                                R.drawable.tips_read_title_bg));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackground(null);
            }
        });
    }

    /**
     * Launches the player through resultLauncher, so returning from it reloads the banner ad; the
     * shared element name ties the tapped view to the player's transition.
     */
    private void openVideoPlayer(View view, String videoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.home_tips_text));
        bundle.putString("url", videoUrl);
        bundle.putBoolean("bk_auto_play", true);
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtras(bundle);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this, view, "youtube_play");
        resultLauncher.launch(intent, options);
        AnalyticsTracker.getInstance(this).logSelectContent(
                "recipe_interaction",
                "Preparation video",
                "Played");
    }

    /**
     * Each video tap reaches startVideo with the tapped view and that video's URL.
     */
    private OnVideoClickListener createItemClickListener() {
        return this::startVideo;
    }

    /**
     * A one-span vertical grid behaves as a single-column list; turning off motion event splitting
     * stops a multi-touch gesture from reaching two items at once.
     */
    private void setupListGrid(RecyclerView gridView, VideoAdapter itemAdapter) {
        gridView.setHasFixedSize(false);
        gridView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        gridView.setMotionEventSplittingEnabled(false);
        gridView.setAdapter(itemAdapter);
    }

    /**
     * Same setup as setupListGrid, but as a single row that scrolls horizontally.
     */
    private void setupHorizontalGrid(RecyclerView gridView, VideoAdapter2 itemAdapter) {
        gridView.setHasFixedSize(false);
        gridView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        gridView.setMotionEventSplittingEnabled(false);
        gridView.setAdapter(itemAdapter);
    }

    /**
     * Counts visits in preferences, and the first visit stores the start time. Once more than 24
     * hours (86,400,000 ms) have passed and at least three visits are counted, users without
     * no-daily-limit premium get the premium dialog, and both the counter and the start time
     * reset. For example, a 3rd visit 30 hours after the start shows the dialog; a 2nd visit at
     * that time shows nothing, and the count keeps growing.
     */
    private void trackTipsUsage() {
        int tipClickCount = prefs.getInt("tips_click_count", 0);
        ++tipClickCount;
        prefs.edit().putInt("tips_click_count", tipClickCount).apply();
        if (prefs.getLong("tips_initial_time_log", -1) == -1) {
            prefs.edit().putLong("tips_initial_time_log",
                    System.currentTimeMillis()).apply();
        } else {
            if (System.currentTimeMillis() - prefs.getLong("tips_initial_time_log", -1) > 24 * 60 * 60 * 1000) {
                if (tipClickCount >= 3 && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                    new AlertDialog.Builder(TipsActivity.this)
                            .setMessage(R.string.tips_premium_msg)
                            .setPositiveButton(R.string.go_premium_alert_txt,
                                    (dialog, which) -> openPremiumPage(dialog, which))
                            .show();
                    prefs.edit().putInt("tips_click_count", 0).apply();
                    prefs.edit().putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
                }
            }
        }
    }

    private void openPremiumPage(DialogInterface dialog, int which) {
        AppUtils.openPremium(this, "com.ma.chefchili.premium");
    }

    /**
     * Does nothing when no videos are loaded. Type 1 goes to the main horizontal list, types 2 and
     * 3 go to their own horizontal lists, and any other type goes to the vertical list at the
     * bottom.
     */
    private void bindTipGroups() {
        if (!tipsList.isEmpty()) {
            ArrayList<TipVideo> mainList = new ArrayList<>(),
                    list2 = new ArrayList<>(),
                    list3 = new ArrayList<>(),
                    list4 = new ArrayList<>();
            for (TipVideo tipVideo : (ArrayList<TipVideo>) tipsList) {
                if (tipVideo.getType() == 1) {
                    mainList.add(tipVideo);
                } else if (tipVideo.getType() == 2) {
                    list2.add(tipVideo);
                } else if (tipVideo.getType() == 3) {
                    list3.add(tipVideo);
                } else {
                    list4.add(tipVideo);
                }
            }
            // The main list is hidden when empty but still receives an adapter.
            binding.mainVideosList.setVisibility(mainList.isEmpty() ? View.GONE : View.VISIBLE);
            setupHorizontalGrid(binding.mainVideosList, new VideoAdapter2(TipsActivity.this,
                    true, mainList, createItemClickListener()));

            // Each of the other sections hides both its list and its title when empty.
            if (list2.isEmpty()) {
                binding.secondVideosList.setVisibility(View.GONE);
                binding.secondVideosTitle.setVisibility(View.GONE);
            } else {
                setupHorizontalGrid(binding.secondVideosList, new VideoAdapter2(TipsActivity.this, false,
                        list2, createItemClickListener()));
            }

            if (list3.isEmpty()) {
                binding.thirdVideosList.setVisibility(View.GONE);
                binding.thirdVideosTitle.setVisibility(View.GONE);
            } else {
                setupHorizontalGrid(binding.thirdVideosList, new VideoAdapter2(TipsActivity.this,
                        false, list3, createItemClickListener()));
            }

            if (list4.isEmpty()) {
                binding.otherVideosList.setVisibility(View.GONE);
                binding.otherVideosTitle.setVisibility(View.GONE);
            } else {
                setupListGrid(binding.otherVideosList, new VideoAdapter(TipsActivity.this,
                        list4, createItemClickListener()));
            }
        }
    }

    /**
     * Switches to watch mode at once, then loads on a single-thread executor; the UI update is
     * posted back to the main looper because views may only be touched there.
     */
    private void loadTips() {
        toggleTipsMode(true);
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> loadTipsInBackground(handler));
    }

    private void loadTipsInBackground(Handler handler) {
        // The database is queried only the first time; later calls reuse tipsList.
        if (tipsList == null) {
            tipsList = RecipeDao.getInstance(this).getTipVideos();
        }
        handler.post(() -> updateTipsVisibility());
    }

    private void updateTipsVisibility() {
        if (!tipsList.isEmpty()) {
            binding.videosContent.setVisibility(View.VISIBLE);
            binding.noVideosView.setVisibility(View.GONE);
            bindTipGroups();
        } else {
            binding.videosContent.setVisibility(View.GONE);
            binding.noVideosView.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Null text is ignored, and a search runs only when the text differs from
                // lastQuery ignoring case. Returning false keeps the search view's default
                // handling.
                if (newText != null
                        && !newText.equalsIgnoreCase(lastQuery.toString())) {
                    lastQuery = new StringBuilder(newText);
                    runSearch(newText);
                }
                return false;
            }
        });

        binding.searchView.setOnSearchClickListener(view -> onSearchOpen(view));

        binding.searchView.setOnCloseListener(() -> onSearchClose());

        binding.benefitsInfo.setOnClickListener(this::showBenefitsDialog);

        binding.premiumButton.setOnClickListener(v -> onPremiumClick(v));

        // Scrolling the bottom video list hides the floating toggle button, just as scrolling the
        // read-tip pages does.
        binding.otherVideosList.addOnScrollListener(createScrollListener());

        binding.toggleButton.setOnClickListener(this::onToggleTipsView);
        binding.instagramButton.setOnClickListener(this::openInstagram);
        binding.facebookButton.setOnClickListener(this::openFacebook);
        binding.youtubeButton.setOnClickListener(this::openYoutube);
        binding.tiktokButton.setOnClickListener(this::openTiktok);
        if (AppUtils.isPickerAvailable(this)) {
            binding.tiktokButton.setVisibility(View.GONE);
        }
    }

    /**
     * From watch mode it builds the tabs and runs an empty search; from read mode it reloads the
     * videos. The label and icon then name the mode that the next tap switches to.
     */
    private void onToggleTipsView(View view) {
        if (binding.readTipsLayout.getVisibility() != View.VISIBLE) {
            setupTabs();
            binding.toggleText.setText(R.string.watch_tips);
            binding.toggleIcon.setImageResource(R.drawable.icn_tips_watch_floating_icon);
        } else {
            if (binding.watchTipsLayout.getVisibility() != View.VISIBLE) {
                loadTips();
                binding.toggleText.setText(R.string.read_tips);
                binding.toggleIcon.setImageResource(R.drawable.icn_tips_read_floating_icon);
            }
        }
    }

    /**
     * While a list is dragged or settling, the toggle button slides down by its own height and
     * fades out over 500 ms; when scrolling stops, it slides back and fades in over 1500 ms.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //when scroll let go
                        binding.toggleButton.animate()
                                .translationY(0)
                                .alpha(1)
                                .setDuration(1500);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        binding.toggleButton.animate()
                                .translationY(binding.toggleButton.getHeight())
                                .alpha(0)
                                .setDuration(500);
                        break;
                }
            }
        };
    }

    /**
     * true shows watch mode and false shows read mode; search visibility is updated 10 ms later
     * through a handler on the current thread.
     */
    private void toggleTipsMode(boolean show) {
        binding.watchTipsLayout.setVisibility(show ? View.VISIBLE :
                View.GONE);
        binding.readTipsLayout.setVisibility(!show ? View.VISIBLE :
                View.GONE);
        new Handler().postDelayed(() -> updateSearchVisibility(show), 10);
    }

    /**
     * Cancels any running search before starting the next one, so a cancelled query's results are
     * never shown; tasks run on the shared thread pool rather than on the serial default executor.
     */
    private void runSearch(String keyWord) {
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask();
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyWord);
    }

    /**
     * Same animation-status pattern as openUrl, opening the premium page when status 2 arrives.
     */
    private void onPremiumStatus(int status) {
        if (status == 1) {
            binding.premiumButton.setEnabled(false);
        } else if (status == 2) {
            binding.premiumButton.setEnabled(true);
            AppUtils.openPremium(binding.premiumButton.getContext(), "com.ma.chefchili.premium");
        }
    }

    private void onPremiumClick(View view) {
        AppUtils.pulseScaleSmall(view, this::onPremiumStatus);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.tips_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkAccess runs before any layout is set and returns early if the activity was
        // finished.
        if (checkAccess()) return;
        bindLayout();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Errors in visit tracking are printed and swallowed so they cannot stop the screen from
        // starting.
        try {
            trackTipsUsage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search and restores the benefits info. Otherwise
        // premium users leave at once. Other users leave directly the first time, which sets the
        // flag; on later exits an interstitial is shown and the activity closes from its callback.
        if (binding.searchView.getVisibility() == View.VISIBLE && !binding.searchView.isIconified()) {
            binding.searchView.setQuery("", false);
            binding.searchView.clearFocus();
            binding.searchView.setIconified(true);
            binding.benefitsInfo.setVisibility(View.VISIBLE);
        } else {
            if (GlobalApplication.isPremium(prefs)) {
                super.onBackPressed();
            } else if (prefs.getBoolean("sp_tips_interstitial_show", false)) {
                showInterstitialAd(this::super_onBackPressed);
            } else {
                prefs.edit().putBoolean("sp_tips_interstitial_show", true).apply();
                super.onBackPressed();
            }
        }
    }

    private void onActivityResultReceived(ActivityResult result) {
        loadBannerAdView();
    }

    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * activity is started; every return from the video player reloads the banner ad.
     */
    ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResultReceived(result));

    /**
     * The interstitial is preloaded only once the first back press has set the flag, which is also
     * when onBackPressed starts showing it.
     */
    private void showInterstitialIfNeeded() {
        if (prefs.getBoolean("sp_tips_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    /**
     * Adapter for the interstitial callback; the boolean it receives is ignored.
     */
    private void super_onBackPressed(boolean b) {
        super.onBackPressed();
    }

    /**
     * Links the tabs to the pager and keeps up to 5 pages alive on each side. It then switches to
     * read mode and runs an empty search, which loads all tip groups.
     */
    public void setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setOffscreenPageLimit(5);
        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tips_tab_bg));
        toggleTipsMode(false);
        runSearch("");
    }
}
