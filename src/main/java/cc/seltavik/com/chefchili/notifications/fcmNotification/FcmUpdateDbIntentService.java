/*
 * Applies database changes pushed in a Firebase message, then, on success, notifies the user and
 * moves the app to the next message topic. onHandleWork copies the intent extras into fields.
 * applyDbUpdates parses the update string into update, delete and image-change lists, applies each
 * through RecipeDao, DataSetup or the file system, and sets success. Only when success is true
 * does showNotification post the message, optionally with a downloaded picture; after that the
 * topic pair is swapped and the new topic name is saved in preferences. The fields carry state
 * between these steps, so their order matters.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config.NotificationConstants;
import app.database.DataSetup;
import app.database.RecipeDao;
import app.model.StoreIds;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.cc.indian.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class FcmUpdateDbIntentService extends JobIntentService {

    /**
     * Set from the intent extras in onHandleWork and read by applyDbUpdates and showNotification.
     */
    private String message;
    private String updateData;
    private String notificationId;
    private String imageUrl;

    /**
     * Raw lists of StoreIds entries built by applyDbUpdates, which is why they are cast when read.
     */
    private ArrayList updateItems;
    private ArrayList deleteItems;
    private ArrayList imageChangeItems;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * applyDbUpdates sets this only for a list that has entries, so with a null or empty update
     * string it keeps its current value, which starts as false.
     */
    private boolean success = false;

    private void showNotification() {
        NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Intent intent;
        // Tapping the notification opens the splash intent carrying the extra fromGcm set to true.
        intent = AppUtils.createSplashIntent(getApplicationContext(), 1);
        intent.putExtra("fromGcm", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, AppUtils.getPendingIntentFlags());
        if(AppUtils.isAndroid8OrLater()) {
            // Notification channels exist only on API 26+
            NotificationChannel channel = new NotificationChannel(NotificationConstants.appNotificationChannel,"App Notification",NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("General app Notifications");
            channel.enableLights(true);
            channel.setLightColor(AppUtils.getPrimaryColor(this));
            channel.enableVibration(true);
            mNotifyMgr.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationConstants.appNotificationChannel)
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentTitle(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true)
                .setTicker(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(AppUtils.getPrimaryColor(getApplicationContext()))
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(message);

        // When an image URL is given, the picture is downloaded synchronously and its style
        // replaces the big-text style; on an IOException the text style set above stays.
        if (AppUtils.isNotEmpty(imageUrl)) {
            try {
                URL url = new URL(imageUrl);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setSummaryText(message);
                Bitmap fullSizeBitmap = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(url));
                bigPictureStyle.bigPicture(fullSizeBitmap);
                notiBuilder.setStyle(bigPictureStyle);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Notification n = notiBuilder.build();
        // Assigning rather than OR-ing replaces every flag that build() set with auto-cancel
        // alone.
        n.flags = Notification.FLAG_AUTO_CANCEL;

        // Without the notification permission the notification is built but dropped silently.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // notificationId is always "6" from onHandleWork, so each post uses id 6 and replaces
            // the previous one if it is still showing.
            mNotifyMgr.notify(Integer.parseInt(notificationId), n);
        }
    }

    /**
     * Parses updateData into the three lists, applies each non-empty list, and leaves success set
     * by the last list that had entries; a null or empty updateData skips parsing.
     */
    private void applyDbUpdates(Context context) {
        if (updateData != null && !updateData.equalsIgnoreCase("")) {
            updateItems = new ArrayList<>();
            deleteItems = new ArrayList<>();
            imageChangeItems = new ArrayList<>();
            // Entries are separated by "^^", fields by "#@#" and each key from its value by "#$#"
            String[] allElements = updateData.split("\\^\\^");
            // Each entry goes into at most one list, chosen by its action: update takes precedence
            // over delete, and delete over imagechange; entries without a recognised action are
            // dropped.
            for (int i = 0; i < allElements.length; i++) {
                int updateRecipe = -1;
                int deleteRecipe = -1;
                int reloadImage = -1;
                String element = allElements[i];
                // For "entity_id#$#42#@#table_name#$#recipes#@#action#$#delete" the loop sets
                // appId 42, appName recipes and the delete flag, so the entry lands in
                // deleteItems.
                String[] otherElements = element.split("#@#");
                // StoreIds fields are reused as carriers: entity_id goes to appId, table_name to
                // appName, column_name to androidPackageId and value to iosPackageId.
                StoreIds ids = new StoreIds();

                for (int j = 0; j < otherElements.length; j++) {
                    String key = otherElements[j].split("#\\$#")[0];
                    // The limit of -1 keeps a trailing empty string, so "value#$#" yields an empty
                    // value instead of a one-element array.
                    String value = otherElements[j].split("#\\$#", -1)[1];
                    if ("entity_id".equalsIgnoreCase(key)) {
                        ids.setAppId(value);
                    } else if ("table_name".equalsIgnoreCase(key)) {
                        ids.setAppName(value);
                    } else if ("column_name".equalsIgnoreCase(key)) {
                        ids.setAndroidPackageId(value);
                    } else if ("value".equalsIgnoreCase(key)) {
                        ids.setIosPackageId(value);
                    } else if ("action".equalsIgnoreCase(key)) {
                        if ("update".equalsIgnoreCase(value)) {
                            updateRecipe = 1;
                        } else if ("delete".equalsIgnoreCase(value)) {
                            deleteRecipe = 1;
                        } else if("imagechange".equalsIgnoreCase(value)) {
                            reloadImage = 1;
                        }

                    }
                }
                if (updateRecipe > 0) {
                    updateItems.add(ids);
                } else if (deleteRecipe > 0) {
                    deleteItems.add(ids);
                } else if(reloadImage > 0) {
                    imageChangeItems.add(ids);
                }
            }
        }

        // DAO failures are caught inside and do not clear fullSuccessUpdate; only an exception
        // outside the inner try, such as a failed cast, marks failure and stops the loop.
        if (updateItems != null && updateItems.size() > 0) {
            boolean fullSuccessUpdate = true;
            for (int i = 0; i < updateItems.size(); i++) {
                try {
                    String tableName = ((StoreIds) (updateItems.get(i))).getAppName();
                    String entityId = ((StoreIds) (updateItems.get(i))).getAppId();
                    String columnName = ((StoreIds) (updateItems.get(i))).getAndroidPackageId();
                    String value = ((StoreIds) (updateItems.get(i))).getIosPackageId();
                    // Entries missing any of the four fields are skipped without affecting
                    // success; all four are trimmed before the call.
                    if (tableName != null && entityId != null && columnName != null && value != null) {
                        try {
                            RecipeDao.getInstance(context).updateRecipeField(tableName.trim(), entityId.trim(), columnName.trim(), value.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    fullSuccessUpdate = false;
                    e.printStackTrace();
                    break;
                }
            }
            // The delete and image blocks below overwrite this value whenever their lists have
            // entries.
            success = fullSuccessUpdate;
        }

        if (deleteItems != null && deleteItems.size() > 0) {
            boolean fullSuccessDelete = true;
            for (int i = 0; i < deleteItems.size(); i++) {
                try {
                    String appName = ((StoreIds) (deleteItems.get(i))).getAppName();
                    String appId = ((StoreIds) (deleteItems.get(i))).getAppId();
                    if (appName != null && appId != null) {
                        try {
                            RecipeDao.getInstance(context).deleteRecipeById(appName.trim(), appId.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The check is repeated so the DataSetup removal still runs when the recipe
                    // delete threw.
                    if (appName != null && appId != null) {
                        try {
                            DataSetup.getInstance(context).deleteItem(appId.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    fullSuccessDelete = false;
                    e.printStackTrace();
                    break;
                }
            }
            success = fullSuccessDelete;
        }

        if(imageChangeItems != null && imageChangeItems.size() > 0) {
            boolean fullSuccessDelete = true;
            // Image names are resolved against this folder; an entry that carries a value uses it
            // directly as the file name.
            String imagesPath = GlobalApplication.getImagesPath(context);
            for(int i=0;i<imageChangeItems.size();i++) {
                try {
                    String appName = ((StoreIds) (imageChangeItems.get(i))).getAppName();
                    String appId = ((StoreIds) (imageChangeItems.get(i))).getAppId();
                    String oldImageName = ((StoreIds) (imageChangeItems.get(i))).getIosPackageId();
                    // Look the image name up only when the message does not carry it
                    if (oldImageName == null && appName != null && appId != null) {
                        try {
                            oldImageName = RecipeDao.getInstance(context).getRecipeImage(appName.trim(), appId.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An entry with no name from the message and none from the database deletes
                    // nothing but still counts as success.
                    if(oldImageName != null) {
                        File imageFile = new File(imagesPath + "/" + oldImageName);
                        try {
                            // The containment check keeps a name such as "../x.jpg" from deleting
                            // a file outside the images folder.
                            if(isInsideFolder(new File(imagesPath + "/"), imageFile) && imageFile.exists()) {
                                imageFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    fullSuccessDelete = false;
                    e.printStackTrace();
                    break;
                }
            }
            success = fullSuccessDelete;
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first; the
     * trailing separator keeps a folder "/a/img" from matching a file "/a/img2/p.jpg".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null) {
            prefs = GlobalApplication.getPreferences(this);
            prefsEditor = prefs.edit();
            AppUtils.applySavedLanguage(this);
            try {
                notificationId = "6";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Extras read here are the notification text, the encoded update string, an image URL
            // under the key imageName, and the next topic name.
            message = intent.getStringExtra("intent_fcm_message_str");
            updateData = intent.getStringExtra("intent_fcm_update_data_body_str");
            imageUrl = intent.getStringExtra("imageName");
            String nextReadyTopic = intent.getStringExtra("intent_fcm_next_ready_topic");
            // The database work runs first because success decides below whether to notify and
            // change topics.
            applyDbUpdates(this);

            if (success) {
                // A blank message skips the notification but not the topic change.
                if (message != null && !message.trim().equalsIgnoreCase("")) {
                    showNotification();
                }
                try {
                    if (nextReadyTopic != null && !nextReadyTopic.equalsIgnoreCase("")) {
                        // For a saved topic "1.0" and next topic "1.1", this leaves "6.1.0" and
                        // "and.6.1.0", joins "6.1.1" and "and.6.1.1", and saves "1.1", the name
                        // FcmRegistrationIntentService builds its topics from.
                        String currentFormedTopic = "6." + prefs.getString("subscribed_topic", "1.0");
                        String nextFormedTopic = "6." + nextReadyTopic;
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(currentFormedTopic);
                        FirebaseMessaging.getInstance().subscribeToTopic(nextFormedTopic);

                        FirebaseMessaging.getInstance().unsubscribeFromTopic("and." + currentFormedTopic);
                        FirebaseMessaging.getInstance().subscribeToTopic("and." + nextFormedTopic);
                        prefsEditor.putString("subscribed_topic", nextReadyTopic).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
