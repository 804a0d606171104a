package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Turns a picked content or file Uri into a local file path; null when the provider gives none.
 * Callers catch URISyntaxException, which the signature keeps although nothing here throws it.
 */
public abstract class UriPathResolver {

    public static String resolvePath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            return null;
        }
        // File Uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // This asks the provider for its DATA column. A provider without that column gives index
        // -1 and so null. Any exception is printed and also yields null. The cursor is closed
        // either way.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getPath returns the same as resolvePath.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        return resolvePath(context, uri);
    }
}
