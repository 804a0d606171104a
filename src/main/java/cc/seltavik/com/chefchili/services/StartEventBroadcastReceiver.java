/*
 * Handles the FireEventActivityBrodCast action and ignores any other. It posts a thanksgiving
 * notification with a random message from a string array; tapping it opens SplashActivity with a
 * thanksgiving extra. From 23 to 25 November, when the internalNotification preference is true, it
 * also sets a one-shot alarm that delivers the same action to itself four hours later. The
 * notification therefore repeats through those days.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config.NotificationConstants;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartEventBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar mCalendarChecking;

		if(intent.getAction().equalsIgnoreCase("FireEventActivityBrodCast"))
		{
			SharedPreferences prefs = GlobalApplication.getPreferences(context);
			AppUtils.applySavedLanguage(context);
			mCalendarChecking = Calendar.getInstance();
			SimpleDateFormat mSimpleDateFormat=new SimpleDateFormat("MM");
			// Formatting with "MM" gives 1 to 12, so the check against 11 means November, unlike
			// zero-based Calendar.MONTH. "dd" gives 1 to 31.
			int currentMonth=Integer.parseInt(mSimpleDateFormat.format(mCalendarChecking.getTime()));
			mSimpleDateFormat=new SimpleDateFormat("dd");
			int currentDay=Integer.parseInt(mSimpleDateFormat.format(mCalendarChecking.getTime()));
			Intent startActivityIntent = new Intent(context, SplashActivity.class);
			
			System.out.println("Checking App is running status");
			// The new-task and clear-top flags are added only when AppUtils reports the app as
			// running.
			if(AppUtils.isAppRunning(context, context.getPackageName()))
			{
				startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				System.out.println("App is Running");
			}
			Bundle bundle = new Bundle();  
			bundle.putBoolean("thanksgiving", true);  
			startActivityIntent.putExtras(bundle);   
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					startActivityIntent, AppUtils.getPendingIntentFlags());
			// Used only for the ticker, which shows the current date and time in the app's pattern
			// and locale.
			mSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd " + AppUtils.getTimePattern(context), AppUtils.getLocale(context));
			String[] msgs = context.getResources().getStringArray(R.array.thanks_giving_msgs);
			// Math.random is in [0, 1), so the truncated product stays within 0 to length minus 1.
			// With 5 messages, 0.97 gives index 4.
			int idx = (int)(Math.random()*msgs.length);
			String message = String.valueOf(msgs[idx]);
		
			if (AppUtils.isAndroid8OrLater()) {
				NotificationChannel channel = new NotificationChannel(NotificationConstants.appNotificationChannel, "App Notification", NotificationManager.IMPORTANCE_DEFAULT);
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			}
			Notification notification = new NotificationCompat.Builder(context, NotificationConstants.appNotificationChannel)
					.setContentTitle(context.getString(R.string.thanksgiving_title))
					.setContentText(message)
					.setTicker(mSimpleDateFormat.format(new Date()))
					.setSmallIcon( AppUtils.getNotificationIcon() )
					.setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.build();
		 
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
					// Id 0 means each new post replaces the previous thanksgiving notification.
					notificationManager.notify(0, notification);
					System.out.println("Notif check StartEventBroadcast notification sent");
				}

			if(currentMonth==11)
			{
				if(currentDay>=23 && currentDay<=25)
				{
					if(prefs.getBoolean("internalNotification", false)==true)
					{
						Intent iEventBrodCast = new Intent(context, StartEventBroadcastReceiver.class);
						iEventBrodCast.setAction("FireEventActivityBrodCast");
						// Same receiver class, action and request code as the broadcast now being
						// handled, so this PendingIntent matches the one that fired.
						PendingIntent eventPendingIntent = PendingIntent.getBroadcast(context, 0, iEventBrodCast, AppUtils.getPendingIntentFlags());
						// 1000*60*60*4 is 14,400,000 ms and fits in an int. A run at 22:00 on the
						// 25th sets the next one for 02:00 on the 26th. That run posts, then sets
						// no further alarm because the day is out of range.
						long interval=1000*60*60*4;
						AlarmManager mAlarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
						// RTC does not wake the device, so a sleeping device gets the broadcast
						// when it next wakes.
						mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+interval, eventPendingIntent);
					}
				}
			}
		}
		
	}
	
}
