/*
 * Adds pinch zoom and drag pan to an image view: every touch event goes to a scale detector and a
 * scroll detector, and each one edits one shared Matrix and applies it again. The first gesture
 * switches the view to matrix scaling, starting from the matrix the old scale type drew with.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a pinch (1x to 4x) and pans with a drag while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    /**
     * Total zoom applied through the matrix, kept between 1 and 4.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector panDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom; for example, a scale of 3.5 with a factor of 1.5 gives
                // 5.25, which is cut to 4.
                float newScale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                useMatrix();
                // Posts only the ratio to the old scale (4 / 3.5, about 1.14) because the matrix
                // already holds the earlier zoom, and scaling about the focus keeps the point
                // between the fingers still.
                matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
                scale = newScale;
                setImageMatrix(matrix);
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
                // Dragging moves the image only while zoomed in.
                if (scale > 1f) {
                    useMatrix();
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    // Starts from the matrix the current scale type draws with, so the first zoom does not jump.
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the view receiving the rest of
        // the gesture.
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }
}
