/*
 * Lets the user browse ingredient categories, pick ingredients and run a combined recipe search.
 * IngredientLoadTask fills the categories and builds the category picker. A category click opens
 * the panel, where showCategory lists that category's tags filtered by the search text, and tag
 * clicks flip each IndexedItem's selected flag. Closing the panel through historyTitle copies the
 * selected tags into selectedCategories, which back the summary list and the turbo search. The
 * selected flags on the shared categories list hold the selection, and selectedIngredients only
 * mirrors them for the footer count.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.NestedListAdapter;
import app.adapters.SearchAdapter;
import app.adapters.SelectableTextAdapter;
import app.database.RecipeDao;
import app.databinding.SearchBinding;
import listeners.ItemClickListener;
import app.model.IndexedItem;
import app.model.Post;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdvancedSearchFragment extends Fragment {

    private SearchBinding binding;
    /**
     * Matches for the current query in the open category, or null while the query is blank.
     */
    private ArrayList searchResults;
    /**
     * Trimmed, lower-cased names of the selected ingredients in the open category, used for the
     * footer count. It is reset to empty whenever a category is shown with a blank query.
     */
    private ArrayList selectedIngredients;
    private String searchQuery;
    private ArrayList categories; // List of ingredient categories/tabs
    /**
     * Category shown in the panel; the search text watcher re-renders this index on every change.
     */
    private int selectedCategoryIndex;
    private SelectableTextAdapter ingredientAdapter;
    private SearchAdapter pickerAdapter;
    private NestedListAdapter selectedAdapter;
    /**
     * Per-category copies holding only the selected tags, replaced by applySelection. The summary
     * list and turbo search read it, and removal callbacks index into it.
     */
    private ArrayList selectedCategories;
    private SharedPreferences prefs;
    /**
     * Last clicked category position, reset to 0 whenever the picker is rebuilt.
     */
    private int selectedPosition = 0;


    /**
     * doInBackground fills categories and onPostExecute builds the picker from it, so categories
     * is null until doInBackground has run.
     */
    private class IngredientLoadTask extends BackgroundTask {
        @Override
        protected void doInBackground() {
            // The ingredients tab title, the user's diet types and the
            // AppUtils.isNonLatinLanguage(prefs) flag go to the loader. prefs must already be set,
            // which onViewCreated does before starting the task.
            String tabTitle = getActivity().getString(R.string.ingredients_tab_name);
            ArrayList selectedDiets = AppUtils.getDietTypes(getContext());
            categories = RecipeDao
                    .getInstance(getActivity())
                    .loadFilterCategories(true, tabTitle, selectedDiets, AppUtils.isNonLatinLanguage(prefs));
        }
        @Override
        protected void onPostExecute() {
            // Single-column grid whose adapter receives the loaded categories and routes clicks to
            // onCategoryClicked.
            binding.suggestionsList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            binding.suggestionsList.setHasFixedSize(false);
            pickerAdapter = new SearchAdapter(getContext(), categories, createItemClickListener());
            binding.suggestionsList.setAdapter(pickerAdapter);
            selectedPosition = 0;
        }
    }

    private ItemClickListener createItemClickListener() {
       return  (v, position) -> onCategoryClicked(v, position);
    }

    private void updateSelectedCount(int count) {
        // With three ingredients selected the footer reads "3 " followed by the
        // ingredient_selected_text string.
        String message = count + " " + getContext().getString(R.string.ingredient_selected_text);
        binding.footerTextOne.setText(message);
    }

    private void setPanelVisible(boolean visible) {
        // The panel and separator always change visibility together; isPanelVisible and the text
        // watcher read historyLayout to tell whether a category is open.
        binding.historyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.separator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static void onEmptyClick(View v) {}

    public void clearSearchText() {
        binding.searchInput.setText("");
    }

    public boolean hasSearchText() {
        // True only while the input is visible and holds at least one character; whitespace alone
        // counts as text.
        return binding.searchInput.getVisibility() == View.VISIBLE && !binding.searchInput.getText().toString().isEmpty();
    }

    public boolean isPanelVisible() {
        return binding.historyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Filters ingredient list based on search query and prefix relevance.
     */
    private ArrayList filterIngredients(int index) {

        String query = searchQuery;

        // A blank query returns the category's own tag list rather than a copy, and clears
        // selectedIngredients so selectByName can rebuild the count from the selected flags.
        if (query == null || query.trim().isEmpty()) {
            searchResults = null;
            selectedIngredients = new ArrayList();
            return ((Post) categories.get(index)).getTags();
        }

        searchResults = new ArrayList();

        for (IndexedItem item : ((Post) categories.get(index)).getTags()) {
            if (item.getName() != null) {
                // Prefixing both strings with a space makes the test match only at the start of a
                // word. For the tag "Green Chilli", "chil" matches because " green chilli"
                // contains " chil", while "hilli" does not. Tags with a null name are skipped.
                String target = " " + item.getName().toLowerCase();
                String queryText = " " + query.toLowerCase();
                if (target.contains(queryText)) {
                    searchResults.add(item);
                }
            }
        }

        // Results are ordered by AppUtils.PrefixComparator built from the untrimmed query.
        Collections.sort(searchResults, new AppUtils.PrefixComparator(searchQuery));

        return searchResults;
    }

    public void showCategory(int index) {

        setPanelVisible(true);

        // The clear row appears only for categories with more than 50 tags: 51 tags shows it, 50
        // hides it.
        binding.clearLayout.setVisibility(((Post) categories.get(index)).getTags().size() > 50 ? View.VISIBLE : View.GONE);
        binding.footerTextTwo.setText(((Post) categories.get(index)).getTitle());

        // Two-column grid of tags; a fresh layout manager and adapter are set on every call.
        binding.historyList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.historyList.setHasFixedSize(false);

        ArrayList items = filterIngredients(index);

        // A query that matches nothing, or a category with no tags, shows the hint instead of the
        // list.
        if (items.isEmpty()) {
            binding.hintText.setVisibility(View.VISIBLE);
            binding.historyList.setVisibility(View.GONE);
        } else {
            binding.hintText.setVisibility(View.GONE);
            binding.historyList.setVisibility(View.VISIBLE);
        }

        // Building the listener also schedules selectByName for this category title, so each
        // showCategory call queues one delayed count refresh.
        ingredientAdapter = new SelectableTextAdapter(getContext(), items, createIngredientListener(((Post) categories.get(index)).getTitle()));
        binding.historyList.setAdapter(ingredientAdapter);
    }

    private ItemClickListener createIngredientListener(String title) {
        // Runs 300 ms later on this thread's Looper, after the new adapter is in place; the
        // returned listener forwards tag clicks to onIngredientClicked.
        new Handler().postDelayed(() -> selectByName(title), 300);
        return (v, i) -> onIngredientClicked(v, i);
    }

    private void selectByName(String name) {
        // Only a blank query rebuilds the list; with a query the count is refreshed from whatever
        // selectedIngredients already holds.
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            for (Post category : (ArrayList<Post>) categories) {
                // Uses the first category whose title equals the name ignoring case, then stops.
                if (category.getTitle().equalsIgnoreCase(name)) {
                    for (IndexedItem item : category.getTags()) {
                        // Adds each selected tag whose normalized name is not yet present, so
                        // toggleIngredient only ever adds here. For example, three selected tags
                        // after a reset give a list of size three and a footer count of 3.
                        if (item.isSelected() && item.getName() != null
                                && (selectedIngredients == null || !selectedIngredients.contains(item.getName().trim().toLowerCase()))) {
                            toggleIngredient(item.getName());
                        }
                    }
                    break;
                }
            }
        }
        updateSelectedCount(selectedIngredients.size());
    }

    private void toggleIngredient(String name) {
        if (name != null) {
            // Names are compared trimmed and lower-cased, so " Garlic " and "garlic" are one
            // entry, and a second toggle of either removes it. A null name changes nothing.
            String normalized = name.trim().toLowerCase();
            if (selectedIngredients == null) {
                selectedIngredients = new ArrayList();
            }
            if (selectedIngredients.contains(normalized)) {
                selectedIngredients.remove(normalized);
            } else {
                selectedIngredients.add(normalized);
            }
        }
    }

    public void refreshSelectedList() {
        // Rebuilt from scratch because applySelection replaces selectedCategories with a new list
        // rather than changing the old one.
        binding.selectedList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        binding.selectedList.setHasFixedSize(false);
        // Item clicks do nothing; removing an entry calls onSelectionRemoved with the category and
        // tag indices inside selectedCategories.
        selectedAdapter = new NestedListAdapter(selectedCategories, (v, pos) -> onNoopItemClick(v, pos), (cat, tag) -> onSelectionRemoved(cat, tag));
        binding.selectedList.setAdapter(selectedAdapter);
    }
    private static void onNoopItemClick(View v, int pos) {}

    private void onCategoryClicked(View view, int position) {
        try {
            // The tag list is disabled while showCategory rebuilds it. If showCategory throws, the
            // exception is printed, the list stays disabled and selectedCategoryIndex keeps its
            // old value.
            binding.historyList.setEnabled(false);
            selectedPosition = position;
            showCategory(position);
            selectedCategoryIndex = position;
            binding.historyList.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // The search icon simulates a click on historyTitle, so both close the panel through
        // onResetClicked.
        binding.searchIcon.setOnClickListener(this::onToggleClicked);
        binding.historyTitle.setOnClickListener(this::onResetClicked);
        binding.separator.setOnClickListener(view -> onEmptyClick(view));
        binding.emptyText.setOnClickListener(this::onTurboSearchClicked);
        binding.clearIcon.setOnClickListener(this::onClearClicked);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i10, int i11) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i10, int i11) {
                searchQuery = charSequence.toString();
                binding.clearIcon.setVisibility(searchQuery.isEmpty() ? View.GONE : View.VISIBLE);
                // Re-renders the open category on each change so that filtering is live; while the
                // panel is hidden, only the query and the clear icon change.
                if (binding.historyLayout.getVisibility() == View.VISIBLE) {
                    showCategory(selectedCategoryIndex);
                }
            }
        });
    }

    private void onClearClicked(View view) {
        // Setting empty text fires the watcher, which hides the clear icon and, if the panel is
        // open, shows the category's full tag list again.
        binding.searchInput.setText("");
        binding.searchInput.clearFocus();
        AppUtils.hideKeyboard(getActivity());
    }
    private void onToggleClicked(View view) {
        binding.historyTitle.performClick();
    }

    private void onResetClicked(View view) {
        // Order matters here. The selection is collected and the summary rebuilt before the panel
        // is hidden, and the panel is hidden before the text is cleared so that the watcher does
        // not call showCategory and reopen it.
        applySelection();
        refreshSelectedList();
        setPanelVisible(false);
        binding.searchInput.setText("");
    }

    public void triggerToggle() {
        binding.historyTitle.performClick();
    }

    private void onSelectionRemoved(int catIndex, int tagIndex) {
        // The tag is unselected in the shared categories. The historyTitle click then reruns
        // onResetClicked, which rebuilds selectedCategories and a new summary adapter without that
        // tag.
        deselectIngredient(catIndex, tagIndex);
        selectedAdapter.notifyDataSetChanged();
        binding.historyTitle.performClick();
    }

    private void onTurboSearchClicked(View view) {
        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            // Users for whom isNoDailyLimitPremium holds are never limited. For others, a counter
            // of 0 lets the search run and stores 1, and any later click shows the limit dialog;
            // nothing here lowers the counter.
            boolean res = (GlobalApplication.isNoDailyLimitPremium(prefs) ? false : prefs.getInt("turbo_search_use_value", 0) >= 1);
            if (res) {
                HomeActivity.initBillingClient(getContext());
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.limit_over_title)
                        .setMessage(R.string.turbo_search_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onGoPremiumClicked(dialog, which))
                        .setNegativeButton(R.string.watch_video, (dialog, which) -> onWatchVideoClicked(dialog, which))
                        .show();
            } else {
                // This branch runs whenever res is false, so unlimited users also increment the
                // counter.
                prefs.edit().putInt("turbo_search_use_value", prefs.getInt("turbo_search_use_value", 0) + 1).apply();
                launchTurboSearch();
            }
        } else {
            AppUtils.showToastRes(getContext(), R.string.add_categories_first_msg);
        }
    }

    private void onWatchVideoClicked(DialogInterface dialog, int which) {
        // Needs a connection and an existing rewarded-ads manager on HomeActivity, otherwise the
        // click does nothing. After the ad callback the search runs through scheduleTurboSearch
        // without touching the counter.
        if (AppUtils.isNetworkConnected(getContext(), true)) {

            RewardedAdsManager adsManager = HomeActivity.billingClient;
            if (adsManager != null) {
                adsManager.showRewardedAd(getActivity(), () -> this.scheduleTurboSearch());
            }
        }
    }

    private void onGoPremiumClicked(DialogInterface dialog, int which) {
        AppUtils.openPremium(getContext(), "com.ma.chefchili.premium");
    }
    private void scheduleTurboSearch() {
        // Delays the launch by 100 ms through a Handler on the current thread's Looper.
        new Handler().postDelayed(() -> launchTurboSearch(), 100);
    }

    private void launchTurboSearch() {
        // Maps each category's author value, used as the filter key, to the names of its selected
        // tags.
        Map<String, ArrayList<String>> searchMap = new HashMap<>();

        for (Post category : (ArrayList<Post>) selectedCategories) {
            if (!category.getTags().isEmpty()) {

                String dbKey = category.getAuthor();

                // The key base_ingredient is rewritten to base_ing before lookup, so such
                // categories are filed under base_ing.
                if ("base_ingredient".equalsIgnoreCase(dbKey)) {
                    dbKey = "base_ing";
                }

                for (IndexedItem tag : category.getTags()) {

                    String tagName = tag.getName();

                    boolean exists = false;

                    // Categories sharing a key merge into one list: two categories whose author is
                    // "cuisine", with tags A and B, give cuisine → [A, B]. A repeated name is
                    // appended again.
                    for (Map.Entry<String, ArrayList<String>> entry : searchMap.entrySet()) {
                        if (dbKey.equalsIgnoreCase(entry.getKey())) {
                            try {
                                ArrayList otherTags = new ArrayList();
                                if(entry.getValue() != null){
                                    otherTags = entry.getValue();
                                }

                                otherTags.add(tagName);
                                searchMap.put(dbKey, otherTags);
                                exists = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    if (!exists) {
                        ArrayList tagList = new ArrayList();
                        tagList.add(tagName);
                        searchMap.put(dbKey, tagList);
                    }
                }
            }
        }

        System.out.println("Turbo search list:" + searchMap);

        RecipeFrom request = new RecipeFrom.RecipeFromBuilder(getString(R.string.search_turbo_text))
                .withFilters(searchMap)
                .build();

        // The id lookup only decides whether to navigate; RecipeListActivity receives the request
        // itself, not these ids.
        ArrayList recipeIds = RecipeDao.getInstance(getContext()).getFilteredRecipeIds(request, 1);

        if (recipeIds != null && !recipeIds.isEmpty()) {
            Intent intent = new Intent(getActivity(), RecipeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("recipe_from_parcelable", request);
            bundle.putString("title", getString(R.string.search_result));
            intent.putExtras(bundle);
            startActivity(intent);
            AnalyticsTracker.getInstance(getContext()).logScreenView("Turbo Search clicked");
        } else {
            // No match shows a toast and leaves the screen as it is.
            AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
        }
    }
    private void onIngredientClicked(View view, int position) {
        // The adapter flips the tag's selected flag and returns its name, and the same name is
        // toggled in selectedIngredients so the footer count follows.
        String ingredientName = ingredientAdapter.toggleSelection(position);
        if (selectedIngredients == null) {
            selectedIngredients = new ArrayList();
        }
        toggleIngredient(ingredientName);
        updateSelectedCount(selectedIngredients.size());
    }

    /**
     * Collects the selected ingredients of each category into the selected category list.
     */
    private void applySelection() {
        // Returns early while loading is unfinished, leaving selectedCategories as it was.
        if (categories == null || pickerAdapter == null) {
            return;
        }
        // A new list each time, so adapters built earlier keep the old list until
        // refreshSelectedList runs.
        selectedCategories = new ArrayList();

        for (Post category : (ArrayList<Post>) categories) {

            ArrayList selectedTags = new ArrayList();

            for (IndexedItem tag : category.getTags()) {
                if (tag.isSelected()) {
                    selectedTags.add(tag);
                }
            }

            if (!selectedTags.isEmpty()) {
                // The active flag marks categories with at least one selected tag, and the picker
                // redraws them at the end. The copy keeps rank, title, url and author but holds
                // only the selected tags.
                category.setActive(true);
                selectedCategories.add(new Post(category.getRank(), category.getTitle(), selectedTags, category.getUrl(), category.getAuthor()));
            } else {
                category.setActive(false);
            }
        }

        pickerAdapter.notifyDataSetChanged();
    }

    private void deselectIngredient(int catIndex, int tagIndex) {
        // catIndex and tagIndex point into selectedCategories. The tag is found in the source
        // category by title and then by name, both ignoring case, and only that first match is
        // unselected.
        for (Post category : (ArrayList<Post>) categories) {

            try {
                if (category.getTitle().equalsIgnoreCase(((Post) selectedCategories.get(catIndex)).getTitle())) {

                    for (IndexedItem tag : category.getTags()) {

                        if (tag.getName().equalsIgnoreCase(((IndexedItem) ((Post) selectedCategories.get(catIndex)).getTags().get(tagIndex)).getName())) {
                            tag.setSelected(false);
                            return;
                        }
                    }
                    // A title match with no name match also ends the search.
                    return;
                }
            } catch (Exception e) {
                // Exceptions, such as an index out of range, are printed and the loop goes on to
                // the next category.
                e.printStackTrace();
            }
        }
    }

    // --- Lifecycle Methods ---
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_fragment_advance, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs must be set before the load task starts, because the task and the turbo limit both
        // read it.
        prefs = GlobalApplication.getPreferences(getContext());
        selectedCategoryIndex = 0;
        // Starts empty so that the turbo search shows the add-categories toast until a selection
        // has been applied.
        selectedCategories = new ArrayList();
        setPanelVisible(false);
        // Listeners are attached right after the task starts; categories is null until loading
        // finishes, so an early panel action skips applying the selection.
        new IngredientLoadTask().execute2();
        setupListeners();
    }
}
