/*
 * Connects a review screen layout to the AbstractListBinding constructor: a toolbar, a rating
 * prompt, an edit form for the current user's review with a rating bar, text field, counter,
 * cancel and submit, a read-only review block with rating, date and edit and delete icons, a list
 * of other reviews with progress and empty states, and an ad container. mapBindings fills a
 * 25-slot array from the root; the private constructor casts and forwards slots 1 to 24 and keeps
 * slot 0 as the root. Binding only clears dirtyFlags, since the layout has no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class ReviewBindingImpl extends AbstractListBinding {

    // maps view ids to their slot in the bindings array
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twenty-four ids fill slots 1 to 24; with slot 0 for the root, mapBindings is asked for
        // 25.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rate_app_text, 3);
        sViewsWithIds.put(R.id.user_review_layout, 4);
        sViewsWithIds.put(R.id.current_user_image, 5);
        sViewsWithIds.put(R.id.edit_review_layout, 6);
        sViewsWithIds.put(R.id.edit_user_rate, 7);
        sViewsWithIds.put(R.id.edit_user_review, 8);
        sViewsWithIds.put(R.id.tv_counter_description, 9);
        sViewsWithIds.put(R.id.cancel_edit, 10);
        sViewsWithIds.put(R.id.submit_button, 11);
        sViewsWithIds.put(R.id.view_review_layout, 12);
        sViewsWithIds.put(R.id.current_user_name, 13);
        sViewsWithIds.put(R.id.iv_review_user_name_edit, 14);
        sViewsWithIds.put(R.id.rate_layout, 15);
        sViewsWithIds.put(R.id.view_user_rate, 16);
        sViewsWithIds.put(R.id.review_date, 17);
        sViewsWithIds.put(R.id.edit, 18);
        sViewsWithIds.put(R.id.delete, 19);
        sViewsWithIds.put(R.id.current_user_review, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
        sViewsWithIds.put(R.id.other_reviews_list, 22);
        sViewsWithIds.put(R.id.empty_text, 23);
        sViewsWithIds.put(R.id.adView, 24);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public ReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }


    private ReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: edit_user_rate (slot 7) and
        // view_user_rate (slot 16) both arrive as RatingBar, ninth and last, and edit and delete
        // (slots 18 and 19) arrive as ImageView. Same-type arguments can be swapped without a
        // compile error, so check each slot against its id.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[24], (android.widget.TextView) bindings[10], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[20], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[18], (android.widget.LinearLayout) bindings[6], (android.widget.RatingBar) bindings[7], (android.widget.EditText) bindings[8], (android.widget.TextView) bindings[23], (android.widget.ImageView) bindings[14], (androidx.recyclerview.widget.RecyclerView) bindings[22], (android.widget.ProgressBar) bindings[21], (android.widget.TextView) bindings[3], (android.widget.RelativeLayout) bindings[15], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.TextView) bindings[9], (androidx.cardview.widget.CardView) bindings[4], (android.widget.LinearLayout) bindings[12], (android.widget.RatingBar) bindings[16]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because dirtyFlags starts at -1
        // and invalidateAll sets it to 1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
