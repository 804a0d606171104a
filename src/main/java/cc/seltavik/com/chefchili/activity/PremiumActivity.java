/*
 * Provides the screen where a signed-in user buys or restores two one-time in-app products, a full
 * premium product and an ad-removal product, through the Play Billing Library. On create it hides
 * products the saved preferences mark as owned, pulses the product named by the launching intent,
 * connects a BillingClient and, once connected, queries both products' SkuDetails to show prices
 * and keep them for purchases. A tap first checks a product list loaded through
 * CommunityRepository: an entitlement found there is applied directly; otherwise a restore asks
 * Play for past purchases and a purchase launches the billing flow. Results arrive in
 * onPurchasesUpdated, which acknowledges and stores purchases, writes entitlement flags to
 * SharedPreferences and closes the screen. The fields pendingPurchaseId and purchasePackage carry
 * the chosen product from the tap to the asynchronous result, and the finished flag stops
 * reconnects and billing launches once finish() has run.
 */
package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.databinding.ActivityPremiumBinding;

public class PremiumActivity extends BaseNavActivity implements PurchasesUpdatedListener {
    private ActivityPremiumBinding binding;
    /**
     * Built in connectBilling and rebuilt on every reconnect, so later calls always use the most
     * recently created client.
     */
    private BillingClient billingClient;

    /**
     * Maps a Play product type to the product IDs queried for it; only "inapp" is filled, and
     * getSkuList returns null for any other type.
     */
    private static final HashMap<String, List<String>> skuMap = new HashMap<>();
    static {
        skuMap.put("inapp", Arrays.asList("com.ma.chefchili.premium", "com.ma.chefchili.removeads"));
    }

    /**
     * Set only by finish(); billing callbacks check it so the screen stops reconnecting or
     * launching purchase flows after it closes.
     */
    private boolean finished;
    /**
     * Product chosen by the latest tap, passed to setPreferenceAfterBenefit when purchases arrive;
     * null during a restore and "" after finish().
     */
    private String purchasePackage = "";
    /**
     * Holds the intent's product only long enough to start its pulse, then the product set by
     * startPurchase; setPreferenceAfterBenefit grants a benefit only when this matches the
     * purchased package.
     */
    private String pendingPurchaseId = "";
    /**
     * Assigned in onBillingReady before the first product query; onSkuDetailsResponse calls it
     * without a null check, so it must be set before any query answers.
     */
    private SkuDetailsResponseListener skuDetailsListener;
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    /**
     * Remain null until the product query succeeds; purchase taps made before that never reach
     * launchBillingFlow.
     */
    private SkuDetails premiumDetails, removeAdsDetails;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * The intent-driven pulse on one product button; stopPulseAnimation ends it when a purchase
     * tap begins.
     */
    private ObjectAnimator pulseAnimator;
    /**
     * Kept so only one already-owned dialog is shown at a time and so the dismiss handlers can
     * close it.
     */
    private Dialog restoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shouldExit has already called finish() when it returns true, so the layout is never
        // inflated in that case.
        if (shouldExit()) return;
        initBinding();
        initView();
    }

    private boolean shouldExit() {
        CrashHandler.installCrashHandler();
        // A restart flag of 0 makes this screen close at once after calling restartIfOutOfMemory;
        // finishAfterBenefit sets the same flag to 0 before the same call.
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Premium page");
        return false;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium);
    }

    private void initView() {
        // The editor is created once and shared by every preference write on this screen.
        preferences = getPreferences(this);
        editor = preferences.edit();

        setupToolbarWithLayout(getString(R.string.in_app_settings_heading), true, null, binding.toolbar);

        AppUtils.applySavedLanguage(getBaseContext());

        //hide the items that are already purchased
        if (preferences.getBoolean("no_daily_limit_premium_user", false)) binding.premiumButton.setVisibility(View.GONE);
        // Remove-ads is hidden on the "ispremium" flag, which setPreferenceAfterBenefit sets for
        // both products, so owning full premium hides both buttons.
        if (preferences.getBoolean("ispremium", false)) binding.removeAdsButton.setVisibility(View.GONE);

        // The intent is expected to carry extras; a missing "in_app_purchase_id" key yields "" and
        // no pulse starts.
        pendingPurchaseId = getIntent().getExtras().getString("in_app_purchase_id", "");

        startPulseFor(pendingPurchaseId);

        // Cleared right after the pulse so the intent's product cannot satisfy the match in
        // setPreferenceAfterBenefit; only a later startPurchase sets it again.
        pendingPurchaseId = "";

        //connect billing client
        connectBilling();

        //listener for acknowledge purchase from google
        acknowledgeListener = this::onAcknowledged;

        //don't show purchase restore button if guest user.
        binding.restoreButton.setVisibility(CommunityRepository.isGuestUser() ? View.GONE : View.VISIBLE);

        //click listeners
        setClickListeners();
    }

    //connect google billing client
    private void connectBilling() {
        // enablePendingPurchases is required by this Billing Library API before build();
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The callback can arrive after the user has left, so product queries start only
                // while the screen is still open.
                if (!finished) {
                    if (billingResult != null) {
                        // Response code 0 is the Billing Library's OK code; any other code, or a
                        // null result, is only logged and leaves prices empty.
                        if (billingResult.getResponseCode() == 0) {
                            System.out.println("InApp: Billing V3 : User initialized with google billing without error");
                            //Manage billing and UI
                            onBillingReady();
                        } else {
                            System.out.println("InApp: Billing V3 : User initialized with google billing with error");
                        }
                    } else {
                        System.out.println("InApp: Billing V3 : User initialized with google billing with error");
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("InApp: Billing V3 : User not initialized with google billing");
                // Reconnecting builds a new client each time; the finished check keeps this loop
                // from running after the screen has closed.
                if (!finished) connectBilling();
            }
        });
    }

    //calls when acknowledge purchase from google
    private void onAcknowledged(BillingResult billingResult) {
        // Runs for every acknowledgment answer without reading the result code, so the success
        // toast appears whatever the answer is.
        System.out.println("InApp: Premium purchase successful");
        AppUtils.makeToast(this, getString(R.string.purchase_successful_msg), Gravity.CENTER, Toast.LENGTH_LONG, AppUtils.getThemeMode(this));
    }

    //things to do after successful purchase
    private void setPreferenceAfterBenefit(String packageName) {
        System.out.println("InApp: setPreferenceAfterBenefit package:" + packageName);
        // Both the purchased package and pendingPurchaseId must name the same product; with a
        // restore (pendingPurchaseId null) or a mismatch no branch runs and the screen stays open.
        if ("com.ma.chefchili.premium".equalsIgnoreCase(packageName) && "com.ma.chefchili.premium".equalsIgnoreCase(pendingPurchaseId)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
            // Full premium grants both the no-daily-limit flag and the premium flag, so it covers
            // everything the ad-removal product gives.
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setNoDailyLimitPremium(editor, true);
            GlobalApplication.setPremium(editor, true);

            AnalyticsTracker.getInstance(this).logScreenView("Premium full purchase success");
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "Premium purchased", "full purchase");
            // Closes the screen 200 ms later through resetAndFinish once the flags are written.
            resetAndFinish();
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(packageName) && "com.ma.chefchili.removeads".equalsIgnoreCase(pendingPurchaseId)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setPremium(editor, true);

            AnalyticsTracker.getInstance(this).logScreenView("Premium ad purchase success");
            AnalyticsTracker.getInstance(this).logSelectContent("user_action", "Premium purchased", "Ad purchase");
            resetAndFinish();
        }
    }

    private void finishAfterBenefit() {
        finish();
        // This flag is written after finish() has been requested; apply() still persists it
        // because the activity is only marked to close, not destroyed yet.
        editor.putBoolean("sp_check_account_delete_after_inapp_benefit", true).apply();
        // Sets the same restart flag value that makes shouldExit close this screen, then makes the
        // same call shouldExit makes in that case.
        CrashHandler.restartFlag = 0;
        CrashHandler.restartIfOutOfMemory(this);
    }

    private void resetAndFinish() {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.resetStaticKeys();
        // The 200 ms delay runs finishAfterBenefit on the main thread after the preference writes
        // and static key reset have been queued.
        new Handler().postDelayed(this::finishAfterBenefit, 200);
    }

    private void showGuestLoginDialog() {
        // Only a callback value of 1 leads to the account-link dialog; any other value just closes
        // the prompt.
        AppUtils.showLoginDialog(this, R.drawable.icn_email_login_bg, R.string.premium_purchase_guest_login_msg, R.string.login_with_email, messageID -> {
            if (messageID == 1) {
                showLinkAccountDialog(null);
            }
        });
    }


    //sets onclick listeners for the in app items
    private void setClickListeners() {
        //forward the click to remove ads button
        binding.removeAdsLayout.setOnClickListener(
                view -> binding.removeAdsButton.performClick());

        // Guests are sent to the login prompt; for signed-in users both pending product fields are
        // cleared before a new purchase is chosen.
        binding.removeAdsButton.setOnClickListener(view -> {
            //if user is guest
            if (CommunityRepository.isGuestUser()) {
                showGuestLoginDialog();
            } else {
                // Clearing here means a click ignored by the isEnabled check below still wipes the
                // product of any purchase still in progress.
                pendingPurchaseId = "";
                purchasePackage = "";
                //if remove ads button is enabled. (Not performing any other action)
                if (binding.removeAdsButton.isEnabled()) {

                    // Disabling both buttons for 2000 ms stops a second tap on either product from
                    // starting a parallel purchase while this one starts.
                    binding.premiumButton.setEnabled(false);
                    binding.removeAdsButton.setEnabled(false);

                    //re-enable both buttons after a short delay
                    new Handler().postDelayed(() -> {
                        binding.premiumButton.setEnabled(true);
                        binding.removeAdsButton.setEnabled(true);
                    }, 2000);

                    // The intent-driven pulse is ended so it does not compete with the tap
                    // animation.
                    stopPulseAnimation();

                    // The purchase starts only at the end of the tap animation (status 2), so the
                    // billing flow opens after the animation has finished.
                    AppUtils.pulseScaleSmall(view, statusCode -> {
                        if (statusCode == 1) {
                            //on start disable the button
                            view.setEnabled(false);
                        } else if (statusCode == 2) {
                            //on end re-enable the button
                            view.setEnabled(true);
                            //Start Purchase flow
                            startPurchase(removeAdsDetails, "com.ma.chefchili.removeads", false);
                            // The button's context is this activity, so the same tracker instance
                            // is used as elsewhere on the screen.
                            AnalyticsTracker.getInstance(binding.removeAdsButton.getContext()).logScreenView("Premium ad purchase called");
                        }
                    });
                }
            }
        });

        //forward the click to premium button
        binding.premiumLayout.setOnClickListener(
                view -> binding.premiumButton.performClick());

        binding.premiumButton.setOnClickListener(view -> {
            //If user is guest
            if (CommunityRepository.isGuestUser()) {
                showGuestLoginDialog();
            } else {
                // Same guard and reset as the remove-ads button; both buttons share the 2000 ms
                // lock, so tapping either disables the other.
                pendingPurchaseId = "";
                purchasePackage = "";
                //if premium button is enabled.(Not performing any other action)
                if (binding.premiumButton.isEnabled()) {

                    binding.premiumButton.setEnabled(false);
                    binding.removeAdsButton.setEnabled(false);

                    //re-enable both buttons after a short delay
                    new Handler().postDelayed(() -> {
                        binding.premiumButton.setEnabled(true);
                        binding.removeAdsButton.setEnabled(true);
                    }, 2000);

                    stopPulseAnimation();

                    AppUtils.pulseScaleSmall(view, statusCode -> {
                        if (statusCode == 1) {
                            //on start disable the button
                            view.setEnabled(false);
                        } else if (statusCode == 2) {
                            //on end re-enable the button
                            view.setEnabled(true);
                            //Start purchase flow
                            startPurchase(premiumDetails, "com.ma.chefchili.premium", false);
                            // Logged through the remove-ads button's context, which is the same
                            // activity.
                            AnalyticsTracker.getInstance(binding.removeAdsButton.getContext()).logScreenView("Premium full purchase called");
                        }
                    });
                }
            }
        });

        //forward the click to restore purchases button
        binding.restoreLayout.setOnClickListener(
                view -> binding.restoreButton.performClick());

        //for the first purchase restore button
        binding.restoreLabel.setOnClickListener(
                view -> binding.restoreButton.performClick());

        //the second purchase restore button
        binding.restoreButton.setOnClickListener(view -> {
            //pulse animation
            AppUtils.pulseScaleSmall(view, statusCode -> {
                // The restore button, its label and its layout are disabled together so none of
                // the three can start a second restore during the animation.
                if (statusCode == 1) {
                    //on start disable the button
                    view.setEnabled(false);
                    binding.restoreLabel.setEnabled(false);
                    binding.restoreLayout.setEnabled(false);
                } else if (statusCode == 2) {
                    //on end re-enable the button
                    view.setEnabled(true);
                    binding.restoreLabel.setEnabled(true);
                    binding.restoreLayout.setEnabled(true);
                    //If guest user
                    if (CommunityRepository.isGuestUser()) {
                        showGuestLoginDialog();
                    } else {
                        //start restore flow
                        startPurchase(premiumDetails, null, true);
                        AnalyticsTracker.getInstance(binding.restoreButton.getContext()).logScreenView("Restore purchase called");
                    }
                }
            });
        });
    }

    //start billing purchase flow
    private void startBillingPurchase(SkuDetails skuDetails) {
        System.out.println("InApp: Call for purchase.");
        if (skuDetails != null) {
            if (billingClient.isReady()) {
                System.out.println("InApp: startPurchaseFlowFromPlay : Service Connected : " + billingClient.isReady());
            }
            //flow of purchase
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

            // launchBillingFlow opens the Play purchase sheet; its result comes back only through
            // onPurchasesUpdated.
            if (!finished) billingClient.launchBillingFlow(this, flowParams);
        } else {
            // A toast is shown here because the user asked for a purchase that has no loaded
            // product details.
            logPurchaseError("Sku details are null", true);
        }
    }

    //forward list of SkuDetails from google play in app data to callback method
    private void querySkuDetails(String skuType, List<String> skuList) {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // The type must match the one the IDs were registered under in skuMap, "inapp" here.
            params.setSkusList(skuList).setType(skuType);

            System.out.println("InApp: Billing : send request for inApp detail from google play store ");
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) ->
                    onSkuDetailsResponse(billingResult, skuDetailsList));
        } catch (Exception e) {
            // Only errors thrown while building or sending the query are caught; failures reported
            // by Play arrive in the callback instead.
            System.out.println("InApp: Billing : Error in listener for getting inApp data ");
            e.printStackTrace();
        }
    }

    private void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        System.out.println("InApp: onSkuDetailsResponse : Billing Result " + billingResult);
        // Goes through skuDetailsListener, which onBillingReady points at forwardSkuDetails and
        // then processSkuDetails.
        skuDetailsListener.onSkuDetailsResponse(billingResult, skuDetailsList);
    }

    //on active/start of billing client
    private void onBillingReady() {
        try {
            // The listener is assigned before querySkuDetails so it is set when the asynchronous
            // answer arrives.
            skuDetailsListener = (billingResult, skuDetailsList) -> forwardSkuDetails(billingResult, skuDetailsList);
            List<String> skuList = getSkuList("inapp");
            System.out.println("InApp: handleManagerAndUIReady : skus : " + skuList);
            querySkuDetails("inapp", skuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get sku list for the query
    private List<String> getSkuList(String skuType) {
        return skuMap.get(skuType);
    }


    //purchase flow
    private void startPurchase(SkuDetails skuDetails, String purchaseId, boolean isPurchaseRestore) {
        // During a restore purchaseId is null, so pendingPurchaseId and purchasePackage both
        // become null for the rest of the flow.
        System.out.println("InApp: startPurchasePackage package: " + purchaseId);

        //purchase id for the purchase
        pendingPurchaseId = purchaseId;
        purchasePackage = purchaseId;

        //if the device is online
        if (AppUtils.isNetworkConnected(this, true)) {
            //show get detail dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.inapp_getting_detail_msg));
            // The dialog cannot be cancelled; each path of the callback below dismisses it before
            // doing anything else.
            progressDialog.setCancelable(false);
            progressDialog.show();

            //get firestore product list if available
            CommunityRepository.loadInAppDetails(getString(R.string.app_name_english_sort), (taskSuccessful, responseData) -> {
                //if firestore response is successful
                if (taskSuccessful) {
                    progressDialog.dismiss();
                    System.out.println("Inapp: purchage/restore success using firestore");
                    // Remote product entries are matched as this prefix plus the Play product ID,
                    // compared case-insensitively.
                    String packagePrefix = "food_" + getString(R.string.app_name_english_sort) + "_";
                    // list for applicable benefits on the list of purchase received
                    List<Integer> applicableBenefitIds = new ArrayList<>();

                    //for the list of products available on firestore
                    for (String string : (List<String>) responseData) {
                        //if no specific item was selected (restore)
                        if (purchaseId == null || purchaseId.trim().length() <= 0) {
                            //if no daily limit premium on firestore is available and not purchased from the app
                            if ((packagePrefix + "com.ma.chefchili.premium").equalsIgnoreCase(string) && !GlobalApplication.isNoDailyLimitPremium(preferences)) {
                                applicableBenefitIds.add(101);
                                //if remove ads premium firestore is available and not purchased from the app
                            } else if ((packagePrefix + "com.ma.chefchili.removeads").equalsIgnoreCase(string) && !GlobalApplication.isPremium(preferences)) {
                                applicableBenefitIds.add(102);
                            }
                            //if user clicked for the premium button
                        } else if (purchaseId.equalsIgnoreCase("com.ma.chefchili.premium") && (packagePrefix + purchaseId).equalsIgnoreCase(string) && !GlobalApplication.isNoDailyLimitPremium(preferences)) {
                            applicableBenefitIds.add(101);
                            break;
                            //if user clicked for the remove ads button
                        } else if (purchaseId.equalsIgnoreCase("com.ma.chefchili.removeads") && (packagePrefix + purchaseId).equalsIgnoreCase(string) && !GlobalApplication.isPremium(preferences)) {
                            applicableBenefitIds.add(102);
                            break;
                        }
                    }

                    //if there is any product which is available on firestore
                    if (applicableBenefitIds.size() > 0) {
                        //sort the list of benefits received
                        Collections.sort(applicableBenefitIds);
                        //take out the top level package user has purchased
                        for (int benefitId : applicableBenefitIds) {
                            // The list is sorted ascending and only the first ID is applied, so
                            // 101 wins; for example a restore that matches both entries gives
                            // [101, 102] and grants only full premium.
                            System.out.println("Inapp: purchage/restore setting Benefit of app for id:" + benefitId);
                            AppUtils.setPreferenceAfterBenefit(this, benefitId, null);
                            break;
                        }
                    } else if (isPurchaseRestore) {
                        //else do restore purchase
                        queryRestorePurchases();
                    } else {
                        // Reached for a specific product with no matching remote entry; nothing
                        // happens unless the client is connected and that product's details have
                        // loaded.
                        System.out.println("Inapp: purchage/restore item not available on firestore, calling billing client");
                        //if the purchase for the selected item is not available
                        if (billingClient.isReady() && skuDetails != null)
                            startBillingPurchase(skuDetails);
                    }

                    //if firestore response is not successful
                } else {
                    // On a failed remote load the remote list is skipped and the flow falls
                    // straight back to Play, restoring or purchasing as above.
                    progressDialog.dismiss();
                    if (isPurchaseRestore) {
                        //do restore purchase
                        queryRestorePurchases();
                    } else {
                        System.out.println("Inapp: purchage/restore not available on firestore, calling billing client");
                        //if the purchase for the selected item is not available
                        if (billingClient.isReady() && skuDetails != null)
                            startBillingPurchase(skuDetails);
                    }
                }
            });
        }
    }

    //get google play store details of fetched skudetails list.
    public void processSkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The response is read before the try block, so this method expects a non-null
        // billingResult.
        System.out.println("InApp: SkuDetailListener : BillingResult Response Code: " + billingResult.getResponseCode() + " Debug Message: " + billingResult.getDebugMessage());
        try {
            // Products are stored only when the response code is 0 and a list is present;
            // otherwise both detail fields keep their earlier values.
            if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                System.out.println("InApp: Billing : InApp response successful");
                for (SkuDetails skuDetails : skuDetailsList) {
                    try {
                        // Each product is handled inside its own try, so an error on one still
                        // lets the next product's details be stored.
                        String sku = skuDetails.getSku();
                        System.out.println("Inapp: sku detail: " + skuDetails.getSku() + " price:" + skuDetails.getPrice() + " getOriginalPrice:" + skuDetails.getOriginalPrice() + " getIntroductoryPrice:" + skuDetails.getIntroductoryPrice());
                        if ("com.ma.chefchili.premium".equalsIgnoreCase(sku)) {
                            premiumDetails = skuDetails;
                            // The query callback may run off the main thread, so the price text is
                            // set through runOnUiThread.
                            runOnUiThread(() -> showPremiumPrice(skuDetails));
                        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(sku)) {
                            removeAdsDetails = skuDetails;
                            runOnUiThread(() -> showRemoveAdsPrice(skuDetails));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                System.out.println("InApp: Billing : InApp response failed");
            }
        } catch (Exception e) {
            System.out.println("InApp: SkuDetailListener : Exception : " + e);
        }
    }

    //set the price for the no daily limit premium package
    private void showPremiumPrice(SkuDetails premiumSkuDetails) {
        // Shows the price string as Play formats it for the user's store.
        binding.premiumPrice.setText(premiumSkuDetails.getPrice());
    }

    //set the price for the remove ads premium package
    private void showRemoveAdsPrice(SkuDetails removeAdsDetails) {
        binding.removeAdsPrice.setText(removeAdsDetails.getPrice());
    }

    //call callback method for receiving skudetails list
    private void forwardSkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Reached only through skuDetailsListener; it passes the answer on unchanged.
        processSkuDetails(billingResult, skuDetailsList);
    }


    //billing client listener calls at various state
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {
        // The numeric cases below follow the Billing Library's response codes, as the log text in
        // each case states.
        System.out.println("InApp: onPurchasesUpdated : Response Code : " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case -1: {
                // A lost service connection is handled by building and connecting a new client
                // before reporting the error.
                connectBilling();
                logPurchaseError("Error(-1) : Service disconnected", true);
                break;
            }
            case -2: {
                // Errors passed false are only logged; errors passed true also show a toast and
                // log a failed purchase screen.
                logPurchaseError("Error(-2) : Feature not supported on the device", false);
                break;
            }
            case -3: {
                logPurchaseError("Error(-3) : Service timeout", true);
                break;
            }
            case 0: {
                //success
                if (purchasesList != null) {
                    handlePurchases(purchasesList);
                }
                break;
            }
            case 1: {
                // A user cancel is only logged, with no toast.
                System.out.println("InApp: Error(1) : User Cancelled");
                break;
            }
            case 2: {
                logPurchaseError("Error(2) : Network connection is down", true);
                break;
            }
            case 3: {
                logPurchaseError("Error(3) : Billing Unavailable", false);
                break;
            }
            case 4: {
                logPurchaseError("Error(4) : Item unavailable on play store", false);
                break;
            }
            case 5: {
                logPurchaseError("Error(5) : Developer Error", false);
                break;
            }
            case 6: {
                logPurchaseError("Error(6) : Fatal error during the API action", true);
                break;
            }
            case 7: {
                // Code 7 means the product is already owned, so the user is offered a restore
                // instead of an error.
                showAlreadyPurchasedDialog(purchasesList);
                break;
            }
            case 8: {
                logPurchaseError("Error(8) : Item not owned", false);
                break;
            }
        }
    }

    //show error depending on api call
    private void logPurchaseError(String performed, boolean toByShow) {
        System.out.println("InApp: Purchase Error : " + performed);
        // The toast and the failure event appear only for errors passed with true.
        if (toByShow) {
            AppUtils.showToastRes(this, R.string.inapp_purchase_error);
            AnalyticsTracker.getInstance(this).logScreenView("Premium purchase fail");
        }
    }

    //acknowledge purchase from google
    private void handlePurchases(List<Purchase> purchaseList) {
        //successful purchases
        List<Purchase> purchases = new ArrayList<>();

        // Each purchase is checked on its own; in this library state 1 means purchased, while
        // other states such as pending log an error and are skipped.
        for (Purchase purchase : purchaseList) {
            //if purchases are proper then status code will be 1
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    // Acknowledgment is requested only once per purchase; it runs asynchronously
                    // and its answer goes to onAcknowledged.
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
                // Purchased items are kept even before acknowledgment finishes, so the benefit
                // below does not wait for it.
                purchases.add(purchase);
            } else {
                logPurchaseError("Purchase not successful", true);
            }
        }

        // Purchases are stored and the benefit applied once for the whole list, not once per
        // purchase.
        if (purchases.size() > 0) {
            storePurchases(purchases);
            applyPendingBenefit();
        }
    }

    private void applyPendingBenefit() {
        // Uses the product of the latest tap; setPreferenceAfterBenefit then also requires
        // pendingPurchaseId to match.
        setPreferenceAfterBenefit(purchasePackage);
    }

    //if the purchase is already done, show the option for restore purchase
    private void showAlreadyPurchasedDialog(List<Purchase> purchases) {
        System.out.println("InApp: Already purchased the item, appPurchaseRestore dialog");

        try {
            // A result arriving after the screen started closing shows no dialog.
            if (!isFinishing()) {
                // A second code-7 result while the dialog is open is ignored, so dialogs do not
                // stack.
                if (restoreDialog == null || !restoreDialog.isShowing()) {
                    // The blurred snapshot of the page is made only on Android 6 or later; older
                    // devices show the dialog over the plain page.
                    if (AppUtils.isAndroid6OrLater()) {
                        View v1 = binding.contentLayout;
                        Bitmap bmp = AppUtils.captureView(v1);
                        // The captured page bitmap is passed through blurBitmap with a factor of
                        // 0.3f and placed behind the dialog.
                        bmp = AppUtils.blurBitmap(this, bmp, 0.3f);
                        binding.blurBackground.setImageBitmap(bmp);
                    }

                    restoreDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));

                    restoreDialog.setContentView(R.layout.dialog_inapp_restore);

                    // The dialog cannot be dismissed by back or outside taps, so one of its two
                    // buttons must close it and clear the blur.
                    restoreDialog.setCancelable(false);

                    CardView mParent = restoreDialog.findViewById(R.id.main_parent_layout);
                    TextView title = restoreDialog.findViewById(R.id.restore_msg);
                    final TextView cancel = restoreDialog.findViewById(R.id.cancel_button);
                    final TextView ok = restoreDialog.findViewById(R.id.ok_button);

                    // The theme is read once here and reused for the dialog colours and the later
                    // restore toast.
                    int activityTheme = AppUtils.getThemeMode(this);

                    //2 is the dark theme
                    if (activityTheme == 2) {
                        mParent.setBackgroundColor(ContextCompat.getColor(this, R.color.darkGrey));
                        title.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                    } else {
                        mParent.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        title.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
                    }

                    // The theme value is captured so the restore toast uses the same theme as the
                    // dialog.
                    ok.setOnClickListener(view-> onRestoreConfirm(activityTheme, view));
                    cancel.setOnClickListener(view -> onRestoreDismiss(view));

                    restoreDialog.show();
                } else {
                    System.out.println("InApp: appPurchaseRestore: restore dialog already showing");
                }
            } else {
                System.out.println("InApp: appPurchaseRestore: activity finished");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onRestoreDismiss(View view) {
        // The blur image is cleared before the dialog closes so the page shows normally again.
        binding.blurBackground.setImageBitmap(null);
        restoreDialog.dismiss();
    }

    private void onRestoreConfirm(int activityTheme, View view) {
        binding.blurBackground.setImageBitmap(null);
        restoreDialog.dismiss();
        AnalyticsTracker.getInstance(this).logScreenView("Premium restore purchase called");
        // Asks Play for owned products; the callback may run off the main thread.
        AppUtils.getPurchasedInAppsFromPlay(this, (taskSuccessful, purchases) -> {
            if (taskSuccessful && purchases != null) {
                // Purchases are stored only when the query succeeded and returned a list.
                storePurchases(purchases);
            }

            // The toast and the benefit step run on the main thread even when the query failed.
            runOnUiThread(() -> {
                AppUtils.makeToast(PremiumActivity.this, getString(R.string.setting_restored_), Gravity.CENTER, Toast.LENGTH_LONG, activityTheme);
                // During a restore-dialog flow the product fields hold the product of the tapped
                // button, and setPreferenceAfterBenefit grants it only if both fields name that
                // product.
                applyPendingBenefit();
            });
        });
    }

    private void storePurchases(List<Purchase> purchases) {
        // Purchases are stored under this app's English short name, the same key used to load the
        // remote product list.
        CommunityRepository.storeInAppPurchases(getString(R.string.app_name_english_sort), purchases);
    }

    private void queryRestorePurchases() {
        AppUtils.getPurchasedInAppsFromPlay(this, (purchaseSuccessful, responseData) -> {
            // Purchases are stored only when the response is non-null, but the loop below reads
            // the same response.
            if (purchaseSuccessful) {
                if (responseData != null) {
                    storePurchases(responseData);
                }

                List<Integer> applicableBenefitIds = new ArrayList<>();
                for (Purchase purchase : (List<Purchase>) responseData) {
                    // Only the first product ID of each purchase is checked, so each purchase adds
                    // at most one benefit ID.
                    String item = purchase.getSkus().get(0);
                    if (item != null && item.trim().length() > 0) {
                        // A benefit is added only when its preference flag is not yet set, so
                        // products already granted are not granted again.
                        if (item.equalsIgnoreCase("com.ma.chefchili.premium") && !GlobalApplication.isNoDailyLimitPremium(preferences)) {
                            applicableBenefitIds.add(101);
                        } else if (item.equalsIgnoreCase("com.ma.chefchili.removeads") && !GlobalApplication.isPremium(preferences)) {
                            applicableBenefitIds.add(102);
                        }
                    }
                }

                //if there is any purchase available
                if (applicableBenefitIds.size() > 0) {
                    // Sorting puts 101 first, so owning both products restores full premium only,
                    // which also sets the premium flag.
                    Collections.sort(applicableBenefitIds);
                    for (int benefitId : applicableBenefitIds) {
                        System.out.println("Inapp: purchage/restore setting Benefit of app for id:" + benefitId);
                        // The toast and the benefit run on the main thread because the purchase
                        // query answers through a callback.
                        runOnUiThread(() -> {
                            AppUtils.makeToast(PremiumActivity.this, getString(R.string.setting_restored_), Gravity.CENTER, Toast.LENGTH_LONG, AppUtils.getThemeMode(this));
                            AppUtils.setPreferenceAfterBenefit(this, benefitId, null);
                        });
                        // The break makes the loop apply only the smallest ID.
                        break;
                    }
                } else {
                    // A successful query with no new benefits shows the same message as a failed
                    // query.
                    runOnUiThread(() -> AppUtils.makeToast(PremiumActivity.this, getString(R.string.inapp_no_purchase_to_restore_msg), Gravity.CENTER, Toast.LENGTH_LONG, AppUtils.getThemeMode(this)));
                }
            } else {
                runOnUiThread(() -> AppUtils.makeToast(PremiumActivity.this, getString(R.string.inapp_no_purchase_to_restore_msg), Gravity.CENTER, Toast.LENGTH_LONG, AppUtils.getThemeMode(this)));
            }
        });
    }

    @Override
    public void finish() {
        // Every finish path, including shouldExit and finishAfterBenefit, goes through this
        // override.
        super.finish();
        // Set after super.finish() so billing callbacks that arrive later see the screen as
        // closed.
        finished = true;
        // Clearing both product fields stops a late purchase result from granting a benefit from
        // this closed screen.
        pendingPurchaseId = "";
        purchasePackage = "";
    }

    private void startPulseFor(String pendingPurchaseId) {
        // The product ID is compared case-insensitively, and an unknown or empty ID starts no
        // pulse.
        if ("com.ma.chefchili.premium".equalsIgnoreCase(pendingPurchaseId)) {
            // The arguments 1 and 2200 are passed as they stand; the returned animator is kept so
            // a purchase tap can stop it.
            pulseAnimator = AppUtils.pulseScaleSoft(binding.premiumButton, 1, 2200);
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(pendingPurchaseId)) {
            pulseAnimator = AppUtils.pulseScaleSoft(binding.removeAdsButton, 1, 2200);
        }
    }

    private void stopPulseAnimation() {
        // Nothing is done when no pulse was started, for example when the intent named no product.
        if (pulseAnimator != null) {
            try {
                // Listeners are removed first so ending and cancelling do not call back into them.
                pulseAnimator.removeAllListeners();
                pulseAnimator.end();
                pulseAnimator.cancel();
                // The field is cleared 600 ms later rather than at once, so a second tap within
                // that time finds the animator again and ends it again.
                new Handler().postDelayed(() -> pulseAnimator = null, 600);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
