/*
 * Wraps a view whose layout parameters are LinearLayout.LayoutParams so its weight can be read and
 * set as one float; setWeight edits the existing params in place and then requests a new layout so
 * the change is applied.
 */
package cc.seltavik.com.chefchili.utils;

import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWeightHolder {

    private final View view;

    public LinearLayoutWeightHolder(View view) {
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            throw new IllegalArgumentException(
                    "The view should have LinearLayout as parent");
        }

        this.view = view;
    }

    public float getWeight() {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    public void setWeight(float weight) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
        view.requestLayout();
    }
}
