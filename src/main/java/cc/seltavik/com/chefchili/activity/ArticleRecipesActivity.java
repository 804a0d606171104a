/*
 * Shows an article's header and its recipe entries, lets the user like the article, and paces ads,
 * a promo and review prompts with counters kept in shared preferences. checkLaunchAllowed reads
 * the article fields and prefs from the intent before onCreate binds the layout and calls
 * loadArticleRecipes. That method fills recipes with a header item and one Product per description
 * row, then builds the adapter. setupRecyclerView then loads the like status for the last item,
 * locally first and remotely when nothing is stored, into that item's servings field. A like sets
 * the same field to 1 and saves it both locally and remotely, while back presses count visits and
 * show an interstitial from the second one on.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ArticleAdapter2;
import app.database.RecipeDao;
import app.databinding.RecyclerCardBinding;
import app.model.Article;
import app.model.ArticleInfo;
import app.model.Product;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import listeners.RecipeClickListener;

public class ArticleRecipesActivity extends BaseNavActivity {
    private RecyclerCardBinding binding;
    private int articleId;
    private ArticleAdapter2 adapter;
    /**
     * Index 0 holds the header built from the intent fields and the description items follow; each
     * item's servings field holds its like status.
     */
    private final ArrayList recipes = new ArrayList();
    private String articleDate;
    private String articleTitle;
    private String articleImage;
    private String articleDescription;
    /**
     * Holds the visit, promo and review counters; it is set in checkLaunchAllowed before any other
     * use.
     */
    private SharedPreferences prefs;

    private void openRecipe(int position) {
        Product recipe = (Product) recipes.get(position);
        // A positive getPrepTime value is used as the recipe id and opens the detail screen with
        // the item's fields; zero or less opens a fixed web address through ACTION_VIEW instead.
        if (recipe.getPrepTime() > 0) {
            Intent intent = new Intent(this, ArticleRecipesDetailActivity.class);
            intent.putExtra("recipe_id", recipe.getPrepTime());
            intent.putExtra("recipe_name", recipe.getName());
            intent.putExtra("recipe_date", recipe.getBrand());
            intent.putExtra("recipe_image", recipe.getCategory());
            intent.putExtra("recipe_description", recipe.getImageUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cookbook"));
            startActivity(intent);
        }
    }

    private void showDetailAdIfNeeded() {
        // Preloads the interstitial at startup only when onBackPressed will show one, that is,
        // once the visit counter has reached 1.
        if (this.prefs.getInt("sp_article_detail_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    private static boolean startsWithDigit(String value) {
        // matches() needs the whole string to fit, and because .* does not cross line breaks, a
        // title that contains a newline fails even if it starts with a digit.
        return Pattern.compile("^[0-9].*").matcher(value).matches();
    }

    private void showPromoIfDue() {
        // The counter counts page opens: the first and second store 1 and 2, and the third shows
        // the promo and resets to 0, so the promo appears on every third open.
        int count = this.prefs.getInt("sp_article_page_promo_counter", 0) + 1;
        if (count >= 3) {
            showChefchiliPromo(this, this.binding.cardView, this.binding.fragmentContainer, this.binding.iconImage, 3);
            this.prefs.edit().putInt("sp_article_page_promo_counter", 0).apply();
        } else {
            this.prefs.edit().putInt("sp_article_page_promo_counter", count).apply();
        }
    }

    private void loadLikeStatusAsync(int articleId, int position) {
        Executors.newSingleThreadExecutor().execute(() -> fetchLikeStatus(articleId, position));
    }

    private void initBinding() {
        this.binding = (RecyclerCardBinding) DataBindingUtil.setContentView(this, R.layout.activity_article_recipes_list);
    }

    private static void saveLikeStatus(int articleId, int value) {
        // Called from an executor so the database write stays off the main thread.
        GlobalApplication.getCartDao().upsert(new Article(articleId, value));
    }

    private void applyLikeStatus(int articleId, int position, boolean success, java.util.Map article) {
        // A failed fetch or a null document changes nothing.
        if (success && article != null) {
            try {
                int likeStatus;
                if (article.get("like_status") != null) {
                    likeStatus = Integer.parseInt(article.get("like_status").toString());
                } else {
                    // A missing like_status becomes -1 and is stored locally; since
                    // fetchLikeStatus asks remotely only for null or 0, later visits use the
                    // stored -1.
                    likeStatus = -1;
                }
                int status = likeStatus;
                Executors.newSingleThreadExecutor().execute(() -> saveLikeStatus(articleId, status));
                // The item and adapter are touched only when the value differs, which avoids a
                // needless rebind.
                if (((Product) this.recipes.get(position)).getServings() != likeStatus) {
                    ((Product) this.recipes.get(position)).setServings(likeStatus);
                    if (this.adapter != null) {
                        this.adapter.notifyItemChanged(position);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    // Uses the locally stored like status, falling back to the remote one
    private void fetchLikeStatus(int articleId, int position) {
        Integer likeStatus = GlobalApplication.getCartDao().getLikeStatus(articleId);
        // A stored 0 is treated like no row, and both go to FirestoreHelper.fetchArticle, whose
        // callback hands the result to applyLikeStatus.
        if (likeStatus == null || likeStatus == 0) {
            FirestoreHelper.fetchArticle(articleId, (success, article) -> applyLikeStatus(articleId, position, success, article));
        } else if (((Product) this.recipes.get(position)).getServings() != likeStatus.intValue()) {
            // This runs on the executor thread; the list and its adapter are changed on the main one.
            runOnUiThread(() -> {
                ((Product) this.recipes.get(position)).setServings(likeStatus);
                try {
                    if (this.adapter != null) {
                        this.adapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void exitAfterAd(boolean reload) {
        // reload comes from the interstitial callback; when true the visit counter goes back to 0,
        // so the next back press exits without an ad and the one after shows one again.
        if (reload) {
            this.prefs.edit().putInt("sp_article_detail_count", 0).apply();
        }
        // Calls the superclass directly, because this class's onBackPressed would run the ad logic
        // again.
        super.onBackPressed();
    }

    // 1 locks the card while the click animation runs, 2 unlocks it and handles the click
    private void onRecipeAction(View view, boolean openRecipe, int position, int action) {
        if (action == 1) {
            view.setEnabled(false);
        } else if (action == 2) {
            view.setEnabled(true);
            // openRecipe comes from the RecipeClickListener call; every other click is a like,
            // which guest users are not allowed and are sent to the login prompt for.
            if (openRecipe) {
                openRecipe(position);
            } else if (FirestoreHelper.isGuestUser()) {
                showGuestDialog();
            } else {
                likeRecipe(position);
            }
        }
    }

    private void bindRecipeCard(View view, int position, boolean openRecipe) {
        AppUtils.pulseNonUniform(view, action -> onRecipeAction(view, openRecipe, position, action));
    }

    private void loginAction(DialogInterface dialog, int which) {
        // Opens the account-link dialog with a null argument, then closes this prompt.
        showLinkAccountDialog(null);
        dialog.dismiss();
    }

    private static void cancelAction(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void saveLike() {
        // Always stores 1, the same value likeRecipe writes into the item's servings field.
        GlobalApplication.getCartDao().upsert(new Article(this.articleId, 1));
    }

    private void loadArticleRecipes() {
        setupToolbarWithLayout(getString(R.string.home_article_text), true, null, this.binding.toolbar);
        // Premium users, judged from prefs, get no banner; a failure while loading the banner is
        // printed and the page still loads.
        if (!GlobalApplication.isPremium(this.prefs)) {
            try {
                loadBannerAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // new Handler() binds to the looper of the calling thread, here the main one from
        // onCreate, and runs the promo check 800 ms later.
        new Handler().postDelayed(() -> showPromoIfDue(), 800);
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // The header item goes first, with servings and calories set to 0; the description
                // rows are appended after it.
                Product headerItem = new Product(ArticleRecipesActivity.this.articleTitle, ArticleRecipesActivity.this.articleDate, ArticleRecipesActivity.this.articleImage, ArticleRecipesActivity.this.articleDescription, 0, 0);
                headerItem.setServings(0);
                headerItem.setCalories(0);
                ArticleRecipesActivity.this.recipes.add(headerItem);
                ArrayList descs = RecipeDao.getInstance(ArticleRecipesActivity.this).getArticleDescriptions(ArticleRecipesActivity.this.articleId);
                ArrayList descItems = new ArrayList();
                // count advances only for titles that start with a digit, so the other titles keep
                // their text and take no number.
                int count = 0;
                for (int i = 0; i < descs.size(); i++) {
                    ArticleInfo row = (ArticleInfo) descs.get(i);
                    String desc = row.getTitle();
                    if (desc != null) {
                        try {
                            // Renumber titles that start with a number
                            if (ArticleRecipesActivity.startsWithDigit(desc)) {
                                count++;
                                // The first three characters are dropped and the rest trimmed, so
                                // a first numbered title "12. Paneer" becomes "1. Paneer" and a
                                // following "1. Dal" becomes "2. Dal".
                                desc = count + ". " + desc.substring(3).trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    descItems.add(new Product(desc, ArticleRecipesActivity.this.articleDate, row.getThumbnail(), row.getSummary(), row.getComments(), row.getDuration()));
                }
                // The description items are gathered in a separate list and appended in one call
                // after the header.
                ArticleRecipesActivity.this.recipes.addAll(descItems);
            }

            @Override
            protected void onPostExecute() {
                // The adapter is built only once both the header and the descriptions are in
                // recipes.
                ArticleRecipesActivity.this.setupRecyclerView();
            }
        }.execute2();
    }

    private boolean checkLaunchAllowed() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        this.prefs = getPreferences(this);
        this.articleId = getIntent().getIntExtra("bk_article_id", 0);
        this.articleDate = getIntent().getStringExtra("bk_article_date");
        this.articleTitle = getIntent().getStringExtra("bk_article_title");
        this.articleImage = getIntent().getStringExtra("bk_article_image");
        this.articleDescription = getIntent().getStringExtra("bk_article_description");
        showDetailAdIfNeeded();
        AnalyticsTracker.getInstance(this).logScreenView("Article Recipe Page");
        return false;
    }

    private void setupRecyclerView() {
        RecipeClickListener clickListener = (view, position, openRecipe) -> bindRecipeCard(view, position, openRecipe);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.binding.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new ArticleAdapter2(R.layout.article_recipe_cardview, this, this.recipes, clickListener);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.recyclerView.scrollToPosition(0);
        // The like status is loaded for the last item in recipes; with no description rows that is
        // the header at index 0.
        loadLikeStatusAsync(this.articleId, this.recipes.size() - 1);
    }

    private void showGuestDialog() {
        // The positive button leads to account linking, and the negative one only dismisses the
        // dialog.
        new AlertDialog.Builder(this).setMessage(R.string.cannot_perform_guest_user).setPositiveButton(R.string.login_with_email, (dialog, which) -> loginAction(dialog, which)).setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> cancelAction(dialog, which)).show();
    }

    // Asks for a review on the first like and on every other like after that
    private void requestReviewIfNeeded() {
        // With the stored counter at -1 on the first like, the prompt shows and 1 is stored; the
        // next like gives 2, which is even, so there is no prompt; the third gives 3 and prompts
        // again.
        int counter = this.prefs.getInt("sp_inapp_review_on_article_like_counter", -1);
        boolean allow = false;
        if (counter == -1) {
            counter = 0;
            allow = true;
        }
        int next = counter + 1;
        if (allow || next % 2 != 0) {
            showInAppReview(this, "Article Like");
        }
        this.prefs.edit().putInt("sp_inapp_review_on_article_like_counter", next).apply();
    }

    private void likeRecipe(int position) {
        ((Product) this.recipes.get(position)).setServings(1);
        // The item is redrawn at once, before the local and remote writes finish.
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(position);
        }
        Executors.newSingleThreadExecutor().execute(() -> saveLike());
        // The remote update is sent alongside the local save, and neither waits for the other.
        FirestoreHelper.updateArticleLikes(this.articleId, 1, 1);
        requestReviewIfNeeded();
    }

    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremium(this.prefs)) {
            // The first back press stores 1 and exits; from then on each back press shows an
            // interstitial and exits through exitAfterAd.
            int count = this.prefs.getInt("sp_article_detail_count", 0);
            if (count >= 1) {
                showInterstitialAd(reload -> exitAfterAd(reload));
            } else {
                this.prefs.edit().putInt("sp_article_detail_count", count + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkLaunchAllowed()) {
            initBinding();
            loadArticleRecipes();
        }
    }
}
