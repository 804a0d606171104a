/*
 * Holds typed references to the views of the adapter_community_list layout, so a list adapter can
 * reach them without looking each one up by id. The static inflate method passes the default data
 * binding component to inflateWithComponent. That method hands the layout resource to
 * ViewDataBinding.inflateInternal and casts the result to this type. The subclass that
 * inflateInternal builds calls the protected constructor, which stores each view in a final field,
 * so the fields never change for the life of the binding.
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

public abstract class AdapterCommunityListBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final RelativeLayout actionLayout;
    public final RelativeLayout commentLayout;
    public final LinearLayout contentLayout;

    public final RelativeLayout headerLayout;

    public final RelativeLayout likeLayout;

    public final RelativeLayout shareLayout;

    /**
     * Arguments are assigned by position, not by name. The first RelativeLayout becomes
     * headerLayout and the first ImageView becomes avatarImage, while the fields are declared in a
     * different order. Callers must pass the views in exactly this parameter order, or views land
     * in the wrong fields without any compile error.
     */
    protected AdapterCommunityListBinding(Object obj, View view, int i, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, LinearLayout linearLayout2, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(obj, view, i);
        this.headerLayout = relativeLayout;
        this.avatarImage = imageView;
        this.menuImage = imageView2;
        this.contentLayout = linearLayout;
        this.actionLayout = relativeLayout2;
        this.likeLayout = relativeLayout3;
        this.commentLayout = relativeLayout4;
        this.shareLayout = relativeLayout5;
        this.mainLayout = linearLayout2;
        this.divider = view2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.dateText = textView3;
        this.authorText = textView4;
        this.likeCountText = textView5;
        this.commentCountText = textView6;
        this.shareCountText = textView7;

    }

    /**
     * The boolean decides whether the inflated root is attached to viewGroup, as with
     * LayoutInflater.inflate.
     */
    public static AdapterCommunityListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterCommunityListBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast succeeds only if the binding that inflateInternal builds for this layout is a
        // subclass of this type.
        return (AdapterCommunityListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_community_list, viewGroup, z, obj);
    }

    public final ImageView menuImage;

    public final LinearLayout mainLayout;

    public final View divider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView authorText;

    public final TextView likeCountText;

    public final TextView commentCountText;

    public final TextView shareCountText;
}
