/*
 * Binds a layout of fifteen id-bearing views under a RelativeLayout root to superclass fields, and
 * declares no data variables. The views are text views, images, relative and linear containers and
 * a plain View. The public constructor has mapBindings fill a sixteen-slot array, one slot for the
 * root plus one per id below. The private constructor hands the cast slots to the superclass,
 * clears the root tag, tags the root with this binding and invalidates it. hasPendingBindings then
 * stays true until the rebind requested by invalidateAll runs executeBindings, which only clears
 * the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public class ArticleBinding extends ProfileLayoutBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        // Slot numbers run from 1 to 15, with 0 left for the root, which is why 16 is the array
        // size passed to mapBindings. Adding a view means adding a new slot here and raising that
        // size.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.rl_sub_title, 2);
        viewsWithIds.put(R.id.date, 3);
        viewsWithIds.put(R.id.sub_title, 4);
        viewsWithIds.put(R.id.image_title_ll, 5);
        viewsWithIds.put(R.id.image_title, 6);
        viewsWithIds.put(R.id.title_description, 7);
        viewsWithIds.put(R.id.get_recipes, 8);
        viewsWithIds.put(R.id.separator, 9);
        viewsWithIds.put(R.id.rl_like, 10);
        viewsWithIds.put(R.id.article_liked, 11);
        viewsWithIds.put(R.id.rl_like_not, 12);
        viewsWithIds.put(R.id.article_like, 13);
        viewsWithIds.put(R.id.rl_article_like, 14);
        viewsWithIds.put(R.id.iv_article_like, 15);
    }

    public ArticleBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, ArticleBinding.viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Synchronized so a concurrent invalidateAll is not lost between read and reset.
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

    private ArticleBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[13], (TextView)bindings[11], (TextView)bindings[3], (TextView)bindings[8], (ImageView)bindings[6], (RelativeLayout)bindings[5], (ImageView)bindings[15], (RelativeLayout)bindings[14], (RelativeLayout)bindings[10], (LinearLayout)bindings[12], (RelativeLayout)bindings[2], (View)bindings[9], (TextView)bindings[4], (TextView)bindings[1], (TextView)bindings[7]);
        // The invalidateAll call below overwrites this -1 starting value with 1 before
        // construction ends.
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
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
