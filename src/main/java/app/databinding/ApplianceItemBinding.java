/*
 * Binds the one_item_appliance layout to four typed view fields: an image, a name label and two
 * layouts. inflate supplies the default component and defers to inflateWithComponent, which casts
 * what ViewDataBinding.inflateInternal returns. The subclass that call builds fills the fields
 * through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class ApplianceItemBinding extends ViewDataBinding {
    public final ImageView applianceImage;

    public final TextView applianceName;

    public final RelativeLayout contentLayout;

    public final RelativeLayout actionLayout;

    /**
     * The two RelativeLayout arguments map by position: the first becomes contentLayout and the
     * second becomes actionLayout.
     */
    protected ApplianceItemBinding(Object obj, View view, int i, ImageView imageView, TextView textView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
        super(obj, view, i);
        this.applianceImage = imageView;
        this.applianceName = textView;
        this.contentLayout = relativeLayout;
        this.actionLayout = relativeLayout2;
    }

    public static ApplianceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static ApplianceItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The boolean chooses whether the new root is attached to viewGroup; obj is the binding
        // component handed on to inflateInternal.
        return (ApplianceItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.one_item_appliance, viewGroup, z, obj);
    }
}
