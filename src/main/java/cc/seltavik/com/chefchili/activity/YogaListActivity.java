package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.VideoListAdapter;
import app.databinding.ListToolbarBinding;
import app.model.StepItem;
import app.viewmodel.RecipeSearchViewModel;

import cc.seltavik.com.chefchili.utils.AppUtils;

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
        RecipeSearchViewModel viewModel = new ViewModelProvider(this).get(RecipeSearchViewModel.class);
        viewModel.getSearchResults(title).observe(this, items -> binding.itemList.setAdapter(
                new VideoListAdapter(this, (ArrayList) items, R.drawable.icn_yoga_top_banner_bg, true, (view, position) -> playVideo((StepItem) ((ArrayList) items).get(position)))));
        loadBannerAdView();
    }

    /**
     * Plays the pose's video with the extras that the home yoga tiles send (YoutubeVideoAdapter.playVideo).
     */
    void playVideo(StepItem item) {
        if (AppUtils.isNetworkConnected(this, true)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle());
            bundle.putString("url", item.getNotes());
            bundle.putBoolean("bk_auto_play", true);
            startActivity(new Intent(this, YoutubePlayerActivity.class).putExtras(bundle));
        }
    }
}
