/*
 * Lets the user edit a channel description and returns the result to the calling activity.
 * onCreate reads the channel_name and channel_description extras, inflates the layout and fills
 * the views, then attaches the text watcher and click listeners. The watcher updates a length
 * counter, stores the trimmed text, and makes the save view green and clickable only when that
 * text is over 15 characters and differs from the original. Saving returns RESULT_OK with the text
 * under channel_description; back returns RESULT_CANCELED.
 */
package cc.seltavik.com.chefchili.channel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.FormInputBinding;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import com.ma.cc.indian.R;

public class DialogChannelDescription extends BaseNavActivity {
    private String originalDescription;
    private FormInputBinding binding;
    private String channelName;
    private String description;
    private Bundle arguments;

    private void bindBackButton() {
        binding.titleText.setOnClickListener(this::onBackClicked);
    }

    private void setupViews() {
        addDescriptionWatcher();
        bindBackButton();
        bindSaveButton();
    }

    private void addDescriptionWatcher() {
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter uses the raw length while the stored text is trimmed. For example,
                // typing "  hello  " shows 9/1000, but description becomes "hello" (5 characters).
                int len = s.length();
                binding.errorText.setText(len+"/1000");
                description = s.toString();
                description = description.trim();
                // originalDescription must be non-null here. 16 trimmed characters that differ
                // from it are the minimum that turns the save view green.
                if (description.length()>15&& !originalDescription.equals(description))
                {
                    binding.hintText.setClickable(true);
                    binding.hintText.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.green));
                }
                else
                {
                    binding.hintText.setClickable(false);
                    binding.hintText.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.shade_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_channel_description);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
    private void onSaveClicked(View view) {

        Intent intent = new Intent();
        // description starts as the original text, then holds the last trimmed text the watcher
        // saw.
        intent.putExtra("channel_description", description);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateViews() {
        binding.hintText.setClickable(false);
        binding.hintText.setTextColor(ContextCompat.getColor(DialogChannelDescription.this, R.color.shade_color));
        binding.helperText.setText(channelName);
        binding.inputField.setText(originalDescription);
        int len = originalDescription.length();
        binding.errorText.setText(String.valueOf(len)+"/1000");
    }

    /**
     * Both extras are required: a missing extras bundle throws here, and a missing description
     * throws at originalDescription.length() in updateViews.
     */
    private void readArguments() {
        arguments = getIntent().getExtras();
        channelName = arguments.getString("channel_name");
        originalDescription =description=arguments.getString("channel_description");
    }

    private void bindSaveButton() {
        binding.hintText.setOnClickListener(this::onSaveClicked);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finishing with RESULT_CANCELED and an empty intent is the whole
        // back behaviour.
        setResult(RESULT_CANCELED , new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments must run before updateViews, which reads originalDescription. updateViews
        // fills the input before the watcher is attached, so that initial setText does not run the
        // watcher.
        readArguments();
        inflateBinding();
        updateViews();
        setupViews();

    }
}
