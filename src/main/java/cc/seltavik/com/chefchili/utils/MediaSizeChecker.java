/*
 * Finds the byte size behind a content or file Uri, returning -1 whenever the size cannot be
 * found. Content Uris are asked for their size column through the ContentResolver. If that column
 * is absent, the private stream helper reads the whole stream and counts bytes. File Uris use the
 * file length directly. Every failure is printed and swallowed rather than thrown.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class MediaSizeChecker {
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            System.out.println("MediaSizeChecker : Uri is null");
            return -1;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            System.out.println("MediaSizeChecker : Uri scheme is null");
            return -1;
        }

        // Stays -1 unless a branch below succeeds, so an empty cursor, an exception or an
        // unsupported scheme all report -1.
        long fileSize = -1;
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {

            // try-with-resources closes the cursor even when reading it throws; a null cursor is
            // handled by the check below.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE }, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

                    // getColumnIndex gives -1 when the provider did not return SIZE, which
                    // triggers the slower byte-counting fallback.
                    if (sizeIndex != -1) {
                        fileSize = cursor.getLong(sizeIndex);
                    } else {
                        System.out.println("MediaSizeChecker : SIZE column not found. Trying alternative method.");
                        fileSize = getStreamSize(context, uri);
                    }
                } else {
                    System.out.println("MediaSizeChecker : Could not retrieve file information from Cursor.");
                }
            } catch (Exception e) {
                System.out.println("MediaSizeChecker : Error getting file size (content): " + e.getMessage());
                e.printStackTrace();
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            try {
                // File.length gives 0 for a missing file, so a nonexistent path reports 0 rather
                // than -1.
                File file = new File(uri.getPath());
                fileSize = file.length();
            } catch (Exception e) {
                System.out.println("MediaSizeChecker : Error getting file size (file): " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            System.out.println("MediaSizeChecker : Unsupported URI scheme: " + scheme);
        }
        return fileSize;
    }

    /**
     * Counts the bytes by reading the stream to its end in 4096-byte chunks, so the cost grows
     * with the file size. It returns -1 if the stream cannot be opened or reading fails.
     */
    private static long getStreamSize(Context context, Uri uri) {
        long size = -1;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                // Starts at 0 only once the stream is open, so an empty stream reports 0 while an
                // unopened one keeps -1.
                size = 0;
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    size += bytesRead;
                }
            } else {
                System.out.println("MediaSizeChecker : Could not open InputStream for URI.");
            }
        } catch (IOException e) {
            System.out.println("MediaSizeChecker : Error getting file size from InputStream: " + e.getMessage());
            e.printStackTrace();
        }
        return size;
    }
}
