/*
 * A bottom sheet that collects a name for a new channel, checks it, and opens UserChannel with the
 * trimmed name. A TextWatcher keeps a character counter and the button's look up to date while the
 * user types, and the keyboard's Done action triggers the same button click. The click checks that
 * the trimmed length is 6 to 45 and that no listed special character appears. If the
 * "sp_channel_guideline_watch" preference is false, GuidelineActivity is launched first through
 * guidelineLauncher, and the channel opens only after that activity returns. The guideline icon
 * also opens GuidelineActivity, but without waiting for a result.
 */
package allposts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.activity.GuidelineActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartChannelSheet extends BottomSheetDialogFragment {
    private TextView channel_name_error;
    private EditText channel_name;
    private SharedPreferences mPref;

    /**
     * Registered as a field initializer because activity-result launchers have to be registered
     * before the fragment is started. The result code is ignored, so the channel opens 50 ms after
     * the guideline screen closes however it was left.
     */
    ActivityResultLauncher<Intent> guidelineLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                new Handler().postDelayed(this::openChannel, 50);
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode lets the sheet move up above the keyboard instead of being covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_start_channel, container, false);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        mPref = GlobalApplication.getPreferences(getContext());

        Button proceedButton = (Button) view.findViewById(R.id.btn_start_channel);
        proceedButton.setClickable(false);
        channel_name = (EditText) view.findViewById(R.id.et_enter_channel_name);
        channel_name.setHint(getString(R.string.text_channel_name) + "*");
        TextView maxLength = (TextView) view.findViewById(R.id.tv_counter);
        channel_name_error = (TextView) view.findViewById(R.id.channel_name_mgs);
        // The counter starts at 0 out of 45, and 45 is the same upper bound that
        // validateChannelName enforces.
        maxLength.setText("0/45");
        ImageView guidelineIcon = (ImageView) view.findViewById(R.id.iv_guideline);
        proceedButton.setOnClickListener(this::onSubmitClick);
        channel_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String length = s.length() + "/45";
                maxLength.setText(length);
                // This threshold uses the raw length including spaces, while validateChannelName
                // trims first. For example, "  abc  " has a raw length of 7, so the button becomes
                // clickable, but the trimmed length of 3 still gets the length error.
                proceedButton.setClickable(s.length() >= 6);
                proceedButton.setBackground(ContextCompat.getDrawable(getContext(), s.length() >= 6 ? R.drawable.start_channel_rounded_colored : R.drawable.start_channel_rounded_grey));
                proceedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // The padding is set again after every background change, because setting a
                // drawable background can replace the view's padding with the drawable's own.
                proceedButton.setPadding(60, 0, 60, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        channel_name.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                proceedButton.performClick();
            }

            // Returning false keeps the keyboard's default Done handling after the click has run.
            return false;
        });

        guidelineIcon.setOnClickListener(v1 -> {
            // The icon is disabled for 1200 ms so that quick repeated taps don't open several
            // guideline screens.
            guidelineIcon.setEnabled(false);
            new Handler().postDelayed(() -> {
                guidelineIcon.setEnabled(true);
            }, 1200);
            Intent guideIntent = new Intent(getContext(), GuidelineActivity.class);
            guideIntent.putExtra("title", "Food Channel");
            startActivity(guideIntent);
            AnalyticsTracker.getInstance(getContext()).logScreenView("Channel guideline icon click");
        });
        return view;
    }


    /* to validate null, minimum length, max length and regular expression */
    private void onSubmitClick(View view) {
        validateChannelName();
    }


    private void validateChannelName() {
        // Length is measured on the trimmed text, and only lengths 6 to 45 reach the character
        // check.
        int channel_name_length = channel_name.getText().toString().trim().length();
        if (channel_name_length > 0) {
            if (channel_name_length >= 6) {
                if (channel_name_length <= 45) {

                    // regular expression for channel name validation
                    String EXPRESSION_CHANNEL_NAME = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
                    // The class rejects the name if any one of the listed symbols appears anywhere
                    // in it, including a backslash and a hyphen. Letters, digits, spaces and
                    // underscores pass. For example, "My Kitchen_1" passes, while "Chef's" fails
                    // on the apostrophe.
                    Pattern pattern = Pattern.compile(EXPRESSION_CHANNEL_NAME);
                    Matcher matcher = pattern.matcher(channel_name.getText().toString());

                    if (matcher.find()) {
                        channel_name.setError(getResources().getString(R.string.special_character_error_msg));
                    } else {
                        checkGuidelineAndProceed();
                    }
                } else {
                    // Both length errors go on the rules label channel_name_error. Only an empty
                    // name puts its error on the EditText and also resets the label text to the
                    // rules message.
                    channel_name_error.setError(getResources().getString(R.string.enter_channel_name_length_exceed_error_msg));
                }
            } else {
                channel_name_error.setError(getResources().getString(R.string.enter_channel_name_length_error_msg));
            }
        } else {
            channel_name.setError(getResources().getString(R.string.enter_channel_name_null_error_msg));
            channel_name_error.setText(getResources().getString(R.string.channel_name_rules_msg));
        }
    }

    private void openChannel() {
        Bundle bundle = new Bundle();
        // The name is trimmed again here, so surrounding spaces typed by the user never reach
        // UserChannel.
        bundle.putString("channel_name", channel_name.getText().toString().trim());
        Intent intent = new Intent(getContext(), UserChannel.class);
        intent.putExtras(bundle);
        dismiss();
        startActivity(intent);
    }

    private void checkGuidelineAndProceed() {
        // This class only reads this flag and never writes it, so while it stays false, every
        // valid submit passes through the guideline screen first.
        if (mPref.getBoolean("sp_channel_guideline_watch", false)) {
            openChannel();
        } else {
            guidelineLauncher.launch(createGuidelineIntent());
        }
    }

    private Intent createGuidelineIntent() {
        Intent guideIntent = new Intent(getContext(), GuidelineActivity.class);
        guideIntent.putExtra("title", "Food Channel");
        return guideIntent;
    }

}
