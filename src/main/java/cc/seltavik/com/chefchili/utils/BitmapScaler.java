package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BitmapScaler {
    /**
     * CROP fills the container and cuts the source; FIT keeps the whole source inside it.
     */
    public enum ScaleMode { CROP, FIT }

    /**
     * Computes fit bounds that keeps the aspect ratio of the original source
     *
     * @param sourceWidth  Width of the bitmap that has to be fitted
     * @param sourceHeight Height of the bitmap that has to be fitted
     * @param viewWidth    Width of the container where bitmap has to be added in
     * @param viewHeight   Height of the container where bitmap has to be added in
     * @param mode         Scale mode; only FIT keeps the aspect ratio
     * @return Bounds of the kept aspect ratio
     */
    public static Rect computeFitBounds(int sourceWidth,
                                        int sourceHeight,
                                        int viewWidth,
                                        int viewHeight,
                                        ScaleMode mode) {

        Rect inSampleBounds = null;
        if (mode == ScaleMode.FIT) {
            // Zero heights give an infinite or NaN ratio; callers must pass positive sizes.
            float sourceRatio = (float) sourceWidth / sourceHeight;
            float viewRatio = (float) viewWidth / viewHeight;

            if (sourceRatio > viewRatio) {
                // Source wider than container: full width, height shrunk. 400x200 into 100x100
                // gives 100x50.
                inSampleBounds = new Rect(0, 0, viewWidth, (int)(viewWidth / sourceRatio));
            } else {
                inSampleBounds = new Rect(0, 0, (int)(viewHeight * sourceRatio), viewHeight);
            }
        } else {
            inSampleBounds = new Rect(0, 0, viewWidth, viewHeight);
        }
        return inSampleBounds;
    }

    /**
     * Computes an inSampleSize that will downsample the image
     * towards the container size.
     *
     * @param sourceWidth  Width of the bitmap that has to be fitted
     * @param sourceHeight Height of the bitmap that has to be fitted
     * @param viewWidth    Width of the container where bitmap has to be added in
     * @param viewHeight   Height of the container where bitmap has to be added in
     * @return Sampling size for decoding
     */
    public static int computeSampleSize(int sourceWidth,
                                        int sourceHeight,
                                        int viewWidth,
                                        int viewHeight,
                                        ScaleMode mode) {
        // Integer division truncates, so a source smaller than the container gives 0, which
        // BitmapFactory treats as 1.
        int sampleSize;
        if (mode == ScaleMode.FIT) {
            // FIT divides along the limiting side: 4000x2000 into 1000x1000 gives 4.
            sampleSize = ((float) sourceWidth / sourceHeight> (float) viewWidth / viewHeight)
                    ? sourceWidth / viewWidth
                    : sourceHeight / viewHeight;
        } else {
            // CROP divides along the other side so the short side still covers the container:
            // 4000x2000 into 1000x1000 gives 2.
            sampleSize = ((float) sourceWidth / sourceHeight > (float) viewWidth / viewHeight)
                    ? sourceHeight / viewHeight
                    : sourceWidth / viewWidth;;
        }
        return sampleSize;
    }


    /**
     * Computes the centered source rectangle to crop so that it matches
     * the aspect ratio of the container.
     *
     * @param sourceWidth  Width of the bitmap that has to be fitted
     * @param sourceHeight Height of the bitmap that has to be fitted
     * @param viewWidth    Width of the container where bitmap has to be added in
     * @param viewHeight   Height of the container where bitmap has to be added in
     * @return Crop rectangle in source coordinates, or the full source when not cropping
     */
    public static Rect computeCropRect(int sourceWidth,
                                       int sourceHeight,
                                       int viewWidth,
                                       int viewHeight,
                                       ScaleMode mode) {
        Rect cropRect;
        if (mode == ScaleMode.CROP) {
            float sourceRatio = (float) sourceWidth / sourceHeight;
            float viewRatio = (float) viewWidth / viewHeight;

            if (sourceRatio > viewRatio) {
                // too wide -> crop horizontally
                int newWidth = (int) (sourceHeight * viewRatio);
                int left = (sourceWidth - newWidth) / 2;
                cropRect = new Rect(left, 0, left + newWidth, sourceHeight);
            } else {
                // too tall -> crop vertically
                int newHeight = (int) (sourceWidth / viewRatio);
                int top = (sourceHeight - newHeight) / 2;
                cropRect = new Rect(0, top, sourceWidth, top + newHeight);
            }
        } else {
            cropRect = new Rect(0, 0, sourceWidth, sourceHeight);
        }
        return cropRect;
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap,
                                            int viewWidth,
                                            int viewHeight,
                                            ScaleMode mode) {
        System.out.println("createScaledBitmap:src w:"+ bitmap.getWidth()+ " h:" + bitmap.getHeight() + " dst W:"+ viewWidth + " h:" + viewHeight);
        // Limits the target to the bitmap size so the result is never larger than the source.
        if (bitmap.getWidth() < viewWidth) {
            viewWidth = bitmap.getWidth();
        }
        if (bitmap.getHeight() < viewHeight) {
            viewHeight = bitmap.getHeight();
        }
        System.out.println("createScaledBitmap2:src w:"+ bitmap.getWidth()+ " h:" + bitmap.getHeight() + " dst W:"+ viewWidth + " h:" + viewHeight);

        Rect src = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), viewWidth, viewHeight, mode);

        // Calculate aspect-preserving fit size in pixels
        Rect dst = computeFitBounds(bitmap.getWidth(), bitmap.getHeight(), viewWidth, viewHeight, mode);


        // ARGB_8888 keeps colour and alpha of the source in the result.
        Bitmap fitBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(fitBitmap);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(bitmap, src, dst, p);

        return fitBitmap;
    }

    public static Bitmap decodeScaledFile(String path, int screenWidth, int screenHeight, ScaleMode scaleMode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without decoding pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        System.out.println("decodeFile:path:" + path + " :src w:"+ options.outWidth+ " h:" + options.outHeight + " dst W:"+ screenWidth + " h:" + screenHeight);
        // Calculate inSampleSize
        options.inSampleSize = BitmapScaler.computeSampleSize(options.outWidth, options.outHeight,
                screenWidth, screenHeight, scaleMode);
        // Second pass decodes downsampled; with an unreadable file outWidth is -1 and the result
        // is null.
        return BitmapFactory.decodeFile(path, options);

    }
}
