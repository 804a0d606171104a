/*
 * Holds typed references to the views of one community follow-request row and can inflate that row
 * itself. inflate passes the row layout resource and the default binding component to
 * ViewDataBinding.inflateInternal, which creates the concrete binding for that layout. The
 * protected constructor initialises ViewDataBinding first, then stores each view in a public final
 * field for row code to fill and attach listeners to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

/**
 * Base binding of one community follow request row.
 */
public abstract class ItemCommunityRequestBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cvCommunityProfile;

    @NonNull
    public final ImageView imageCommunity;

    @NonNull
    public final ImageView buttonMore;

    @NonNull
    public final LinearLayout llMainLayout;

    @NonNull
    public final LinearLayout llPreview;

    /**
     * buttonAccept and buttonReject are TextViews, not Buttons, so accept and reject clicks are
     * set through View listener methods.
     */
    @NonNull
    public final TextView buttonAccept;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView buttonReject;

    protected ItemCommunityRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout cvCommunityProfile,
            ImageView imageCommunity,
            ImageView buttonMore,
            LinearLayout llMainLayout,
            LinearLayout llPreview,
            TextView buttonAccept,
            TextView textDescription,
            TextView textName,
            TextView buttonReject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCommunityProfile = cvCommunityProfile;
        this.imageCommunity = imageCommunity;
        this.buttonMore = buttonMore;
        this.llMainLayout = llMainLayout;
        this.llPreview = llPreview;
        this.buttonAccept = buttonAccept;
        this.textDescription = textDescription;
        this.textName = textName;
        this.buttonReject = buttonReject;
    }

    /**
     * root may be null, as its annotation allows. With attachToRoot false the row is inflated
     * without being added to root, which lets list code attach it later.
     */
    @NonNull
    public static ItemCommunityRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_community_follow_requests, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
