/*
 * Bottom sheet with six link buttons, each opening its address in a custom tab through openUrl.
 * Five addresses are fixed strings, and the video channel address is read from preferences by
 * AppUtils.getYoutubeUrl. onAttach requires the host context to implement SocialSheetListener.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

public class SocialLinksFragment extends BottomSheetDialogFragment {

    public SocialLinksFragment() {
    }

    private SocialSheetListener listener;

    public interface SocialSheetListener {
    }

    private void onTumblrClicked(View view) {
        openUrl("https://samplestudio-blog.example/");
    }

    private void onYoutubeClicked(View view) {
        // The address is read from preferences at click time, not when the sheet is built.
        openUrl(AppUtils.getYoutubeUrl(GlobalApplication.getPreferences(getContext())));
    }

    private void onTiktokClicked(View view) {
        openUrl("https://www.tiktok.com/@samplekitchen_by_samplestudio");
    }


    /**
     * Static factory that takes no arguments.
     */
    public static SocialLinksFragment newInstance() {
        return new SocialLinksFragment();
    }

    private void openUrl(String url) {
        // Delegates to AppUtils.openCustomTab with the fragment's current context.
        AppUtils.openCustomTab(getContext(), url);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // Attachment fails with a ClassCastException naming the context when the host does not
            // implement the interface.
            listener = (SocialSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetListener");
        }
    }

    private void onFacebookClicked(View view) {
        openUrl("https://www.facebook.com/SampleKitchenApp/");
    }

    private void onTwitterClicked(View view) {
        openUrl("https://x.com/samplekitchen_");
    }

    private void onInstagramClicked(View view) {
        openUrl("https://www.instagram.com/samplekitchen_/");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.get_in_touch_dialog, container, false);

        LinearLayout facebookBtn = rootView.findViewById(R.id.fbBtn);
        LinearLayout twitterBtn = rootView.findViewById(R.id.twitterBtn);
        LinearLayout instagramBtn = rootView.findViewById(R.id.instaBtn);
        LinearLayout tumblrBtn = rootView.findViewById(R.id.tumblrBtn);
        LinearLayout youtubeBtn = rootView.findViewById(R.id.youtubeBtn);
        LinearLayout tiktolBtn = rootView.findViewById(R.id.tiktokBtn);
        // When AppUtils.isPickerAvailable returns true, the tiktokBtn row is hidden. Its listener
        // is still attached, but a gone view cannot be tapped.
        boolean isChildModeOn = AppUtils.isPickerAvailable(getContext());

        if (isChildModeOn) {
            tiktolBtn.setVisibility(View.GONE);
        }

        facebookBtn.setOnClickListener(this::onFacebookClicked);
        twitterBtn.setOnClickListener(this::onTwitterClicked);
        instagramBtn.setOnClickListener(this::onInstagramClicked);
        tumblrBtn.setOnClickListener(this::onTumblrClicked);
        youtubeBtn.setOnClickListener(this::onYoutubeClicked);
        tiktolBtn.setOnClickListener(this::onTiktokClicked);

        return rootView;
    }
}
