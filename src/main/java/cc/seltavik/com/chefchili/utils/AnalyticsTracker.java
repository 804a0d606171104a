/*
 * Wraps Firebase Analytics in a lazily created singleton that logs screen views and content
 * selections. The logging methods rely on getInstance having created the shared FirebaseAnalytics
 * handle, and on the context it last stored, which logScreenView inspects. Each getInstance call
 * also tries to attach the current user id, until a non-blank one has been set. The logEvent,
 * trackEvent, logAction, logScreen and trackScreen overloads only forward to logScreenView or
 * logSelectContent.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    /**
     * Overwritten by every getInstance call, so screen_view events use whichever context was
     * passed last.
     */
    private static Context appContext;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Becomes true only after a non-blank uid is passed to setUserId; nothing in this class clears
     * it, so later calls never change the id.
     */
    private static boolean userIdSet;

    private AnalyticsTracker() {
        // NOP
    }

    public static AnalyticsTracker getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new AnalyticsTracker();
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        if (firebaseAnalytics != null && !userIdSet) {
            String uid = FirestoreHelper.getCurrentUserId();
            // A null or whitespace-only uid leaves userIdSet false, so the next getInstance call
            // tries again.
            if (uid != null && uid.trim().length() > 0) {
                System.out.println("Firebase Analytics: setUserId:" + uid);
                firebaseAnalytics.setUserId(uid);
                userIdSet = true;
            } else {
                System.out.println("Firebase Analytics: setUserId: null UID");
            }
        }
        return instance;
    }

    /**
     * Exceptions are printed rather than thrown, including the one raised when getInstance never
     * created the handle.
     */
    public void setUserProperty(String propertyName, String propertyValue) {
        try {
            firebaseAnalytics.setUserProperty(propertyName, propertyValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs two events for a non-null tag and nothing for a null one. The first is a custom event
     * named eventName with one parameter whose key is the tag lowercased with spaces turned to
     * underscores: tag "Main Menu" and id "7" give main_menu=7. The second is a standard
     * select_content event. Each has its own try, so a failure in the first does not stop the
     * second.
     */
    public void logSelectContent(String eventName, String tag, String itemId) {
        if (tag != null) {
            try {
                String itemName = String.valueOf(tag);
                Bundle params = new Bundle();
                itemName = itemName.replaceAll(" ", "_").toLowerCase();
                params.putString(itemName, itemId);
                firebaseAnalytics.logEvent(eventName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle params = new Bundle();
                params.putString("content_type", tag);
                params.putString("item_id", itemId);
                params.putString("item_name", itemId);
                firebaseAnalytics.logEvent("select_content", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logEvent(String screenClass) {
        logScreenView(screenClass);
    }

    public void logEvent(String eventName, String tag, String itemId) {
        logSelectContent(eventName, tag, itemId);
    }

    public void trackEvent(String screenClass) {
        logScreenView(screenClass);
    }

    public void trackEvent(String eventName, String tag, String itemId) {
        logSelectContent(eventName, tag, itemId);
    }

    public void logAction(String screenClass) {
        logScreenView(screenClass);
    }

    public void logScreen(String screenClass) {
        logScreenView(screenClass);
    }

    public void trackScreen(String screenClass) {
        logScreenView(screenClass);
    }

    /**
     * Logs a custom event named after screenClass with spaces turned to underscores and an empty
     * bundle. Then, only when the last context given to getInstance is an Activity, it logs
     * screen_view with the raw screenClass and that activity's class name. The bundle object is
     * reused, but the first event was sent before it was filled.
     */
    public void logScreenView(String screenClass) {
        if (screenClass != null) {
            Bundle params = new Bundle();
            String screenName = screenClass;
            try {
                screenName = screenName.replaceAll(" ", "_");
                firebaseAnalytics.logEvent(screenName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (appContext instanceof Activity) {
                    params.putString("screen_name", screenClass);
                    params.putString("screen_class", ((Activity) appContext).getLocalClassName());
                    firebaseAnalytics.logEvent("screen_view", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
