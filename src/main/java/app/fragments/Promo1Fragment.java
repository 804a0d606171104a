/*
 * Shows a promo page with a slowly panning background image and a randomly chosen headline.
 * bindPromoText sets fonts and starts the image transitions. It then picks one of five headline
 * strings with a matching text size and starts the headline and card animations. Tapping the image
 * pauses or resumes the panning.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.PromoAdBinding;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

public class Promo1Fragment extends Fragment {

    private PromoAdBinding binding;
    /**
     * Starts true because the image pans from the start; each tap flips it together with the view.
     */
    boolean transitionRunning = true;

    private void toggleAnimation(View view) {
        if (transitionRunning) {
            binding.kenBurnsView.pause();
            transitionRunning = false;
        } else {
            binding.kenBurnsView.resume();
            transitionRunning = true;
        }
    }

    private void bindPromoText() {
        Typeface regularTypeface = AppUtils.loadTypeface(getContext(), R.string.font_berkshire_swash);
        Typeface mediumTypeface = AppUtils.loadTypeface(getContext(), R.string.font_montserrat_regular);
        Typeface semiboldTypeface = AppUtils.loadTypeface(getContext(), R.string.font_playfair_display_semibold);

        binding.titleText.setTypeface(semiboldTypeface);
        binding.titleFiveText.setTypeface(mediumTypeface);
        binding.titleSixText.setTypeface(regularTypeface);

        // Each random pan lasts 10000 ms and is eased in and out.
        binding.kenBurnsView.setTransitionGenerator(new RandomTransitionGenerator(10000, new AccelerateDecelerateInterpolator()));

        binding.kenBurnsView.setOnClickListener(this::toggleAnimation);

        // Values 1 and 2 keep the large size. Any other value uses the normal size, with 3 and 4
        // picking their own strings and every other value the last one.
        int variation = AppUtils.randomInRange(1, 5);
        int textSizeRes = R.dimen.text_size_large;
        int messageRes;

        if (variation == 1) {
            messageRes = R.string.promo1_title1;
        } else if (variation == 2) {
            messageRes = R.string.promo1_title1a;
        } else {
            textSizeRes = R.dimen.text_size_normal;
            if (variation == 3) {
                messageRes = R.string.promo1_title1b;
            } else if (variation == 4) {
                messageRes = R.string.promo1_title1c;
            } else {
                messageRes = R.string.promo1_title1d;
            }
        }

        // Unit 0 is pixels, which matches getDimension, since that already returns pixels; the
        // size is not scaled a second time.
        binding.titleText.setTextSize(0, getResources().getDimension(textSizeRes));
        binding.titleText.setText(messageRes);
        AppUtils.startViewAnimation(getContext(), binding.titleText, R.anim.slide_in_up);
        AppUtils.pulseScaleWithFactor(binding.joinCard, 0, 1000, 0.85f);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo1_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Setup is skipped when no context is attached, and any exception is printed so the
            // page still appears.
            if (getContext() != null) {
                bindPromoText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
