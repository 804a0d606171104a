/*
 * Builds the two tabs of an expandable shopping list: tab 0 lists each shopping recipe from the
 * favorites DAO with its items, merging matching entries into one amount, and tab 1 lists saved
 * groups with their items. Opening a tab resets its group list and child map, sets its running
 * flag and starts a BackgroundTask. The task's doInBackground fills those fields, and its
 * onPostExecute clears the flag and passes them to showShoppingList or showSavedList. The saved
 * tab loads on creation. Leaving counts exits in preferences and, for non-premium users, shows an
 * interstitial ad once the count reaches 1.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.databinding.ExpandableListLayoutBinding;

import app.model.RecipeDetail;
import app.model.Item;

import app.adapters.ShoppingListAdapter;
import app.adapters.ShoppingListAdapter2;

import app.database.RecipeDao;

import app.startup.BackgroundTask;

public class ShoppingListActivity extends BaseNavActivity {
    private ExpandableListLayoutBinding binding;
    /**
     * Starts at 1 so the saved tab is the one loaded on creation; a click on the tab already
     * selected is ignored.
     */
    private int selectedTab = 1;
    /**
     * The load tasks fill each tab's groups and child map, and a new tab click replaces them with
     * fresh ones because the loaders append.
     */
    private List shoppingGroups = new ArrayList();
    private HashMap shoppingChildren = new HashMap();
    private List savedGroups = new ArrayList();
    private HashMap savedChildren = new HashMap();
    private SharedPreferences prefs;
    /**
     * Set while merging when an approximate unit took part, and makes showShoppingList show
     * errorLayout; it is reset only when tab 0 is opened again.
     */
    private boolean hasApproximateAmounts = false;
    /**
     * Per-item flag raised during a merge and consumed once that item's scan ends, so its total
     * can be marked with an asterisk.
     */
    private boolean needsRecalculation = false;
    /**
     * True from the start of a tab's load until its onPostExecute; a click on a tab whose load is
     * running only updates the visuals instead of starting a second load.
     */
    private boolean shoppingLoadRunning = false;
    private boolean savedLoadRunning = false;
    /**
     * Unit conversion rows, read from RecipeDao on first use and kept for the life of the
     * activity.
     */
    private ArrayList storedIngredients;

    private void maybeShowInterstitial() {
        // This is the same exit counter that onBackPressed raises; once it is 1 or more, the ad is
        // loaded here so it can be shown on leaving.
        int count = prefs.getInt("sp_shopping_list_interstitial_count", 0);
        if (count >= 1) {
            loadInterstitialAd();
        }
    }

    private float lookupConversionFactor(RecipeDetail item) {
        // Finds the conversion row whose name equals the item's category, ignoring case, and
        // returns its weight; for example a category "Cup" matches a row named "cup". Returns 0
        // when none matches, so that side adds nothing to a converted sum.
        for (Item ingredient : (ArrayList<Item>) getStoredIngredients()) {
            if (ingredient.getName().equalsIgnoreCase(item.getCategory())) {
                return ingredient.getWeight();
            }
        }
        return 0.0f;
    }

    private ArrayList getStoredIngredients() {
        if (storedIngredients == null) {
            storedIngredients = RecipeDao.getInstance(this).getUnitConversions();
        }
        return storedIngredients;
    }

    private void initBinding() {
        binding = (ExpandableListLayoutBinding) androidx.databinding.DataBindingUtil.setContentView(this, com.ma.cc.indian.R.layout.activity_shopping);
    }

    private void hideProgress() {
        // Called 100 ms after showProgress: hides the loader if it is shown and restores full list
        // opacity.
        if (binding.loadingBar != null && binding.loadingBar.getVisibility() == View.VISIBLE) {
            binding.loadingBar.setAlpha(0.0f);
            binding.loadingBar.setVisibility(View.GONE);
        }
        binding.listView.setAlpha(1.0f);
    }

    private void finishAfterAd(boolean completed) {
        if (completed) {
            // The counter is reset only when the ad completed, so an ad that did not complete is
            // offered again on the next exit.
            prefs.edit().putInt("sp_shopping_list_interstitial_count", 0).apply();
        }
        // super is called directly so the counter logic in this class's onBackPressed is not run
        // again.
        super.onBackPressed();
    }

    private void onShoppingTabClick(View view) {
        if (selectedTab != 0) {
            selectedTab = 0;
            if (shoppingLoadRunning) {
                showProgress();
                updateTabVisuals(selectedTab);
                return;
            }
            // Fresh containers are needed because loadShoppingList appends; reusing the old ones
            // would list each recipe twice.
            hasApproximateAmounts = false;
            shoppingGroups = new ArrayList();
            shoppingChildren = new HashMap();
            showProgress();
            updateTabVisuals(selectedTab);
            shoppingLoadRunning = true;
            loadTab(selectedTab);
        }
    }

    private void onSavedTabClick(View view) {
        if (selectedTab != 1) {
            selectedTab = 1;
            if (savedLoadRunning) {
                showProgress();
                updateTabVisuals(selectedTab);
                return;
            }
            savedGroups = new ArrayList();
            savedChildren = new HashMap();
            showProgress();
            updateTabVisuals(selectedTab);
            savedLoadRunning = true;
            loadTab(selectedTab);
        }
    }

    private void setupToolbarAndTabs() {
        loadBannerAdView();
        maybeShowInterstitial();
        setupToolbarWithLayout(getString(com.ma.cc.indian.R.string.shopping_list), true, null, binding.toolbar);
        selectedTab = 1;
        updateTabVisuals(selectedTab);
        // loadTab does not set the running flag itself, so callers set it before starting a load.
        savedLoadRunning = true;
        loadTab(selectedTab);
        bindTabClicks();
    }

    private boolean checkAccess() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Shopping list page");
        // prefs is set only past the crash check, and both onBackPressed and maybeShowInterstitial
        // rely on it.
        prefs = getPreferences(this);
        return false;
    }

    private void loadShoppingList() {
        List shoppingList = new ArrayList();
        // Each recipe becomes a group; its child list is built from
        // getShoppingItems(recipe.getIngredients()) and stored under the recipe in
        // shoppingChildren.
        List favorites = GlobalApplication.getFavoriteDao().getShoppingRecipes();
        if (favorites.size() > 0) {
            for (int favoriteIndex = 0; favoriteIndex < favorites.size(); favoriteIndex++) {
                shoppingGroups.add((RecipeDetail) favorites.get(favoriteIndex));
                List mergedList = new ArrayList();
                List itemsForRecipe = GlobalApplication.getFavoriteDao().getShoppingItems(((RecipeDetail) favorites.get(favoriteIndex)).getIngredients());
                // With two or more items, duplicates are merged; a single item or an empty list is
                // copied straight to the output below.
                if (itemsForRecipe.size() > 1) {
                    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    DecimalFormat decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
                    // Locale.ENGLISH keeps a dot as the separator so formatted amounts parse
                    // again; UP rounding to two places turns 0.331 into 0.34.
                    decimalFormat.setRoundingMode(RoundingMode.UP);
                    // Each item absorbs its later duplicates before it is added; on an error it is added as it stands
                    int i = 0;
                    // i advances by one per pass, and because every absorbed duplicate is removed,
                    // each item that remains is emitted once.
                    while (i < itemsForRecipe.size()) {
                        int next = i + 1;
                        int i1 = next;
                        while (true) {
                            try {
                                // The scan past i is over: the amount is finalised and a
                                // title-cased copy of the item goes into the output.
                                if (i1 >= itemsForRecipe.size()) {
                                    if (needsRecalculation) {
                                        needsRecalculation = false;
                                        // Totals merged from approximate units are marked with an asterisk
                                        if (!normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl()).trim().equalsIgnoreCase("0.0") && !normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl()).trim().equalsIgnoreCase("0")) {
                                            // A zero amount is left unmarked; a total such as
                                            // "580" becomes "580*", and text that is not a number
                                            // keeps its old value.
                                            try {
                                                ((RecipeDetail) itemsForRecipe.get(i)).setImageUrl(normalizeNumber(decimalFormat.format(Double.valueOf(normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl()))) + "*"));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    mergedList.add(new RecipeDetail(((RecipeDetail) itemsForRecipe.get(i)).getRating(), AppUtils.toTitleCase(((RecipeDetail) itemsForRecipe.get(i)).getTitle()), ((RecipeDetail) itemsForRecipe.get(i)).getCookTime(), AppUtils.toTitleCase(((RecipeDetail) itemsForRecipe.get(i)).getDescription()), normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl()), ((RecipeDetail) itemsForRecipe.get(i)).getDifficulty(), ((RecipeDetail) itemsForRecipe.get(i)).getCategory(), ((RecipeDetail) itemsForRecipe.get(i)).getCalories(), ((RecipeDetail) itemsForRecipe.get(i)).getIngredients(), ((RecipeDetail) itemsForRecipe.get(i)).getInstructions()));
                                    // The next outer pass starts at the item after i; the list has
                                    // already shrunk by the removed duplicates.
                                    i = next;
                                    break;
                                }
                                // Two items count as duplicates when their getCookTime values are
                                // equal; the amount is held as text in getImageUrl.
                                if (((RecipeDetail) itemsForRecipe.get(i)).getCookTime() == ((RecipeDetail) itemsForRecipe.get(i1)).getCookTime()) {
                                    // With the same category, amounts are combined directly
                                    // without conversion.
                                    if (((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase(((RecipeDetail) itemsForRecipe.get(i1)).getCategory())) {
                                        String newAmount;
                                        // Equal difficulty sums the two amounts, so "1,5" and "2"
                                        // give 3.5. A difficulty of 1 on one side only keeps the
                                        // other side's amount, and i takes difficulty 0; two
                                        // different values other than 1 give a null amount.
                                        if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() == ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty()) {
                                            newAmount = String.valueOf(Double.parseDouble(normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl())) + Double.parseDouble(normalizeNumber(((RecipeDetail) itemsForRecipe.get(i1)).getImageUrl())));
                                        } else if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() == 1 && ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty() != 1) {
                                            newAmount = normalizeNumber(((RecipeDetail) itemsForRecipe.get(i1)).getImageUrl());
                                            ((RecipeDetail) itemsForRecipe.get(i)).setDifficulty(0);
                                        } else if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() != 1 && ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty() == 1) {
                                            newAmount = normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl());
                                        } else {
                                            newAmount = null;
                                        }
                                        ((RecipeDetail) itemsForRecipe.get(i)).setImageUrl(newAmount == null ? null : decimalFormat.format(Double.valueOf(normalizeNumber(newAmount))));
                                        // The duplicate is removed and i1 is stepped back so the
                                        // item that slid into its place is checked after i1++.
                                        itemsForRecipe.remove(i1);
                                        i1--;
                                    } else {
                                        String newAmount;
                                        if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() == ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty()) {
                                            // With different categories, each amount is multiplied
                                            // by its conversion weight and the products are added,
                                            // so 2 with weight 240 plus 100 with weight 1 gives
                                            // 580; i's category then becomes "g" unless the sum is
                                            // zero.
                                            String firstConversion = "" + lookupConversionFactor((RecipeDetail) itemsForRecipe.get(i));
                                            String secondConversion = "" + lookupConversionFactor((RecipeDetail) itemsForRecipe.get(i1));
                                            try {
                                                newAmount = String.valueOf((Double.parseDouble(normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl())) * Double.parseDouble(normalizeNumber(firstConversion))) + (Double.parseDouble(normalizeNumber(((RecipeDetail) itemsForRecipe.get(i1)).getImageUrl())) * Double.parseDouble(normalizeNumber(secondConversion))));
                                            } catch (NumberFormatException numberFormatException) {
                                                numberFormatException.printStackTrace();
                                                newAmount = null;
                                            }
                                            if (newAmount != null) {
                                                newAmount = normalizeNumber(decimalFormat.format(Double.valueOf(newAmount)));
                                            }
                                            // If i's category is an approximate one, the duplicate
                                            // takes the as_required_unit text, which the check
                                            // further below then sees.
                                            if (((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase("as required") || (((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase(getString(com.ma.cc.indian.R.string.as_required_unit)) || ((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase("as per taste"))) {
                                                ((RecipeDetail) itemsForRecipe.get(i1)).setCategory(getString(com.ma.cc.indian.R.string.as_required_unit));
                                            }
                                            // With a null amount this throws, and the outer catch
                                            // then adds the item without this duplicate.
                                            if (!newAmount.trim().equalsIgnoreCase("0.0") && !newAmount.trim().equalsIgnoreCase("0")) {
                                                ((RecipeDetail) itemsForRecipe.get(i)).setCategory("g");
                                            }
                                        } else if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() == 1 && ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty() != 1) {
                                            // Here i takes the duplicate's amount, its category
                                            // and difficulty 0.
                                            newAmount = normalizeNumber(((RecipeDetail) itemsForRecipe.get(i1)).getImageUrl());
                                            ((RecipeDetail) itemsForRecipe.get(i)).setDifficulty(0);
                                            ((RecipeDetail) itemsForRecipe.get(i)).setCategory(((RecipeDetail) itemsForRecipe.get(i1)).getCategory());
                                            ((RecipeDetail) itemsForRecipe.get(i)).setDifficulty(0);
                                        } else if (((RecipeDetail) itemsForRecipe.get(i)).getDifficulty() != 1 && ((RecipeDetail) itemsForRecipe.get(i1)).getDifficulty() == 1) {
                                            newAmount = normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl());
                                        } else {
                                            newAmount = null;
                                        }
                                        // When either side is "as required", the localised
                                        // as_required_unit or "as per taste", and the amount is
                                        // not "0.0", both errorLayout and this item's asterisk are
                                        // requested.
                                        if ((((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase("as required") || ((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase(getString(com.ma.cc.indian.R.string.as_required_unit)) || ((RecipeDetail) itemsForRecipe.get(i1)).getCategory().equalsIgnoreCase("as required") || ((RecipeDetail) itemsForRecipe.get(i1)).getCategory().equalsIgnoreCase(getString(com.ma.cc.indian.R.string.as_required_unit)) || ((RecipeDetail) itemsForRecipe.get(i)).getCategory().equalsIgnoreCase("as per taste") || ((RecipeDetail) itemsForRecipe.get(i1)).getCategory().equalsIgnoreCase("as per taste")) && !newAmount.trim().equalsIgnoreCase("0.0")) {
                                            hasApproximateAmounts = true;
                                            needsRecalculation = true;
                                        }
                                        ((RecipeDetail) itemsForRecipe.get(i)).setImageUrl(newAmount == null ? null : decimalFormat.format(Double.valueOf(normalizeNumber(newAmount))));
                                        itemsForRecipe.remove(i1);
                                        i1--;
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // The item is kept as merged so far; the duplicate that failed
                                // stays in the list and is added as an item of its own.
                                mergedList.add(new RecipeDetail(((RecipeDetail) itemsForRecipe.get(i)).getRating(), AppUtils.toTitleCase(((RecipeDetail) itemsForRecipe.get(i)).getTitle()), ((RecipeDetail) itemsForRecipe.get(i)).getCookTime(), AppUtils.toTitleCase(((RecipeDetail) itemsForRecipe.get(i)).getDescription()), normalizeNumber(((RecipeDetail) itemsForRecipe.get(i)).getImageUrl()), ((RecipeDetail) itemsForRecipe.get(i)).getDifficulty(), ((RecipeDetail) itemsForRecipe.get(i)).getCategory(), ((RecipeDetail) itemsForRecipe.get(i)).getCalories(), ((RecipeDetail) itemsForRecipe.get(i)).getIngredients(), ((RecipeDetail) itemsForRecipe.get(i)).getInstructions()));
                                i = next;
                                break;
                            }
                            i1++;
                        }
                    }
                } else {
                    // Items are copied with a title-cased title and description and a normalised
                    // amount, the same shape the merge produces.
                    for (RecipeDetail item : (List<RecipeDetail>) itemsForRecipe) {
                        mergedList.add(new RecipeDetail(item.getRating(), AppUtils.toTitleCase(item.getTitle()), item.getCookTime(), AppUtils.toTitleCase(item.getDescription()), normalizeNumber(item.getImageUrl()), item.getDifficulty(), item.getCategory(), item.getCalories(), item.getIngredients(), item.getInstructions()));
                    }
                }
                // Keyed by the same recipe object that was added to shoppingGroups.
                shoppingChildren.put((RecipeDetail) favorites.get(favoriteIndex), mergedList);
            }
        }
    }

    private void loadSavedList() {
        List savedList = new ArrayList();
        List items = GlobalApplication.getFavoriteDao().getSavedGroups();
        if (items.size() > 0) {
            for (RecipeDetail group : (List<RecipeDetail>) items) {
                savedGroups.add(group);
                List children = new ArrayList();
                // Children of a saved group are fetched by the group's getRating value and copied
                // with the seven-argument constructor.
                for (RecipeDetail item : (List<RecipeDetail>) GlobalApplication.getFavoriteDao().getSavedItems(group.getRating())) {
                    children.add(new RecipeDetail(item.getRating(), AppUtils.toTitleCase(item.getTitle()), item.getCookTime(), AppUtils.toTitleCase(item.getDescription()), normalizeNumber(item.getImageUrl()), item.getDifficulty(), item.getCategory()));
                }
                savedChildren.put(group, children);
            }
        }
    }

    private String normalizeNumber(String text) {
        String str = null;
        // Null and blank text give null; otherwise the text is trimmed and commas become dots, so
        // " 1,5 " gives "1.5", which Double.parseDouble can read.
        if (text != null) {
            try {
                if (!text.trim().equalsIgnoreCase("")) {
                    str = text.trim().replace(",", ".");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return str;
    }

    private void updateTabVisuals(int tabIndex) {
        // Only 0 and 1 are handled: tab 0 shows the top divider and darkens secondaryText, and tab
        // 1 shows the bottom divider and darkens actionText.
        if (tabIndex == 0) {
            binding.topDivider.setVisibility(View.VISIBLE);
            binding.bottomDivider.setVisibility(View.GONE);
            binding.secondaryText.setTextColor(ContextCompat.getColor(this, com.ma.cc.indian.R.color.text_color_black_white));
            binding.actionText.setTextColor(ContextCompat.getColor(this, com.ma.cc.indian.R.color.subtitle_color_gray));
        } else if (tabIndex == 1) {
            binding.topDivider.setVisibility(View.GONE);
            binding.bottomDivider.setVisibility(View.VISIBLE);
            binding.actionText.setTextColor(ContextCompat.getColor(this, com.ma.cc.indian.R.color.text_color_black_white));
            binding.secondaryText.setTextColor(ContextCompat.getColor(this, com.ma.cc.indian.R.color.subtitle_color_gray));
        }
    }

    private void bindTabClicks() {
        // filterLayout opens tab 0 and bodyLayout opens tab 1.
        binding.filterLayout.setOnClickListener(view -> onShoppingTabClick(view));
        binding.bodyLayout.setOnClickListener(view -> onSavedTabClick(view));
    }

    public void showProgress() {
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.loadingBar.setAlpha(1.0f);
        binding.listView.setAlpha(0.5f);
        // The loader is shown only briefly: after 100 ms hideProgress hides it and the list
        // returns to full opacity.
        new Handler().postDelayed(() -> hideProgress(), 100L);
    }

    public void loadTab(int tabIndex) {
        // Values other than 0 and 1 start nothing.
        if (tabIndex != 0) {
            if (tabIndex == 1) {
                new SavedItemsLoadTask().execute2();
            }
        } else {
            new IngredientsLoadTask().execute2();
        }
    }

    public void showShoppingList(List groups, HashMap children) {
        // A null or empty list hides both the list and errorLayout and shows progressLayout
        // instead.
        if (groups == null || groups.size() <= 0) {
            binding.errorLayout.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (hasApproximateAmounts) {
            binding.errorLayout.setVisibility(View.VISIBLE);
        } else {
            binding.errorLayout.setVisibility(View.GONE);
        }
        binding.listView.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.GONE);
        // A new adapter is built each time and every group is expanded, so all items are visible
        // at once.
        BaseExpandableListAdapter adapter = new ShoppingListAdapter(this, groups, children);
        adapter.notifyDataSetChanged();
        binding.listView.setAdapter(adapter);
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            binding.listView.expandGroup(groupIndex);
        }
    }

    /**
     * Unlike the shopping tab, errorLayout is always hidden here, since only the shopping merge
     * sets hasApproximateAmounts.
     */
    public void showSavedList(List groups, HashMap children) {
        if (groups == null || groups.size() <= 0) {
            binding.listView.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
        } else {
            binding.listView.setVisibility(View.VISIBLE);
            binding.progressLayout.setVisibility(View.GONE);
            BaseExpandableListAdapter adapter = new ShoppingListAdapter2(this, groups, children);
            adapter.notifyDataSetChanged();
            binding.listView.setAdapter(adapter);
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                binding.listView.expandGroup(groupIndex);
            }
        }
        binding.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Premium users leave directly. Others leave without an ad while the counter is 0 and
        // raise it to 1; at 1 or more the interstitial is shown first and finishAfterAd completes
        // the exit.
        if (!GlobalApplication.isPremium(prefs)) {
            int count = prefs.getInt("sp_shopping_list_interstitial_count", 0);
            if (count >= 1) {
                showInterstitialAd(completed -> finishAfterAd(completed));
            } else {
                prefs.edit().putInt("sp_shopping_list_interstitial_count", count + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkAccess()) return;
        initBinding();
        setupToolbarAndTabs();
    }

    private class IngredientsLoadTask extends BackgroundTask {
        @Override
        protected void doInBackground() {
            // Fills shoppingGroups and shoppingChildren, which onPostExecute then renders.
            loadShoppingList();
        }

        @Override
        protected void onPostExecute() {
            // Clearing the flag lets a later click on tab 0 start a fresh load.
            shoppingLoadRunning = false;
            showShoppingList(shoppingGroups, shoppingChildren);
            binding.loadingBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            binding.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private class SavedItemsLoadTask extends BackgroundTask {
        @Override
        protected void doInBackground() {
            loadSavedList();
        }

        @Override
        protected void onPostExecute() {
            // Renders the saved lists once they are loaded, then hides the loader.
            savedLoadRunning = false;
            showSavedList(savedGroups, savedChildren);
            binding.loadingBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            binding.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
