/*
 * Lists the poses of one yoga type. The title names the toolbar and is also the search query given
 * to RecipeSearchViewModel. Each emission of its LiveData results fills a VideoListAdapter, and a
 * tapped row's StepItem goes to playVideo.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.VideoListAdapter;
import app.adapters.YoutubeVideoAdapter;
import app.databinding.ListToolbarBinding;
import app.model.StepItem;
import app.viewmodel.RecipeSearchViewModel;

import com.ma.cc.indian.R;

import java.util.ArrayList;

/**
 * The yoga poses of one yoga type, named by the "title" extra, under its "subtitle" category.
 */
public class YogaListActivity extends BaseNavActivity {
    private ListToolbarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ListToolbarBinding) DataBindingUtil.setContentView(this, R.layout.yoga_list_activity);
        String title = getIntent().getStringExtra("title");
        setupToolbarWithLayout(title, true, null, binding.toolbar);
        binding.subtitleText.setText(getIntent().getStringExtra("subtitle"));
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        // ViewModelProvider scopes the view model to this activity, so it is kept across
        // configuration changes.
        RecipeSearchViewModel viewModel = new ViewModelProvider(this).get(RecipeSearchViewModel.class);
        // A new adapter is built on every emission. The click lambda captures that same items
        // list, so position indexes exactly the list being shown. A null title is passed to the
        // search as is.
        viewModel.getSearchResults(title).observe(this, items -> binding.itemList.setAdapter(
                new VideoListAdapter(this, (ArrayList) items, R.drawable.icn_yoga_top_banner_bg, true, (view, position) -> playVideo((StepItem) ((ArrayList) items).get(position)))));
        loadBannerAdView();
    }

    /**
     * Plays the pose's video as the home yoga tiles do.
     */
    void playVideo(StepItem item) {
        // Only the item's title and notes are handed on to YoutubeVideoAdapter.playVideo.
        YoutubeVideoAdapter.playVideo(this, item.getTitle(), item.getNotes());
    }
}
