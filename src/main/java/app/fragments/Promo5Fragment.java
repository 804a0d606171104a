/*
 * Shows a promo card whose lines appear one after another. setupViews sets fonts, picks one of
 * three line pairs, animates the price row and spins the icon. It then queues three delayed steps:
 * the first line types out at 100 ms, the panel slides in at 400 ms and the second line types out
 * at 600 ms. A one-time layout listener sizes the panel to the second line's measured text.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.CardItemBinding;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

public class Promo5Fragment extends Fragment {

    private CardItemBinding binding;

    public Promo5Fragment() {
    }

    private void showFirstLine(int resId) {
        // Each delayed step checks getContext first, so a callback that fires after the fragment
        // is detached does nothing.
        if (getContext() != null) {
            binding.priceText.setVisibility(View.VISIBLE);
            AppUtils.animateTypewriter(binding.priceText, getString(resId));
        }
    }

    private void revealPanel() {
        if (getContext() != null) {
            binding.ratingLayout.setVisibility(View.VISIBLE);
            AppUtils.startViewAnimation(getContext(), binding.ratingLayout, R.anim.slide_up_down);
        }
    }

    private void showSecondLine(int resId) {
        if (getContext() != null) {
            binding.ratingText.setVisibility(View.VISIBLE);
            AppUtils.animateTypewriter(binding.ratingText, getString(resId));
        }
    }

    private void setupViews() {
        Typeface regularTf = AppUtils.loadTypeface(getContext(), R.string.font_playfair_display_semibold);
        Typeface swashTf = AppUtils.loadTypeface(getContext(), R.string.font_berkshire_swash);

        binding.durationText.setTypeface(regularTf);
        binding.reviewsText.setTypeface(swashTf);
        binding.subtitleText.setTypeface(swashTf);

        // Values 1 and 2 choose their own pairs; any other value picks the third.
        int index = AppUtils.randomInRange(1, 3);
        int line1Id, line2Id;

        if (index == 1) {
            line1Id = R.string.promo5_title1_p1;
            line2Id = R.string.promo5_title1_p2;
        } else if (index == 2) {
            line1Id = R.string.promo5_title1_p1a;
            line2Id = R.string.promo5_title1_p2a;
        } else {
            line1Id = R.string.promo5_title1_p1b;
            line2Id = R.string.promo5_title1_p2b;
        }

        // Text is set at once so the views are measured with their final text before the
        // typewriter effect replays it.
        binding.priceText.setText(line1Id);
        binding.ratingText.setText(line2Id);
        binding.reviewsText.setText(getString(R.string.promo5_title2));

        AppUtils.startViewAnimation(getContext(), binding.priceLayout, R.anim.slide_out_right);
        AppUtils.rotateRepeat(binding.iconImage, 15000, 0);

        // The three Handler posts run on this thread's Looper, and their delays alone set the
        // order of the reveal.
        new Handler().postDelayed(() -> showFirstLine(line1Id), 100);
        new Handler().postDelayed(() -> revealPanel(), 400);
        new Handler().postDelayed(() -> showSecondLine(line2Id), 600);

        binding.ratingText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so the panel is sized only once.
                binding.ratingText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The panel gets 5 px of extra height and 20 px of extra width around the text.
                // For example, text measured at 40 by 200 gives a panel of 45 by 220.
                binding.ratingLayout.getLayoutParams().height = binding.ratingText.getMeasuredHeight() + 5;
                binding.ratingLayout.getLayoutParams().width = binding.ratingText.getMeasuredWidth() + 20;
                binding.ratingLayout.requestLayout();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo5_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Setup is skipped when no context is attached, and any exception is printed so the
            // card still appears.
            if (getContext() != null) {
                setupViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
