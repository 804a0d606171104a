/*
 * Holds direct references to the title text, icon and body text of the benefit item layout, and
 * inflates that layout into a binding of this type. inflate fills in the default binding component
 * and defers to inflateWithComponent, which inflates R.layout.one_item_benefit_layout and casts
 * the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

public abstract class BenefitItemBinding extends ViewDataBinding {
    public final TextView benefitTitle;
    public final ImageView benefitIcon;
    public final TextView benefitText;
    /**
     * Subclasses pass the views they found in the inflated tree. Each is stored once in a final
     * field, so the references never change afterward.
     */
    protected BenefitItemBinding(Object bindingComponent, View view, int localFieldCount, TextView benefitTitle, ImageView benefitIcon, TextView benefitText) {
        super(bindingComponent, view, localFieldCount);
        this.benefitTitle = benefitTitle;
        this.benefitIcon = benefitIcon;
        this.benefitText = benefitText;
    }

    /**
     * Same as inflateWithComponent with the default component.
     */
    public static BenefitItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BenefitItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only when this layout's binding class derives from BenefitItemBinding;
        // pointing it at another layout fails here with a ClassCastException.
        return (BenefitItemBinding)inflateInternal(inflater, R.layout.one_item_benefit_layout
                , root, attachToRoot, bindingComponent);
    }

}
