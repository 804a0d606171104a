/*
 * Records that the app must ask for its language again and restart when the system locale no
 * longer matches the language chosen in the app. It only sets two preference flags, and whatever
 * reads them acts on them later.
 */
package cc.seltavik.com.chefchili.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

public class LocaleChangeBroadcastReceiver extends BroadcastReceiver {

    private SharedPreferences preferences;
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = "App";
        if (context.getPackageName() != null) {
            packageName = context.getPackageName();
        }
        System.out.println("Locale changed call:"+packageName);

        preferences = GlobalApplication.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Null when the user never chose a language; equalsIgnoreCase against null returns false,
        // so that case also counts as a change and sets both flags.
        String appLocale = preferences.getString("sp_selected_app_language_locale",null);
        String deviceLocale = AppUtils.getSystemLanguage();
        if(!deviceLocale.equalsIgnoreCase(appLocale)) {
            editor.putBoolean("is_language_preference_asked_after_locale_change", false)
                    .putBoolean("restart_app_after_locale_change", true).apply();

            System.out.println("Locale changed & "+ packageName +" to restart, deviceLocale:"+deviceLocale+" appLocale:"+appLocale);
        }
    }

}
