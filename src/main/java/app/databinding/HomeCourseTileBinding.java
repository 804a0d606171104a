/*
 * Gives typed access to the views of the home_course_tile_item layout: three RelativeLayouts, a
 * course image and a title. inflateWithComponent passes the layout resource to
 * ViewDataBinding.inflateInternal and casts the result. The subclass that call builds fills the
 * final fields through the protected constructor.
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

public abstract class HomeCourseTileBinding extends ViewDataBinding {
    public final RelativeLayout badgeLayout;

    public final ImageView courseImage;

    public final TextView courseTitle;

    public final RelativeLayout infoLayout;

    public final RelativeLayout layout;

    /**
     * The three RelativeLayout arguments are positional, in the order layout, infoLayout,
     * badgeLayout, which is not the order the fields are declared in. Swapping two of them
     * compiles but binds the wrong views.
     */
    protected HomeCourseTileBinding(Object obj, View view, int i, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.layout = relativeLayout;
        this.infoLayout = relativeLayout2;
        this.badgeLayout = relativeLayout3;
        this.courseImage = imageView;
        this.courseTitle = textView;
    }

    /**
     * Calls inflateWithComponent with the default component.
     */
    public static HomeCourseTileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static HomeCourseTileBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The boolean chooses whether the new root is attached to viewGroup; obj is the binding
        // component handed on to inflateInternal.
        return (HomeCourseTileBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.home_course_tile_item, viewGroup, z, obj);
    }
}
