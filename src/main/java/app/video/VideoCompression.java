package app.video;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the video behind the given uri to outputPath and reports each step to the listener.
 * The frames are copied as they are, so the output has the input's size and quality.
 */
public class VideoCompression {

    public interface CompressionListener {
        void onStart();

        void onSuccess(String path);

        void onFailure();

        void onProgress(float percent);
    }

    /**
     * This runs on the calling thread and blocks until the copy ends; every listener call comes on
     * that thread.
     */
    public static void compress(Context context, Uri inputUri, String outputPath, CompressionListener listener) {
        // onStart always comes first. After it comes either onFailure alone, or onProgress(100)
        // and then onSuccess.
        listener.onStart();
        try (InputStream in = context.getContentResolver().openInputStream(inputUri);
             OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
            return;
        }
        // Progress is reported only once, as 100, and only after the whole copy has succeeded.
        listener.onProgress(100f);
        listener.onSuccess(outputPath);
    }
}
