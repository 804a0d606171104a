/*
 * Handles the menu planner alarm for one planned meal. It removes that meal from PlannedMealStore,
 * then posts an insistent, alarm-sound notification naming the meal type and its recipes. Extras
 * come from the scheduling intent: requestCode, title, recipeIds, description and an optional
 * bk_menu_planner_type. The request code doubles as the notification id, so several meals can be
 * shown at once. Tapping the notification or its View Recipes action opens the splash intent with
 * the recipe ids and the fromMenuPlannerAlarm flag.
 */
package cc.seltavik.com.chefchili.services;

import database.PlannedMealStore;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Applies the saved language before any getString, so the labels match the app language.
        // The description matching below compares against these localized strings.
        AppUtils.applySavedLanguage(context);
        String recipeIds = intent.getExtras().getString("recipeIds");
        int requestCode = intent.getExtras().getInt("requestCode");

        // Deleted as soon as the alarm is delivered, so the planner list no longer shows a meal
        // whose alarm has fired.
        PlannedMealStore.getInstance(context).deleteMeal(requestCode);

        int NOTIFICATION_ID_MENU_PLANNER = 1545;
        Intent menuIntent = AppUtils.createSplashIntent(context, 1);
        Bundle b = new Bundle();
        b.putString("recipeIds", recipeIds);
        b.putBoolean("fromMenuPlannerAlarm", true);
        b.putBoolean("intentFromRecipeOfTheDay", false);
        // Uses 1545 only when requestCode is absent. The read at 324 instead falls back to 0.
        b.putInt("notification_id_menu_planner", intent.getExtras().getInt("requestCode", NOTIFICATION_ID_MENU_PLANNER));
        menuIntent.putExtras(b);
        // unique action for every alarm intent
        menuIntent.setAction(Long.toString(System.currentTimeMillis()));
        GlobalApplication.getPreferences(context).edit()
                .putBoolean("sp_menu_planner_alarm_shown", false).apply();
        PendingIntent menuPlannerPI = PendingIntent.getActivity(context.getApplicationContext(), 0,
                menuIntent, AppUtils.getPendingIntentFlags());

        String mTitle = intent.getExtras().getString("title", " ");
        String mtype = context.getString(R.string.lunch_planner_choice);
        // A nonzero type maps 1, 2 and 3 to breakfast, lunch and dinner, and any other value to
        // lunch. For 0 the description is searched for lunch, then breakfast, then dinner, so a
        // description containing both the breakfast and lunch labels yields lunch. If none
        // matches, the default stays lunch. Alarms from ResetAlarmsService carry no type and
        // always take the description path.
        int menu_type = intent.getExtras().getInt("bk_menu_planner_type", 0);
        if(menu_type != 0)
            switch (menu_type)
            {
                case 1:
                    mtype = context.getString(R.string.breakfast_planner_choice);
                    break;
                case 2:
                    mtype = context.getString(R.string.lunch_planner_choice);
                    break;
                case 3:
                    mtype = context.getString(R.string.dinner_planner_choice);
                    break;
                default:
                    mtype = context.getString(R.string.lunch_planner_choice);

            }
        else
        {
            String des = intent.getExtras().getString("description","");
            if(des!=null)
            {
                if(des.contains(context.getString(R.string.lunch_planner_choice)))
                    mtype=context.getString(R.string.lunch_planner_choice);
                else
                    if(des.contains(context.getString(R.string.breakfast_planner_choice)))
                        mtype=context.getString(R.string.breakfast_planner_choice);
                    else
                        if(des.contains(context.getString(R.string.dinner_planner_choice)))
                            mtype=context.getString(R.string.dinner_planner_choice);

            }

        }

        // Recipe ids are pipe-separated, so "12|40" becomes the name for 12, then ", ", then the
        // name for 40. A missing recipeIds leaves the list of names empty.
        StringBuilder recipeNames = new StringBuilder("");

        if(recipeIds != null) {
            String recipeIdsArr[] = recipeIds.split("\\|");
            for (int i=0; i<recipeIdsArr.length; i++) {
                if (i > 0) {
                    recipeNames.append(", ");
                }
                recipeNames.append(app.database.RecipeDao.getInstance(context).getNameById(Integer.parseInt(recipeIdsArr[i]), "recipe"));
            }
        }
        // For example, the result reads "Lunch:- " followed by the prep text, a space, the names
        // and "!!".
        String mDescription=mtype+":- "+ context.getString(R.string.hey_its_time_for_prep) + " " + recipeNames + "!!";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, " chefchili_menu_planner_notifications");
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        mBuilder
                .setContentIntent(menuPlannerPI)
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(mTitle)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context,
                        R.color.headerColor))
                .setSound(alarmSound, AudioManager.STREAM_ALARM)
                .setContentTitle(mTitle)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(mDescription))
                .setContentText(mDescription)
                .addAction(0, context.getResources().getString(R.string.view_recipes), menuPlannerPI);

        // The large icon is optional. A failure is printed and the notification is still built
        // without it.
        try {
            mBuilder.setLargeIcon(AppUtils.getAppIconOrLogo(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Notification notification = mBuilder.build();
        // Assigning replaces any flags the builder set. FLAG_INSISTENT repeats the alarm sound
        // until the notification is cancelled or opened.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id, including its leading space, must equal the builder's id for the post to
        // land on this channel.
        if (AppUtils.isAndroid8OrLater()) {
            NotificationChannel channel = new NotificationChannel(" chefchili_menu_planner_notifications",
                    context.getResources().getString(R.string.app_name) + " Daily Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Menu Planner Notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Posted only with POST_NOTIFICATIONS granted. Using the request code as the id keeps each
        // meal's notification separate.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

            notificationManager.notify(intent.getExtras().getInt("requestCode", NOTIFICATION_ID_MENU_PLANNER), notification);
            System.out.println("Notif check AlarmReceived notification sent");
        }

    }
}
