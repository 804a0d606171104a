/*
 * Holds shared filter-key lists and notification channel identifiers. All of them are implicitly
 * public, static and final because they sit in an interface.
 */
package app.config;

public interface NotificationConstants {

    /**
     * The two arrays share their first five keys and differ only in the last one, "appliance" or
     * "country".
     */
    String[] filterKeysWithAppliance = {"course", "taste_bud", "action", "type_of_diet", "food_type", "appliance"};
    String[] filterKeysWithCountry = {"course", "taste_bud", "action", "type_of_diet", "food_type", "country"};

    /**
     * Built when the interface initialises: spaces become underscores and the text is lower-cased,
     * so "App Notification" becomes "app_notification".
     */
    String appNotificationChannel = "App Notification".replaceAll(" ", "_").toLowerCase();
    String mealPlanChannel = "Meal Plan".replaceAll(" ", "_").toLowerCase();
    String dailyNotificationChannel = "Daily Notification".replaceAll(" ", "_").toLowerCase();
    String foodChannelName = "Food Channel".replaceAll(" ", "_").toLowerCase();
    String activityTrackerChannel = "Activity Tracker".replaceAll(" ", "_").toLowerCase();
    String foodCommunityChannel = "Food Community".replaceAll(" ", "_").toLowerCase();
    String foodSuccessStoryChannel = "Food Success Story".replaceAll(" ", "_").toLowerCase();
}
