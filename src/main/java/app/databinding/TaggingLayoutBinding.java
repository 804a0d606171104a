/*
 * Binds the tagging_layout resource to two images, a RelativeLayout, a LinearLayout, a separator
 * view and a label. inflateWithComponent passes the resource to ViewDataBinding.inflateInternal
 * and casts the result. The subclass that call builds fills the fields through the protected
 * constructor.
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

public abstract class TaggingLayoutBinding extends ViewDataBinding {
    public final ImageView tagIcon;

    public final ImageView tagImage;

    public final LinearLayout tagContainer;

    public final RelativeLayout tagLayout;

    public final View separator;

    public final TextView tagText;

    /**
     * The RelativeLayout comes before the LinearLayout in the arguments, the reverse of the field
     * declarations. The first ImageView becomes tagIcon.
     */
    protected TaggingLayoutBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, LinearLayout linearLayout, View view2, TextView textView) {
        super(obj, view, i);
        this.tagIcon = imageView;
        this.tagImage = imageView2;
        this.tagLayout = relativeLayout;
        this.tagContainer = linearLayout;
        this.separator = view2;
        this.tagText = textView;
    }

    /**
     * Inflates with the default component through inflateWithComponent.
     */
    public static TaggingLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static TaggingLayoutBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The boolean chooses whether the new root is attached to viewGroup; obj is the binding
        // component handed on to inflateInternal.
        return (TaggingLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tagging_layout, viewGroup, z, obj);
    }
}
