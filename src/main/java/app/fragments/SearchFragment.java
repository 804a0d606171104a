/*
 * Runs a search screen over a local recipe store as the user types, in recipe-name mode or
 * base-ingredient mode, which two linked radio buttons select. Each text change goes through
 * runSearch to a RecipeSearchTask, which queries off the main thread and passes its list to
 * showResults to fill the list view. A tapped row reaches openResult, which either opens recipe
 * details for the whole result list or starts an IngredientSearchTask that gates a recipe list
 * behind a stored use counter. A SpeechRecognizer built in showSpeechDialog fills the query from
 * voice, with restarts counted in retryCount and a dialog shown while listening.
 */
package app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import app.adapters.SimpleSearchAdapter;
import app.database.RecipeDao;
import app.databinding.FilterListBinding;
import app.model.IngredientOption;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends Fragment {
    /**
     * True selects recipe-name search and false selects ingredient search; secondRadio mirrors
     * this value and firstRadio its negation.
     */
    private boolean recipeMode = true;
    /**
     * Rows shown in the list view, cast to IngredientOption by openResult; item clicks index into
     * it by position, so it must match what the adapter shows.
     */
    private List results = new ArrayList();
    /**
     * Last query task; runSearch cancels it before starting another, and a cancelled AsyncTask
     * skips onPostExecute, so an older query's list never replaces results.
     */
    private RecipeSearchTask searchTask;
    /**
     * Running ingredient lookup, cleared by cancelIngredientSearch.
     */
    private IngredientSearchTask ingredientTask;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Created on the first onReadyForSpeech; holds the auto-dismiss and post-result dismiss
     * callbacks, and its queue is wiped before each new one is posted.
     */
    private Handler uiHandler;
    /**
     * Built in showSpeechDialog and released in onDestroyView; stopListeningVoice skips it once it
     * is null.
     */
    private SpeechRecognizer speechRecognizer;

    private FilterListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.search_fragment_basic, group, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With retryCount at 3, a pending onError increments it to 4, fails the below-3 check and
        // dismisses instead of restarting.
        retryCount = 3;
        stopVoiceOnUiThread();
        cancelIngredientSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        retryCount = 3;
        stopVoiceOnUiThread();
        // Destroying and nulling the recognizer here releases it with the view; later stop calls
        // see null and do nothing.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        cancelIngredientSearch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 2022 is the request code passed to requestAudioPermission in onVoiceButtonClick.
        if (requestCode == 2022) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (granted) {
                // This flag is read in startListeningVoice to decide whether to toast when
                // recognition is unavailable.
                prefsEditor.putBoolean("enableVoiceCommand", true).apply();

                clearAndListen();
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();

                if (AppUtils.isAndroid11OrLater()) {
                    // AppUtils receives a stored denial counter key along with a message and an
                    // icon.
                    AppUtils.checkPermissionDeniedCount(
                            getContext(),
                            "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg,
                            R.drawable.voice_recorder
                    );
                }
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs and prefsEditor must be set before setupListeners, since tasks and permission
        // handling read them.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.enter_search_term_hint));

        ImageView closeBtn = binding.searchView.findViewById(R.id.search_close_btn);

        // Posted so clearIcon has been measured; setSearchCloseMargin uses its width.
        binding.clearIcon.post(() -> setSearchCloseMargin(closeBtn));
        binding.searchView.requestFocus();
        binding.backIcon.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingBar.setVisibility(View.GONE);
        // Radios are set before setupListeners, so these calls fire no change listener and start
        // no search.
        binding.secondRadio.setChecked(recipeMode);
        binding.firstRadio.setChecked(!recipeMode);
        // Builds the speech dialog and recognizer shortly after setup; the dialog itself appears
        // only from onReadyForSpeech.
        new Handler().postDelayed(() -> showSpeechDialogSafely(), 10);

        setupListeners();
    }

    /**
     * list is the current results and i the tapped position.
     */
    private void openResult(List list, int i) {
        binding.searchView.clearFocus();
        //hiding Keyboard
        AppUtils.hideKeyboard(getActivity());

        // A row with an empty name shows a toast and navigates nowhere.
        if(((IngredientOption) list.get(i)).getName().length()<1){
            AppUtils.showToastRes(getContext(), R.string.enter_text_msg);

        }else {
            String eventName = "none";
            ArrayList<Integer> allRecipeIds = new ArrayList<>();
            // In recipe mode every row's id is passed in list order, so the detail screen gets the
            // whole list; for example tapping the third of five rows sends selectedRecipePos 2 and
            // recipe_count 5.
            if (recipeMode) {
                eventName = "Recipe Search clicked";
                for (IngredientOption so : (List<IngredientOption>)list) {
                    allRecipeIds.add(so.getId());
                }
                if(allRecipeIds.isEmpty()){
                    AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
                }else {
                    Bundle bundle = new Bundle();

                    Intent i1 = new Intent(getContext(), RecipeDetailActivity.class);

                     bundle.putInt("selectedRecipePos", i);
                     bundle.putInt("recipe_count", allRecipeIds.size());
                     bundle.putIntegerArrayList("recipe_id_list", allRecipeIds);
                     bundle.putBoolean("fromsearch", true);

                     i1.putExtras(bundle);
                     startActivity(i1);
                }
            } else {
                eventName = "Ingredient Search clicked";
                // Cancel any running task first
                cancelIngredientSearch();

                // Ingredient mode passes only the tapped row to the lookup.
                ingredientTask = new IngredientSearchTask((IngredientOption) list.get(i));
                ingredientTask.execute();
            }

            AnalyticsTracker analytics = AnalyticsTracker.getInstance(getContext());
            analytics.logScreenView(eventName);
        }
    }

    /**
     * doInBackground fetches recipe ids for the ingredient name; onPostExecute either opens a
     * recipe list or shows the limit dialog, then records the ingredient id as a user tag.
     */
    public class IngredientSearchTask extends AsyncTask {
        IngredientOption recipe;
        /**
         * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        ArrayList matches;
        int limit = 2;

        public IngredientSearchTask(IngredientOption items) {
            this.recipe = items;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            matches = RecipeDao.getInstance(getContext()).findRecipeIdsByBaseIngredient(recipe.getName(), limit);
            // The return value is unused; the outcome travels in matches.
            return null;
        }

        @Override
        protected void onPostExecute(Object recipes) {
            super.onPostExecute(recipes);

            // Stops when the fragment is detached, since toasts, dialogs and getString need a live
            // context.
            if (getContext() == null) {
                return;
            }
            binding.loadingBar.setVisibility(View.GONE);

            if (matches == null || matches.isEmpty()) {
                AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
            } else {
                // The stored counter starts at 0 when the key is missing.
                int usedTimes = prefs.getInt("ingredient_search_daily_use_value", 0);
                //Check if daily limit exceed,Premium user has no limit
                if (GlobalApplication.isNoDailyLimitPremium(prefs) || usedTimes % 2 == 0) {
                    prefs.edit().putInt("ingredient_search_daily_use_value", ++usedTimes).apply();
                    openRecipeList();
                } else {
                    // onWatchVideoClicked later reads HomeActivity.billingClient and does nothing
                    // if it is still null.
                    HomeActivity.initBillingClient(getContext());
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.limit_over_title)
                            .setMessage(R.string.turbo_search_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, w) ->
                                    onGoPremiumClicked(dialog, w)
                            )
                            .setNegativeButton(R.string.watch_video, (dialog, w) -> {
                                onWatchVideoClicked(dialog, w);
                            })
                            .show();
                }
            }

            // Tagging runs whatever the match or limit outcome; failures are only printed, so
            // navigation is unaffected.
            try {
                final ArrayList<TagsKeyVal> tags = new ArrayList<TagsKeyVal>();

                ArrayList<String> temp = new ArrayList<>();
                // The tag value is the ingredient id as a string, under the key base_ingredient.
                temp.add(String.valueOf(recipe.getId()));
                tags.add(new TagsKeyVal(temp, "base_ingredient"));

                CommunityRepository.saveUserTags(tags);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Restores the list hidden in onPreExecute.
            binding.listView.setVisibility(View.VISIBLE);
        }

        private void onWatchVideoClicked(DialogInterface dialog, int w) {
            // Without a connection the button does nothing further.
            if (AppUtils.isNetworkConnected(getContext(), true)) {
                RewardedAdsManager adsManager = HomeActivity.billingClient;
                if (adsManager != null) {
                    // The reward callback resets the counter and opens the list.
                    adsManager.showRewardedAd(getActivity(), () -> {
                        resetDailyUsage();
                    });
                }
            }
        }

        private void resetDailyUsage() {
            // Stores 0 so the next lookup passes the even-count check.
            prefs.edit().putInt("ingredient_search_daily_use_value", 0).apply();
            // The list opens after a 100 ms delay.
            new Handler().postDelayed(() -> {
                openRecipeList();
            }, 100);
        }

        private void onGoPremiumClicked(DialogInterface dialog, int w) {
            AppUtils.openPremium(getContext(), "com.ma.chefchili.premium");
        }

        /**
         * Builds a RecipeFrom whose filter map holds base_ing mapped to a one-element list with
         * the ingredient name, passed to RecipeListActivity under recipe_from_parcelable.
         */
        private void openRecipeList() {
            Bundle b = new Bundle();

            HashMap data = new HashMap<>();
            List<String> val = new ArrayList<>();
            val.add(recipe.getName());
            data.put("base_ing", val);

            RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setFilterMap(data)
                    .build();

            b.putParcelable("recipe_from_parcelable", recipeFrom);
            b.putString("title", getString(R.string.search_result));
            Intent myIntent = new Intent(getActivity(), RecipeListActivity.class);
            myIntent.putExtras(b);
            startActivity(myIntent);
         }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Loading bar and hidden list stay until onPostExecute or cancelIngredientSearch
            // restores them.
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
        }
    }

    private class RecipeSearchTask extends AsyncTask<Void, Void, String> {

        /**
         * True only when the name search is empty or null and the second search returns rows;
         * showResults uses it to show resultCountText.
         */
        private boolean fromFallback;
        private List found;
        /**
         * Used only by the ingredient branch; the recipe branch calls getActivity() itself.
         */
        private final Context context;
        private final String query;

        public RecipeSearchTask(Context context, String query) {
            this.context = context;
            this.query = query;
            this.fromFallback = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            // This runs on a background thread and fills a task-local list. The shared results
            // field, which the item click handler indexes into, is replaced on the main thread.
            found = new ArrayList();
            try {
                if (recipeMode) {
                    // Try primary search
                     found = RecipeDao.getInstance(getActivity()).searchRecipesByName(query);

                    // If no results, try the fallback search
                    if (found == null || found.isEmpty()) {
                        found = RecipeDao.getInstance(getActivity()).searchRecipesBySoundex(query);

                        if (found != null && !found.isEmpty()) {
                            // A second search that also finds nothing leaves the flag false, so
                            // the empty layout shows without the count text.
                            fromFallback = true;
                        }
                    }
                } else {
                    // Ingredient hits come back as a list of the same row type the adapter and
                    // openResult use.
                    found = RecipeDao.getInstance(context).searchIngredients(query);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Results travel in fields; the return value is unused.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            binding.loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Activity activity = getActivity();
                // A detached fragment skips all UI updates, so results keeps the previous list.
                if (activity != null) {
                    binding.loadingBar.setVisibility(View.GONE);
                    results = found;
                    showResults(results, fromFallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showResults(List results, boolean fromFallback) {
        binding.loadingBar.setVisibility(View.GONE);
        // A fresh adapter is set even for empty input, so rows from the previous query disappear.
        binding.listView.setAdapter(new SimpleSearchAdapter(getActivity(),results));

        if(results != null && !results.isEmpty()){
            binding.listView.setVisibility(View.VISIBLE);
            binding.backIcon.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            // Count text appears only for fallback hits.
            binding.resultCountText.setVisibility(fromFallback ? View.VISIBLE : View.GONE);
        }else {
            binding.listView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.backIcon.setVisibility(View.GONE);
            binding.resultCountText.setVisibility(View.GONE);

        }

    }

    /**
     * Called before each new ingredient lookup and from onDestroy and onDestroyView; it restores
     * the views onPreExecute hid.
     */
    public void cancelIngredientSearch() {
        // A task that finished normally is not cancelled, so it still enters here; cancel has no
        // effect on it, but the views are reset and the field nulled.
        if (ingredientTask != null && !ingredientTask.isCancelled()) {
            ingredientTask.cancel(true);
            System.out.println("callRecipeListForIngredient cancelled");

            ingredientTask = null;
            binding.listView.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
        }
    }

    private void runSearch(String query) {
        // Queries shorter than 2 characters, for example "a", return to the idle state without
        // querying; clearing results keeps it in step with the hidden list.
        if (query == null || query.equalsIgnoreCase("") || query.length() < 2) {
            binding.resultCountText.setVisibility(View.GONE);

            binding.backIcon.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
             results.clear();
            return;
        }  else {
            binding.backIcon.setVisibility(View.GONE);
        }

        // Cancelling first means only the newest query's list reaches showResults.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }

        // Every change of at least 2 characters starts a new task, so typing "egg" queries "eg"
        // and then "egg".
        searchTask = new RecipeSearchTask(getActivity(), query);
        searchTask.execute();
    }


    private void setupListeners() {

        // After each layout this checks keyboard visibility and toggles the activity's search bar;
        // the cast requires the host to be SearchActivity.
        binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean isKeyboardVisible = AppUtils.isKeyboardVisible(binding.searchView.getRootView());

                if (isKeyboardVisible) {
                    ((SearchActivity) getActivity()).setSearchBarVisible(true);
                    binding.backIcon.setVisibility(View.INVISIBLE);

                } else {
                    // Keyboard hidden
                    // Show non-premium UI if needed
                    if (!GlobalApplication.isPremium(prefs)) {
                        ((SearchActivity) getActivity()).setSearchBarVisible(false);
                        // The back icon returns only when the query is empty.
                        if (binding.searchView.getQuery().toString().equalsIgnoreCase("")) {
                            binding.backIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Reattach listener because it's one-shot
                binding.searchView.post(() ->
                        binding.searchView.getViewTreeObserver()
                                .addOnGlobalLayoutListener(this)
                );
            }
        });

        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging the list takes focus away from the search field.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            // fadeInView reports animation states to onResultItemClick, which acts only on 1 and
            // 2.
            AppUtils.fadeInView(view, 0, state -> onResultItemClick(view,position,state));
        });

        binding.contributeButton.setOnClickListener(view -> {
            onContributeClick(view);
        });
        // The radios update each other; CompoundButton notifies only on a real change, so the loop
        // ends. Tapping firstRadio sets recipeMode false, unchecks secondRadio, whose listener
        // sets firstRadio to true again without a callback and searches; the outer handler then
        // searches too, cancelling the first task.
        binding.secondRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onRecipeModeChecked(buttonView, isChecked);
        });
        binding.firstRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onIngredientModeChecked(buttonView, isChecked);
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView; searching happens on every text
                // change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                binding.backIcon.setVisibility(View.GONE);
                runSearch(s);

                return false;
            }
        });
        // clearIcon acts as the voice search button.
        binding.clearIcon.setOnClickListener(view -> onVoiceButtonClick(view));
    }

    private void onResultItemClick(View view,int position, int state) {
        // State 1 disables the row during the fade; state 2 re-enables it and opens the row at
        // position in the current results.
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            openResult(results, position);
        }
    }

    private void onContributeClick(View view) {
        // Contribution opens only when there is no current user id or checkUserBlocked returns
        // true.
        if (CommunityRepository.getCurrentUserId() == null || AppUtils.checkUserBlocked(getContext(), null)) {
            final Intent i1 = new Intent(getActivity(), ContributeActivity.class);
            // In recipe mode the current query is prefilled as recipe_name.
            if (recipeMode) {
                Bundle bundle = new Bundle();
                String recipeName = binding.searchView.getQuery().toString();
                bundle.putString("recipe_name", recipeName);
                i1.putExtras(bundle);
            }
            // onActivityResult only calls super, so the 713 result is not acted on here.
            startActivityForResult(i1, 713);
        }
    }

    private void onVoiceButtonClick(View view) {

        // Voice needs a connection; without one nothing is requested or logged.
        if (AppUtils.isNetworkConnected(getContext(), true)) {

            if (AppUtils.hasAudioPermission(getContext())) {
                clearAndListen();
            } else {
                ((SearchActivity) getActivity()).setPermissionTarget(101);
                AppUtils.requestAudioPermission(
                        getActivity(), 2022
                );
            }

            AnalyticsTracker analytics = AnalyticsTracker.getInstance(getContext());
            analytics.logSelectContent("user_action", "voice search clicked", "from search");
        }
    }

    private void onRecipeModeChecked(CompoundButton buttonView, boolean isChecked) {
        // Update UI
        recipeMode = isChecked;
        // Keeps the other radio opposite; the query is rerun in the newly chosen mode.
        binding.firstRadio.setChecked(!isChecked);

        // Refresh search results using current query
        String query = binding.searchView.getQuery().toString();
        runSearch(query);
    }

    private void onIngredientModeChecked(CompoundButton buttonView, boolean isChecked) {
        // Inverted because firstRadio checked means ingredient mode.
        recipeMode = !isChecked;
        binding.secondRadio.setChecked(recipeMode);

        String query = binding.searchView.getQuery().toString();
        runSearch(query);
    }

    public void clearSearchText() {
        // submit is false, but onQueryTextChange still fires and runSearch("") resets to the idle
        // state.
        binding.searchView.setQuery("", false);
    }

    public boolean hasQueryText() {
        return !binding.searchView.getQuery().toString().isEmpty();
    }

    /**
     * Posts to the UI thread because recognizer and lifecycle callbacks call it; skipped when the
     * activity is gone or finishing.
     */
    public void stopVoiceOnUiThread() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> stopListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVoiceOnUiThread() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> startListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts restarts in onError; clearAndListen sets 0 and cancel paths set 3 to block further
     * restarts. With two restartable errors it becomes 1, then 2, each restarting; a third makes 3
     * and dismisses the dialog.
     */
    private int retryCount;
    private void clearAndListen() {
        try {
            retryCount = 0;
            // Clears the query so recognized text replaces it rather than joining old text.
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(getActivity());
            startVoiceOnUiThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSpeechDialogSafely() {
        try {
            // Exceptions from building the dialog or recognizer are printed so the delayed call
            // cannot crash the screen.
            showSpeechDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startListeningVoice() {

        // Availability is checked on every start; when unavailable a toast appears only if voice
        // was enabled through a granted permission.
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent speechIntent = AppUtils.createSpeechIntent(getContext());
                try {
                    // A failing startListening is only printed; the dialog stays hidden because
                    // onReadyForSpeech never fires.
                    speechRecognizer.startListening(speechIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToastRes(getContext(), R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopListeningVoice() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSpeechDialog() {
        // The dialog cannot be dismissed by back or an outside touch, only by the cross or by
        // code.
        final Dialog speakDialog = new Dialog(new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth));
        speakDialog.setContentView(R.layout.speak_now_layout);
        TextView messageTV = (TextView) speakDialog.findViewById(R.id.message);
        messageTV.setText("");
        ImageView cross = (ImageView) speakDialog.findViewById(R.id.cross);
        cross.setOnClickListener(view -> onSpeechCancelClicked(speakDialog, view));
        speakDialog.setCanceledOnTouchOutside(false);
        speakDialog.setCancelable(false);

        // Every dismissal, by timer, result, cross or retry limit, stops listening.
        speakDialog.setOnDismissListener(dialog -> onSpeechDialogDismissed(dialog));
        AppUtils.pulseScaleSoft((ImageView) speakDialog.findViewById(R.id.speak_bg), 0, 1200);
        // A new recognizer replaces the field on every call of this method.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            public void onBeginningOfSpeech() {
            }


            public void onBufferReceived(byte[] buffer) {
            }

            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Each code maps to a label, a restart flag and a delay. ERROR_NO_MATCH restarts after
            // 1000 ms, ERROR_SPEECH_TIMEOUT after 4000, and ERROR_NETWORK shows a network error
            // and waits 3000; client, permission, busy and unknown codes stop restarting and leave
            // the dialog as it is.
            public void onError(int error) {
                String errorMessage = "";
                boolean restartListening = true;
                int errorDelay = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "ERROR_CLIENT";
                        restartListening = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                        restartListening = false;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:

                        errorMessage = "ERROR_NETWORK";
                        if (getActivity() != null) AppUtils.showNetError(getContext(), null);
                        errorDelay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMessage = "ERROR_NO_MATCH";
                        errorDelay = 1000;

                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        restartListening = false;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        errorDelay = 4000;

                        break;
                    default:
                        errorMessage = "ERROR_OTHER:" + error;
                        restartListening = false;
                        break;
                }
                System.out.println("speechR : onError " + errorMessage);
                if (restartListening) {
                    retryCount++;
                    // Restarts only while under 3, counted since the last clearAndListen.
                    if (retryCount < 3) {
                        new Handler().postDelayed(() -> startVoiceOnUiThread(), errorDelay);
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (speakDialog != null) speakDialog.dismiss();
                        }
                    }

                }

            }

            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

            // Any partial result restarts listening through startVoiceOnUiThread.
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                startVoiceOnUiThread();
            }

            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (speakDialog != null) {
                        messageTV.setText("");
                        // The dialog appears only once the recognizer is ready, so a failed start
                        // never shows it.
                        speakDialog.show();

                        //force stop voice after 8 secs if no result
                        if (uiHandler != null) {
                            // Dropping pending callbacks gives each ready event its own full 8000
                            // ms before dismissal.
                            uiHandler.removeCallbacksAndMessages(null);
                        } else {
                            uiHandler = new Handler();
                        }
                        uiHandler.postDelayed(() -> dismissDialogIfActive(speakDialog), 8000);
                    }
                }

            }

            public void onResults(Bundle results) {
                if (results != null) {

                    ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (data != null && data.size() > 0) {
                        // Only the first hypothesis is used.
                        String text = data.get(0);
                        System.out.println("speechR : onResults recognised text: [" + text.trim() + "]");
                        try {
                            messageTV.setText(text);

                            // submit is false, yet the text change runs runSearch on the
                            // recognized text.
                            binding.searchView.setQuery(text, false);

                            AnalyticsTracker analytics = AnalyticsTracker.getInstance(getContext());
                            analytics.logSelectContent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // uiHandler exists only after onReadyForSpeech; the 200 ms dismiss
                        // replaces the 8 second timer.
                        if (uiHandler != null) {
                            uiHandler.removeCallbacksAndMessages(null);
                            uiHandler.postDelayed(() -> dismissDialogAfterResult(speakDialog), 200);
                        }
                    }
                }
            }

            public void onRmsChanged(float rmsdB) {
            }
        });


    }

    private void dismissDialogIfActive(Dialog speakDialog) {

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (speakDialog != null) speakDialog.dismiss();
        }
    }

    private void dismissDialogAfterResult(Dialog speakDialog) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (speakDialog != null) speakDialog.dismiss();
        }
    }

    private void onSpeechDialogDismissed(DialogInterface dialog) {
        stopVoiceOnUiThread();
    }

    private void onSpeechCancelClicked(Dialog speakDialog, View view) {
        // Blocks further restarts from onError.
        retryCount = 3;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            // Dismissal goes through uiHandler after 10 ms; if no ready event has created
            // uiHandler yet, nothing is dismissed.
            uiHandler.postDelayed(() -> dismissSpeechDialog(speakDialog), 10);
        }
    }

    private void dismissSpeechDialog(Dialog speakDialog) {

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (speakDialog != null) speakDialog.dismiss();
        }
    }


    /**
     * Gives the close button left and right margins of clearIcon's width plus 5 pixels; for a
     * width of 48 both become 53.
     */
    private void setSearchCloseMargin(ImageView view) {
        int size = binding.clearIcon.getWidth();
        if (view != null) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins((size + 5), 0, (size + 5), 0);
        }
    }
}
