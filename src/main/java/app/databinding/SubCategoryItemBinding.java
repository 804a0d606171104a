/*
 * Abstract binding for one list row with a RelativeLayout root and a single TextView. Its static
 * inflate methods create the concrete binding for R.layout.one_item_search_sub_category, with the
 * three-argument form supplying the default component to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class SubCategoryItemBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final TextView nameText;

    /**
     * rootLayout and nameText differ in type, so a swapped argument order fails to compile.
     */
    protected SubCategoryItemBinding(
        Object indexer,
        View root,
        int localFieldCount,
        @androidx.annotation.NonNull RelativeLayout rootLayout,
        @androidx.annotation.NonNull TextView nameText
    ) {
        super(indexer, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    /**
     * Convenience overload that passes the default component.
     */
    @androidx.annotation.NonNull
    public static SubCategoryItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while the binding generated for that layout is a subclass of this type.
     * As with LayoutInflater, attachToRoot is ignored when root is null.
     */
    @androidx.annotation.NonNull
    public static SubCategoryItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root,
        boolean attachToRoot,
        @androidx.annotation.Nullable Object indexer
    ) {
        return (SubCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_search_sub_category, root, attachToRoot, indexer);
    }

}
