package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.firestore.DocumentSnapshot;

import app.startup.BackgroundTask;

/**
 * Fills the filter activity's four selection lists in the background, then closes the progress
 * dialog and applies the result.
 */
class FilterLoadTask extends BackgroundTask {
    final Context val$context;
    final ProgressDialog val$dialog;
    final DocumentSnapshot val$snapshot;
    final HomeFilterAllergyCuisineActivity this$0;

    FilterLoadTask(HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity, Context context, DocumentSnapshot data, ProgressDialog progressDialog) {
        this.this$0 = homeFilterAllergyCuisineActivity;
        this.val$context = context;
        this.val$snapshot = data;
        this.val$dialog = progressDialog;
    }

    @Override // app.startup.BackgroundTask
    protected void doInBackground() {
        HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity = this.this$0;
        // All four lists come from the same snapshot. Cuisine alone passes true as the last flag,
        // as the guest path in loadSavedFilter does.
        homeFilterAllergyCuisineActivity.selectedAllergies = AppUtils.getFilterSelectionsFromSnapshot(this.val$context, this.val$snapshot, "filter_allergy", "food_type", false);
        HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity2 = this.this$0;
        homeFilterAllergyCuisineActivity2.selectedCuisines = AppUtils.getFilterSelectionsFromSnapshot(this.val$context, this.val$snapshot, "filter_cuisine", "ethnicity", true);
        HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity3 = this.this$0;
        homeFilterAllergyCuisineActivity3.selectedCourses = AppUtils.getFilterSelectionsFromSnapshot(this.val$context, this.val$snapshot, "filter_course", "course", false);
        HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity4 = this.this$0;
        homeFilterAllergyCuisineActivity4.selectedDiets = AppUtils.getFilterSelectionsFromSnapshot(this.val$context, this.val$snapshot, "filter_diet", "type_of_diet", false);
    }

    @Override // app.startup.BackgroundTask
    protected void onPostExecute() {
        Context context = this.val$context;
        // The dialog is dismissed only when the context is set and the dialog is still showing.
        // The filter state is applied either way.
        if (context != null && this.val$dialog.isShowing()) {
            this.val$dialog.dismiss();
        }
        this.this$0.applyFilterState();
    }
}
