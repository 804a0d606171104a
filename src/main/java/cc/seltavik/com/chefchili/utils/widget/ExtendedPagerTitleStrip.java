/*
 * Restyles the title strip's text views after each layout pass. Every TextView child becomes a
 * bold, centered, two-line label with 10 px padding, and each is given the R.id.text id.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;

import com.ma.cc.indian.R;

public class ExtendedPagerTitleStrip extends PagerTitleStrip {
    public ExtendedPagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs after super.onLayout on every layout pass, so these settings override any the
        // strip applied during layout.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof TextView) {
                TextView titleTextView = (TextView) this.getChildAt(i);
                titleTextView.setPadding(10, 10, 10, 10);
                titleTextView.setSingleLine(false);
                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL); // Center align
                titleTextView.setMinLines(2);
                titleTextView.setMaxLines(2);
                titleTextView.requestFocus();
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD); // Font style
                titleTextView.setId(R.id.text);
            }

        }
    }
}
