/*
 * Routes taps in a review's popup menu to the adapter for the row fixed at creation. Report-item
 * reports the review, report-user opens the confirmation dialog, and other items return false.
 */
package app.adapters;

import android.view.MenuItem;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;

class ReviewMenuClickListener extends MenuItemClickListener {
    final ReviewAdapter reviewAdapter;
    final int position;

    ReviewMenuClickListener(ReviewAdapter reviewAdapter, int position) {
        this.reviewAdapter = reviewAdapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.option_report_item) {
            reviewAdapter.reportReview(position);
            return true;
        } else if (item.getItemId() == R.id.option_report_user) {
            reviewAdapter.showReportUserDialog(position);
            return true;
        }
        return false;
    }
}
