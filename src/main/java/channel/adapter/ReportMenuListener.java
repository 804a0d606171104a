/*
 * Handles taps in the comment report popup for one fixed position, passing report choices back to
 * PostCommentAdapter's package-private methods.
 */
package channel.adapter;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.ma.cc.indian.R;

import listeners.MenuItemClickListener;

class ReportMenuListener extends MenuItemClickListener {

    final PostCommentAdapter adapter;
    final int position;

    ReportMenuListener(PostCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {
        // A comment report starts at once, while a user report asks for confirmation first.
        if (item.getItemId() == R.id.option_report_item) {
            this.adapter.reportComment(position);
            return true;
        } else if (item.getItemId() == R.id.option_report_user) {
            this.adapter.showReportDialog(position);
            return true;
        } else {
            // Any other item is left unhandled by returning false.
            return false;
        }
    }
}
