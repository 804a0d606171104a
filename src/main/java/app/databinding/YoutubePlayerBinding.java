/*
 * Concrete data binding whose root is a DrawerLayout. It maps sixteen id-tagged views plus the
 * root into a 17-slot array and passes all of them, cast to their view types, to the
 * DrawerYouTubeBinding superclass. It keeps no root field of its own: slot 0 goes to the
 * superclass, and the constructor clears the tag on the inherited drawerLayout. A single dirty bit
 * tracks pending rebinds: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ma.cc.indian.R;

public class YoutubePlayerBinding extends app.databinding.DrawerYouTubeBinding  {

    /**
     * The ids take slots 1 to 16 and slot 0 is the root, so mapBindings is given a size of 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.player_layout, 4);
        sViewsWithIds.put(R.id.player_ll, 5);
        sViewsWithIds.put(R.id.youtube_player_view, 6);
        sViewsWithIds.put(R.id.image_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.coming_soon, 9);
        sViewsWithIds.put(R.id.type_text, 10);
        sViewsWithIds.put(R.id.type2_text, 11);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 12);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 13);
        sViewsWithIds.put(R.id.chefchili_promo, 14);
        sViewsWithIds.put(R.id.promo_close, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }

    public YoutubePlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, R.id.youtube_player_view maps to 6, so that view is stored in bindings[6].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private YoutubePlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed first as the DrawerLayout. Slot 6 is cast to the player view
        // class, so the layout must use that class or a subclass, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.fragment.app.FragmentContainerView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[6]
            );
        // drawerLayout is the superclass field filled from slot 0, so this clears the root's
        // mapping tag.
        this.drawerLayout.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Narrows the all-ones initial flags to the single bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone means rebind everything, and the lock pairs this write with the
                // reads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true after construction or invalidateAll, and false once executeBindings has
            // reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind just clears the pending bit.
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones by the initializer before the constructor body runs, then replaced with 0x1
     * by invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
