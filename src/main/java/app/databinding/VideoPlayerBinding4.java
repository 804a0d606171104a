/*
 * Binds a view tree holding a toolbar, a title, a player container and a YouTube player view.
 * idToIndex maps the four ids to slots 1 to 4, ViewDataBinding.mapBindings fills a five-slot array
 * with the root at 0, and the private constructor hands all five views to the superclass without
 * keeping a local view field. invalidateAll sets dirtyFlags to 1 and asks for a rebind, and
 * executeBindings only resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.indian.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoPlayerBinding4 extends VideoDetailBinding2 {

    
    private static final SparseIntArray idToIndex;
    
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.player_ll, 3);
        idToIndex.put(R.id.youtube_player_view, 4);
    }
    
    /**
     * -1 is nonzero, so hasPendingBindings() is true from the start.
     */
    private long dirtyFlags = -1;
    public VideoPlayerBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Five slots: the root at 0, then toolbar, title, player_ll and youtube_player_view at 1
        // to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, 
                null, idToIndex));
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
            if(dirtyFlags != 0) {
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

    private VideoPlayerBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

        // The root and player_ll both arrive as RelativeLayout. youtube_player_view must be a
        // YouTubePlayerView from the android-youtube-player library, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
                ,(RelativeLayout) bindings[0]
                ,(RelativeLayout) bindings[3]
                ,(TextView) bindings[2]
                ,(androidx.appcompat.widget.Toolbar) bindings[1]
                ,(YouTubePlayerView) bindings[4]
        );
        // headerLayout is not declared here. It is inherited and read only after the super call
        // has run, and its plain tag is cleared before setRootTag records this binding on root.
        this.headerLayout.setTag(null);
        setRootTag(root);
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
