/*
 * Picasso Transformation that, when the flag is set, centre-crops the bitmap to a square and
 * paints it as an anti-aliased circle on a new bitmap. When the flag is clear, the bitmap passes
 * through unchanged.
 */
package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to a centred circle when asked to; otherwise the
 * bitmap passes through unchanged.
 */
public class CircleTransformation implements Transformation {
    private final boolean circular;

    public CircleTransformation(boolean circular) {
        this.circular = circular;
    }

    public static Bitmap cropToCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centre crop: a 400x300 source gives size 300, x offset (400-300)/2 = 50 and y offset 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // Some bitmaps report no config, so ARGB_8888 is used in that case; the corners outside
        // the circle stay transparent.
        Bitmap result = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // createBitmap can return the source itself (for example, for an already square source),
        // and that bitmap must not be recycled here.
        if (squared != source) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (!circular) {
            return source;
        }
        Bitmap result = cropToCircle(source);
        // Picasso requires a transformation to recycle the source when it returns a different
        // bitmap; recycling one it returns would break the image.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The key contains the flag, so Picasso caches circular and unchanged results separately.
        return "circle(" + circular + ")";
    }
}
