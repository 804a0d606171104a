/*
 * Exposes typed, final references to the views of a community request list item and inflates that
 * item's layout. inflateItem uses DataBindingUtil's default component and delegates to
 * inflateItemWithComponent. That method asks ViewDataBinding.inflateInternal to inflate the layout
 * and build its binding, then casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class CommunityRequestsItemBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ImageView imageA;
    public final ImageView imageB;
    public final LinearLayout linearLayoutA;
    public final LinearLayout linearLayoutB;
    public final TextView textA;
    public final TextView textB;
    public final TextView textC;
    public final TextView textD;
    /**
     * Two ImageViews, two LinearLayouts and four TextViews share types, so the arguments must
     * follow this order exactly or the fields will point at the wrong views.
     */
    protected CommunityRequestsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , ImageView imageA
        , ImageView imageB
        , LinearLayout linearLayoutA
        , LinearLayout linearLayoutB
        , TextView textA
        , TextView textB
        , TextView textC
        , TextView textD
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageA = imageA;
        this.imageB = imageB;
        this.linearLayoutA = linearLayoutA;
        this.linearLayoutB = linearLayoutB;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
    }
    /**
     * Inflates the item with the default binding component.
     */
    public static CommunityRequestsItemBinding inflateItem(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateItemWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommunityRequestsItemBinding inflateItemWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the layout's binding is not a
        // CommunityRequestsItemBinding. When attachToRoot is true, the inflated view is also added
        // to root.
        return (CommunityRequestsItemBinding)inflateInternal(inflater, R.layout.adapter_community_requests_all_communities, root, attachToRoot, component);
    }

}
