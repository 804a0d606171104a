package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smoothScrollToPosition runs at a given number of milliseconds per
 * inch (the platform scroller uses 25).
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    private final float millisecondsPerInch;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float millisecondsPerInch) {
        super(context, orientation, reverseLayout);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    /**
     * speedy: 5 milliseconds per inch, five times the platform speed; otherwise the platform's 25.
     */
    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean speedy) {
        this(context, orientation, reverseLayout, speedy ? 5f : 25f);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel. At 420 dpi, 25 gives about 0.06 and 5
                // about 0.012, so the scroll is five times faster.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
