/*
 * Draws a tappable filled circle behind its image, with a translucent ring that grows outward
 * while pressed. init sets the paints from XML attributes and creates a property animator.
 * onSizeChanged fixes the center and radii, and onDraw paints the ring, then the fill, then the
 * image. setPressed swaps the fill to a lightened color and animates the shared animationProgress,
 * whose setter redraws on each frame.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ma.cc.indian.R;
import cc.seltavik.com.chefchili.utils.AppUtils;

public class CircleImageView extends AppCompatImageView {

    /**
     * Extra pixels added to the ring's radius, animated between 0 and borderWidth.
     */
    private float animationProgress;
    private int outerRadius;
    private int innerRadius;
    private Paint fillPaint, strokePaint;
    private int color = 0xFF000000;
    /**
     * Fill color used while pressed; setColor derives it from color.
     */
    private int pressedColor;

    private int centerX;
    private int centerY;

    private int borderWidth;

    private ObjectAnimator animator;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Border width defaults to 4 dp unless the XML sets it. The stroke width is set after
     * attributes are read so the ring matches the final border width.
     */
    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        int fillColor = color;
        borderWidth = AppUtils.dpToPx(context, 4);

        if (attrs != null) {
            // Reads styleable index 0 as the fill color and index 1 as the border dimension,
            // falling back to the defaults above.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            fillColor = ta.getColor(0, color);
            borderWidth = (int) ta.getDimension(1, borderWidth);
            ta.recycle();
        }
        setColor(fillColor);
        strokePaint.setStrokeWidth(borderWidth);

        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Drives setAnimationProgress through the "animationProgress" property
        animator = ObjectAnimator.ofFloat(this, "animationProgress", new float[] { 0f, 0f });
        // The placeholder 0-to-0 values are replaced by animatePressIn and animatePressOut before
        // every start.
        animator.setDuration(duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn before the fill so the fill covers it at rest. With borderWidth 12 and
        // outerRadius 40, the fill radius is 28 and the ring centers at 22, spanning 16 to 28,
        // which is hidden. Fully pressed, it centers at 34 and spans 28 to 40, just outside the
        // fill.
        canvas.drawCircle(centerX, centerY, (innerRadius + (animationProgress)), strokePaint);
        canvas.drawCircle(centerX, centerY, (outerRadius - borderWidth), fillPaint);
        // The image is drawn last, on top of both circles.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Radii use the shorter side, so a 100x80 view gets outerRadius 40. With borderWidth 12,
        // innerRadius is 40 - 12 - 6 = 22.
        centerX = w / 2;
        centerY = h / 2;

        outerRadius = Math.min(w, h) / 2;
        innerRadius = outerRadius - borderWidth - borderWidth / 2;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        invalidate();
    }

    /**
     * Sets the ring's alpha after its color, because Paint.setColor also sets alpha from the
     * color. The ring stays at 75 of 255 opacity.
     */
    public void setColor(int color) {
        this.color = color;
        this.pressedColor = lighten(color, 10);

        fillPaint.setColor(this.color);
        strokePaint.setColor(this.color);
        strokePaint.setAlpha(75);

        invalidate();
    }

    /**
     * Adds fraction to each color channel, capped at 255, and keeps alpha unchanged. For example,
     * opaque black becomes argb(255, 10, 10, 10).
     */
    private int lighten(int color, int fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        red = Math.min(255, red + fraction);
        green = Math.min(255, green + fraction);
        blue = Math.min(255, blue + fraction);
        alpha = Math.min(255, alpha);

        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // fillPaint stays null until init runs after the super constructor, so this guard skips
        // the color swap before then.
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : color);
        }

        if (pressed) {
            animatePressIn();
        } else {
            animatePressOut();
        }
    }

    private void animatePressIn() {
        // Starts from the current progress so a press during a press-out continues from where the
        // ring is.
        animator.setFloatValues(animationProgress, borderWidth);
        animator.start();
    }

    private void animatePressOut() {
        // Always restarts from borderWidth, whatever the current progress is.
        animator.setFloatValues(borderWidth, 0f);
        animator.start();
    }
}
