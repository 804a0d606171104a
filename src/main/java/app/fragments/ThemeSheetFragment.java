/*
 * Bottom sheet for choosing system default, light or dark theme. onCreateView prepares preferences
 * first, then inflates the layout, checks the radio button matching the stored flags and only then
 * attaches listeners. A click on a button writes is_theme_system_default and the numeric
 * sp_theme_mode, sets the app's dark-mode flag for light and dark, and asks themeHelper to apply
 * the mode. onAttach requires the host context to implement ThemeSheetListener.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

public class ThemeSheetFragment extends BottomSheetDialogFragment {
    private ThemeSheetListener listener;
    private RadioGroup themeRadioGroup;
    private RadioButton systemDefaultRadio;
    private RadioButton liteRadio;
    private RadioButton darkRadio;
    private BaseNavActivity themeHelper;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    public interface ThemeSheetListener {
    }

    /**
     * Binds views from layout XML
     */
    private void bindThemeOptions(View rootView) {

        themeRadioGroup = rootView.findViewById(R.id.theme_radio_group);
        systemDefaultRadio = rootView.findViewById(R.id.theme_system_default);
        liteRadio = rootView.findViewById(R.id.theme_lite);
        darkRadio = rootView.findViewById(R.id.theme_dark);

        // The mode number is derived from the two booleans and written back. System default, which
        // also holds when the key is absent, gives 0; otherwise dark enabled gives 2, and anything
        // else gives 1. For example, system default false with dark true writes 2 and checks the
        // dark button.
        if (prefs.getBoolean("is_theme_system_default", true)) {

            prefsEditor.putInt("sp_theme_mode", 0).apply();

            // Listeners are not attached yet, so these setChecked calls run no click handlers.
            systemDefaultRadio.setChecked(true);

        } else if (prefs.getBoolean("is_dark_mode_enabled", false)) {

            prefsEditor.putInt("sp_theme_mode", 2).apply();
            darkRadio.setChecked(true);

        } else {

            prefsEditor.putInt("sp_theme_mode", 1).apply();
            liteRadio.setChecked(true);
        }
    }

    /**
     * Initializes helpers and shared preference
     */
    private void initPrefs() {
        themeHelper = new BaseNavActivity();
        // prefs and prefsEditor must exist before bindThemeOptions and the click handlers, which
        // all write through this one editor.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
    }

    /**
     * Sets click/check listeners for theme selection
     */
    private void setupListeners() {

        // A check change clicks the newly checked button, so its click handler runs.
        themeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> ThemeSheetFragment.selectButton(group, checkedId));

        systemDefaultRadio.setOnClickListener(this::onSystemDefaultClicked);
        liteRadio.setOnClickListener(this::onLiteClicked);
        darkRadio.setOnClickListener(this::onDarkClicked);
    }

    /**
     * Inflates the bottom sheet layout
     */
    private View inflateLayout(LayoutInflater inflater, ViewGroup parent) {

        return inflater.inflate(R.layout.theme_select_layout, parent, false);
    }

    /**
     * Performs a click on the checked RadioButton of a RadioGroup
     */
    private static void selectButton(RadioGroup radioGroup, int selectedId) {

        RadioButton selected = radioGroup.findViewById(selectedId);

        selected.performClick();
    }

    private void onSystemDefaultClicked(View view) {

        prefsEditor.putBoolean("is_theme_system_default", true)
                .putInt("sp_theme_mode", 0)
                .apply();

        // System default leaves the app's dark-mode flag as it is and lets applyThemeMode work
        // from the saved preferences.
        themeHelper.applyThemeMode(prefs, getContext());
    }

    private void onLiteClicked(View view) {

        prefsEditor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 1)
                .apply();

        // Light mode stores 1 and turns the app's dark-mode flag off before the mode is applied.
        GlobalApplication.getInstance().setDarkMode(false);
        themeHelper.applyThemeMode(prefs, getContext());
    }

    private void onDarkClicked(View view) {

        prefsEditor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 2)
                .apply();

        GlobalApplication.getInstance().setDarkMode(true);
        themeHelper.applyThemeMode(prefs, getContext());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // Attachment fails with a ClassCastException naming the context when the host does not
            // implement the interface.
            listener = (ThemeSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetThemeListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters: bindThemeOptions writes through prefs, and setupListeners needs the views
        // that bindThemeOptions has just bound.
        initPrefs();

        View rootView = inflateLayout(inflater, container);

        bindThemeOptions(rootView);
        setupListeners();

        return rootView;
    }
}
