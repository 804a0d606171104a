/*
 * Adds a switch that turns off touch scrolling in a NestedScrollView while keeping its other
 * behavior.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class NestedScrollViewEV extends NestedScrollView {

    private boolean scrollingEnabled = true;

    public NestedScrollViewEV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewEV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // When disabled, the short-circuit skips super entirely, so the view neither intercepts
        // touches from children nor scrolls on them.
        return scrollingEnabled && super.onInterceptTouchEvent(evt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        return scrollingEnabled && super.onTouchEvent(evt);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

}
