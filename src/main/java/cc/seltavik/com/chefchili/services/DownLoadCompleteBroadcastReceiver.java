/*
 * Handles the DownloadManager completion broadcast for the download whose id is stored under
 * "downLoadId". On success it enqueues UnzipService with the database path; on any other status it
 * deletes the file and opens RestartDownloadActivity. onReceive loads the preferences field that
 * both helpers read, so it must run first.
 */
package cc.seltavik.com.chefchili.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;

public class DownLoadCompleteBroadcastReceiver extends BroadcastReceiver {
    SharedPreferences preferences;

    private void deleteAndRestartDownload(Context context, String dbPath) {
        String fileName = preferences.getString("fileName", "");
        // The file name is appended straight to dbPath, so dbPath must already end with a path
        // separator.
        File file = new File(dbPath + fileName);
        if (file.exists()) file.delete();
        if (context != null) {
            Intent intent = new Intent(context, RestartDownloadActivity.class);
            // A receiver's context is not an Activity, so NEW_TASK is needed to start an activity
            // from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void handleDownloadComplete(Context context) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query req_query = new DownloadManager.Query();
        // If no id was stored, id 0 is queried; when no row matches, moveToFirst is false and
        // nothing happens.
        req_query.setFilterById(preferences.getLong("downLoadId", 0));
        Cursor cursor = dm.query(req_query);
        String dbPath = GlobalApplication.getDbPath(context);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                UnzipService.enqueueUnzip(context, dbPath);
            } else if (DownloadManager.STATUS_FAILED == status) {
                deleteAndRestartDownload(context, dbPath);
            } else {
                deleteAndRestartDownload(context, dbPath);
            }

            cursor.close();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = GlobalApplication.getPreferences(context);
        System.out.println("DownLoadComplete call");
        String action = intent.getAction();
        if (action.equalsIgnoreCase("android.intent.action.DOWNLOAD_COMPLETE")) {
            handleDownloadComplete(context);
        }
    }
}
