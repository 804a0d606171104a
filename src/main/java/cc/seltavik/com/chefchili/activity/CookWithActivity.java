/*
 * Lets the user build a list of ingredients by typing or speaking, shows how many recipes match
 * them, and then opens a recipe list filtered by them. Each query change can start an
 * IngredientSearchTask, whose results fill the suggestion list. Tapping a suggestion adds it to
 * selectedLists, which backs the chip grid, and a RecipeCountTask then refreshes the count text
 * and the look of the search button. The search button can be pressed by tapping, by the
 * keyboard's search action, by submitting the query, or by shaking the device. It checks a daily
 * counter in shared preferences, animates the chips and a pulse, and then openRecipeList starts
 * RecipeListActivity and raises the counter. Voice input uses one SpeechRecognizer and a dialog,
 * both built in showSpeechDialog, with retries counted in voiceAttempts and a handler for timed
 * dismissal.
 */
package cc.seltavik.com.chefchili.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.adapters.CookWithAdapter;
import app.adapters.SelectedIngredientAdapter;
import app.databinding.SearchToolbarGridBinding;
import app.database.RecipeDao;
import app.model.Contact;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callbacks.AnimationCallback;
import listeners.ItemClickListener;

public class CookWithActivity extends BaseNavActivity implements SensorEventListener {

    /**
     * Set by the global layout listener from whether the keyboard is visible; the query listener
     * needs it to treat text as typed, and the search button uses it to pick a longer loader
     * delay.
     */
    protected boolean keyboardShown = false;

    /**
     * Obtained in initViews, so it is null until onCreate has run past checkAndRedirect.
     */
    private SharedPreferences preferences;

    /**
     * One editor is shared by every write in the activity, and each write ends with apply().
     */
    private SharedPreferences.Editor editor;

    /**
     * Non-null only from startVoiceAnimation until onDestroy; animateChip, runWaveAnimation and
     * onWaveStep check it, so delayed steps posted before destruction do nothing afterwards.
     */
    private Context animatingContext;
    /**
     * Holds only the chip animation set created last, so onDestroy cancels just that one.
     */
    private AnimatorSet animatorSet;
    private EditText edit;
    /**
     * Created lazily on the first onReadyForSpeech; every user clears its pending callbacks before
     * posting, so at most one dismissal timer is pending at a time.
     */
    private Handler timeoutHandler;
    /**
     * Ingredients chosen so far, in the order they were picked; the grid adapter, both background
     * tasks and openRecipeList all read this same list.
     */
    private final ArrayList<Contact> selectedLists = new ArrayList<>();
    private SelectedIngredientAdapter adapter;
    private ItemClickListener removeIngredient;
    /**
     * Written by RecipeCountTask and read by onSearchButtonClick; it stays 0 until a count
     * finishes, so an early press shows the no-recipes toast.
     */
    private int recipeCount;
    /**
     * Replaced by each search result and indexed by row position in onIngredientSelected, so it
     * must hold the same items the list adapter shows.
     */
    private List suggestions = new ArrayList<>();
    /**
     * Set by beginVoiceSearch so that the recognised text, which arrives while the keyboard is
     * hidden, still starts a search; the first non-empty query clears it.
     */
    private boolean isVoice;
    /**
     * Counts restartable recognizer errors; when it reaches 3 the retries stop and the dialog
     * closes, which is why cancel and back set it straight to 3.
     */
    private int voiceAttempts = 0;

    /**
     * True once setupVoiceAndSensors has run; onResume and onPause only touch _sensorManager when
     * it is set, because the manager is null before that.
     */
    private boolean _setup;
    /**
     * True between onResume and onPause; a shake clicks the search button only while the activity
     * is visible.
     */
    private boolean _isVisible;
    /**
     * Counts readings in which the sideways change beats the vertical one; it is reset only after
     * a shake has clicked the button.
     */
    private int _shakeCount;
    private SensorManager _sensorManager;
    private Sensor _accelerometer;
    private List<Sensor> localSensors;
    /**
     * False until one reading has been stored, so the first event only seeds the last values and
     * counts nothing.
     */
    private boolean _shakeHasFirstReadings;
    private float _shakeLastX, _shakeLastY, _shakeLastZ;
    /**
     * Per-axis change between two accelerometer readings, in m/s², below which that axis counts as
     * still.
     */
    private static final int SHAKE_THRESHOLD = 7;
    private static final int MAX_SHAKE_COUNT = 6;
    /**
     * Keeps the "not available" toast to one showing per query; cleared when the query becomes
     * empty.
     */
    private boolean noResultFound = false;
    private SearchToolbarGridBinding binding;
    private SpeechRecognizer speech;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (binding.searchView.getQuery().toString().isEmpty()) {
            super.onBackPressed();
            voiceAttempts = 3;
        } else {
            binding.searchView.setQuery("", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkAndRedirect()) return;
        bindViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (speech != null) {
            speech.destroy();
        }
        animatingContext = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _isVisible = false;
        if (_setup) _sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("enableVoiceCommand", true).apply();
                beginVoiceSearch();
            } else {
                editor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isAndroid11OrLater())
                    AppUtils.checkPermissionDeniedCount(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg, R.drawable.voice_recorder);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        _isVisible = true;
        binding.retryButton.setVisibility(View.VISIBLE);
        binding.emptyIcon.setVisibility(View.GONE);
        // With no ingredients chosen there is no count to show, so the count text is emptied.
        if (selectedLists == null || selectedLists.size() <= 0) {
            binding.emptyText.setText("");
        }
        if (_setup) {
            if (selectedLists != null && selectedLists.size() > 0)
                binding.gridView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // localSensors holds only accelerometers, so this registers the listener with the
            // default accelerometer once for each entry in the list.
            for (Sensor sensor : this.localSensors) {
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    this._accelerometer = this._sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    this._sensorManager.registerListener(this, this._accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float xDiff, yDiff, zDiff;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!this._shakeHasFirstReadings) {
            this._shakeLastX = x;
            this._shakeLastY = y;
            this._shakeLastZ = z;
            this._shakeHasFirstReadings = true;
        } else {
            xDiff = Math.abs(this._shakeLastX - x);
            yDiff = Math.abs(this._shakeLastY - y);
            zDiff = Math.abs(this._shakeLastZ - z);
            // Zeroing small changes means two small changes give 0 > 0, which is false, so gentle
            // movement never counts.
            if (xDiff < SHAKE_THRESHOLD) xDiff = 0.0f;
            if (yDiff < SHAKE_THRESHOLD) yDiff = 0.0f;
            this._shakeLastX = x;
            this._shakeLastY = y;
            this._shakeLastZ = z;
            // Enough strong sideways shakes while visible press the search button
            if (xDiff > yDiff) {
                _shakeCount++;
                // If the count reaches six while hidden or while the button is gone, it is not
                // reset, so the next qualifying reading while visible clicks at once.
                if (_shakeCount >= MAX_SHAKE_COUNT) {
                    if (this._isVisible && binding.retryButton.getVisibility() == View.VISIBLE) {
                        binding.retryButton.performClick();
                        _shakeCount = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used.
    }

    /**
     * Searches ingredient names for the typed text, passing the current selection to the DAO; the
     * results are kept in a field and then applied in onPostExecute.
     */
    public class IngredientSearchTask extends BackgroundTask {
        private final String query;
        private List results;
        public IngredientSearchTask(String searchQuery) {
            this.query = searchQuery;
        }

        @Override
        protected void doInBackground() {
            RecipeDao recipeDao = RecipeDao.getInstance(CookWithActivity.this);
            results = recipeDao.searchBaseIngredients(query, selectedLists);
        }

        @Override
        protected void onPostExecute() {
            // Points suggestions at the result list itself, so a later suggestions.clear() empties
            // that list.
            suggestions = results;
            // Shows the toast once per query; noResultFound stays true until the query is cleared.
            if(suggestions.isEmpty() && !noResultFound){
                noResultFound = true;
                AppUtils.showToastRes(CookWithActivity.this, R.string.this_ingredient_is_not_available);
            }
            showSuggestions(suggestions);
        }
    }

    /**
     * Counts the recipes for the given ingredients, using the same "base_ing" filter that
     * openRecipeList hands to RecipeListActivity.
     */
    public class RecipeCountTask extends BackgroundTask {
        private final ArrayList ingredients;

        public RecipeCountTask(ArrayList ingredients) {
            this.ingredients = ingredients;
        }

        @Override
        protected void doInBackground() {
            RecipeFrom recipeListFilter;
            HashMap map = new HashMap();
            ArrayList list = new ArrayList<>();
            // Example: chosen items named tomato and onion give the map {"base_ing": ["tomato",
            // "onion"]}.
            for (Contact contact : (ArrayList<Contact>) ingredients) {
                list.add(contact.getName());
            }
            map.put("base_ing", list);
            recipeListFilter = new RecipeFrom.RecipeFromBuilder("Cook With").setFilterMap(map).build();
            RecipeDao recipeDao = RecipeDao.getInstance(CookWithActivity.this);
            recipeCount = recipeDao.countRecipes(recipeListFilter);
        }

        @Override
        protected void onPostExecute() {
            // Example: a count of 12 gives formatCompactNumber(12), then a space, then the
            // found-recipes string; the enabled look is applied only while the button is visible,
            // so it is not changed mid-animation.
            if(recipeCount > 0){
                String countMessage = AppUtils.formatCompactNumber(recipeCount) + " " + getString(R.string.cookwith_recipe_found);
                binding.emptyText.setText(countMessage);
                if(binding.retryButton.getVisibility() == View.VISIBLE){
                    binding.retryButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this,
                            R.drawable.cook_with_button_selector_enabled));
                }
            }else{
                binding.emptyText.setText(R.string.no_recipes_found);
                binding.retryButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this,
                        R.drawable.cook_with_button_selector_disabled));
            }
        }
    }

    /**
     * Returns true when it has finished the activity itself, which happens when
     * CrashHandler.restartFlag is 0 after restartIfOutOfMemory has been called; otherwise it logs
     * the screen view and returns false.
     */
    private boolean checkAndRedirect() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Cook With Page");
        return false;
    }

    /**
     * Builds a new adapter on each call; an empty list is made INVISIBLE rather than GONE, so it
     * keeps its place in the layout.
     */
    private void showSuggestions(List suggestions) {
        CookWithAdapter adapter = new CookWithAdapter(suggestions);
        binding.listView.setAdapter(adapter);
        binding.listView.setVisibility(suggestions.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Requires the starting intent to carry extras with a "title" string. It also finds the
     * SearchView's inner text field and close button through framework ids looked up by name.
     */
    private void initViews() {
        int cancelId;
        int id;
        preferences = getPreferences(this);
        editor = preferences.edit();
        loadBannerAdView();
        setupToolbarWithLayout(getIntent().getExtras().getString("title"), true, null, binding.toolbar);
        binding.emptyIcon.setVisibility(View.GONE);
        binding.searchView.setIconifiedByDefault(false);
        id = binding.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        edit = (EditText) binding.searchView.findViewById(id);

        cancelId = binding.searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = (ImageView) binding.searchView.findViewById(cancelId);

        if (AppUtils.isRtlLanguage(preferences)) {
            binding.searchView.setGravity(Gravity.END);
        }
        // Posted so that menuIcon has been laid out and getWidth returns its real width rather
        // than 0.
        binding.menuIcon.post(() -> applyCloseButtonMargin(closeButton));
        binding.gridView.setHorizontalSpacing(-1);
        binding.emptyText.setVisibility(View.GONE);
        // Must run last, because setupListeners uses edit, which is found just above.
        setupVoiceAndSensors();
    }

    /**
     * Example: a menu icon 48 px wide gives the close button 53 px margins on both the left and
     * the right.
     */
    private void applyCloseButtonMargin(@Nullable ImageView closeButton) {
        int space = binding.menuIcon.getWidth();
        if (closeButton != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            layoutParams.setMargins(space + 5, 0, space + 5, 0);
        }
    }

    /**
     * The order matters: showSpeechDialog creates the recognizer, and setupListeners assigns
     * removeIngredient before the adapter is built with it.
     */
    private void setupVoiceAndSensors() {
        _setup = true;
        showSpeechDialog();
        setupListeners();
        adapter = new SelectedIngredientAdapter(CookWithActivity.this, selectedLists, removeIngredient);
        binding.gridView.setAdapter(adapter);
        this._sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.localSensors = this._sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // localSensors holds only accelerometers, so any non-empty list matches at index 0 and
        // clears the first-time flag; bottomLayout is therefore hidden only on the first run on a
        // device that has an accelerometer.
        if (preferences.getBoolean("cook_with_dialog_shown_first_time", true)) {
            for (int i = 0; i < this.localSensors.size(); i++) {
                if (((Sensor) this.localSensors.get(i)).getType() == Sensor.TYPE_ACCELEROMETER) {
                    if (i == 0) editor.putBoolean("cook_with_dialog_shown_first_time", false).apply();
                    binding.bottomLayout.setVisibility(View.GONE);
                    this._shakeHasFirstReadings = false;
                }
            }
        }
    }

    private void setupListeners() {
        // The keyboard's search action presses the search button; returning false leaves the
        // default handling in place.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.retryButton.performClick();
            }
            return false;
        });
        // The listener removes itself, changes the layout, and then adds itself back in a posted
        // call, so the layout pass it causes does not call it again at once.
        binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void reattach() {
                binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }

            @Override
            public void onGlobalLayout() {
                binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // While the keyboard shows, searchLayout collapses to 0 by 0; when it hides, the
                // size is restored only for non-premium users, so for premium users it keeps
                // whatever size it already has.
                if (AppUtils.isKeyboardVisible(binding.searchView.getRootView())) {
                    keyboardShown = true;
                    ViewGroup.LayoutParams layoutParams = binding.searchLayout.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    binding.searchLayout.setLayoutParams(layoutParams);
                } else {
                    keyboardShown = false;
                    if (!GlobalApplication.isPremium(preferences)) {
                        ViewGroup.LayoutParams layoutParams = binding.searchLayout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        binding.searchLayout.setLayoutParams(layoutParams);
                    }
                }
                binding.searchLayout.requestLayout();
                // Listen again once this layout pass is done
                binding.searchView.post(this::reattach);
            }
        });

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                String query = s;
                if (!query.isEmpty() && (keyboardShown || isVoice)) {
                    isVoice = false;

                    ViewGroup.LayoutParams paramsView = binding.retryButton.getLayoutParams();
                    paramsView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.retryButton.setLayoutParams(paramsView);

                    // Example: "t" starts no search, while "to" starts one; each further keystroke
                    // starts another task.
                    if(query.length() >=2)
                        new IngredientSearchTask(query).execute2();
                    setEmptyViewVisible(false);
                } else if (query.equalsIgnoreCase("")) {
                    noResultFound = false;
                    // Because suggestions points at the last result list, this empties that list,
                    // and the list view is then given a new, empty adapter.
                    suggestions.clear();
                    if (selectedLists.isEmpty()) setEmptyViewVisible(true);
                    if (!keyboardShown) {
                        ViewGroup.LayoutParams paramsView = binding.retryButton.getLayoutParams();
                        paramsView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        binding.retryButton.setLayoutParams(paramsView);

                    }
                    showSuggestions(suggestions);
                } else if (!keyboardShown) {
                    ViewGroup.LayoutParams paramsView = binding.retryButton.getLayoutParams();
                    paramsView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.retryButton.setLayoutParams(paramsView);

                    showSuggestions(suggestions);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                binding.retryButton.performClick();
                return false;
            }
        });

        binding.menuIcon.setOnClickListener(this::onVoiceSearchClick);

        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 1 is SCROLL_STATE_TOUCH_SCROLL, so the keyboard focus is dropped as soon
                // as the user starts dragging the suggestions.
                if (scrollState == 1) binding.searchView.clearFocus();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        binding.retryButton.setOnClickListener(this::onSearchButtonClick);
        removeIngredient = this::onIngredientRemoved;
        binding.listView.setOnItemClickListener(this::onIngredientSelected);
    }

    /**
     * p3 is the tapped row's index into suggestions. Duplicates are matched by name while ignoring
     * case, so "Onion" is refused when "onion" is already chosen. Clearing the query afterwards
     * runs the empty-query branch of the query listener.
     */
    private void onIngredientSelected(AdapterView p1, View p2, int p3, long p4) {
        boolean alreadyAdded = false;
        for (Contact item : selectedLists) {
            if (item.getName().equalsIgnoreCase(((Contact) suggestions.get(p3)).getName())) {
                AppUtils.showToastRes(CookWithActivity.this, R.string.ingredient_already_added);
                alreadyAdded = true;
                break;
            }
        }
        if (!alreadyAdded) {

            selectedLists.add((Contact) suggestions.get(p3));
            // Replacing the adapter field keeps onIngredientRemoved and onResume working with the
            // adapter the grid actually shows.
            adapter = new SelectedIngredientAdapter(CookWithActivity.this, selectedLists, removeIngredient);
            binding.gridView.setAdapter(adapter);
            setEmptyViewVisible(false);
        }
        binding.searchView.setQuery("", false);
        if (selectedLists.size() > 0) {
            binding.emptyText.setVisibility(View.VISIBLE);
            new RecipeCountTask(selectedLists).execute2();
        }else {
            binding.emptyText.setVisibility(View.GONE);
            binding.retryButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this,
                    R.drawable.cook_with_button_selector_disabled));
        }
    }

    /**
     * p2 is the chip's index in selectedLists; the existing adapter is only notified, not rebuilt,
     * because it shares the same list.
     */
    private void onIngredientRemoved(View p1, final int p2) {
        selectedLists.remove(p2);
        if (selectedLists.isEmpty()) {
            setEmptyViewVisible(true);
        }
        adapter.notifyDataSetChanged();
        if (!selectedLists.isEmpty()){
            binding.emptyText.setVisibility(View.VISIBLE);
            new RecipeCountTask(selectedLists).execute2();
        }
        else{
            binding.emptyText.setVisibility(View.GONE);
            binding.retryButton.setBackground(ContextCompat.getDrawable(CookWithActivity.this,
                    R.drawable.cook_with_button_selector_disabled));
        }
    }

    /**
     * Checked in order: no ingredients gives a toast; a count of 0 gives a toast; a daily counter
     * of 2 or more for users without the no-daily-limit premium opens the limit dialog; otherwise
     * the submit animation runs.
     */
    private void onSearchButtonClick(View v) {
        if (selectedLists.size() > 0) {
            if (recipeCount == 0) {
                AppUtils.showToastRes(CookWithActivity.this, R.string.no_recipes_found);
            } else {
                // No daily limit premium no need to check count otherwise check count
                if (!GlobalApplication.isNoDailyLimitPremium(preferences) && preferences.getInt("cook_with_daily_value", 0) >= 2) {
                    binding.emptyIcon.setVisibility(View.GONE);
                    suggestions.clear();
                    showSuggestions(suggestions);
                    if (selectedLists != null && !selectedLists.isEmpty())
                        binding.gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    HomeActivity.initBillingClient(CookWithActivity.this);
                    new AlertDialog.Builder(CookWithActivity.this).setTitle(R.string.daily_limit_over).setMessage(R.string.cook_with_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) ->
                                    AppUtils.openPremium(CookWithActivity.this, "com.ma.chefchili.premium"))
                            .setNegativeButton(R.string.watch_video, (dialog, which) -> {
                                if (AppUtils.isNetworkConnected(CookWithActivity.this, true) && HomeActivity.billingClient != null) {
                                    HomeActivity.billingClient.showRewardedAd(CookWithActivity.this, () -> editor.putInt("cook_with_daily_value", 0).apply());
                                }
                            }).show();
                } else {
                    // The delay is 100 ms, or 300 ms when the keyboard first has to be hidden.
                    int loaderDelay = 100;
                    if (keyboardShown) {
                        AppUtils.hideKeyboard(this);
                        loaderDelay = 300;
                    }
                    // Hiding the button here also stops shakes and RecipeCountTask from acting on
                    // it; the end of a chip animation or onResume shows it again.
                    binding.retryButton.setVisibility(View.GONE);
                    new Handler().postDelayed(() -> AppUtils.fadeInView(binding.emptyIcon, 1400, new AnimationCallback() {
                        public void onStateChanged(int step) {
                            // Step 1 is the start of the fade; that is when the icon is shown at
                            // 0.2 alpha and the chips begin to fly.
                            if (step == 1) {
                                binding.emptyIcon.setVisibility(View.VISIBLE);
                                binding.emptyIcon.setAlpha((float) 0.2);
                                startVoiceAnimation();
                            }
                        }
                    }), loaderDelay);
                }
            }
        } else {
            AppUtils.showToastRes(CookWithActivity.this, R.string.add_any_ingredients_to_view_desired_recipes);
        }
    }

    /**
     * Starts listening only when recognition is available; otherwise a toast appears only if
     * enableVoiceCommand was saved as true after a granted permission.
     */
    private void startListeningVoice(Activity context) {
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = AppUtils.createSpeechIntent(this);
                try {
                    speech.startListening(intent);
                } catch (Exception e) {e.printStackTrace();}
            }
            catch (Exception e2) {e2.printStackTrace();}
        } else {
            if (preferences.getBoolean("enableVoiceCommand", false))
                AppUtils.showToastRes(context, R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopListeningVoice() {
        if (speech != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speech.stopListening();
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * Does nothing without a network connection; without the audio permission it asks for it, and
     * onRequestPermissionsResult then begins the search if the permission is granted.
     */
    private void onVoiceSearchClick(View view) {
        if (AppUtils.isNetworkConnected(this, true)) {
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "voice search clicked", "from cook with");
            if(AppUtils.hasAudioPermission(this)){
                beginVoiceSearch();
            }else{
                AppUtils.requestAudioPermission(this, 2022);
            }
        }
    }

    /**
     * Resets the retry count, clears the query and sets isVoice before listening, so the
     * recognised text later passes the query listener's check.
     */
    private void beginVoiceSearch() {
        try {
            voiceAttempts = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            isVoice = true;
            requestVoiceListening();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Used both for the first start and for each retry; the isFinishing check keeps a delayed
     * retry from starting after the activity is closing.
     */
    private void requestVoiceListening() {
        try {
            if(!CookWithActivity.this.isFinishing()){
                runOnUiThread(()-> startListeningVoice(CookWithActivity.this));
            }
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * INVISIBLE rather than GONE keeps the space of loadingLayout when it is hidden.
     */
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * count is the chip's index in the grid and decides its direction, distance and speed.
     * Example: index 4 has row factor 3, so it ends at size.y minus 1400 and runs for 4700 - 900 =
     * 3800 ms; index 0 ends at size.y minus 300 and runs for 4500 ms.
     */
    private void animateChip(final View view, final int count, final AnimationCallback callback) {
        if (view != null) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            animatorSet = new AnimatorSet();
            // Example, for an even index: a chip at x 200 that is 150 wide, with a button 300
            // wide, moves by 200 - 150 + 150 = 200.
            float translateX = (count % 2 == 0) ? (view.getX() - view.getWidth() + binding.retryButton.getWidth() / 2f) :
                    (-view.getX() - view.getWidth() + binding.retryButton.getWidth() / 2f);
            ObjectAnimator animationX = count % 2 == 0 ? ObjectAnimator.ofFloat(view, "translationX", translateX) : ObjectAnimator.ofFloat(view, "translationX", translateX);

            int rowFactor = getRowFactor(count);
            float translateY = (rowFactor == 1) ? (view.getY() - 0) : (view.getY() - view.getHeight());
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view, "translationY", translateY, size.y - (rowFactor == 1 ? 300 : (400 * rowFactor + 200)));
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.4f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.4f));
            animatorSet.playTogether(animationX, animationY, scaleAnimator);
            LinearInterpolator interpolator = new LinearInterpolator();
            float factor = 1;
            interpolator.getInterpolation(factor);
            animatorSet.setInterpolator(interpolator);
            animatorSet.setDuration(4700 - (rowFactor == 1 ? 200 : (rowFactor * 300)));
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The cross button is hidden so the chip cannot be removed mid-flight; step 1
                    // tells the callback the animation has started and step 2 that it has ended.
                    view.findViewById(R.id.cross_button).setVisibility(View.INVISIBLE);
                    if (callback != null) {
                        callback.onStateChanged(1);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.retryButton.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onStateChanged(2);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Only started while animatingContext is set, that is, after startVoiceAnimation and
            // before onDestroy.
            if (animatingContext != null) {
                animatorSet.start();
            }
        }
    }

    /**
     * Indices 0 and 1 give 1, each later pair of indices gives 2 through 6, 12 and above give 8,
     * and negative indices give 1.
     */
    private int getRowFactor(int childIndex) {
        switch (childIndex) {
            case 2:
            case 3:
                return 2;
            case 4:
            case 5:
                return 3;
            case 6:
            case 7:
                return 4;
            case 8:
            case 9:
                return 5;
            case 10:
            case 11:
                return 6;
        }
        if (childIndex >= 12) {
            return 8;
        } else {
            return 1;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void startVoiceAnimation() {
        // Set before animating, since animateChip starts nothing while this is null.
        animatingContext = this;
        // Chips are animated from the last to the first; getChildAt returns null for children not
        // currently laid out, and animateChip skips a null view.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            try {
                animateChip(binding.gridView.getChildAt(i), i, CookWithActivity::ignoreStep);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: 5 chips give 1300 × 2 = 2600 ms, and 2 chips give 2500 ms; 6 chips give 3900
        // ms, which the cap cuts to 3200 ms.
        long delay = adapter.getCount() > 3 ? 1300L * (adapter.getCount() / 2) : (5000 / 2);
        if (delay > (4700 - 1500)) delay = 4700 - 1500;
        new Handler().postDelayed(this::runWaveAnimation, delay);
    }


    /**
     * Runs the pulse on the icon; its step 2 leads to onWaveStep, which opens the recipe list.
     */
    private void runWaveAnimation() {
        if (animatingContext != null){
            AppUtils.pulseScale(binding.emptyIcon, this::onWaveStep);
        }
    }

    private void onWaveStep(int step) {
        if (step == 2) {
            if (animatingContext != null){
                openRecipeList();
            }
        }
    }

    /**
     * Builds the same "base_ing" filter that RecipeCountTask counts with and passes it to
     * RecipeListActivity. Example: a counter going from 0 to 1 leaves chanceLeft 1 and shows "1"
     * before the chances-left text; going from 1 to 2 leaves 0 and shows the no-more-chances
     * toast.
     */
    private void openRecipeList() {
        RecipeFrom recipeFrom;
        Bundle bundle = new Bundle();
        HashMap map = new HashMap();
        ArrayList list1 = new ArrayList<>();
        for (Contact contact : (ArrayList<Contact>) selectedLists) {
            list1.add(contact.getName());
        }
        map.put("base_ing", list1);
        recipeFrom = new RecipeFrom.RecipeFromBuilder("Cook With").setFilterMap(map).build();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);
        bundle.putString("title", getString(R.string.sub_title_cook_with));
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logScreenView("Cook With submit");
        // Do not increase count or show message for No daily limit premium user
        if (!GlobalApplication.isNoDailyLimitPremium(preferences)) {
            editor.putInt("cook_with_daily_value", preferences.getInt("cook_with_daily_value", 0) + 1).apply();
            int chanceLeft = 2 - preferences.getInt("cook_with_daily_value", 0);
            if (chanceLeft == 0) AppUtils.showToastRes(this, R.string.no_more_chances_left);
            else
                AppUtils.showErrorToast(this, chanceLeft + getString(R.string.cookwith_free_chances_left_msg));
        }
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
    }

    /**
     * Builds the dialog, which the user cannot dismiss by tapping outside or pressing back, and
     * creates the single recognizer. The dialog is shown each time the recognizer is ready and is
     * dismissed on a timeout, on a result or on cancel, and every dismissal stops listening.
     */
    @SuppressWarnings("ConstantConditions")
    private void showSpeechDialog() {
        final Activity context = this;
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.speak_now_layout);
        TextView sMessage = dialog.findViewById(R.id.message);
        sMessage.setText("");
        ImageView cancel = dialog.findViewById(R.id.cross);
        cancel.setOnClickListener(view -> onSpeechDialogCancel(context, dialog, view));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this::onSpeechDialogDismiss);
        ImageView animIcon = dialog.findViewById(R.id.speak_bg);
        AppUtils.pulseScaleSoft(animIcon, 0, 1200);
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(new RecognitionListener() {
            private void restartListening() {
                requestVoiceListening();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                if (context != null && !context.isFinishing()) {
                    if (dialog != null) {
                        sMessage.setText("");
                        dialog.show();
                        if (timeoutHandler != null)
                            timeoutHandler.removeCallbacksAndMessages(null);
                        else timeoutHandler = new Handler();

                        // Each readiness restarts the 8000 ms timer, so the dialog closes if no
                        // result arrives in time.
                        timeoutHandler.postDelayed(() -> dismissDialog(context, dialog), 8000);
                    }
                }
            }

            @Override
            public void onBeginningOfSpeech() { }

            @Override
            public void onRmsChanged(float rmsdB) {}

            @Override
            public void onBufferReceived(byte[] buffer) { }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            @Override
            public void onError(int errorCode) {
                String errorMessage;
                int delay = 0;
                boolean restartVoiceSearch = true;
                switch (errorCode) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        restartVoiceSearch = false;
                        errorMessage = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        restartVoiceSearch = false;
                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        if (context != null) {
                            AppUtils.showNetError(context, null);
                        }
                        delay = 3000;
                        errorMessage = "ERROR_NETWORK";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        delay = 1000;
                        errorMessage = "ERROR_NO_MATCH";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        restartVoiceSearch = false;
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        delay = 4000;
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        break;
                    default:
                        restartVoiceSearch = false;
                        errorMessage = "ERROR_OTHER:" + errorCode;
                        break;
                }
                System.out.println("speechR : onError " +errorMessage);
                if (restartVoiceSearch) {
                    voiceAttempts++;
                    if (voiceAttempts < 3) {
                        new Handler().postDelayed(this::restartListening, delay);
                    } else {
                        if (context != null && !context.isFinishing() && dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && matches.size() > 0) {
                        String text = matches.get(0);
                        System.out.println("speechR : onResults recognised text: ["+ text.trim() + "]");
                        try {
                            sMessage.setText(text);
                            binding.searchView.setQuery(text, false);
                            AnalyticsTracker.getInstance(context).logSelectContent("user_action", "voice search used", "from cook with");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            timeoutHandler.postDelayed(() -> dismissIfNotFinishing(context, dialog), 200);
                        }
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                requestVoiceListening();
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }
        });
    }

    /**
     * A callback that ignores every step; the chip animations need no notification.
     */
    private static void ignoreStep(int count) {
    }

    /**
     * Posts stopListeningVoice to the UI thread unless the activity is closing.
     */
    public void stopListeningSafely() {
        try {
            if (!CookWithActivity.this.isFinishing()) {
                runOnUiThread(this::stopListeningVoice);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Checks for null and for a closing activity before dismissing; the timers use it because they
     * may fire late.
     */
    private static void dismissDialog(Activity context, Dialog dialog) {
        if (context != null && !context.isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    private static void  dismissIfNotFinishing(Activity context, Dialog dialog) {
        if (!context.isFinishing()) dialog.dismiss();
    }

    /**
     * Setting voiceAttempts to 3 stops further error retries; the pending timer is replaced by a
     * dismissal 10 ms later.
     */
    private void onSpeechDialogCancel(Activity context, Dialog dialog, View v) {
        voiceAttempts = 3;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(() -> dismissDialog(context, dialog), 10);
        }
    }

    /**
     * Every way of dismissing the dialog ends here, so the recognizer stops whichever path closed
     * it.
     */
    private void onSpeechDialogDismiss(DialogInterface dialogInterface) {
        stopListeningSafely();
    }

}
