/*
 * Shows the planned meals from PlannedMealStore in a vertical RecyclerView, or an empty view when
 * there are none, and deletes a meal after a confirmation dialog by cancelling its alarm
 * broadcast, removing it from the store and reloading the list. onCreate runs initOrRedirect
 * first, and that may finish the activity before any layout or preferences exist. Only when it
 * does not are the binding and prefs set, which setupViews and the back handler then use. A
 * counter in SharedPreferences paces an interstitial ad on back press for users who are not
 * premium.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.MenuPlanListBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.util.List;

import adapter.MenuPlannerAdapter;
import database.PlannedMealStore;
import model.PlannedMeal;

public class MenuPlannerListActivity extends BaseNavActivity {

    private MenuPlanListBinding binding;

    private SharedPreferences prefs;

    /**
     * Cancels by rebuilding a PendingIntent with the same receiver class and request code that
     * scheduled the alarm, since AlarmManager matches on these and not on extras. Any failure is
     * only printed.
     */
    private void cancelAlarm(int requestCode) {
        try {
            Intent intent = new Intent(MenuPlannerListActivity.this, AlarmReceivedBroadcastReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MenuPlannerListActivity.this, requestCode, intent,
                    AppUtils.getPendingIntentFlags());
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            System.out.println("Alarm canceled of :" + requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Alarm cancel error of :" + requestCode);
        }
    }

    /**
     * Uses the same threshold as onBackPressed, so an ad is loaded on entry whenever the next back
     * press will try to show one.
     */
    private void showInterstitialIfNeeded() {
        int count = prefs.getInt("sp_planned_meal_interstitial_count", 0);
        if (count >= 1) loadInterstitialAd();
    }

    private void inflateLayout() {
        binding = (MenuPlanListBinding) DataBindingUtil.setContentView(
                this, R.layout.menu_plan_list_layout);
    }

    /**
     * Cancels the alarm before deleting the row, then refreshes so the deleted meal's row
     * disappears from the list.
     */
    private void onDeleteConfirmed(int requestCode, DialogInterface dialog, int which) {
        cancelAlarm(requestCode);
        PlannedMealStore.getInstance(this).deleteMeal(requestCode);
        refreshList();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The counter is reset only when the ad was actually shown, so a failed ad leaves it at the
     * threshold and the next back press tries again. Back navigation happens either way.
     */
    private void finishAfterAd(boolean shown) {
        if (shown) {
            prefs.edit().putInt("sp_planned_meal_interstitial_count", 0).apply();
        }
        MenuPlannerListActivity.super.onBackPressed();
    }

    /**
     * Builds a fresh adapter from the full store list on every call. In the empty case it clears
     * the adapter and hides the header as well as the list.
     */
    private void refreshList() {
        List<PlannedMeal> myMenuList = PlannedMealStore.getInstance(this).getAllMeals();
        if (myMenuList.size() == 0) {
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setVisibility(View.GONE);
            binding.listHeader.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            MenuPlannerAdapter adapter = new MenuPlannerAdapter(this, myMenuList);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.listHeader.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after inflateLayout because every step here touches the binding.
     */
    private void setupViews() {
        setupToolbar(getString(R.string.sub_title_remove_planned_menu));
        binding.recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        loadBannerAdView();
        showInterstitialIfNeeded();
        refreshList();
    }

    /**
     * One request code identifies both the stored meal and the alarm's PendingIntent, so this
     * single value drives both the cancel and the delete.
     */
    public void confirmDelete(final int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_planned_menu_msg)
                .setPositiveButton(R.string.ok_title_case,
                        (dialog, which) -> onDeleteConfirmed(requestCode, dialog, which))
                .setNegativeButton(R.string.cancel_title_case,
                        (dialog, which) -> onDeleteCancelled(dialog, which))
                .show();
    }

    /**
     * Returns true when the activity has already been finished and onCreate must stop. A
     * restartFlag of 0 hands off to restartIfOutOfMemory. Analytics and prefs are set only on the
     * false path.
     */
    private boolean initOrRedirect() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Menu Planner list page");
        prefs = getPreferences(this);
        return false;
    }

    /**
     * Premium users leave at once. Otherwise, with a counter of 0, it is saved as 1 and the user
     * leaves. With 1, the ad is shown and finishAfterAd resets the counter to 0 if it appeared.
     */
    @Override
    public void onBackPressed() {
        if (GlobalApplication.isPremium(prefs)) {
            MenuPlannerListActivity.super.onBackPressed();
            return;
        }
        int count = prefs.getInt("sp_planned_meal_interstitial_count", 0);
        if (count >= 1) {
            showInterstitialAd(shown -> finishAfterAd(shown));
        } else {
            prefs.edit().putInt("sp_planned_meal_interstitial_count", count + 1).apply();
            MenuPlannerListActivity.super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before inflating, so a redirected instance never builds its layout.
        if (initOrRedirect()) return;
        inflateLayout();
        setupViews();
    }
}
