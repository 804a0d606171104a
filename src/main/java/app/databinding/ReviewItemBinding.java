/*
 * Binds an item layout with a CardView root, a rating bar, image and text views and a few
 * containers to superclass fields, and declares no data variables. mapBindings fills a twelve-slot
 * array, and the private constructor hands the cast slots to the superclass. It then clears the
 * tags on the inherited cardView and actionLayout fields, tags the root with this binding and
 * calls invalidateAll. The dirty flag then marks a pending rebind, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ReviewItemBinding extends RecipeReviewItemBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        // The table starts at slot 2 because slot 0 is the root and slot 1, cast to LinearLayout
        // below, has no id entry. mapBindings fills slot 1 from the layout's binding tag rather
        // than from this table, and that view's tag is cleared like the root's.
        viewsWithIds.put(R.id.vote_up_badge, 2);
        viewsWithIds.put(R.id.vote_down_badge, 3);
        viewsWithIds.put(R.id.user_image, 4);
        viewsWithIds.put(R.id.user_name, 5);
        viewsWithIds.put(R.id.ll_user_rate, 6);
        viewsWithIds.put(R.id.user_rate, 7);
        viewsWithIds.put(R.id.review_date, 8);
        viewsWithIds.put(R.id.rl_option_item, 9);
        viewsWithIds.put(R.id.option_item, 10);
        viewsWithIds.put(R.id.user_review, 11);
    }

    public ReviewItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, ReviewItemBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ReviewItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout)bindings[6], (ImageView)bindings[10], (CardView)bindings[0], (TextView)bindings[8], (RelativeLayout)bindings[9], (ImageView)bindings[4], (TextView)bindings[5], (RatingBar)bindings[7], (TextView)bindings[11], (View)bindings[3], (LinearLayout)bindings[1], (View)bindings[2]);
        this.dirtyFlags = -1L;
        this.cardView.setTag((Object)null);
        this.actionLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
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
