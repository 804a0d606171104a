/*
 * Lists the planned meals scheduled after the current time and lets the user open, delete or add
 * meals. onCreate runs checkAccessAndInit, then bindLayout, then setupViews; that order matters
 * because setupViews reads both preferences and binding. loadPlannedMeals reads the rows off the
 * main thread, attaches recipe images to them, and then switches between the list and the header.
 * A deletion runs on its own executor thread and posts a reload back to the main looper. A
 * preference counter, shared by showInterstitialIfNeeded and onBackPressed, decides when leaving
 * the page shows an interstitial ad.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import app.adapters.MealPlannerAdapter2;
import app.databinding.ContentListBinding;
import app.database.RecipeDao;
import app.model.MediaDetails;
import app.model.Review;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.startup.BackgroundTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

public class MealPlannerListActivity extends BaseNavActivity {

    private ContentListBinding binding;
    private SharedPreferences preferences;

    /**
     * Opens the recipe list with an "AllRecipes" source, so the user can pick a recipe to plan.
     */
    private void openAllRecipes() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable",
                new RecipeFrom.RecipeFromBuilder("AllRecipes").build());
        bundle.putString("title", getString(R.string.all_recipes));
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads the interstitial when the page opens, using the same threshold of at least 1 that
     * onBackPressed uses to decide whether to show it.
     */
    private void showInterstitialIfNeeded() {
        int pageCount = preferences.getInt("sp_planned_meal_interstitial_count", 0);
        if (pageCount >= 1) {
            loadInterstitialAd();
        }
    }

    private void bindClickListeners() {
        binding.headerLayout.setOnClickListener(this::onAddButtonClicked);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.meal_plan_list_layout);
    }

    private void onAddButtonClicked(View view) {
        openAllRecipes();
    }

    /**
     * Runs on the executor thread. The database row and the scheduled plan are both removed before
     * the reload is posted, so the refreshed list no longer contains the meal.
     */
    private void removePlannedMealInBackground(int id, Handler uiHandler) {
        GlobalApplication.getCartDao().deletePlannedMeal(id);
        AppUtils.cancelMealPlan(this, id);
        uiHandler.post(this::loadPlannedMeals);
    }

    /**
     * Creates the Handler here, on the main looper, so that the reload posted from the worker
     * thread starts on the UI thread. The dialog and which arguments are not used.
     */
    private void confirmDelete(int id, DialogInterface dialog, int which) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> removePlannedMealInBackground(id, uiHandler));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Callback for showInterstitialAd. The counter is reset only when the ad was actually shown;
     * otherwise it stays at 1 or more and the next exit tries again. It calls super.onBackPressed
     * so the counting in the override is skipped.
     */
    private void finishAfterAd(boolean shown) {
        if (shown) {
            preferences.edit().putInt("sp_planned_meal_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    private void loadPlannedMeals() {
        new BackgroundTask() {
            // Starts empty, so onPostExecute can test isEmpty() even before the DAO result
            // replaces it.
            List scheduledMeals = new ArrayList();

            @Override
            protected void doInBackground() {
                // Only meals whose planned time is after this instant are fetched.
                long currentDate = Calendar.getInstance().getTimeInMillis();

                scheduledMeals = GlobalApplication.getCartDao().getPlannedMealsAfter(currentDate);

                // A failure while parsing or querying leaves the meals without images, but they
                // are still listed.
                try {
                    // Each meal's content is parsed as a recipe version number; for example, "42"
                    // becomes 42 and is used to build the recipe query.
                    ArrayList<Integer> recipeVersionList = new ArrayList<>();
                    for (Review scheduledMeal : (List<Review>) scheduledMeals) {
                        recipeVersionList.add(Integer.valueOf(scheduledMeal.getContent()));
                    }
                    String query = RecipeDao.getInstance(MealPlannerListActivity.this)
                            .buildRecipeQuery(recipeVersionList);
                    SimpleSQLiteQuery request = new SimpleSQLiteQuery(query);

                    ArrayList<MediaDetails> mediaList = (ArrayList<MediaDetails>)
                            GlobalApplication.getCartDao().getRecipesByRawQuery(request);
                    // For each meal, the first recipe with the same version supplies the thumbnail
                    // (from getLanguage) and the avatar (from getCountry), and the search stops
                    // there.
                    for (Review scheduledMeal : (List<Review>) scheduledMeals) {
                        for (MediaDetails mediaDetails : mediaList) {
                            try {
                                if (mediaDetails.getVersion() == Integer.parseInt(scheduledMeal.getContent())) {
                                    scheduledMeal.setThumbnail(mediaDetails.getLanguage());
                                    scheduledMeal.setAvatar(mediaDetails.getCountry());
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                // With no upcoming meals, both the list and the empty text are hidden, and the
                // header, which opens all recipes when clicked, is shown instead.
                if (scheduledMeals.isEmpty()) {
                    binding.recyclerView.setAdapter(null);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyText.setVisibility(View.GONE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setAdapter(new MealPlannerAdapter2(MealPlannerListActivity.this, scheduledMeals));
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.headerLayout.setVisibility(View.GONE);
                }
            }
        }.execute2();

    }

    /**
     * The interstitial check runs before the list loads, and the click listener is bound after the
     * load has started.
     */
    private void setupViews() {
        setupToolbarWithLayout(getString(R.string.sub_title_remove_planned_menu), true, null, binding.toolbar);

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        loadBannerAdView();

        showInterstitialIfNeeded();
        loadPlannedMeals();
        bindClickListeners();
    }

    /**
     * Returns true when the activity has already been finished; onCreate must then stop, because
     * preferences and binding would stay null.
     */
    private boolean checkAccessAndInit(){
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(MealPlannerListActivity.this).logScreenView("Menu Planner list page");
            preferences = getPreferences(this);
        }
        return false;
    }

    /**
     * On OK, the meal with this id is deleted in the background. The name is shown as the dialog
     * message.
     */
    public void showDeleteConfirmation(int id, String name) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_planned_menu_msg)
                .setMessage(name)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> confirmDelete(id, dialog, which))
                .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Splits a "|"-separated version string, so "12|7" becomes [12, 7]. The detail page opens at
     * position 0 with the whole list; if versionString is null, nothing opens.
     */
    public void openRecipeDetails(String versionString) {
        ArrayList<Integer> versionList = new ArrayList<>();
        if (versionString != null) {
            String[] versions = versionString.split("\\|");
            for (String version : versions) {
                versionList.add(Integer.parseInt(version));
            }
        }
        if (!versionList.isEmpty()) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, RecipeDetailActivity.class);
            bundle.putInt("selectedRecipePos", 0);
            bundle.putInt("recipe_count", versionList.size());
            bundle.putIntegerArrayList("recipe_id_list", versionList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * For non-premium users, exits alternate: with the counter at 0, the user leaves and the
     * counter becomes 1; the next exit shows the ad, and finishAfterAd resets the counter to 0 if
     * the ad was shown.
     */
    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremium(preferences)) {
            int pageCount = preferences.getInt("sp_planned_meal_interstitial_count", 0);
            if (pageCount >= 1) {
                showInterstitialAd(this::finishAfterAd);
            } else {
                preferences.edit().putInt("sp_planned_meal_interstitial_count", pageCount + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(checkAccessAndInit()) return;
        bindLayout();
        setupViews();
    }
}
