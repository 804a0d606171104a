/*
 * Turns a meal-plan alarm broadcast into a user notification. onReceive copies the broadcast
 * extras into instance fields and finds the first listed recipe that has a name. It then runs a
 * background task that downloads that recipe's image and afterwards calls
 * showMealPlanNotification. That method reads the same fields to pick a meal label, build the tap
 * intent and create the channel on Android 8 and later. It then posts the notification keyed by
 * the plan id. Nothing is shown when no listed recipe has a name.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.cc.indian.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.config.NotificationConstants;

import app.database.RecipeDao;

import app.model.MediaDetails;

import languageloader.ChannelFactory;
import languageloader.ChannelSupport;

import app.startup.BackgroundTask;

public class MealPlannerReceiver extends BroadcastReceiver {

    /**
     * Pipe-separated recipe ids, put unchanged into the extras of the screen the notification
     * opens.
     */
    private String recipeIds;
    private String title;
    private String description;
    /**
     * Numeric meal code from the broadcast; 0 means no code was sent, and the label is then looked
     * for in description.
     */
    private int mealPlannerType;
    private String recipeName;
    private String imagePath;
    /**
     * Set by the background download and read when the notification is built; it stays null if
     * there is no image path or the download fails.
     */
    private Bitmap recipeImage;

    /**
     * With a non-zero code the switch maps 1 to breakfast, 2 to lunch, 3 to dinner, 4 to brunch, 5
     * to snack and anything else to lunch. With code 0 it searches description for each localized
     * label in the order lunch, breakfast, dinner, brunch, snack, and the first one found wins.
     * For example, code 0 and a description containing the dinner label yields dinner. An empty or
     * unmatched description leaves lunch.
     */
    private String getMealTypeName(Context context) {
        String mealTypeName = context.getString(R.string.lunch_planner_choice);
        if ( this.mealPlannerType != 0) {
            switch (this.mealPlannerType) {
                case 1:
                    mealTypeName = context.getString(R.string.breakfast_planner_choice);
                    break;
                case 2:
                    mealTypeName = context.getString(R.string.lunch_planner_choice);
                    break;
                case 3:
                    mealTypeName = context.getString(R.string.dinner_planner_choice);
                    break;
                case 4:
                    mealTypeName = context.getString(R.string.brunch_planner_choice);
                    break;
                case 5:
                    mealTypeName = context.getString(R.string.snack_planner_choice);
                    break;
                default:
                    mealTypeName = context.getString(R.string.lunch_planner_choice);
                    break;
            }
        } else if (this.description != null) {
            if (this.description.contains(context.getString(R.string.lunch_planner_choice))) {
                mealTypeName = context.getString(R.string.lunch_planner_choice);
            } else if (this.description.contains(context.getString(R.string.breakfast_planner_choice))) {
                mealTypeName = context.getString(R.string.breakfast_planner_choice);
            } else if (this.description.contains(context.getString(R.string.dinner_planner_choice))) {
                mealTypeName = context.getString(R.string.dinner_planner_choice);
            } else if (this.description.contains(context.getString(R.string.brunch_planner_choice))) {
                mealTypeName = context.getString(R.string.brunch_planner_choice);
            } else if (this.description.contains(context.getString(R.string.snack_planner_choice))) {
                mealTypeName = context.getString(R.string.snack_planner_choice);
            }
        }

        return mealTypeName;
    }

    private void showMealPlanNotification(Context context, int planId) {

        Intent intent = AppUtils.createSplashIntent(context,1);

        Bundle bundle = new Bundle();
        bundle.putString("recipeIds", recipeIds);
        bundle.putBoolean("fromMealPlannerAlarm",true);
        bundle.putBoolean("intentFromRecipeOfTheDay",false);
        bundle.putInt("notification_id_meal_planner", planId);
        intent.putExtras(bundle);
        // PendingIntent.getActivity treats intents with the same action, data and component as
        // equal and ignores extras. A time-based action therefore keeps this plan's intent from
        // being matched to an earlier one with different extras, even though the request code is
        // always 0.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,AppUtils.getPendingIntentFlags());

        String notificationTitle = title;
        String mealPlannerType = getMealTypeName(context);
        // recipeName is non-null here, because onReceive only reaches this method after finding a
        // name.
        String planTitle =context.getString(R.string.hey_its_time_for_prep) +" "+ this.recipeName+"!!";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationConstants.mealPlanChannel);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setContentIntent(pIntent)
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(notificationTitle)
                .setColor(AppUtils.getPrimaryColor(context))
                .setSound(sound, AudioManager.STREAM_NOTIFICATION)
                .setContentTitle(title)
                .setSubText(mealPlannerType)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(planTitle))
                .setContentText(planTitle)
                .addAction(0, context.getResources().getString(R.string.view_recipes), pIntent);

        // With an image, the big-picture style replaces the big-text style set above and the app
        // logo becomes the large icon. Without one, the expanded view shows the full text.
        if (recipeImage != null) {
            try {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(planTitle)
                        .bigPicture(recipeImage);
                builder.setStyle(bigPictureStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Bitmap appLogo = AppUtils.getAppIconOrLogo(context);
                builder.setLargeIcon(appLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Notification notification = builder.build();
        // The assignment replaces any flags the builder set. Auto-cancel removes the notification
        // when tapped, and insistent repeats its sound until the user responds.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // For Android 8.0 and above, create a notification channel
        if (AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            // Create the NotificationChannel
            String name = "Meal Plan";
            String description = "Meal Plan Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = ChannelFactory.create(NotificationConstants.mealPlanChannel, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel);
        }

        System.out.println("Meal plan notify6, planId:"+planId+" recipe:["+recipeName+"] title:"+title);
        // Without the grant the notification is built but not posted, while the preference below
        // is still reset.
        int permissionRes = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);

        if (permissionRes == PackageManager.PERMISSION_GRANTED) {
            // Using the plan id as the notification id gives each plan its own notification, and a
            // repeated alarm for the same plan replaces the earlier one.
            notificationManager.notify(planId, notification);
        }

        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        preferences.edit().putBoolean("sp_meal_planner_alarm_shown",false).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Applying the stored language first makes every getString below return text in the user's
        // chosen language.
        AppUtils.applySavedLanguage(context);

        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            recipeIds = bundle.getString("recipeIds");
            title = bundle.getString("title");
            // Falls back to 1545 when the alarm carried no request code, so all such alarms share
            // that notification id.
            int planId = bundle.getInt("requestCodeMealPlanner", 1545);
            mealPlannerType = bundle.getInt("bk_meal_planner_type", 0);
            // Defaults to an empty string so the label lookup never receives null from a missing
            // extra.
            description = bundle.getString("description","");
            // Reset so that only a name found for this broadcast decides whether a notification is
            // shown.
            recipeName = null;

            if(recipeIds!=null){
                // Splits on a literal pipe. Each part must be a plain integer, or parseInt throws
                // NumberFormatException out of onReceive.
                String[] recipeIdArray = recipeIds.split("\\|");
                for(String recipeId : recipeIdArray) {
                    int rId = Integer.parseInt(recipeId);
                    RecipeDao recipeDao = RecipeDao.getInstance(context);
                    MediaDetails recipeMediaDetails = recipeDao.getRecipeNameAndImage(rId);
                    // The name comes from getLanguage and the image path from getCountry. The loop
                    // stops at the first id with a name, so for ids "12|40" where 12 has no name,
                    // the name and image of 40 are used.
                    recipeName = recipeMediaDetails.getLanguage();
                    imagePath = recipeMediaDetails.getCountry();
                    if(recipeName != null){
                        break;
                    }
                }
            }

            System.out.println("Meal plan notify, planId:"+planId+" recipe:["+recipeName+"] title:"+title);
            // Only a recipe with a name produces a notification; otherwise the broadcast ends with
            // no visible effect.
            if(recipeName != null){
                BackgroundTask asyncTask = new BackgroundTask() {
                    // write the task to be done in background in this method
                    @Override
                    protected void doInBackground() {

                        if (imagePath != null) {
                            try {
                                // The URL is the fixed storage prefix, a slash and the stored
                                // path. decodeStream returns null when the bytes are not a
                                // decodable image, which leaves the notification without a
                                // picture.
                                String recipeUrl = "https://storage.googleapis.com/example-bucket" +"/"+ imagePath;
                                recipeImage = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(new URL(recipeUrl)));
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    // write the things to be done after the completion of background task in this method
                    @Override
                    protected void onPostExecute() {
                        super.onPostExecute();
                        // Runs after the download attempt, including when it failed with an I/O
                        // error, so the notification is posted with whatever image was obtained.
                        showMealPlanNotification(context, planId);
                    }

                };
                asyncTask.execute2();
            }
        }
    }
}
