package app.startup;

import android.content.Context;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded image package (the zip named by the "fileName" preference, inside the
 * given folder) into the images folder. UnzipService calls execute on its own worker thread.
 */
public class UnzipTask {
    private final Context context;
    private final String path;

    public UnzipTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * A missing zip or any read or write error is only printed in the catch below, so execute
     * returns normally either way.
     */
    public void execute() {
        File zip = new File(path, GlobalApplication.getPreferences(context).getString("fileName", ""));
        File destination = new File(GlobalApplication.getImagesPath(context));
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Entries are read in order; in.read returns only the current entry's bytes, so each
            // file gets just its own data.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(destination, entry.getName());
                // Entries that would land outside the images folder are skipped
                if (entry.isDirectory() || !file.getCanonicalPath().startsWith(destination.getCanonicalPath())) {
                    continue;
                }
                // Parent folders are made here because directory entries are skipped and may come
                // after the files inside them.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // The loop ends at the end of the current entry, not at the end of the zip.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
