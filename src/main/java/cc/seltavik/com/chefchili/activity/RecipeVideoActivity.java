/*
 * Lists recipe videos in a two-column grid and plays a tapped one in YoutubePlayerActivity with a
 * shared-element transition. Four icons open fixed external links. onCreate stops early if
 * checkAccess finished the screen. Otherwise it binds the layout, and initScreen sets up the
 * toolbar, view model, banner ad, video load and click handlers. Item taps and icon taps both run
 * an animation whose callback disables the view on state 1 and performs the action on state 2. The
 * banner is hidden before a video starts and reloaded when the player returns.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecipeAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import app.databinding.RecyclerListBinding;
import listeners.ItemClickListener;
import app.model.MediaDetails;
import app.viewmodel.RecipeListViewModel;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.util.ArrayList;

public class RecipeVideoActivity extends BaseNavActivity {

    /**
     * Registered as a field so registration happens during construction, before the activity
     * starts, as the result API requires. Every player result just reloads the banner ad.
     */
    ActivityResultLauncher<Intent> playerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPlayerResult
    );

    private RecyclerListBinding binding;
    /**
     * MediaDetails items from the latest observer delivery; playVideo indexes this list with
     * adapter positions.
     */
    private ArrayList videos;
    private SharedPreferences prefs;
    private RecipeListViewModel viewModel;
    private Observer videosObserver;

    private void playVideo(View view, int position) {
        Bundle b = new Bundle();
        // The item's language value goes to the player as its title and its preview URL as the
        // video URL, with autoplay turned on.
        b.putString("title", ((MediaDetails) videos.get(position)).getLanguage());
        b.putString("url", ((MediaDetails) videos.get(position)).getPreviewUrl());
        b.putBoolean("bk_auto_play", true);
        Intent intent = new Intent(RecipeVideoActivity.this, YoutubePlayerActivity.class);
        intent.putExtras(b);

        // The tapped view becomes the shared element under the transition name youtube_play.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(RecipeVideoActivity.this, view, "youtube_play");

        playerLauncher.launch(intent, options);
        AnalyticsTracker.getInstance(this).logSelectContent("recipe_interaction", "Preparation video", "Played");
    }

    private void showVideoList() {
        // When there are items, the grid and adapter are rebuilt; otherwise a toast is shown.
        if (videos != null && !videos.isEmpty()) {
            binding.recyclerView.setHasFixedSize(false);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
            binding.recyclerView.setMotionEventSplittingEnabled(false);

            RecipeAdapter adapter = new RecipeAdapter(RecipeVideoActivity.this, videos, createItemClickListener());
            binding.recyclerView.setAdapter(adapter);
        } else {
            AppUtils.showToastRes(this, R.string.no_tips_found_for_this_ingredient);
        }
    }

    private ItemClickListener createItemClickListener() {
        return this::onItemClick;
    }

    private void loadVideos() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.cardContainer.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        // Created once and reused on later calls.
        if (videosObserver == null) {
            videosObserver = videos -> this.showVideos((ArrayList) videos);
        }
        // Without a view model the spinner stays visible and nothing loads.
        if (viewModel != null) {
            viewModel.fetchVideoRecipes(false).observe(this, videosObserver);
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_video);
    }

    private void onItemClick(View view, int position) {
        playVideoIfAllowed(view, position);
    }

    private void showVideos(ArrayList videoList) {
        this.videos = videoList;

        binding.progressBar.setVisibility(View.GONE);
        binding.cardContainer.setVisibility(View.VISIBLE);

        // An empty list shows subtitleText in place of the grid; the spinner is hidden in both
        // cases.
        if (videoList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.GONE);
            showVideoList();
        }
    }

    private void onPlayerResult(ActivityResult result) {
        loadBannerAdView();
    }

    /**
     * State 1 disables the view so repeat taps are ignored during the animation. State 2
     * re-enables it and opens the URL in a custom tab. Other states change nothing.
     */
    private void applyLinkResult(View view, String url, int state) {
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            AppUtils.openCustomTab(this, url);
        }
    }

    private void applyPlayResult(View view, int position, int state) {
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            playVideo(view, position);
        }
    }

    private void openInstagram(View view) {
        openLink(view, "https://www.instagram.com/example_kitchen/");
    }

    private void openFacebook(View view) {
        openLink(view, "https://www.facebook.com/ExampleKitchen/");
    }

    private void openWebsite(View view) {
        // This URL comes from preferences, so it relies on prefs having been set by checkAccess.
        openLink(view, AppUtils.getYoutubeUrl(prefs));
    }

    private void openTikTok(View view) {
        openLink(view, "https://www.tiktok.com/@example_kitchen");
    }

    private void openLink(View view, String url) {
        AppUtils.pulseNonUniform(view, state -> applyLinkResult(view, url, state));
    }

    private void playVideoIfAllowed(View view, int position) {
        // Offline taps return early. The banner is hidden only once playback goes ahead, and
        // onPlayerResult restores it.
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }

        hideBannerAd();

        AppUtils.fadeInView(view, 20, state -> applyPlayResult(view, position, state));
    }

    private void initScreen() {
        setupToolbarWithLayout(getString(R.string.home_recipe_video_text), true, null, binding.toolbar);

        viewModel = new ViewModelProvider(this).get(RecipeListViewModel.class);
        loadBannerAdView();
        loadVideos();
        setupClicks();
    }

    private boolean checkAccess() {
        CrashHandler.installCrashHandler();

        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }

        // prefs is assigned only after the restart check passes; on the early return it stays
        // null, but onCreate also stops.
        prefs = getPreferences(this);
        AnalyticsTracker.getInstance(this).logScreenView("Ingredient Benefit page");
        return false;
    }

    private void setupClicks() {
        binding.imageRight.setOnClickListener(this::openInstagram);
        binding.imageLeft.setOnClickListener(this::openFacebook);
        binding.imageFooter.setOnClickListener(this::openWebsite);
        binding.imageBanner.setOnClickListener(this::openTikTok);

        // The imageBanner link is hidden whenever AppUtils.isPickerAvailable returns true.
        if (AppUtils.isPickerAvailable(this)) {
            binding.imageBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkAccess()) {
            return;
        }

        // The layout must be bound before initScreen, which uses binding for the toolbar and the
        // list.
        bindLayout();
        initScreen();
    }

}
