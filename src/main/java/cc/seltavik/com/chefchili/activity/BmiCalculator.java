/*
 * Computes body mass index from a height and weight typed in metric or imperial units and shows a
 * colour-coded category. onCreate runs the crash-handler check and loads preferences, inflates the
 * form, then setupViews fills the unit spinners and picks defaults from the metric preference, and
 * setupListeners tracks the chosen units and wires the buttons. The spinner listeners store the
 * selected unit text in heightUnit and weightUnit, which calculateBmi compares with string
 * resources when converting to metres and kilograms. Values that land in range are saved with a
 * timestamp in preferences. A counter in preferences, shared with onBackPressed, decides when an
 * interstitial is loaded and shown.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;

import com.ma.cc.indian.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.databinding.FormBinding;
import androidx.appcompat.content.res.AppCompatResources;

public class BmiCalculator extends BaseNavActivity {
    private FormBinding binding;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Working values are overwritten on every calculation. heightValue and weightValue hold the
     * typed numbers first and the converted metres and kilograms afterwards.
     */
    private float heightValue = 0, weightValue = 0, inchesValue = 0, bmiValue = 0;
    private String heightUnit, weightUnit, bmiCategory = null;

    /**
     * The ad is preloaded only when a back press on an earlier visit has already raised the
     * counter to 1 or more.
     */
    private void maybeShowInterstitial() {
        int interstitialCount = prefs.getInt("sp_home_health_interstitial_counter", 0);
        if (interstitialCount >= 1) loadInterstitialAd();
    }

    private void inflateBinding() {
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_bmi_calculator);
    }

    /**
     * The counter is reset only after a successful ad, so a failed ad is tried again on the next
     * visit. The activity closes in both cases.
     */
    private void onInterstitialClosed(boolean wasSuccess) {
        if (wasSuccess) {
            editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * Looks up each spinner position by the displayed text of the given string resource. Setting
     * the selection fires the item listeners, which update heightUnit and weightUnit.
     */
    private void restoreUnitSelection(ArrayAdapter<String> weightAdapter, int weightStringId,
                                      ArrayAdapter<String> heightAdapter, int heightStringId) {
        binding.weightUnitSpinner.setSelection(weightAdapter.getPosition(getString(weightStringId)));
        binding.heightUnitSpinner.setSelection(heightAdapter.getPosition(getString(heightStringId)));
    }

    /**
     * Returns the form to its starting state: empty fields, the first spinner entries, the prompt
     * title and the healthy icon and colour.
     */
    private void resetForm(View view) {
        binding.heightInput.setText("");
        binding.inchesInput.setText("");
        binding.weightInput.setText("");
        binding.heightUnitSpinner.setSelection(0);
        binding.weightUnitSpinner.setSelection(0);
        binding.resultTitle.setText(getResources().getString(R.string.calculate_your_bmi_text));
        binding.bmiCategoryText.setText("");
        binding.bmiValueText.setText("");
        showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
    }

    private static void dismissInvalidDataDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissInvalidUnitsDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Empty or non-numeric height or weight text fails parseFloat. The user then gets a
     * non-cancelable dialog and nothing is computed.
     */
    private void calculateBmi(View view) {
        AppUtils.hideKeyboard(this);

        try {
            heightValue = Float.parseFloat(binding.heightInput.getText().toString());
            weightValue = Float.parseFloat(binding.weightInput.getText().toString());
        } catch (Exception e) {
            new AlertDialog.Builder(BmiCalculator.this)
                    .setCancelable(false)
                    .setMessage(R.string.invalid_data)
                    .setPositiveButton(R.string.ok_title_case,
                            (dialog, which) -> dismissInvalidDataDialog(dialog, which))
                    .show();
            return;
        }

        try {
            String inchesStr = binding.inchesInput.getText().toString();

            // A blank inches field counts as 0, so plain feet work without it.
            if (inchesStr != null && !inchesStr.equalsIgnoreCase("")) {
                inchesValue = Float.parseFloat(inchesStr);
            } else {
                inchesValue = 0;
            }

            // Set when the result is out of range and must not be saved.
            boolean katyam = false;

            // Convert the height to metres and the weight to kilograms.
            if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_inch))) {
                // 0.0254 m per inch, so 68 in becomes 1.7272 m.
                heightValue = heightValue * (1 * .0254f);
            } else if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_cm))) {
                // Centimetres to metres, so 170 becomes 1.70.
                heightValue = heightValue * (.01f);
            } else if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch))) {
                // Feet times 12 plus inches, then to metres. For example, 5 ft 8 in gives (60 + 8)
                // × 0.0254 = 1.7272 m.
                heightValue = (heightValue * (12) + inchesValue) * (1 * .0254f);
            }

            if (weightUnit != null && weightUnit.equalsIgnoreCase(getString(R.string.weight_unit_pound))) {
                // 0.4536 kg per pound, so 150 lb becomes 68.04 kg.
                weightValue = weightValue * .4536f;
            }

            // If either spinner shows the literal text "units", no new BMI is computed and a
            // dialog asks for real units instead.
            if (!(heightUnit != null && heightUnit.equalsIgnoreCase("units")) &&
                    !(weightUnit != null && weightUnit.equalsIgnoreCase("units"))) {
                // For example, 68.04 / (1.7272 × 1.7272) ≈ 68.04 / 2.9832 ≈ 22.81, which falls in
                // the healthy band.
                bmiValue = weightValue / (heightValue * heightValue);
            } else {
                new AlertDialog.Builder(BmiCalculator.this)
                        .setCancelable(false).setMessage(R.string.invalid_units)
                        .setPositiveButton(R.string.ok_title_case,
                                (dialog, which) -> dismissInvalidUnitsDialog(dialog, which))
                        .show();
            }

            // The bands are half-open, each including its lower bound, and together they cover 6
            // up to 100. A zero height with a positive weight gives Infinity, which lands in the
            // "check value" branch.
            if (bmiValue >= 6 && bmiValue < 15) {
                bmiCategory = getString(R.string.calculator_very_severely_malnourished);
                showBmiCategory(R.drawable.icn_bmi_very_severely_malnourished,
                        R.color.bmi_very_severely_malnourished);
            } else if (bmiValue >= 15 && bmiValue < 16) {
                bmiCategory = getString(R.string.calculator_severely_malnourished);
                showBmiCategory(R.drawable.icn_bmi_severely_malnourished,
                        R.color.bmi_severely_malnourished);
            } else if (bmiValue >= 16 && bmiValue < 18.5) {
                bmiCategory = getString(R.string.calculator_malnourished);
                showBmiCategory(R.drawable.icn_bmi_malnourished, R.color.bmi_malnourished);
            } else if (bmiValue >= 18.5 && bmiValue < 24.9) {
                bmiCategory = getString(R.string.calculator_healthy);
                showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
            } else if (bmiValue >= 24.9 && bmiValue < 29.9) {
                bmiCategory = getString(R.string.calculator_overweight);
                showBmiCategory(R.drawable.icn_bmi_overweight, R.color.bmi_overweight_txt);
            } else if (bmiValue >= 29.9 && bmiValue < 34.9) {
                bmiCategory = getString(R.string.calculator_moderate_besity);
                showBmiCategory(R.drawable.icn_bmi_moderate_obesity, R.color.bmi_moderate_obesity);
            } else if (bmiValue >= 34.9 && bmiValue < 39.9) {
                bmiCategory = getString(R.string.calculator_severe_obesity);
                showBmiCategory(R.drawable.icn_bmi_severe_obesity, R.color.bmi_severe_obesity);
            } else if (bmiValue >= 39.9 && bmiValue < 100) {
                showBmiCategory(R.drawable.icn_bmi_morbid_obesity, R.color.bmi_morbid_obesity);
                bmiCategory = getString(R.string.calculator_morbid_obesity);
            } else if (bmiValue >= 100 || bmiValue < 6) {
                bmiCategory = getString(R.string.calculator_check_value);
                showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_morbid_obesity);
                katyam = true;
            } else {
                katyam = false;
            }

            if (bmiValue > 0 && bmiCategory != null) {
                // Locale.ENGLISH fixes the decimal point as '.'. The "##.##" pattern keeps at most
                // two decimals and drops trailing zeros, so 22.80 shows as "22.8".
                DecimalFormat myFormatter =
                        (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
                myFormatter.applyPattern("##.##");
                binding.resultTitle.setText(getString(R.string.calculator_your_bmi_value));
                binding.bmiValueText.setText("" + myFormatter.format(bmiValue));
                binding.bmiCategoryText.setText(bmiCategory);

                if (!katyam) {
                    // The formatted text and the time of the calculation are stored for reading
                    // elsewhere.
                    prefs.edit()
                            .putString("sp_bmi_last_calculated_value", myFormatter.format(bmiValue))
                            .putLong("sp_bmi_last_calculated_time", System.currentTimeMillis())
                            .apply();
                }
            } else {
                // A non-positive or NaN result clears the whole form, just as resetForm does.
                binding.heightInput.setText("");
                binding.weightInput.setText("");
                binding.inchesInput.setText("");
                binding.heightUnitSpinner.setSelection(0);
                binding.weightUnitSpinner.setSelection(0);
                binding.resultTitle.setText(getResources().getString(R.string.calculate_your_bmi_text));
                binding.bmiCategoryText.setText("");
                binding.bmiValueText.setText("");
                showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A "title" extra, when present and non-empty, replaces the default toolbar title.
     */
    private void setupViews() {
        String title = getIntent().getStringExtra("title");
        if (title == null || title.isEmpty()) {
            title = getString(R.string.bmi_calc);
        }
        setupToolbarWithLayout(title, true, null, binding.toolbar);

        loadBannerAdView();

        binding.weightInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.heightInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.inchesInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.heightInput.setHint("");

        String[] heightUnits = getResources().getStringArray(R.array.height_units);
        ArrayAdapter<String> heightAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_view, heightUnits);
        binding.heightUnitSpinner.setAdapter(heightAdapter);

        String[] weightUnits = getResources().getStringArray(R.array.weight_units);
        ArrayAdapter<String> weightAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_view, weightUnits);
        binding.weightUnitSpinner.setAdapter(weightAdapter);

        int heightUnitRes, weightUnitRes;
        // The metric preference chooses centimetres and kilograms. Otherwise the defaults are
        // feet-and-inches and pounds.
        if (prefs.getBoolean("mks_system_enabled", false)) {
            heightUnitRes = R.string.height_unit_cm;
            weightUnitRes = R.string.weight_unit_kg;
        } else {
            heightUnitRes = R.string.height_unit_feet_inch;
            weightUnitRes = R.string.weight_unit_pound;
        }
        // Runs 50 ms later, by which time onCreate has already attached the spinner listeners
        // through setupListeners.
        new Handler().postDelayed(
                () -> restoreUnitSelection(weightAdapter, weightUnitRes, heightAdapter, heightUnitRes),
                50);
    }

    private boolean checkAppStateAndInit() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(BmiCalculator.this);
            finish();
            return true;
        }

        prefs = getPreferences(this);
        editor = prefs.edit();

        AnalyticsTracker.getInstance(this).logScreen("BMI Calculator page");

        maybeShowInterstitial();
        return false;
    }

    /**
     * The category text and the BMI value share one colour, chosen together with the icon.
     */
    private void showBmiCategory(int iconRes, int colorRes) {
        binding.bmiIcon.setImageDrawable(AppCompatResources.getDrawable(this, iconRes));
        binding.bmiCategoryText.setTextColor(ContextCompat.getColor(this, colorRes));
        binding.bmiValueText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    private void setupListeners() {
        binding.inchesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only whole inches from 0 to 11 are accepted. A value such as 12 clears the field
                // and shows a toast, and clearing calls this method again with empty text, which
                // counts as 0. Text such as "5.5" fails parseInt and is left unchanged.
                try {
                    String text = binding.inchesInput.getText().toString();
                    int inches = 0;
                    if (text != null && !text.trim().equalsIgnoreCase("")) {
                        inches = Integer.parseInt(text);
                    }
                    if (inches > 11 || inches < 0) {
                        binding.inchesInput.setText("");
                        AppUtils.showToastRes(binding.inchesInput.getContext(), R.string.calculator_inch_invalid_msg);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                heightUnit = parent.getItemAtPosition(position).toString();

                // Feet and inches need the extra inches field next to the height field.
                if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch))) {
                    binding.inchesInputLayout.setVisibility(View.VISIBLE);
                    binding.inchesLabel.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams heightParams =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.15f);
                    binding.heightInputLayout.setLayoutParams(heightParams);
                    binding.inchesInputLayout.setLayoutParams(heightParams);

                    LinearLayout.LayoutParams spaceParams =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0.025f);
                    binding.unitSpacer.setLayoutParams(spaceParams);

                    binding.heightInput.setHint(getString(R.string.height_feet_hint));
                } else {
                    binding.inchesInputLayout.setVisibility(View.GONE);
                    binding.inchesLabel.setVisibility(View.GONE);

                    LinearLayout.LayoutParams heightParams =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0.3f);
                    binding.heightInputLayout.setLayoutParams(heightParams);

                    LinearLayout.LayoutParams spaceParams =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0.05f);
                    binding.unitSpacer.setLayoutParams(spaceParams);

                    binding.heightInput.setHint("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // An empty unit matches no conversion branch, so the typed number is used as it
                // stands.
                heightUnit = "";
            }
        });

        binding.weightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                weightUnit = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                weightUnit = "";
            }
        });

        binding.resetButton.setOnClickListener(this::resetForm);

        binding.calculateButton.setOnClickListener(this::calculateBmi);
    }

    @Override
    public void onBackPressed() {
        // Non-premium users leave directly on the first back press, which raises the counter from
        // 0 to 1. Once it is 1 or more, back shows the interstitial instead.
        if (!GlobalApplication.isPremium(prefs)) {
            int bmiInterstitialCount = prefs.getInt("sp_home_health_interstitial_counter", 0);
            if (bmiInterstitialCount >= 1) {
                showInterstitialAd(this::onInterstitialClosed);
            } else {
                editor.putInt("sp_home_health_interstitial_counter", bmiInterstitialCount + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the crash check has finished the activity, the form is never inflated.
        if (checkAppStateAndInit()) return;
        inflateBinding();
        // setupViews must run before setupListeners because it sets the spinner adapters. Its
        // delayed selection then reaches the listeners attached afterwards.
        setupViews();
        setupListeners();
    }
}
