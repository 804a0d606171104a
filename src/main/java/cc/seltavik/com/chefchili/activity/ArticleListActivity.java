/*
 * Lists articles from the recipe database in a single-column list and opens an article's recipe
 * page on tap. setupContent reads the articles on a single-thread executor and posts setupRecycler
 * to a main-looper Handler. Because of that, the adapter is built on the main thread only after
 * articles is filled. A tap goes through bindArticleItem's pulse animation to onArticleAction,
 * which looks the article up by position in the same list. openArticle and readArticles are static
 * and need only an Activity or a Context.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ArticleAdapter;
import app.database.RecipeDao;
import app.databinding.ToolbarListBinding;
import app.model.ArticleInfo;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import listeners.ItemClickListener;

public class ArticleListActivity extends BaseNavActivity {
    private ToolbarListBinding binding;
    private ArrayList articles;

    static void openArticle(Activity activity, ArticleInfo article) {
        Intent intent = new Intent(activity, ArticleRecipesActivity.class);
        // The extras carry the article's getViews value as the id and getAuthor as the date, under
        // the keys ArticleRecipesActivity reads at startup.
        intent.putExtra("bk_article_id", article.getViews());
        intent.putExtra("bk_article_date", article.getAuthor());
        intent.putExtra("bk_article_title", article.getTitle());
        intent.putExtra("bk_article_image", article.getThumbnail());
        // Each line break in the summary is doubled, so "a\nb" becomes "a\n\nb"; a null summary is
        // passed on as null.
        intent.putExtra("bk_article_description", article.getSummary() == null ? null : article.getSummary().replaceAll("\n", "\n\n"));
        activity.startActivity(intent);
    }

    static ArrayList readArticles(Context context) {
        // The locale, the category string and the vegetarian and vegan flags all come from
        // resources; the last argument is fixed at 0.
        return RecipeDao.getInstance(context).getArticleCategories(AppUtils.getLocale(context), context.getResources().getString(R.string.article_category), context.getResources().getBoolean(R.bool.articleVegFilter), context.getResources().getBoolean(R.bool.articleVeganFilter), 0);
    }

    private void initBinding() {
        this.binding = (ToolbarListBinding) DataBindingUtil.setContentView(this, R.layout.activity_article_list);
    }

    private void loadArticles(Handler handler) {
        this.articles = readArticles(this);
        // handler is bound to the main looper, so setupRecycler runs on the main thread after
        // articles has been assigned.
        handler.post(() -> setupRecycler());
    }

    // 1 locks the card while the click animation runs, 2 unlocks it and opens the article
    private void onArticleAction(View view, int position, int action) {
        if (action == 1) {
            // Disabling the tapped card ignores repeat taps on it until the animation reports
            // action 2.
            view.setEnabled(false);
        } else if (action == 2) {
            view.setEnabled(true);
            openArticle(this, (ArticleInfo) this.articles.get(position));
        }
    }

    private void bindArticleItem(View view, int position) {
        AppUtils.pulseNonUniform(view, action -> onArticleAction(view, position, action));
    }

    private void setupContent() {
        setupToolbarWithLayout(getString(R.string.home_article_text), true, null, this.binding.toolbar);
        loadBannerAdView();
        Handler handler = new Handler(Looper.getMainLooper());
        // Each call creates a new single-thread executor for this one read.
        Executors.newSingleThreadExecutor().execute(() -> loadArticles(handler));
    }

    private boolean checkLaunchAllowed() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Article List Page");
        return false;
    }

    private void setupRecycler() {
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.binding.listView.setLayoutManager(gridLayoutManager);
        ItemClickListener clickListener = (view, position) -> bindArticleItem(view, position);
        this.binding.listView.setAdapter(new ArticleAdapter(R.layout.article_cardview, this, this.articles, clickListener));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkLaunchAllowed()) {
            initBinding();
            setupContent();
        }
    }
}
