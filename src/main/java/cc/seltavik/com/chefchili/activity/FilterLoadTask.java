/*
 * Loads the four filter selection lists from a Firestore document snapshot off the main thread and
 * hands them to HomeFilterAllergyCuisineActivity. doInBackground writes each list straight into
 * the activity's package-private fields. onPostExecute then closes the progress dialog and calls
 * applyFilterState, which depends on those fields already being set. The activity starts this task
 * only after a successful Firestore read.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.firestore.DocumentSnapshot;

import app.startup.BackgroundTask;

class FilterLoadTask extends BackgroundTask {
    final Context context;
    final ProgressDialog dialog;
    final DocumentSnapshot snapshot;
    final HomeFilterAllergyCuisineActivity activity;

    FilterLoadTask(HomeFilterAllergyCuisineActivity homeFilterAllergyCuisineActivity, Context context, DocumentSnapshot data, ProgressDialog progressDialog) {
        this.activity = homeFilterAllergyCuisineActivity;
        this.context = context;
        this.snapshot = data;
        this.dialog = progressDialog;
    }

    @Override // app.startup.BackgroundTask
    protected void doInBackground() {
        // Each call names the snapshot field and the lookup table for one list. Only the cuisine
        // list passes true as the last argument, which matches the guest path in loadFilters.
        this.activity.selectedAllergies = AppUtils.getFilterSelectionsFromSnapshot(this.context, this.snapshot, "filter_allergy", "food_type", false);
        this.activity.selectedCuisines = AppUtils.getFilterSelectionsFromSnapshot(this.context, this.snapshot, "filter_cuisine", "ethnicity", true);
        this.activity.selectedCourses = AppUtils.getFilterSelectionsFromSnapshot(this.context, this.snapshot, "filter_course", "course", false);
        this.activity.selectedDiets = AppUtils.getFilterSelectionsFromSnapshot(this.context, this.snapshot, "filter_diet", "type_of_diet", false);
    }

    @Override // app.startup.BackgroundTask
    protected void onPostExecute() {
        Context context = this.context;
        // The dialog is closed only while it is still showing. applyFilterState runs in either
        // case, so any list that came back null is replaced by an empty one.
        if (context != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.activity.applyFilterState();
    }
}
