/*
 * Routes two report menu items to RecipeDetailActivity. The item option calls reportReview and the
 * user option calls confirmReportUser, and each returns true to mark the click as handled.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;

class ReportMenuListener extends MenuItemClickListener {

    final RecipeDetailActivity activity;

    ReportMenuListener(RecipeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.option_report_item) {
            activity.reportReview();
            return true;
        } else if (item.getItemId() == R.id.option_report_user) {
            activity.confirmReportUser();
            return true;
        }
        // Any other item returns false and is left unhandled.
        return false;
    }

}
