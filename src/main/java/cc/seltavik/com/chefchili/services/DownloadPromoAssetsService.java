/*
 * A WorkManager worker that downloads the asset pack named by the "sp_image_pack_name" input and
 * extracts promoPackAll.zip from it into the app's images folder. doWork only starts the download
 * and returns success; the AssetPackListener callbacks carry on later. On success an
 * UnzipPromoTask is started: its doInBackground hook extracts and deletes the zip, and its
 * onPostExecute hook removes the pack and unregisters the listener. On failure the pack is removed
 * and the listener unregistered at once. The task reads the outer assetLoader and the static
 * imagePackName, so a newer run changes which pack it removes.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.startup.BackgroundTask;

import callbacks.AssetPackListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AssetPackDownloadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadPromoAssetsService extends Worker {
    private final Context context;
    private AssetPackDownloadManager assetLoader;
    /**
     * Static and shared with UnzipPromoTask; the most recent worker instance decides its value.
     */
    private static String imagePackName;

    public DownloadPromoAssetsService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        imagePackName = workerParams.getInputData().getString("sp_image_pack_name");
    }

    @NonNull
    @Override
    public Result doWork() {
        startPromoDownload(context);
        return Result.success();
    }

    private void startPromoDownload(Context context) {
        System.out.println("Promo pack play asset download call");
        AnalyticsTracker.getInstance(context).logSelectContent("user_action", "Image assets delivery", "Started");
        assetLoader = new AssetPackDownloadManager(context, imagePackName, new AssetPackListener() {
            @Override
            public void onFailure(boolean failed) {
                System.out.println("PlayAssetsLoader : FAIL");
                if (assetLoader != null) {
                    try {
                        assetLoader.removePack(imagePackName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    assetLoader.unregisterListener();
                }
            }

            @Override
            public void onSuccess(String path) {
                System.out.println("PlayAssetsLoader : Success, imagePack path:" + path);
                // The pack is removed by the extraction task once extraction has finished.
                new UnzipPromoTask(DownloadPromoAssetsService.this.context, path).execute2();
            }

            @Override
            public void onProgress(int progress) {
            }

        });
    }

    /**
     * Inner class so onPostExecute can use the outer assetLoader and imagePackName; execute2
     * starts its hooks.
     */
    private class UnzipPromoTask extends BackgroundTask {

        private final String packPath;
        private final Context context;

        public UnzipPromoTask(Context context, String packPath) {
            System.out.println("UnzipAsyncTask called, path:" + packPath);
            this.packPath = packPath;
            this.context = context;
            AppUtils.applySavedLanguage(context);
        }

        @Override
        protected void onPreExecute() {
            cleanup();
        }

        @Override
        protected void doInBackground() {
            extractPromoPack();
        }

        @Override
        protected void onPostExecute() {
            if (assetLoader != null) {
                try {
                    assetLoader.removePack(imagePackName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                assetLoader.unregisterListener();
            }
        }

        private void cleanup() {
        }

        private void extractPromoPack() {
            try {
                String promoImagePath = GlobalApplication.getImagesPath(context);
                // The zip is expected directly inside the downloaded pack folder under this fixed
                // name.
                String assetPackPath = packPath + "/promoPackAll.zip";
                boolean isPromoExtracted = false;
                try {
                    isPromoExtracted = extractPackFile(assetPackPath, promoImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The count is used only in the log line, and it counts every entry in the images
                // folder, not just the files extracted now.
                int fileCount = 0;
                try {
                    File promoImages = new File(promoImagePath);
                    if (promoImages.exists() && promoImages.isDirectory()) {
                        fileCount = promoImages.listFiles().length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("Promo pack extraction completed, status:" + isPromoExtracted + " , files count:" + fileCount);
                File promoPack = new File(assetPackPath);
                // If the path holds "%20" and no file exists there, spaces are tried instead, for
                // example ".../my%20pack/promoPackAll.zip" becomes ".../my pack/promoPackAll.zip".
                if (!promoPack.exists()) {
                    String path = promoPack.getAbsolutePath();
                    path = path.replace("%20", " ");
                    promoPack = new File(path);
                }
                // The zip is deleted whether or not extraction succeeded; the extracted images
                // stay in place.
                boolean isDeleted = false;
                try {
                    if (promoPack.exists()) {
                        isDeleted = promoPack.delete();
                    }
                    System.out.println("Post extraction: Promo pack deleted:" + promoPack + " " + isDeleted);
                } catch (Exception e) {
                    System.out.println("Post extraction: Promo pack delete error:" + promoPack);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false for a null path or a zip missing under both spellings; otherwise it
         * returns the result of unzipEntries.
         */
        private boolean extractPackFile(String imagePackPath, String imagePackLocation) {
            System.out.println("Zip to extract:" + imagePackPath + " --- location:" + imagePackLocation);
            if (imagePackPath == null) {
                return false;
            }
            boolean status = false;
            File imagePack = new File(imagePackPath);
            if (!imagePack.exists()) {
                imagePackPath = imagePackPath.replace("%20", " ");
                imagePack = new File(imagePackPath);
            }
            if (!imagePack.exists()) {
                System.out.println("Promo pack file not exists at location");
            } else {
                System.out.println("Promo pack, file exists at location, size:" + imagePack.length());
                status = unzipEntries(imagePackLocation, imagePack);
            }
            return status;
        }

        /**
         * Walks the entries in stream order. It returns true once the last entry has been read,
         * and false if any IOException ends the walk early, leaving the files already written in
         * place.
         */
        private boolean unzipEntries(String location, File zip) {
            try {
                zip.length();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(zip));
                ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
                ZipEntry zipEntry = zipInputStream.getNextEntry();

                // One 6144-byte buffer (6 × 1024) is reused for every entry.
                byte[] data = new byte[6 * 1024];

                int size;
                FileOutputStream fileOutputStream;
                while (zipEntry != null) {
                    File zippedFile = new File(location, zipEntry.getName());
                    String canonicalPath = zippedFile.getCanonicalPath();
                    // Skip entries that would be written outside the target directory, and
                    // directory entries, whose folders are created with the files inside them
                    if (canonicalPath.startsWith(location) && !zipEntry.isDirectory()) {

                        // Directory entries are skipped, so parent folders are created here; an
                        // entry such as "a/b/c.png" needs "a/b" before it can be written.
                        if (zippedFile.getParent() != null) {
                            File parent = new File(zippedFile.getParent());
                            parent.mkdirs();
                        }

                        try {
                            fileOutputStream = new FileOutputStream(zippedFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            File recipeImage = new File(location, zipEntry.getName());
                            try {
                                fileOutputStream = new FileOutputStream(recipeImage);
                            } catch (FileNotFoundException e1) {
                                e1.printStackTrace();
                                recipeImage = new File(location, zipEntry.getName());
                                try {
                                    fileOutputStream = new FileOutputStream(recipeImage);
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                    fileOutputStream = null;
                                }
                            }
                        }

                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one file.
                        while ((size = zipInputStream.read(data)) > 0) {
                            fileOutputStream.write(data, 0, size);
                        }
                        fileOutputStream.close();
                    }
                    // getNextEntry closes the current entry and moves to the next; null ends the
                    // loop.
                    zipEntry = zipInputStream.getNextEntry();
                }
                zipInputStream.closeEntry();
                zipInputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
