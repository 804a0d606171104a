/*
 * Binds a video list item layout to OneItemTipsVideoMoreBinding's view fields: a card, a player
 * layout, the root, two texts and two images. mapBindings fills seven slots, with the root at 0
 * and the six ids at 1 to 6. The private constructor reorders the slots into the superclass's
 * parameters. With no variables or observed fields, executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ma.cc.indian.R;

public class VideoItemBinding2 extends OneItemTipsVideoMoreBinding {

    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.card_view, 1);
        viewIndexMap.put(R.id.player_ll, 2);
        viewIndexMap.put(R.id.video_thumbnail, 3);
        viewIndexMap.put(R.id.video_play, 4);
        viewIndexMap.put(R.id.text_description, 5);
        viewIndexMap.put(R.id.text_topic, 6);
    }
    private long dirtyFlags = -1;

    public VideoItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    private VideoItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingIndex) {
        // Example: slot 4 (video_play) is passed before slot 3 (video_thumbnail), both as
        // ImageViews. Swapping them would still compile but give each of those two fields the
        // other view.
        super(bindingComponent, root, 0
                , (CardView) bindingIndex[1]
                , (RelativeLayout) bindingIndex[2]
                , (RelativeLayout) bindingIndex[0]
                , (TextView) bindingIndex[5]
                , (TextView) bindingIndex[6]
                , (ImageView) bindingIndex[4]
                , (ImageView) bindingIndex[3]
        );
        // Clears the plain tag of the superclass's rightLayout view. setRootTag then stores this
        // binding on root for later lookup.
        this.rightLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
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
