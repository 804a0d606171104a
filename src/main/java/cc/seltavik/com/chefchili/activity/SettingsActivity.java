/*
 * Runs the settings screen. On creation it checks the crash-restart state, applies the saved
 * language, inflates the data-bound layout, fills the views from shared preferences and account
 * data, and then attaches click and toggle listeners. Most listeners write preference keys through
 * one shared editor. Some then reschedule notifications, open another screen, or restart the app
 * through the splash screen. Permission results for notifications, audio and storage arrive in
 * onRequestPermissionsResult, and onResume resyncs notification and voice-command state with the
 * permissions actually held. Changing the mks option or the keto phase restarts at once, while
 * beef/pork changes restart on back press.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import callbacks.HomeCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.HtmlTemplates;

import com.ma.cc.indian.R;

import androidx.activity.result.contract.ActivityResultContracts;

import app.database.RecipeDao;

import app.databinding.SettingsBinding;

import app.fragments.PhaseSelectionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import notifications.NotificationScheduler;

import app.startup.BackgroundTask;

public class SettingsActivity extends BaseNavActivity implements HomeCallback {
    /**
     * Both the preferences and the editor are created in initViews. The editor is reused by every
     * listener and callback below, so initViews must run before bindListeners and before any
     * permission result can arrive.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private SettingsBinding binding;
    private boolean returnedFromSettings;
    /**
     * Beef and pork exclusion flags as they stood when the screen opened. onBackPressed compares
     * them with the current flags to decide whether a splash restart is needed.
     */
    private boolean initialBeefPref, initialPorkPref;
    /**
     * Set when the notification switch is turned on without permission. While it stays true,
     * onResume re-checks the permission on every return to the screen.
     */
    private boolean awaitingNotificationPermission;
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. It is handed to checkPermissionDeniedCount in the
     * audio-denied path, and its result only sets returnedFromSettings.
     */
    private final ActivityResultLauncher<Intent> recordAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onPermissionResultReceived(result);
    });

    private void initBinding() {
        // DataBindingUtil sets the content view and returns the generated binding. Every view
        // access in this class goes through that binding, so it must exist before initViews.
        binding = DataBindingUtil.setContentView(this, R.layout.settings_layout);
    }

    private void initViews() {
        // All of the setChecked calls in this method run before bindListeners attaches any
        // listener, so setting the initial state does not write preferences or trigger a restart.
        prefs = getPreferences(this);
        prefsEditor = prefs.edit();
        setupToolbarWithLayout(getString(R.string.sub_title_settings), true, null, binding.toolbar1);
        binding.relativeLayout29.setVisibility(View.GONE);

        binding.relativeLayout5.setVisibility(View.VISIBLE);
        binding.relativeLayout49.setVisibility(View.VISIBLE);

        binding.relativeLayout52.setVisibility(View.GONE);
        binding.textView7.setVisibility(View.GONE);
        binding.relativeLayout50.setVisibility(View.GONE);

        // When the resource flag turns the food preference page off, the row's height is forced to
        // 0 as well as hidden, along with its label and icons.
        if (!getResources().getBoolean(R.bool.showFoodPrefPage)) {
            binding.relativeLayout11.getLayoutParams().height = 0;
            binding.textView3.setVisibility(View.GONE);
            binding.imageView3.setVisibility(View.GONE);
            binding.imageView1.setVisibility(View.GONE);
            binding.relativeLayout11.setVisibility(View.GONE);
        }

        binding.textView1.setText(getString(R.string.setting_app_info_text_prefix) + " " + getResources().getString(R.string.app_name));
        // The app-info link and its rows are shown only when the saved language is English;
        // otherwise all three are hidden.
        boolean whileLanguageEnglish = AppUtils.isEnglishLanguage(prefs);
        binding.relativeLayout18.setVisibility(whileLanguageEnglish ? View.VISIBLE : View.GONE);
        binding.textView1.setVisibility(whileLanguageEnglish ? View.VISIBLE : View.GONE);
        binding.relativeLayout1.setVisibility(whileLanguageEnglish ? View.VISIBLE : View.GONE);

        binding.textView1.setOnClickListener(view -> {
            Intent i = new Intent(this, KnowHowAppActivity.class);
            startActivity(i);
        });

        loadBannerAdView();

        // There are three states. If the image package is downloaded, imageView7 is shown. If the
        // download is unfinished and the stored url equals the image-pack address, textView6 shows
        // the downloading text. Otherwise imageView7 is hidden.
        if (prefs.getBoolean("spVarientImagePackageDownloaded", false)) {
            binding.imageView7.setVisibility(View.VISIBLE);
        } else {
            if (!AppUtils.isDownloadFinished(this) && prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/sample-bucket/image_pack.zip")) {
                binding.textView6.setText(getString(R.string.image_packages_downloading));
            } else {
                binding.imageView7.setVisibility(View.GONE);
            }
        }

        String changeLanguageStr = getString(R.string.change_language);
        // The label is built only when a locale code is saved. For example, with code "hi", saved
        // name "hindi" and default language "english", it becomes change_language + " -
        // <b>Hindi</b> (HI | English)". When the default is empty or equals the saved name
        // ignoring case, only "(HI)" is appended.
        String localeCode = prefs.getString("sp_selected_app_language_locale", "");
        if (!localeCode.isEmpty()) {
            String selectedLanguageName = prefs.getString("sp_selected_app_language", "");
            changeLanguageStr = !selectedLanguageName.isEmpty() ? changeLanguageStr + " - <b>" + AppUtils.toTitleCase(selectedLanguageName) + "</b>" : changeLanguageStr;
            String defaultLanguage = GlobalApplication.getSelectedLanguageOr(prefs, "");
            String defaultLanguageName = defaultLanguage.isEmpty() || selectedLanguageName.equalsIgnoreCase(defaultLanguage) ? "" : " | " + AppUtils.toTitleCase(defaultLanguage);
            changeLanguageStr = changeLanguageStr + " (" + localeCode.toUpperCase() + defaultLanguageName + ")";
            // The bold tags need Html.fromHtml to render, whereas the branch without a locale sets
            // the plain string.
            binding.textView4.setText(Html.fromHtml(changeLanguageStr));
        } else {
            binding.textView4.setText(changeLanguageStr);
        }
        // This overrides the VISIBLE set earlier: the language rows stay visible only when the
        // language array has more than one entry.
        String[] languages = getResources().getStringArray(R.array.language_list);
        if (languages != null && languages.length > 1) {
            binding.relativeLayout5.setVisibility(View.VISIBLE);
            binding.relativeLayout49.setVisibility(View.VISIBLE);
        } else {
            binding.relativeLayout5.setVisibility(View.GONE);
            binding.relativeLayout49.setVisibility(View.GONE);
        }

        String displayName = FirestoreHelper.getUserDisplayName(this);

        // A null or blank display name falls back to the generic user text, so the name field is
        // never empty.
        if (displayName == null || displayName.trim().isEmpty())
            displayName = getString(R.string.chefchili_user_text);

        binding.textView30.setText(displayName);

        String userEmail = FirestoreHelper.getCurrentUser().getEmail();

        // The email line is shown only when it is non-null and differs from the display name
        // ignoring case, so the same text never appears twice.
        if (userEmail != null && !userEmail.equalsIgnoreCase(displayName))
            binding.textView29.setText(userEmail);
        else
            binding.textView29.setVisibility(View.GONE);

        AppUtils.loadDefaultImage(this, binding.imageView20, R.drawable.user, true);
        binding.imageView21.setVisibility(View.GONE);


        // The notification switch reflects the stored flag only while the notification permission
        // is held; without the permission it is always off. textView25 is hidden in every branch.
        if (AppUtils.hasNotificationPermission(this)) {
            boolean notificationOn = prefs.getBoolean("showRecipeOfTheDayNotification", false);
            if (notificationOn) {
                binding.switchCompat1.setChecked(true);
                binding.textView25.setVisibility(View.GONE);
            } else {
                binding.switchCompat1.setChecked(false);
                binding.textView25.setVisibility(View.GONE);
            }
        } else {
            binding.switchCompat1.setChecked(false);
            binding.textView25.setVisibility(View.GONE);
        }
        binding.relativeLayout30.setVisibility(View.GONE);
        binding.switchCompat2.setVisibility(View.GONE);
        // The voice switch starts on only when the audio permission is held and the stored flag is
        // true.
        binding.switchCompat3.setChecked(AppUtils.hasAudioPermission(this) && prefs.getBoolean("enableVoiceCommand", false));

        boolean isMKSEnabled = prefs.getBoolean("mks_system_enabled", false);
        // The two radio buttons mirror the mks flag: radioButton3 means enabled and radioButton2
        // means disabled.
        binding.radioButton3.setChecked(isMKSEnabled);
        binding.radioButton2.setChecked(!isMKSEnabled);

        // Premium users lose the ad-removal row. It is collapsed through a zero height on the text
        // and the layout, plus zero padding, rather than only being hidden.
        if (GlobalApplication.isPremium(prefs)) {
            binding.textView14.setHeight(0);
            binding.relativeLayout28.setVisibility(View.GONE);
            binding.relativeLayout43.getLayoutParams().height = 0;
            binding.relativeLayout43.setPadding(0, 0, 0, 0);
        }

        if (GlobalApplication.isNoDailyLimitPremium(prefs)) {
            binding.relativeLayout12.setVisibility(View.GONE);
        }

        binding.relativeLayout3.setVisibility(View.GONE);
        binding.textView3.setText(getResources().getString(R.string.change_preference));
        // The checkboxes show inclusion, so each is the inverse of its stored exclusion flag.
        initialBeefPref = GlobalApplication.isBeefExcluded(prefs);
        initialPorkPref = GlobalApplication.isPorkExcluded(prefs);
        binding.checkBox1.setChecked(!initialBeefPref);
        binding.checkBox2.setChecked(!initialPorkPref);

        if (GlobalApplication.isKetoEnabled(this)) {
            binding.relativeLayout22.setVisibility(View.VISIBLE);
            binding.relativeLayout6.setVisibility(View.VISIBLE);
            // When keto is enabled, the stored phase is turned into display text through
            // getKetoPhaseLabel.
            int ketoPhase = GlobalApplication.getCurrentKetoPhase(prefs);
            binding.textView24.setText(getKetoPhaseLabel(ketoPhase));
        } else {
            binding.relativeLayout22.setVisibility(View.GONE);
            binding.relativeLayout6.setVisibility(View.GONE);
        }

        binding.textView7.setVisibility(View.GONE);
        binding.relativeLayout50.setVisibility(View.GONE);

        // Guest users do not see this row. The row below it is shown only when the login flag is
        // stored.
        binding.relativeLayout53.setVisibility(FirestoreHelper.isGuestUser() ? View.GONE : View.VISIBLE);

        binding.relativeLayout7.setVisibility(prefs.getBoolean("is_firebase_login", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Phases 1 to 4 append ": " and a short title to the prefix. Any other value, including 0,
     * returns the prefix alone. For example, phase 2 gives the prefix, then ": ", then the phase-2
     * short title.
     */
    private String getKetoPhaseLabel(int phase) {
        String ketoPhase_text = getString(R.string.keto_phase_text_on_setting);
        switch (phase) {
            case 1:
                ketoPhase_text = ketoPhase_text + ": " + getString(R.string.keto_phase_1_title_short);
                break;

            case 2:
                ketoPhase_text = ketoPhase_text + ": " + getString(R.string.keto_phase_2_title_short);
                break;
            case 3:
                ketoPhase_text = ketoPhase_text + ": " + getString(R.string.keto_phase_3_title_short);
                break;

            case 4:
                ketoPhase_text = ketoPhase_text + ": " + getString(R.string.keto_phase_all_title_short);
                break;
        }
        return ketoPhase_text;
    }

    /**
     * Builds a custom dialog showing the user's name, email and picture. Logout goes to
     * logOutUser, delete opens the confirmation dialog with the same display name, and cancel only
     * closes. Each button dismisses the dialog before it acts.
     */
    private void showDeleteAccountDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_delete_account);
        TextView logoutButton = dialog.findViewById(R.id.btn_logout);
        TextView deleteAccountButton = dialog.findViewById(R.id.btn_delete_account);
        TextView cancelButton = dialog.findViewById(R.id.btn_cancel);
        TextView userNameText = dialog.findViewById(R.id.user_name);
        TextView userEmailText = dialog.findViewById(R.id.user_email);
        ImageView userImage = dialog.findViewById(R.id.iv_user_image);
        String displayName = FirestoreHelper.getUserDisplayName(this);
        userNameText.setText(displayName);
        String userEmail = FirestoreHelper.getCurrentUser().getEmail();
        // This uses the same email rule as initViews: the email is hidden when it is null or equal
        // to the name.
        if (userEmail != null && !userEmail.equalsIgnoreCase(displayName))
            userEmailText.setText(userEmail);
        else
            userEmailText.setVisibility(View.GONE);
        AppUtils.loadDefaultImage(this, userImage, R.drawable.user, true);
        logoutButton.setOnClickListener(view -> {
            dialog.dismiss();
            logOutUser();
        });
        deleteAccountButton.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteAccountConfirm(displayName);
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Label and icon views forward their taps with performClick to the control beside them, so
     * each setting has a single handling path in that control's listener.
     */
    private void bindListeners() {
        binding.imageView21.setOnClickListener(view -> {

        });
        binding.relativeLayout8.setOnClickListener(view -> binding.relativeLayout57.performClick());
        // The profile row acts only for guest users, for whom it opens the link-account dialog;
        // for signed-in users a tap does nothing.
        binding.relativeLayout57.setOnClickListener(view -> {
            if (FirestoreHelper.isGuestUser())
                showLinkAccountDialog(null);
        });

        binding.textView31.setOnClickListener(view -> binding.switchCompat3.performClick());
        // Turning voice on always clears firstTimeStartCooking. The enable flag is written here
        // only if the audio permission is already held. Otherwise request code 2022 is sent, and
        // onRequestPermissionsResult writes the flag. apply() at the end commits whichever values
        // were put.
        binding.switchCompat3.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                prefsEditor.putBoolean("firstTimeStartCooking", false);
                if (AppUtils.hasAudioPermission(this)) {
                    prefsEditor.putBoolean("enableVoiceCommand", true);
                } else {
                    AppUtils.requestAudioPermission(this, 2022);
                }
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false);
            }
            prefsEditor.apply();
        });

        binding.relativeLayout5.setOnClickListener(view -> binding.textView4.performClick());
        binding.textView4.setOnClickListener(view -> {
            Intent intent = new Intent(this, LanguageSelectionActivity.class);
            intent.putExtra("is_from_splash", false);
            startActivity(intent);
        });

        binding.textView3.setOnClickListener(view -> {
            Intent i = new Intent(this, HomeFilterAllergyCuisineActivity.class);
            i.putExtra("intentFromPage", "bk_from_Settings_page");
            startActivity(i);
        });

        binding.imageView1.setOnClickListener(view -> binding.textView3.performClick());
        binding.textView6.setOnClickListener(view -> showImagePackageDownloadDialog());
        binding.textView11.setOnClickListener(view -> binding.switchCompat1.performClick());
        // Turning notifications off clears the three notification flags and reschedules. Turning
        // them on without permission marks awaitingNotificationPermission, flips the switch back
        // and requests code 1029. That setChecked(false) calls this listener again with false, so
        // the off branch's toast, flag writes and reschedule also run before the request.
        binding.switchCompat1.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!checked) {
                AppUtils.showToastRes(this, R.string.all_your_notification_might_be_turned_off);
                binding.textView25.setVisibility(View.GONE);
                prefsEditor.putBoolean("internalNotification", checked).putBoolean("showRecipeOfTheDayNotification", checked).putBoolean("rod_call_for_first_time", checked).apply();
                NotificationScheduler scheduler = new NotificationScheduler(SettingsActivity.this);
                scheduler.schedule(0);
            } else {
                boolean hasPermission = AppUtils.hasNotificationPermission(this);
                if (!hasPermission) {
                    awaitingNotificationPermission = true;
                    binding.switchCompat1.setChecked(false);
                    AppUtils.requestNotificationPermission(this, 1029);
                } else {
                    // With the permission held, all three flags are set on and the scheduler is
                    // rerun with 0.
                    binding.textView25.setVisibility(View.GONE);
                    prefsEditor.putBoolean("internalNotification", checked).putBoolean("showRecipeOfTheDayNotification", checked).putBoolean("rod_call_for_first_time", checked).apply();
                    awaitingNotificationPermission = false;
                    NotificationScheduler scheduler = new NotificationScheduler(SettingsActivity.this);
                    scheduler.schedule(0);
                }
            }
        });
        binding.textView25.setOnClickListener(view -> {
            // The picker opens at 19:00 and follows the device's 24-hour setting. The chosen hour
            // and minute are stored, and notifications are rescheduled so the new time takes
            // effect.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hour, minute) -> {

                binding.textView25.setText(AppUtils.formatTimeRange(this, String.valueOf(hour), String.valueOf(minute)));
                prefsEditor.putBoolean("rod_call_for_first_time", true).putInt("notification_rod_hour", hour).putInt("notification_rod_minute", minute).apply();
                NotificationScheduler scheduler = new NotificationScheduler(this);
                scheduler.schedule(0);
            }, 19, 00, DateFormat.is24HourFormat(this));
            timePickerDialog.show();
        });

        // Each branch calls setMksSystemEnabled only when the chosen button differs from the
        // stored flag, so picking the current option does not restart the app.
        binding.radioGroup1.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == binding.radioButton2.getId()) {
                boolean isMKSEnabled = prefs.getBoolean("mks_system_enabled", false);
                if (isMKSEnabled)
                    setMksSystemEnabled(false);
            } else if (i == binding.radioButton3.getId()) {
                boolean isMKSEnabled = prefs.getBoolean("mks_system_enabled", false);
                if (!isMKSEnabled)
                    setMksSystemEnabled(true);
            }
        });

        binding.textView14.setOnClickListener(view -> AppUtils.openPremium(this, "com.example.app.removeads"));

        binding.textView27.setOnClickListener(view -> AppUtils.openPremium(this, "com.example.app.premium"));
        binding.textView15.setOnClickListener(view -> {
            Intent i = new Intent(this, MealPlannerListActivity.class);
            startActivity(i);
        });

        // Theme mode 1 picks the light background and black text; any other mode picks the dark
        // pair. If building the HTML throws, the page still opens with an empty string.
        binding.textView5.setOnClickListener(view -> {
            String htmlString = "";
            try {
                HtmlTemplates htmlTemplates = new HtmlTemplates();
                boolean lightTheme = AppUtils.getThemeMode(this) == 1;
                htmlString = htmlTemplates.buildDisclaimerHtml(
                        lightTheme ?
                                "#F8F9F9" :
                                "#1C2833"
                        ,
                        lightTheme ?
                                "black" :
                                "white"
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The disclaimer HTML itself is passed under the "url" key, with bk_has_file false.
            Intent intent = new Intent(this, HtmlOpener.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.app_name));
            bundle.putString("bk_event_key", "Disclaimer Page");
            bundle.putBoolean("bk_has_file", false);
            bundle.putString("url", htmlString);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Guests see the sign-in/link title on this view, but the tap below still goes through
        // logOutUser for every user.
        if (FirestoreHelper.isGuestUser()) {
            binding.textView26.setText(getString(R.string.sign_in_guest_link_title));
        }

        binding.imageView10.setOnClickListener(view -> binding.textView26.performClick());
        binding.textView26.setOnClickListener(view -> {
            logOutUser();
        });
        binding.textView8.setOnClickListener(view -> openFaq());
        binding.textView18.setOnClickListener(view -> AppUtils.openCustomTab(this, "https://cooking-app.example/terms-and-conditions"));
        binding.textView13.setOnClickListener(view -> AppUtils.openCustomTab(this, "https://cooking-app.example/privacy-and-policy"));

        binding.textView2.setOnClickListener(view -> binding.checkBox1.performClick());
        // The stored exclusion is the inverse of the checkbox. The background task recounts keto
        // filters, and the app restart is deferred to onBackPressed.
        binding.checkBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalApplication.setBeefExcluded(prefs, !isChecked);
            new KetoCountUpdateTask(this).execute2();
        });
        binding.textView12.setOnClickListener(view -> binding.checkBox2.performClick());
        binding.checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalApplication.setPorkExcluded(prefs, !isChecked);
            new KetoCountUpdateTask(this).execute2();
        });

        binding.relativeLayout22.setOnClickListener(view -> {
            showKetoPhaseDialogWithCancel(true);
        });

        binding.relativeLayout33.setOnClickListener(view -> showDeleteAccountDialog());

        // A signed-in user with no display name gets the add-detail dialog. Everyone else is
        // forwarded to the profile row, which only acts for guests.
        binding.textView30.setOnClickListener(view -> {
            String userName = FirestoreHelper.getUserDisplayName(this);
            if (!FirestoreHelper.isGuestUser() && (userName == null || userName.trim().isEmpty())) {
                showAddDetailDialog(added -> onUserDetailAdded(added));
            } else
                binding.relativeLayout57.performClick();
        });
    }

    /**
     * On success, the fresh name and image are shown and the profile row is triggered, which only
     * acts for guest users.
     */
    private void onUserDetailAdded(boolean added) {
        if (added) {
            binding.textView30.setText(FirestoreHelper.getUserDisplayName(this));
            AppUtils.loadDefaultImage(this, binding.imageView20, R.drawable.user, true);
            binding.relativeLayout57.performClick();
        }
    }

    /**
     * Guests get a toast and no dialog. When there is no network, nothing is shown from this
     * method. Otherwise the title is prefixed with the first space-separated word of the display
     * name, HTML-escaped and coloured green.
     */
    private void showDeleteAccountConfirm(String displayName) {
        if (FirestoreHelper.isGuestUser())
            AppUtils.showToastRes(this, R.string.user_account_delete_guest_message);
        else if (AppUtils.isNetworkConnected(this, true)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String title = getString(R.string.user_account_delete_title);
            if (displayName != null) {
                // ContextCompat.getColor returns an int, so the colour is written into the font
                // tag as that int's decimal text.
                title = "<b><font color=" + ContextCompat.getColor(this, R.color.common_color_green_rich) + ">"
                        + TextUtils.htmlEncode(displayName.trim().split(" ")[0])
                        + "</font></b>, "
                        + title;
            }
            // The positive button signs out through logOutAndRefresh(false), the negative button
            // deletes the account, and the neutral button only closes.
            AlertDialog dialog = builder.setTitle(Html.fromHtml(title))
                    .setMessage(R.string.user_account_delete_msg)
                    .setPositiveButton(R.string.sign_out, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        logOutAndRefresh(false);
                    })
                    .setNegativeButton(R.string.user_account_delete_button_text, (dialogInterface, i) -> {
                        deleteAccount();
                    })
                    .setNeutralButton(R.string.cancel_button_alert_text, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    }).create();
            // Dialog buttons exist only once the dialog is shown, so the delete button is
            // recoloured red in the show listener rather than before show().
            dialog.setOnShowListener(d -> {
                dialog
                        .getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(
                                this,
                                R.color.red
                        ));
            });
            dialog.show();
        }
    }

    /**
     * The flag sets whether the phase dialog can be dismissed without a choice; the only call here
     * passes true.
     */
    private void showKetoPhaseDialogWithCancel(boolean v) {
        DialogFragment dialog = new PhaseSelectionDialog();
        dialog.setCancelable(v);
        dialog.show(getFragmentManager(), "keto_fragment_tag");
    }

    /**
     * This returns early if the package is already downloaded, with a toast, or if there is no
     * network. During a sync or an unfinished download it only shows a toast. Otherwise it asks to
     * confirm, showing the zip size from RecipeDao followed by the megabyte unit.
     */
    private void showImagePackageDownloadDialog() {
        boolean isImagePackageDownloaded = prefs.getBoolean("spVarientImagePackageDownloaded", false);
        if (isImagePackageDownloaded) {
            AppUtils.showToastRes(this, R.string.variant_image_package_download_again_msg2);
            return;
        }
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        String msg;
        if (GlobalApplication.isSyncing || !AppUtils.isDownloadFinished(this)) {
            AppUtils.showToastRes(this, R.string.download_in_progress_msg);
        } else {
            RecipeDao recipeDao = RecipeDao.getInstance(this);
            msg = getString(R.string.variant_image_package_download_msg) + " " + recipeDao.getZipSize() + " " + getString(R.string.mb);
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.download_now_msg, (dialogInterface, i) -> {
                        // Starting the download also switches the status text to "downloading",
                        // matching the state initViews detects on the next visit.
                        AppUtils.startImageDownload(this, true);
                        binding.textView6.setText(getString(R.string.image_packages_downloading));
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.download_later_msg, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .show();
        }

        // This flag is written on every path that passes the network check, whether or not the
        // dialog was shown.
        prefsEditor.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
    }

    /**
     * The FAQ groups are read off the main thread and the page is built in onPostExecute. If the
     * read throws, faqList stays null and no page opens.
     */
    private void openFaq() {
        new BackgroundTask() {
            ArrayList faqList = null;

            @Override
            protected void doInBackground() {
                try {
                    faqList = RecipeDao.getInstance(SettingsActivity.this).getFaqGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                if (faqList != null) {
                    String htmlString;
                    try {
                        String backgroundColor;
                        String textColor;
                        String questionColor;
                        String answerColor;
                        // Theme mode 1 uses the light palette and any other mode uses the dark
                        // one. The four colours go to buildFaqHtml in background, text, question,
                        // answer order.
                        if (AppUtils.getThemeMode(SettingsActivity.this) == 1) {
                            backgroundColor = "#fdfdfd";
                            textColor = "#000000";
                            questionColor = "#f9f9f9";
                            answerColor = "#f1f1f1";
                        } else {
                            backgroundColor = "#161616";
                            textColor = "#fafafa";
                            questionColor = "#323131";
                            answerColor = "#383838";
                        }
                        htmlString = new HtmlTemplates().buildFaqHtml(faqList, backgroundColor, textColor, questionColor, answerColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                        htmlString = "";
                    }
                    Intent intent = new Intent(SettingsActivity.this, HtmlOpener.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", SettingsActivity.this.getString(R.string.faq_s));
                    bundle.putString("bk_event_key", "Faq Page");
                    bundle.putBoolean("bk_has_file", false);
                    bundle.putString("url", htmlString);
                    intent.putExtras(bundle);
                    SettingsActivity.this.startActivity(intent);
                }
            }
        }.execute2();
    }

    /**
     * Phases of 0 or below, or equal to the stored phase, are ignored. A real change saves the
     * phase and the current time, then restarts through the splash screen and finishes this
     * screen.
     */
    @Override
    public void onKetoPhaseSelected(int ketoPhase) {
        if (ketoPhase > 0 && (GlobalApplication.getCurrentKetoPhase(prefs) != ketoPhase)) {
            binding.textView24.setText(getKetoPhaseLabel(ketoPhase));
            GlobalApplication.setCurrentKetoPhase(prefs, ketoPhase);
            prefsEditor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
            System.out.println("Calling splash from setting after Keto Phase update");
            AppUtils.startSplash(this);
            finish();
        }
    }

    /**
     * Updates both radio buttons and the stored flag, sets result code 1001 for the caller, and
     * restarts through the splash screen before finishing.
     */
    private void setMksSystemEnabled(boolean tranform) {
        binding.radioButton3.setChecked(tranform);
        binding.radioButton2.setChecked(!tranform);
        prefsEditor.putBoolean("mks_system_enabled", tranform).apply();
        setResult(1001);
        System.out.println("Calling splash from setting lps/mks");
        AppUtils.startSplash(this);
        finish();
    }

    private void onPermissionResultReceived(ActivityResult result) {
        // Only records that the user came back from the launched screen.
        returnedFromSettings = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On a grant the three notification flags are set on, and setChecked(true) then runs the
        // switch listener's permitted branch, which writes them again and reschedules. On a
        // denial, Android 11 or later also counts the denial.
        if (requestCode == 1029) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
                prefsEditor.putBoolean("internalNotification", true).putBoolean("showRecipeOfTheDayNotification", true).putBoolean("rod_call_for_first_time", true).apply();
                binding.switchCompat1.setChecked(true);
                NotificationScheduler scheduler = new NotificationScheduler(SettingsActivity.this);
                scheduler.schedule(0);
            } else {
                if (AppUtils.isAndroid11OrLater()) {
                    AppUtils.checkPermissionDeniedCount(
                            this,
                            "notification_permission_deny_count",
                            R.string.notification_permission_from_setting_msg,
                            R.drawable.icn_nav_notification
                    );
                }

                // A denial leaves the daily notification off but still sets
                // rod_call_for_first_time to true.
                prefsEditor.putBoolean("showRecipeOfTheDayNotification", false).apply();
                prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
            }
        } else if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("enableVoiceCommand", true).apply();
            } else {
                binding.switchCompat3.setChecked(false);
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isAndroid11OrLater())
                    AppUtils.checkPermissionDeniedCount(
                            this,
                            "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg,
                            R.drawable.voice_recorder,
                            recordAudioLauncher
                    );
            }
        } else if (requestCode == 53322) {
            // States 1 and 2 hide the storage row and mark the storage permission as asked. Other
            // states only trigger the denial count on Android 11 or later.
            int permissionState = AppUtils.getStoragePermissionState(grantResults);
            if (permissionState == 1 || permissionState == 2) {
                binding.relativeLayout52.setVisibility(View.GONE);
                prefsEditor.putBoolean("is_read_external_storage_asked", true).apply();
            } else if (AppUtils.isAndroid11OrLater()) {
                AppUtils.checkPermissionDeniedCount(this,
                        "storage_permission_deny_count",
                        R.string.permission_storage_msg,
                        R.drawable.icn_storage_icon
                );
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This covers a notification permission granted outside the request dialog, such as in
        // system settings. A grant turns the switch on, stores all three flags and reschedules.
        // Otherwise the switch stays off.
        if (awaitingNotificationPermission) {
            boolean granted = AppUtils.hasNotificationPermission(this);
            if (granted) {
                binding.switchCompat1.setChecked(true);
                binding.textView25.setVisibility(View.GONE);
                prefsEditor.putBoolean("internalNotification", true).putBoolean("showRecipeOfTheDayNotification", true).putBoolean("rod_call_for_first_time", true).apply();
                NotificationScheduler scheduler = new NotificationScheduler(this);
                scheduler.schedule(0);
            } else {
                binding.switchCompat1.setChecked(false);
            }
        }
        // The voice-command flag is resynced on resume and stays on only while permission is held,
        // so a switch that was turned on without permission does not stay on.
        boolean v = AppUtils.hasAudioPermission(this) && prefs.getBoolean("enableVoiceCommand", false);
        prefsEditor.putBoolean("enableVoiceCommand", v).apply();
        binding.switchCompat3.setChecked(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (redirectIfSessionInvalid()) return;
        AppUtils.applySavedLanguage(getBaseContext());
        initBinding();
        initViews();
        bindListeners();
    }

    /**
     * Installs the crash handler on each creation. A restart flag of 0 restarts the app and
     * finishes this screen, and the true return stops onCreate. Otherwise the screen view is
     * logged.
     */
    private boolean redirectIfSessionInvalid() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        } else {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
            analyticsTracker.logScreenView("Setting page");
            return false;
        }
    }

    /**
     * The task is static and holds the activity only through a WeakReference, so the background
     * work does not keep a finished screen alive.
     */
    private static class KetoCountUpdateTask extends BackgroundTask {
        private final WeakReference activityRef;

        public KetoCountUpdateTask(SettingsActivity settingsActivity) {
            activityRef = new WeakReference(settingsActivity);
        }

        @Override
        protected void doInBackground() {
            // The recount runs only when keto is enabled; otherwise the beef/pork change needs no
            // filter update here.
            if (GlobalApplication.isKetoEnabled((Context) activityRef.get())) {
                RecipeDao recipeDao = RecipeDao.getInstance((Context) activityRef.get());
                recipeDao.updateAllFilters();
                System.out.println("Keto phase count updated in category tables on setting beef/pork pref change");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The current exclusions are read before super.onBackPressed, which normally finishes the
        // screen. A restart through the splash screen follows only if either flag differs from its
        // value when the screen opened.
        boolean isBeefExcluded = GlobalApplication.isBeefExcluded(prefs), isPorkExcluded = GlobalApplication.isPorkExcluded(prefs);
        super.onBackPressed();
        if (initialBeefPref != isBeefExcluded || initialPorkPref != isPorkExcluded) {
            AppUtils.startSplash(this);
            finish();
        }
    }
}
