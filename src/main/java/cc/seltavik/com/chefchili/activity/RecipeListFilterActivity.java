/*
 * Lets the user build a recipe filter from ingredients to include or exclude, entered by typing,
 * by picking a suggestion or by voice, plus diet types that each tap cycles through off, include
 * and exclude. onCreate installs the layout, starts LoadTypeOfDietTask, and wires the listeners;
 * that task's result is passed to populateTypeOfDietAndIngredients, which restores selections
 * carried in the intent extras and binds the adapters to the same lists the click handlers later
 * change. Submitting runs SubmitFilterTask, which queries matching recipe ids, applies a
 * one-per-day limit for non-premium users and opens RecipeListActivity with the lists under the
 * same extra keys this screen reads. Voice input uses one SpeechRecognizer created in
 * showSpeechDialog, whose error callback retries listening while speechErrorCount stays below 3.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.CookWithAdapter;
import app.adapters.FilterAdapter;
import app.adapters.SelectedIngredientAdapter2;
import app.database.RecipeDao;
import app.databinding.SearchListBinding;
import listeners.ItemClickListener;
import app.model.Achievement;
import app.model.Contact;
import app.startup.BackgroundTask;

public class RecipeListFilterActivity extends BaseNavActivity {

    /**
     * Ingredient names to include, stored lowercased and trimmed; the include adapter is bound to
     * this same list object, so it must be changed in place and then notified.
     */
    private ArrayList baseIngredientIds = new ArrayList<>();
    /**
     * Ingredient names to exclude, kept disjoint from baseIngredientIds by the two add handlers,
     * which reject a name already in either list.
     */
    private ArrayList excludeIngredientIds = new ArrayList<>();
    /**
     * Diet type names in the include state (level 1), both restored from the extras and toggled by
     * taps; sent as the "type_of_diet" include filter.
     */
    private ArrayList typeOfDietIds = new ArrayList<>();
    /**
     * Diet type names in the exclude state (level 2); sent as the "type_of_diet" exclude filter.
     */
    private ArrayList typeOfDietIdsExclude = new ArrayList<>();
    /**
     * Achievement objects put in the include state by taps on this screen;
     * UpdateSelectionCountsTask adds 1 to each one's stored count after a submit.
     */
    private ArrayList selectedIncludeTypes = new ArrayList<>();
    /**
     * Achievement objects put in the exclude state by taps on this screen;
     * UpdateSelectionCountsTask subtracts 1 from each one's stored count after a submit.
     */
    private ArrayList selectedExcludeTypes = new ArrayList<>();
    private SearchListBinding binding;
    private SelectedIngredientAdapter2 ingredientAdapter;
    private SelectedIngredientAdapter2 excludeIngredientAdapter;
    private Bundle intentExtras;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private FilterAdapter typeOfDietAdapter;
    /**
     * Filled by LoadTypeOfDietTask on the background side; the diet click handler and
     * clearSelections read it by position, so they depend on that task having finished.
     */
    private ArrayList typeOfDietList;
    private ItemClickListener typeOfDietClickListener;
    private RecipeFrom recipeFrom;
    private ArrayList suggestionList;
    /**
     * Set around a programmatic setQuery so the resulting onQueryTextChange does not start another
     * suggestion search.
     */
    private boolean suppressQueryChange;
    private ItemClickListener excludeIngredientRemoveListener;
    private ItemClickListener ingredientRemoveListener;
    private SpeechRecognizer speechRecognizer;
    private Handler speechTimeoutHandler;
    /**
     * Counts retried recognition errors in one voice session; startVoiceSearch resets it to 0,
     * while cancel and onDestroy set it to 3 so the next error dismisses instead of retrying.
     */
    private int speechErrorCount;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_layout);
    }

    /**
     * Builds the voice dialog and the recognizer but does not start listening or show anything;
     * the dialog only appears when onReadyForSpeech fires after startListeningVoice. It cannot be
     * cancelled by touch or back, so it closes through the close button, the 8000 ms timeout,
     * retries running out, or a result arriving.
     */
    private void showSpeechDialog() {
        Dialog speechDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        speechDialog.setContentView(R.layout.speak_now_layout);

        TextView speechMessage = speechDialog.findViewById(R.id.message);
        speechMessage.setText("");

        ImageView closeButton = speechDialog.findViewById(R.id.cross);
        closeButton.setOnClickListener(v -> cancelSpeechDialog(speechDialog, v));

        speechDialog.setCanceledOnTouchOutside(false);
        speechDialog.setCancelable(false);
        speechDialog.setOnDismissListener(di -> onSpeechDialogDismissed(di));

        AppUtils.pulseScaleSoft(speechDialog.findViewById(R.id.speak_bg), 0, 1200);

        // A single recognizer is kept in the field and reused by every startListeningVoice call;
        // onDestroy destroys it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                // Each ready callback shows the dialog again and replaces any pending timeout with
                // a fresh 8000 ms one, so each listening round gets its own full window.
                if (isFinishing() || speechDialog == null) return;
                speechMessage.setText("");
                speechDialog.show();
                if (speechTimeoutHandler != null) {
                    speechTimeoutHandler.removeCallbacksAndMessages(null);
                } else {
                    speechTimeoutHandler = new Handler();
                }
                speechTimeoutHandler.postDelayed(() -> dismissOnTimeout(speechDialog), 8000);
            }

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onRmsChanged(float v) {}

            @Override
            public void onBufferReceived(byte[] bytes) {}

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Each error either retries after a delay or leaves the dialog as it is: audio,
            // network timeout and server errors retry at once; a network error shows the net error
            // and waits 3000 ms; no match waits 1000 ms; a speech timeout waits 4000 ms; client,
            // permission, busy and unknown codes never retry.
            @Override
            public void onError(int i) {
                boolean shouldRetry = true;
                long delay = 0;
                String errorMessage;

                switch (i) {
                    case SpeechRecognizer.ERROR_AUDIO: errorMessage = "ERROR_AUDIO"; break;
                    case SpeechRecognizer.ERROR_CLIENT: errorMessage = "ERROR_CLIENT"; shouldRetry = false; break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS"; shouldRetry = false; break;
                    case SpeechRecognizer.ERROR_NETWORK: errorMessage = "ERROR_NETWORK"; AppUtils.showNetError(RecipeListFilterActivity.this, null); delay = 3000; break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: errorMessage = "ERROR_NETWORK_TIMEOUT"; break;
                    case SpeechRecognizer.ERROR_NO_MATCH: errorMessage = "ERROR_NO_MATCH"; delay = 1000; break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: errorMessage = "ERROR_RECOGNIZER_BUSY"; shouldRetry = false; break;
                    case SpeechRecognizer.ERROR_SERVER: errorMessage = "ERROR_SERVER"; break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: errorMessage = "ERROR_SPEECH_TIMEOUT"; delay = 4000; break;
                    default: errorMessage = "ERROR_OTHER:" + i; shouldRetry = false; break;
                }

                System.out.println("speechR : onError " + errorMessage);
                // Trace from a fresh session: the first retryable error raises the count to 1 and
                // relistens, the second to 2 and relistens, the third to 3 and dismisses, which
                // stops listening through the dismiss listener.
                if (shouldRetry) {
                    // Retry up to three times, then close the dialog
                    speechErrorCount++;
                    if (speechErrorCount < 3) {
                        new Handler().postDelayed(() -> restartListening(), delay);
                    } else if (!RecipeListFilterActivity.this.isFinishing() && speechDialog != null) {
                        speechDialog.dismiss();
                    }
                }
            }

            // Takes the first string under the recognizer's results key, shows it in the dialog
            // and puts it in the search box without submitting; because suppressQueryChange is
            // false here, that also starts a suggestion search for the spoken text.
            @Override
            public void onResults(Bundle bundle) {
                if (bundle == null) return;
                ArrayList<String> results = bundle.getStringArrayList("results_recognition");
                if (results == null || results.size() <= 0) return;

                String recognizedText = results.get(0);
                System.out.println("speechR : onResults recognised text: [" + recognizedText.trim() + "]");

                try {
                    speechMessage.setText(recognizedText);
                    binding.searchView.setQuery(recognizedText, false);
                    AnalyticsTracker.getInstance(RecipeListFilterActivity.this).logSelectContent("user_action", "voice search used", "from search");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Swaps the pending 8000 ms timeout for a 200 ms dismissal, which leaves the
                // recognized text visible briefly before the dialog closes.
                if (speechTimeoutHandler != null) {
                    speechTimeoutHandler.removeCallbacksAndMessages(null);
                    speechTimeoutHandler.postDelayed(() -> dismissAfterResults(speechDialog), 200);
                }
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                System.out.println("speechR : onPartialResults");
                // Partial results lead to another startListening call through the UI thread rather
                // than being shown.
                RecipeListFilterActivity.this.startListeningDelayed();
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
                System.out.println("speechR : onEvent");
            }

            private void dismissOnTimeout(Dialog dialog) {
                if (!RecipeListFilterActivity.this.isFinishing() && dialog != null) dialog.dismiss();
            }

            private void restartListening() {
                RecipeListFilterActivity.this.startListeningDelayed();
            }

            private void dismissAfterResults(Dialog dialog) {
                if (!RecipeListFilterActivity.this.isFinishing() && dialog != null) dialog.dismiss();
            }
        });
    }

    private void dismissDialogSafely(Dialog dialog) {
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Setting the count to 3 means any error arriving after the close tap goes straight to
     * dismissal instead of a retry; the dismissal itself is posted through speechTimeoutHandler,
     * which exists once a listening round has reported ready.
     */
    private void cancelSpeechDialog(Dialog speechDialog, View view) {
        speechErrorCount = 3;
        if (speechTimeoutHandler != null) {
            speechTimeoutHandler.removeCallbacksAndMessages(null);
            speechTimeoutHandler.postDelayed(() -> dismissDialogSafely(speechDialog), 10);
        }
    }

    /**
     * Every way the dialog closes ends here, so stopping the recognizer is tied to the dialog
     * going away.
     */
    private void onSpeechDialogDismissed(DialogInterface di) {
        stopListeningOnUi();
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * Run through badgeImage.post so the badge has been laid out and getWidth returns its measured
     * size; for a 48 px badge the close button gets 53 px left and right margins.
     */
    private void adjustCloseButtonMargin(ImageView cancelBtn) {
        int width = binding.badgeImage.getWidth();
        if (cancelBtn != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cancelBtn.getLayoutParams();
            params.setMargins(width + 5, 0, width + 5, 0);
        }
    }

    /**
     * The query is lowercased and trimmed before each check, so "Tomato " and "tomato" count as
     * the same ingredient and one name can never sit in both the include and exclude lists.
     */
    private void onAddIngredientClick(View v) {
        if (!binding.searchView.getQuery().toString().toLowerCase().trim().equalsIgnoreCase("")) {
            if (!excludeIngredientIds.contains(binding.searchView.getQuery().toString().toLowerCase().trim()) &&
                    !baseIngredientIds.contains(binding.searchView.getQuery().toString().toLowerCase().trim())) {
                baseIngredientIds.add(binding.searchView.getQuery().toString().toLowerCase().trim());
                // The adapter can be null when the activity started without extras, because
                // populateTypeOfDietAndIngredients creates no adapters in that case.
                if (ingredientAdapter != null) ingredientAdapter.notifyDataSetChanged();
                updateIngredientVisibility();
                binding.searchView.setQuery("", false);
                binding.itemList.setVisibility(View.GONE);
            } else {
                AppUtils.showToastRes(this, R.string.ingredient_already_added);
            }
        } else {
            showEnterTextMessage();
            binding.searchView.setQuery("", false);
            binding.itemList.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onAddIngredientClick for the exclude list, with the same duplicate check against
     * both lists, but hides the suggestion list as INVISIBLE rather than GONE.
     */
    private void onAddExcludeIngredientClick(View v) {
        if (!binding.searchView.getQuery().toString().trim().equalsIgnoreCase("")) {
            if (!excludeIngredientIds.contains(binding.searchView.getQuery().toString().toLowerCase().trim()) &&
                    !baseIngredientIds.contains(binding.searchView.getQuery().toString().toLowerCase().trim())) {
                excludeIngredientIds.add(binding.searchView.getQuery().toString().toLowerCase().trim());
                if (excludeIngredientAdapter != null) excludeIngredientAdapter.notifyDataSetChanged();
                updateIngredientVisibility();
                binding.searchView.setQuery("", false);
                binding.itemList.setVisibility(View.INVISIBLE);
            } else {
                AppUtils.showToastRes(this, R.string.ingredient_already_added);
            }
        } else {
            showEnterTextMessage();
            binding.searchView.setQuery("", false);
            binding.itemList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the incoming "bk_title_filter" extra equals the filter subtitle, submitting with
     * nothing selected is allowed; otherwise at least one of the four lists must be non-empty or a
     * toast is shown and nothing runs.
     */
    private void onApplyFilterClick(View v) {
        if (!intentExtras.getString("bk_title_filter", "").equalsIgnoreCase(getString(R.string.sub_title_filter))) {
            boolean hasFilters = (baseIngredientIds != null && !baseIngredientIds.isEmpty())
                    || (excludeIngredientIds != null && !excludeIngredientIds.isEmpty())
                    || (typeOfDietIds != null && !typeOfDietIds.isEmpty())
                    || (typeOfDietIdsExclude != null && !typeOfDietIdsExclude.isEmpty());

            if (!hasFilters) {
                AppUtils.showToastRes(this, R.string.choose_dietary_needs_or_ingredients);
                return;
            }
        }
        new SubmitFilterTask(this).execute2();
    }

    /**
     * Only this OK button writes the flag, and the dialog cannot be cancelled, so the hint keeps
     * appearing on every diet tap until it is acknowledged once.
     */
    private void onFirstTimeDietDialogOk(DialogInterface di, int i) {
        di.dismiss();
        prefsEditor.putBoolean("first_item_tod_filter_select", false).apply();
    }

    private void onTypeOfDietItemClick(View view, int position) {
        boolean isFirstTime = prefs.getBoolean("first_item_tod_filter_select", true);
        if (isFirstTime) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.type_of_diet_filter_select_msg)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onFirstTimeDietDialogOk(dialog, which))
                    .setCancelable(false)
                    .show();
        }

        // Cycles the item through 0 (none), 1 (include) and 2 (exclude)
        switch (((Achievement) typeOfDietList.get(position)).getLevel()) {
            // Off to include: the name joins the include ids and the object joins the session
            // include list used for counts.
            case 0:
                ((Achievement) typeOfDietList.get(position)).setLevel(1);
                typeOfDietIds.add(((Achievement) typeOfDietList.get(position)).getName());
                selectedIncludeTypes.add((Achievement) typeOfDietList.get(position));
                break;
            // Include to exclude: the name moves between the id lists and the object between the
            // session lists; the remove does nothing when the include state was restored from the
            // extras rather than tapped here.
            case 1:
                ((Achievement) typeOfDietList.get(position)).setLevel(2);
                typeOfDietIds.remove(((Achievement) typeOfDietList.get(position)).getName());
                typeOfDietIdsExclude.add(((Achievement) typeOfDietList.get(position)).getName());
                selectedIncludeTypes.remove(typeOfDietList.get(position));
                selectedExcludeTypes.add((Achievement) typeOfDietList.get(position));
                break;
            // Exclude back to off: only the exclude entries are removed, since the include ones
            // were already removed on the previous tap.
            case 2:
                ((Achievement) typeOfDietList.get(position)).setLevel(0);
                typeOfDietIdsExclude.remove(((Achievement) typeOfDietList.get(position)).getName());
                selectedExcludeTypes.remove(typeOfDietList.get(position));
                break;
        }
        typeOfDietAdapter.notifyItemChanged(position);
    }

    private void onClearAllClick(View v) {
        clearSelections();
    }

    /**
     * The id argument is the adapter position, so this removes by index from the raw list; an
     * out-of-range position is caught and only printed.
     */
    private void removeBaseIngredient(View view, int id) {
        try {
            baseIngredientIds.remove(id);
            ingredientAdapter.notifyDataSetChanged();
            updateIngredientVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeExcludeIngredient(View view, int id) {
        try {
            excludeIngredientIds.remove(id);
            excludeIngredientAdapter.notifyDataSetChanged();
            updateIngredientVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both ingredient lists in place so the adapters, which hold the same list objects,
     * show them empty after the notify calls; diet selections are left untouched.
     */
    private void clearAllIngredients(View v) {
        excludeIngredientIds.clear();
        baseIngredientIds.clear();
        if (ingredientAdapter != null) ingredientAdapter.notifyDataSetChanged();
        if (excludeIngredientAdapter != null) excludeIngredientAdapter.notifyDataSetChanged();
        updateIngredientVisibility();
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        binding.searchView.setIconified(true);
        binding.itemList.setVisibility(View.GONE);
    }

    /**
     * The suppress flag stops setQuery from triggering another search for the chosen name;
     * onQueryTextChange also resets it, and it is reset again here after the call.
     */
    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(this);
        suppressQueryChange = true;
        binding.searchView.setQuery(((Contact) suggestionList.get(position)).getName(), false);
        suppressQueryChange = false;
        binding.itemList.setVisibility(View.GONE);
    }

    /**
     * Needs a network connection first; with audio permission it starts voice search at once,
     * otherwise it requests it with code 2022, which onRequestPermissionsResult matches to start
     * voice search on grant.
     */
    private void onVoiceSearchClick(View v) {
        if (AppUtils.isNetworkConnected(this, true)) {
            if (AppUtils.hasAudioPermission(this)) {
                startVoiceSearch();
            } else {
                AppUtils.requestAudioPermission(this, 2022);
            }
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "voice search clicked", "from recipe list filter");
        }
    }

    /**
     * When recognition is unavailable, the toast is shown only if voice commands were enabled by
     * an earlier permission grant; otherwise the tap does nothing visible.
     */
    private void startListeningVoice() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = AppUtils.createSpeechIntent(this);
                try {
                    speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToastRes(this, R.string.speech_recognotion_not_available_msg);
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

    /**
     * Resets the retry count for a new session and clears the query so the spoken text replaces
     * whatever was typed.
     */
    private void startVoiceSearch() {
        try {
            speechErrorCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(this);
            startListeningDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras, preferences and recipeFrom are read here before the tasks and handlers that use
     * them; the voice dialog setup is posted 10 ms later and the diet list loads in the
     * background.
     */
    private void initViews() {
        intentExtras = getIntent().getExtras();
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();

        setupToolbarWithLayout(getString(R.string.sub_title_filter), true, null, binding.toolbar);
        recipeFrom = intentExtras.getParcelable("recipe_from_parcelable");
        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.filter_ingredient_name_hint));

        // The intro message is shown once: the flag is written false right after show, so it does
        // not depend on the user pressing OK.
        if (prefs.getBoolean("filter_page_opened_first_time", true)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.filter_msg)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
            prefsEditor.putBoolean("filter_page_opened_first_time", false).apply();
        }

        ImageView cancelBtn = binding.searchView.findViewById(R.id.search_close_btn);
        binding.badgeImage.post(() -> adjustCloseButtonMargin(cancelBtn));
        new Handler().postDelayed(() -> showSpeechDialog(), 10);
        new LoadTypeOfDietTask(this).execute2();
    }

    /**
     * Returns true after finishing the activity when CrashHandler.restartFlag is 0, which makes
     * onCreate skip binding and setup; otherwise it logs the screen view and returns false.
     */
    private boolean checkSessionAndFinish() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(this).logScreenView("Recipe List Filter Page");
            return false;
        }
    }

    /**
     * The diet and ingredient-remove listeners are stored in fields rather than attached, because
     * the adapters that need them are only built after LoadTypeOfDietTask finishes.
     */
    private void setupListeners() {
        typeOfDietClickListener = (view, position) -> onTypeOfDietItemClick(view, position);
        binding.labelOne.setOnClickListener(v -> onClearAllClick(v));
        ingredientRemoveListener = (view, position) -> removeBaseIngredient(view, position);
        excludeIngredientRemoveListener = (view, position) -> removeExcludeIngredient(view, position);
        binding.labelTwo.setOnClickListener(v -> clearAllIngredients(v));

        binding.itemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Starting a finger scroll on the suggestions clears the search box focus.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchView.clearFocus();
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) { }
        });

        binding.itemList.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(parent, view, position, id));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!suppressQueryChange) {
                    new SearchIngredientsTask(newText).execute2();
                }
                suppressQueryChange = false;
                return false;
            }
        });
        binding.badgeImage.setOnClickListener(v -> onVoiceSearchClick(v));
        binding.labelFour.setOnClickListener(v -> onAddIngredientClick(v));
        binding.labelThree.setOnClickListener(v -> onAddExcludeIngredientClick(v));
        binding.actionButton.setOnClickListener(v -> onApplyFilterClick(v));
    }

    /**
     * Extras replace the initial field lists, so any list missing from them is replaced by a new
     * empty one; names match diet items case-insensitively and set level 1 for include and 2 for
     * exclude, and a name with no matching item stays in the id list without marking anything.
     */
    private void populateTypeOfDietAndIngredients(ArrayList achievements) {
        if (intentExtras != null) {
            baseIngredientIds = intentExtras.getStringArrayList("baseIngredientIdIngredientList");
            excludeIngredientIds = intentExtras.getStringArrayList("baseIngredientIdToExcludeList");
            typeOfDietIds = intentExtras.getStringArrayList("typeOfDietIdList");
            typeOfDietIdsExclude = intentExtras.getStringArrayList("typeOfDietIdListExclude");

            if (typeOfDietIds != null) {
                for (String id : (ArrayList<String>) typeOfDietIds) {
                    for (Achievement achievement : (ArrayList<Achievement>) achievements) {
                        if (id.equalsIgnoreCase(achievement.getName())) {
                            achievement.setLevel(1);
                            break;
                        }
                    }
                }
            } else {
                typeOfDietIds = new ArrayList<>();
            }

            if (typeOfDietIdsExclude != null) {
                for (String id : (ArrayList<String>) typeOfDietIdsExclude) {
                    for (Achievement achievement : (ArrayList<Achievement>) achievements) {
                        if (id.equalsIgnoreCase(achievement.getName())) {
                            achievement.setLevel(2);
                            break;
                        }
                    }
                }
            } else {
                typeOfDietIdsExclude = new ArrayList<>();
            }

            // The diet grid uses two columns; the adapter is given the same achievements list
            // stored in typeOfDietList, so level changes made by clicks show after
            // notifyItemChanged.
            binding.typeOfDietRecycler.setHasFixedSize(false);
            binding.typeOfDietRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
            binding.typeOfDietRecycler.setMotionEventSplittingEnabled(false);
            typeOfDietAdapter = new FilterAdapter(this, achievements, typeOfDietClickListener);
            binding.typeOfDietRecycler.setAdapter(typeOfDietAdapter);

            // When restored ingredients exist, the query is cleared and the suggestion list hidden
            // so the restored selection shows.
            if (baseIngredientIds != null && baseIngredientIds.size() > 0) {
                binding.searchView.setQuery("", false);
                binding.itemList.setVisibility(View.INVISIBLE);
            } else {
                baseIngredientIds = new ArrayList<>();
            }

            if (excludeIngredientIds != null && excludeIngredientIds.size() > 0) {
                binding.searchView.setQuery("", false);
                binding.itemList.setVisibility(View.INVISIBLE);
            } else {
                excludeIngredientIds = new ArrayList<>();
            }

            binding.recyclerOne.setHasFixedSize(false);
            binding.recyclerOne.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
            binding.recyclerOne.setMotionEventSplittingEnabled(false);
            // Both ingredient adapters wrap the field lists directly, which is why the add, remove
            // and clear handlers must change those lists in place rather than assign new ones.
            ingredientAdapter = new SelectedIngredientAdapter2(this, baseIngredientIds, ingredientRemoveListener);
            binding.recyclerOne.setAdapter(ingredientAdapter);

            binding.recyclerTwo.setHasFixedSize(false);
            binding.recyclerTwo.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
            binding.recyclerTwo.setMotionEventSplittingEnabled(false);
            excludeIngredientAdapter = new SelectedIngredientAdapter2(this, excludeIngredientIds, excludeIngredientRemoveListener);
            binding.recyclerTwo.setAdapter(excludeIngredientAdapter);
        } else {
            baseIngredientIds = new ArrayList<>();
            excludeIngredientIds = new ArrayList<>();
            selectedIncludeTypes = new ArrayList<>();
            typeOfDietIds = new ArrayList<>();
        }
        updateIngredientVisibility();
    }

    private void showEnterTextMessage() {
        AppUtils.showToastRes(this, R.string.enter_text_msg);
    }

    /**
     * Despite the name, this adds no delay: it posts startListeningVoice to the UI thread unless
     * the activity is finishing.
     */
    private void startListeningDelayed() {
        try {
            if (!isFinishing()) {
                runOnUiThread(() -> startListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ingredient section is shown only while its list has entries; called after every add,
     * remove, clear and restore.
     */
    private void updateIngredientVisibility() {
        binding.sectionTwo.setVisibility(excludeIngredientIds.size() > 0 ? View.VISIBLE : View.GONE);
        binding.sectionThree.setVisibility(baseIngredientIds.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets every loaded diet item to level 0 and empties all four diet lists; ingredient lists
     * are left as they are.
     */
    private void clearSelections() {
        for (Achievement achievement : (ArrayList<Achievement>) typeOfDietList) {
            achievement.setLevel(0);
        }
        if (typeOfDietAdapter != null) typeOfDietAdapter.notifyDataSetChanged();
        typeOfDietIds.clear();
        typeOfDietIdsExclude.clear();
        selectedIncludeTypes.clear();
        selectedExcludeTypes.clear();
    }

    public void onRecipeCallCancelled() {
        System.out.println("callRecipeListForIngredient cancelled");
    }

    /**
     * Posts the stop to the UI thread and skips it when the activity is finishing.
     */
    public void stopListeningOnUi() {
        try {
            if (!isFinishing()) {
                runOnUiThread(() -> stopListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from UpdateSelectionCountsTask.doInBackground with delta +1 or -1; it updates the
     * remote count when signed in, then writes a fresh Achievement holding id, name, level and the
     * new count to the local store.
     */
    public void updateRecipeFilterCount(Achievement achievement, int delta) {
        if (isFirebaseLoggedIn()) {
            try {
                FirestoreHelper.updateMediaCount(this, achievement.getId(), delta, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        app.db.RecipeDao dao = GlobalApplication.getCartDao();
        try {
            Achievement updated = new Achievement();
            updated.setId(achievement.getId());
            updated.setName(achievement.getName());
            updated.setLevel(achievement.getLevel());

            // A change of sign starts the count over from the delta
            int currentCount = dao.getSelectionCount(achievement.getId());
            // When the sign flips the count restarts at the delta: current -3 with delta +1 gives
            // 1, current 2 with delta -1 gives -1, while current 2 with +1 gives 3 and current 0
            // with -1 gives -1.
            if (currentCount < 0 && delta > 0) {
                updated.setCount(delta);
            } else if (currentCount > 0 && delta < 0) {
                updated.setCount(delta);
            } else {
                updated.setCount(currentCount + delta);
            }
            dao.insertOrUpdate(updated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press with text in the search box only clears it; leaving the screen takes
        // a second press.
        if (!binding.searchView.getQuery().toString().isEmpty()) {
            binding.searchView.setQuery("", false);
            binding.searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSessionAndFinish()) return;
        initBinding();
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the count to 3 keeps a late recognizer error from posting another restart; the
        // recognizer is then destroyed and the field nulled.
        speechErrorCount = 3;
        stopListeningOnUi();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        onRecipeCallCancelled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant stores "enableVoiceCommand" true and starts voice search; denial stores false and,
        // on Android 11 or later, passes a deny-count preference key to
        // AppUtils.checkPermissionDeniedCount.
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                startVoiceSearch();
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isAndroid11OrLater()) {
                    AppUtils.checkPermissionDeniedCount(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                }
            }
        }
    }

    /**
     * Loads diet types on the background side into typeOfDietList, with ordering from a boolean
     * resource, and hands the same list to populateTypeOfDietAndIngredients once done.
     */
    private class LoadTypeOfDietTask extends BackgroundTask {
        private final Context context;

        public LoadTypeOfDietTask(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            boolean orderFlag = context.getResources().getBoolean(R.bool.filterTypeOfDietOrder);
            typeOfDietList = RecipeDao.getInstance(context).getTypeOfDiets(AppUtils.getDietTypes(context), orderFlag);
        }

        @Override
        protected void onPostExecute() {
            populateTypeOfDietAndIngredients(typeOfDietList);
        }
    }

    /**
     * Turns the current selections into a RecipeFrom, queries matching recipe ids, then decides
     * between opening the results and showing the daily-limit dialog; its recipeFrom field is
     * separate from the activity's, which only supplies course and category.
     */
    private class SubmitFilterTask extends BackgroundTask {
        private final Context context;
        private RecipeFrom recipeFrom = null;
        private ArrayList results;

        public SubmitFilterTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            binding.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void doInBackground() {
            // Only non-empty lists go in, under "base_ing" for ingredients and "type_of_diet" for
            // diet names, so a map can end up empty; the maps hold the field lists themselves.
            HashMap<String, ArrayList> baseIngredients = new HashMap<>();
            HashMap<String, ArrayList> excludeIngredients = new HashMap<>();

            if (baseIngredientIds != null && !baseIngredientIds.isEmpty()) {
                baseIngredients.put("base_ing", baseIngredientIds);
            }
            if (excludeIngredientIds != null && !excludeIngredientIds.isEmpty()) {
                excludeIngredients.put("base_ing", excludeIngredientIds);
            }
            if (typeOfDietIds != null && !typeOfDietIds.isEmpty()) {
                baseIngredients.put("type_of_diet", typeOfDietIds);
            }
            if (typeOfDietIdsExclude != null && !typeOfDietIdsExclude.isEmpty()) {
                excludeIngredients.put("type_of_diet", typeOfDietIdsExclude);
            }

            recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setCourseId(RecipeListFilterActivity.this.recipeFrom.getCourseId())
                    .setCourseName(RecipeListFilterActivity.this.recipeFrom.getCourseName())
                    .setIncludeFilters(baseIngredients)
                    .setExcludeFilters(excludeIngredients)
                    .setCategoryId(RecipeListFilterActivity.this.recipeFrom.getCategoryId())
                    .build();
            results = RecipeDao.getInstance(context).getFilteredRecipeIds(recipeFrom, 1);
        }

        @Override
        protected void onPostExecute() {
            binding.progressLayout.setVisibility(View.GONE);
            // Selection counts are updated after every submit, including one that finds no
            // recipes.
            new UpdateSelectionCountsTask().execute2();

            if (results == null || results.isEmpty()) {
                AppUtils.showToastRes(context, R.string.no_recipes_found);
                return;
            }

            // Non-premium users get one filter search per day
            if (!GlobalApplication.isNoDailyLimitPremium(prefs)
                    && prefs.getInt("recipe_filter_daily_value", 0) >= 1) {
                HomeActivity.initBillingClient(context);
                new AlertDialog.Builder(context)
                        .setTitle(R.string.limit_over_title)
                        .setMessage(R.string.recipe_filter_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialog, which) -> onGoPremiumClick(dialog, which))
                        .setNegativeButton(R.string.watch_video,
                                (dialog, which) -> onWatchVideoClick(dialog, which))
                        .show();
            } else {
                prefsEditor.putInt("recipe_filter_daily_value", prefs.getInt("recipe_filter_daily_value", 0) + 1).apply();
                openRecipeList();
            }

            AnalyticsTracker.getInstance(context).logScreenView("Recipe List Filter submit");
        }

        private void onGoPremiumClick(DialogInterface dialog, int which) {
            AppUtils.openPremium(context, "com.ma.chefchili.premium");
        }

        /**
         * Watching the rewarded ad sets the counter back to 0 and opens the list after 100 ms
         * without incrementing it, so the next normal submit still gets through.
         */
        private void resetDailyLimitThenSubmit() {
            prefsEditor.putInt("recipe_filter_daily_value", 0).apply();
            new Handler().postDelayed(() -> openRecipeList(), 100);
        }

        private void onWatchVideoClick(DialogInterface dialog, int which) {
            if (AppUtils.isNetworkConnected(context, true)
                    && HomeActivity.billingClient != null) {
                HomeActivity.billingClient.showRewardedAd(
                        RecipeListFilterActivity.this,
                        () -> resetDailyLimitThenSubmit()
                );
            }
        }

        /**
         * Uses the same extra keys that populateTypeOfDietAndIngredients reads, plus
         * "bk_title_filter" set to the filter subtitle, so the selections can be carried back into
         * this screen.
         */
        private void openRecipeList() {
            Bundle extras = new Bundle();
            extras.putParcelable("recipe_from_parcelable", recipeFrom);
            extras.putStringArrayList("baseIngredientIdIngredientList", baseIngredientIds);
            extras.putStringArrayList("baseIngredientIdToExcludeList", excludeIngredientIds);
            extras.putStringArrayList("typeOfDietIdList", typeOfDietIds);
            extras.putStringArrayList("typeOfDietIdListExclude", typeOfDietIdsExclude);
            extras.putString("title", intentExtras.getString("title"));
            extras.putString("bk_title_filter", getString(R.string.sub_title_filter));

            Intent intent = new Intent(context, RecipeListActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when no diet type was tapped this session; otherwise each include selection
     * adds 1 and each exclude selection subtracts 1 through updateRecipeFilterCount.
     */
    private class UpdateSelectionCountsTask extends BackgroundTask {
        @Override
        protected void doInBackground() {
            if (selectedIncludeTypes.isEmpty() && selectedExcludeTypes.isEmpty()) return;

            HomeActivity.isHomeVisible = true;
            for (Achievement achievement : (ArrayList<Achievement>) selectedIncludeTypes) {
                updateRecipeFilterCount(achievement, 1);
            }
            for (Achievement achievement : (ArrayList<Achievement>) selectedExcludeTypes) {
                updateRecipeFilterCount(achievement, -1);
            }
        }
    }

    /**
     * An empty or null query skips the lookup and leaves an empty result, which hides the
     * suggestion list.
     */
    private class SearchIngredientsTask extends BackgroundTask {
        private final String query;
        private ArrayList results;

        public SearchIngredientsTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            results = new ArrayList<>();
            if (query != null && !query.equalsIgnoreCase("")) {
                results = RecipeDao.getInstance(RecipeListFilterActivity.this)
                        .searchBaseIngredients(query, null);
            }
        }

        @Override
        protected void onPostExecute() {
            // The results become suggestionList, which onSuggestionClick reads by position, so the
            // list and the shown adapter always come from the same search.
            suggestionList = results;
            if (!suggestionList.isEmpty()) {
                binding.itemList.setAdapter(new CookWithAdapter(suggestionList));
                binding.itemList.setVisibility(View.VISIBLE);
            } else {
                binding.itemList.setAdapter(null);
                binding.itemList.setVisibility(View.GONE);
            }
        }
    }
}
