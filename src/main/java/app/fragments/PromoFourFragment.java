/*
 * Shows an animated promo screen over a Ken Burns image. onViewCreated calls initViews, which sets
 * fonts, applies rotations for right-to-left languages and picks one of three random text sets. It
 * also sets 18-second image transitions and schedules timed animations through Handlers on the
 * main thread. The timeline is: subtitle slide at 0 ms; at 300 ms the date text, then the first
 * and second lines at 600 and 800 ms; the footer slides out at 800 ms; and the three images blink
 * at 1200, 1400 and 1600 ms. Tapping the image pauses or resumes it, tracked by autoPlay.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import app.databinding.KenBurnsBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

public class PromoFourFragment extends Fragment {

    /**
     * Mirrors whether the Ken Burns image is playing; it starts true and is flipped only by
     * toggleKenBurns.
     */
    boolean autoPlay = true;
    /**
     * Set in onCreateView; every other method reaches its views through it.
     */
    private KenBurnsBinding binding;

    /**
     * The delays count from when this method runs, which is 300 ms after initViews. For example,
     * popCountThree fires at 300 + 1300 = 1600 ms.
     */
    private void startAnimationSequence() {
        AppUtils.startViewAnimation(getContext(), binding.dateText, R.anim.slide_up_down);
        new Handler().postDelayed(this::animateFirstLine, 300);
        new Handler().postDelayed(this::animateSecondLine, 500);
        new Handler().postDelayed(this::popCountOne, 900);
        new Handler().postDelayed(this::popCountTwo, 1100);
        new Handler().postDelayed(this::popCountThree, 1300);
    }

    private void initViews() {
        Typeface berkshireSwashRegular = AppUtils.loadTypeface(getContext(), R.string.font_berkshire_swash);
        Typeface montserratRegular = AppUtils.loadTypeface(getContext(), R.string.font_montserrat_regular);
        Typeface playfairSemiBold = AppUtils.loadTypeface(getContext(), R.string.font_playfair_display_semibold);
        binding.subtitleText.setTypeface(playfairSemiBold);

        binding.ratingText.setTypeface(montserratRegular);
        binding.countText.setTypeface(berkshireSwashRegular);
        binding.placeText.setTypeface(berkshireSwashRegular);

        SharedPreferences preferences = GlobalApplication.getPreferences(getContext());
        // For right-to-left languages, the date, time and price texts and three images are tilted;
        // 355 and 340 degrees tilt the other way from 20.
        if (AppUtils.isRtlLanguage(preferences)) {
            binding.dateText.setRotation(20f);
            binding.slideImage2.setRotation(20f);
            binding.timeText.setRotation((355f));
            binding.slideImage3.setRotation(20f);
            binding.priceText.setRotation(340f);
            binding.slideImage4.setRotation((355f));
        }
        // Any language other than English gets the smaller subtitle size, in pixels from the
        // dimension resource.
        if (!AppUtils.isEnglishLanguage(preferences)) {
            binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_normal_minus));
        }

        int random = AppUtils.randomInRange(1, 3);
        int subtitle;
        int date;
        int price;
        // Results 1 and 2 differ only in the subtitle. Any other result uses title1b and swaps the
        // date and price strings.
        if (random == 1) {
            subtitle = R.string.promo4_title1;
            date = R.string.promo4_title2;
            price = R.string.promo4_title4;
        } else if (random == 2) {
            subtitle = R.string.promo4_title1a;
            date = R.string.promo4_title2;
            price = R.string.promo4_title4;
        } else {
            subtitle = R.string.promo4_title1b;
            date = R.string.promo4_title4;
            price = R.string.promo4_title2;
        }

        binding.subtitleText.setText(subtitle);
        binding.dateText.setText(date);
        binding.priceText.setText(price);

        // Each pan and zoom transition lasts 18000 ms, eased in and out.
        binding.kenBurnsImage.setTransitionGenerator(new RandomTransitionGenerator(18000L, new AccelerateDecelerateInterpolator()));


        binding.kenBurnsImage.setOnClickListener(v -> {
            toggleKenBurns(v);
        });

        AppUtils.startViewAnimation(getContext(), binding.subtitleText, R.anim.slide_in_up);
        Handler handler = new Handler();
        handler.postDelayed(
                this::hideLastPromo, 800);
        // The chained sequence starts 300 ms from now, so its own delays are offset by that
        // amount.
        new Handler().postDelayed(this::startAnimationSequence, 300);
    }

    /**
     * Flips between pause and resume, keeping autoPlay in step so the next tap does the opposite.
     */
    private void toggleKenBurns(View view) {

        if (autoPlay) {

            binding.kenBurnsImage.pause();
            autoPlay = false;

        } else {
            binding.kenBurnsImage.resume();
            autoPlay = true;
        }
    }

    private void hideLastPromo() {

        AppUtils.startViewAnimation(getContext(), binding.footerLayout, R.anim.slide_out_left);
        // Only the fade-in is guarded by a context check; the slide-out above is started either
        // way.
        if (getContext() != null) {
            AppUtils.fadeInView(binding.placeText, 600, null);
        }
    }

    private void animateFirstLine() {
        AppUtils.startViewAnimation(getContext(), binding.timeText, R.anim.slide_up_down);
    }

    private void animateSecondLine() {
        AppUtils.startViewAnimation(getContext(), binding.priceText, R.anim.slide_up_down);
    }

    private void popCountOne() {
        AppUtils.blinkView(binding.slideImage2, 0, 0);
    }

    private void popCountTwo() {
        AppUtils.blinkView(binding.slideImage3, 0, 0);
    }

    private void popCountThree() {
        AppUtils.blinkView(binding.slideImage4, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.chefchili_promo4_fragment,
                container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs only while a context exists. Any exception is printed and leaves the
        // screen partly set up rather than crashing.
        try {
            if (getContext() != null) {
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
