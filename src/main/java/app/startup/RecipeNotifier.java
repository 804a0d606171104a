/*
 * Picks a random item of the given notification type from RecipeDao on a background thread. Then,
 * on the main thread, it posts a daily notification whose intent opens the splash screen with that
 * item's details. recipeOfTheDay carries the pick from doInBackground to showNotification. After
 * the notification step, when the googleFitApplied resource is true and the last signed-in account
 * holds the fitness permissions, it counts whole days since the last recorded step sync. It then
 * asks FirestoreHelper to load that many days on another single-thread executor.
 */
package app.startup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ma.cc.indian.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import languageloader.ChannelFactory;
import languageloader.ChannelSupport;
import app.config.NotificationConstants;
import app.database.RecipeDao;
import app.model.Banner;

public class RecipeNotifier extends BackgroundTask {

    private final Context context;
    /**
     * Stays null when context is null or nothing is picked. In that case no notification is
     * posted, but the fitness sync check still runs.
     */
    private Banner recipeOfTheDay;
    private final Integer notificationType;
    private final SharedPreferences prefs;

    public RecipeNotifier(Context context, Integer notificationType) {
        this.context = context;
        // Runs on the creating thread, before doInBackground or showNotification reads any
        // localized string.
        AppUtils.applySavedLanguage(context);
        this.notificationType = notificationType;
        this.prefs = GlobalApplication.getPreferences(context);
    }


    private void loadRecipeOfTheDay() {
        if (context != null) {
            List searchSantizedCuisines = null;
            // Only type 19 narrows the pick with the cart DAO's "search" list; every other type
            // passes null.
            if (notificationType == 19)
                searchSantizedCuisines = GlobalApplication.getCartDao().getList("search");
            recipeOfTheDay = RecipeDao.getInstance(context).pickRandomItem(notificationType, searchSantizedCuisines);
        }
    }

    private void queueHistoricStepSync() {


        // When the key is absent, the saved time defaults to now, so the day difference is zero
        // and no sync starts.
        String lastSyncedDateCal = prefs.getString("date_steps_data_updated_last_late_night", String.valueOf(System.currentTimeMillis()));
        String currentDate = String.valueOf(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        Date savedDate = null;
        Date currentDateDate = null;
        try {
            // The stored string is parsed as epoch milliseconds.
            long savedMillies = Long.parseLong(lastSyncedDateCal);
            savedDate = new Date(savedMillies);

            long currentMillies = Long.parseLong(currentDate);
            formatter = new SimpleDateFormat("dd/MM/yyyy");
            currentDateDate = new Date(currentMillies);


        } catch (Exception e) {
            e.printStackTrace();

        }

        // Date.getMonth() is zero-based while getMonthValue() is one-based
        String date_one = savedDate.getDate() + "/" + (savedDate.getMonth() + 1) + "/" + savedDate.getYear();
        // Today's day and month are taken from the system default zone.
        ZonedDateTime zonedDateTime = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());
        int year = zonedDateTime.getYear();
        int month = zonedDateTime.getMonthValue();
        int day = zonedDateTime.getDayOfMonth();
        String date_two = day + "/" + month + "/" + currentDateDate.getYear();

        // Both strings are parsed with the same dd/MM/yyyy pattern, so each becomes midnight of
        // its day and the difference counts whole days.
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        Date d1 = null;
        Date d2 = null;

        try {
            d2 = formatter1.parse(date_two);
            d1 = formatter1.parse(date_one);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = d2.getTime() - d1.getTime();
        // convert truncates. For example, a gap of 172,800,000 ms gives 2, and one of 86,000,000
        // ms gives 0.
        long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        // The in-progress flag is written only after the load for a positive gap has been
        // requested.
        if (diffInDays > 0) {
            FirestoreHelper.loadStepCount(context, prefs, diffInDays);
            prefs.edit().putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true).apply();
        }
    }

    @Override
    protected void doInBackground() {
        loadRecipeOfTheDay();
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        showNotification();
    }


    public void showNotification() {
        System.out.println("generateNotification called");
        try {
            if (recipeOfTheDay != null) {
                String imageLink = recipeOfTheDay.getImageUrl();
                // Adds a fixed offset, the type and the item's position. For example, type 8 at
                // position 3 gives 8 + 12679 + 6 + 3 = 12696, so different items of one type get
                // separate notifications.
                int notificationId = notificationType + 12679 + 6 + recipeOfTheDay.getPosition();
                int recipeId = recipeOfTheDay.getPosition();
                String recipeName = recipeOfTheDay.getTitle();
                recipeName = AppUtils.capitalizeWords(recipeName);
                String recipeUrl = recipeOfTheDay.getSubtitle();

                // These are the defaults for recipes. Type 8 (tips) and type 13 (ingredients)
                // replace the title and action label below.
                String title = context.getString(R.string.recipe_of_the_day_text);
                String subContent = recipeName;
                String content = context.getResources().getString(R.string.view_recipes);
                Intent resultIntent = AppUtils.createSplashIntent(context, 1);
                if (notificationType == 8) {
                    title = "Tips of the day";
                    content = context.getResources().getString(R.string.open_text_button);
                    // Type 8 has an empty sub-content, so the builder takes the branch at 561,
                    // which sets no content title.
                    subContent = "";
                } else if (notificationType == 13) {
                    title = "Ingredient of the day";
                    content = context.getResources().getString(R.string.view_benefits);
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putBoolean("intentFromRecipeOfTheDay", true);
                bundle.putBoolean("fromMealPlannerAlarm", false);
                bundle.putInt("notification_id_rod", notificationId);
                bundle.putInt("recipe_id", recipeId);
                bundle.putString("recipe_name", recipeName);
                // The URL extra is added only when the item's subtitle is non-empty.
                if (recipeUrl != null && !recipeUrl.isEmpty()) {
                    bundle.putString("url", recipeUrl);
                }
                bundle.putInt("bk_notification_type", notificationType);
                resultIntent.putExtras(bundle);
                prefs.edit().putBoolean("sp_recipe_of_the_day_shown", false).apply();
                // A unique action makes this Intent differ from earlier ones under filterEquals.
                // Otherwise request code 0 would match an existing PendingIntent, and the flags
                // returned by getPendingIntentFlags would decide whether its extras are kept or
                // replaced.
                resultIntent.setAction(Long.toString(System.currentTimeMillis()));
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, AppUtils.getPendingIntentFlags());
                // The channel id given here must match the one passed to ChannelFactory.create
                // below.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationConstants.dailyNotificationChannel);
                if (subContent != null && !subContent.isEmpty()) {
                    builder.setTicker(subContent)
                            .setContentTitle(subContent)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .setBigContentTitle(subContent)
                                    .bigText(imageLink));
                } else {
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(imageLink));
                }

                builder.setContentIntent(resultPendingIntent)
                        .setSmallIcon(AppUtils.getNotificationIcon())
                        .setAutoCancel(true)
                        .setColor(AppUtils.getPrimaryColor(context))
                        .setContentText(imageLink)
                        .addAction(0, content, resultPendingIntent);

                try {
                    builder.setLargeIcon(AppUtils.getAppIconOrLogo(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Notification notification = builder.build();
                // This assignment replaces every flag the builder set, leaving only
                // FLAG_AUTO_CANCEL.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // For Android 8.0 (API level 26) and above, create a notification channel
                if (AppUtils.isAndroid8OrLater()) {
                    ChannelSupport.prepare();
                    NotificationChannel channel = ChannelFactory.create(
                            NotificationConstants.dailyNotificationChannel,
                            "Daily Notification",
                            NotificationManager.IMPORTANCE_DEFAULT
                    );
                    channel.setDescription("Recipe of the day to make your taste buds tingle!");
                    channel.enableLights(true);
                    channel.setLightColor(Color.BLUE);
                    channel.enableVibration(true);

                    if (notificationManager != null) {
                        // Creating a channel whose id already exists keeps settings the user has
                        // changed, such as its importance.
                        notificationManager.createNotificationChannel(channel);
                    }
                }

                // Notify only when the notification permission is granted
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted, show the notification
                    if (notificationManager != null) {
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }
            // Runs whether or not a notification was posted. Only Resources.NotFoundException is
            // caught around this block.
            if (context.getResources().getBoolean(R.bool.googleFitApplied)) {
                syncGoogleFit();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new single-thread executor, so the date work and the step-load request run
     * off the main thread.
     */
    public void syncStepsAsync() {
        ExecutorService executor1 = Executors.newSingleThreadExecutor();
        executor1.execute(this::queueHistoricStepSync);

    }


    public void syncGoogleFit() {
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // The sync starts only when the last signed-in account holds every permission in the
        // fitness options.
        boolean fitPermitted = GoogleSignIn.hasPermissions(lastSignedInAccount, AppUtils.getFitnessOptions());
        if (fitPermitted) {
            syncStepsAsync();
        }
    }
}
