/*
 * Runs VideoCompression.compress on a background task and forwards each of its four events to an
 * optional caller listener, with progress rounded to an int. The constructor picks the input URI:
 * if the URI's path names no existing file and a path string is given, a file URI built from that
 * path replaces it.
 */
package app.startup;

import android.content.Context;
import android.net.Uri;

import app.video.VideoCompression;

import java.io.File;

public class VideoCompressTask extends BackgroundTask {

    private final Context context;
    private final String videoOutputPath;
    private final VideoCompression.CompressionListener compressionListener;
    private final String videoInputPath;
    private final Uri videoInputUri;

    public VideoCompressTask(Context context, String videoInputPath, Uri videoInputUri, String videoOutputPath, VideoCompression.CompressionListener compressionListener) {
        this.context = context;
        this.videoOutputPath = videoOutputPath;
        this.compressionListener = compressionListener;
        this.videoInputPath = videoInputPath;
        // getPath returns only the URI's path part. For a content URI such as one ending in
        // "/video/media/5", no file exists there, so the file URI from videoInputPath is used when
        // that path is non-null.
        File file = new File(videoInputUri.getPath());
        System.out.println("video compress: videoInputPath: "+videoInputPath+" videoInputUri: "+videoInputUri);
        if (!file.exists()) {
            if (videoInputPath != null) {
                videoInputUri = Uri.fromFile(new File(videoInputPath));
                System.out.println("video compress: videoInputUri file not exists, getting from videoInputPath: "+videoInputUri);
            }
        }
        this.videoInputUri = videoInputUri;
    }



    @Override
    protected void doInBackground() {


        System.out.println("Compression : Video Uri : videoInputUri : " + videoInputUri);
        System.out.println("Compression : Video Uri : videoOutputPath : " + videoOutputPath);

            // Each override checks compressionListener for null, so the caller may pass no
            // listener at all.
            VideoCompression.compress(context, videoInputUri, videoOutputPath, new VideoCompression.CompressionListener() {
                @Override
                public void onStart() {
                    if (compressionListener != null)
                        compressionListener.onStart();
                }

                @Override
                public void onSuccess(String path) {
                    if (compressionListener != null)
                        compressionListener.onSuccess(path);
                }

                @Override
                public void onFailure() {
                    if (compressionListener != null)
                        compressionListener.onFailure();
                }

                @Override
                public void onProgress(float v) {
                    if (compressionListener != null)
                        compressionListener.onProgress(Math.round(v));
                }


            });

    }

    /**
     * Empty because success, failure and progress all reach the caller through the listener
     * instead.
     */
    @Override
    protected void onPostExecute() {


    }


}
