/*
 * Receives Firebase Cloud Messaging pushes, turns each into a localized Android notification, and
 * also sends pushes and manages community topic subscriptions. onMessageReceived hands each
 * message to handleMessage. That method reads the title (the "logtype") and body, rebuilds the
 * text from `$`- or `@`-separated tokens, and passes it to one of the display methods. A "gcmdata"
 * payload may instead be queued as work for FcmUpdateDbIntentService. handleMessage sets the prefs
 * fields before any display method runs. Several display methods share the "notification_number"
 * counter in those preferences. The static send methods each start a thread that posts a JSON
 * message to the FCM HTTP v1 endpoint, with data keys that handleMessage reads back on the
 * receiving side.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirebaseTokenProvider;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.cc.indian.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.NotificationConstants;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LabeledValue;

import languageloader.ChannelFactory;
import languageloader.ChannelSupport;

/**
 * The Firebase messaging library creates and calls this service. The instance fields carry state
 * from handleMessage to the display methods within one message, so those methods are only
 * meaningful after handleMessage has run.
 */
public class FcmIntentService extends FirebaseMessagingService {
    /**
     * Editor for the preferences below; reassigned at the start of every handleMessage call and
     * used by the display methods to persist counters and flags.
     */
    private android.content.SharedPreferences.Editor prefsEditor;
    /**
     * Preferences from GlobalApplication; read for the "notification_number" counter and written
     * through prefsEditor.
     */
    private android.content.SharedPreferences prefs;
    /**
     * Entity value from a "gcmdata" payload; decides in showAppNotification whether the
     * notification opens an entity screen.
     */
    private String entity;
    /**
     * Target package from a "gcmdata" payload; compared with this app's own package name to choose
     * the tap action.
     */
    private String packageName="";
    private String tableName="";
    /**
     * Non-blank value routes a "gcmdata" payload to FcmUpdateDbIntentService instead of showing a
     * notification.
     */
    private String dataQuery="";
    /**
     * Text of a "gcmdata" notification; reset to "" for each such payload before parsing.
     */
    private String messageText;
    /**
     * Parsed with Integer.parseInt when posting entity and app notifications, so it must hold
     * digits; both paths that set it use the same fixed string, so each new notification of those
     * kinds replaces the last one.
     */
    private String notificationId;
    /**
     * Value of the payload's "topic_ready" key, forwarded to the database update job.
     */
    private String topicReady="";
    /**
     * Optional picture URL for a "gcmdata" notification; reset to "" per payload, and a non-empty
     * value switches the notification to a big-picture style.
     */
    private String imageUrl;
    /**
     * Fetched again from the system service inside each display method, so no method depends on an
     * earlier one having set it.
     */
    private android.app.NotificationManager notificationManager;

    /**
     * The saved language is applied before handleMessage looks up any string resources. Any
     * exception from handling is printed and swallowed, so one malformed payload ends that message
     * only and does not escape the messaging callback.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        AppUtils.applySavedLanguage(this);
        System.out.println("Notification check message: " + message.getFrom());
        try {
            handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Builds the topic name that members of a community are subscribed to
     */
    public static String communityTopicName(String communityId, boolean reverseOrder) {
        // Example: "c42" gives "c42_community_joined". subscribeCommunityTopic and
        // unsubscribeCommunityTopic build the same form, so a received "topicReceived" value can
        // be compared with the current user's own topic.
        return communityId + "_community_joined";
    }

    /**
     * The token itself is not put into the work intent. FcmRegistrationIntentService is enqueued
     * with job id 1031, and JobIntentService expects one consistent id per service class, distinct
     * from the 1032 used for FcmUpdateDbIntentService.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        android.content.Intent intent = new android.content.Intent();
        JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, intent);
    }

    /**
     * Dispatches on the title. "Global" is shown to anyone. The other known titles need a
     * signed-in user and each builds its own text. Messages with no title go to the "newentity"
     * branch or, failing that, to the JSON "gcmdata" branch. A signed-in message whose title
     * matches none of the known values produces no notification.
     */
    private void handleMessage(RemoteMessage message) {
        if (message.getData().size() > 0) {
            System.out.println("Notification check Message data payload: " + message.getData());
        }
        // These fields must be set before any display method runs, because those methods read and
        // write the notification counter through them.
        prefs = GlobalApplication.getPreferences(FcmIntentService.this);
        prefsEditor = prefs.edit();
        String logtype = null;
        // Title comes from the notification block first; the data "title" key is used only when
        // that is missing or has no title.
        if (message.getNotification() != null) {
            logtype = message.getNotification().getTitle();
        }
        if (logtype == null) {
            logtype = message.getData().get("title");
        }
        String msg = null;
        // Body lookup order: notification body, then data "body", then data "content"; the first
        // non-null value wins.
        if (message.getNotification() != null) {
            msg = message.getNotification().getBody();
        }
        if (msg == null) {
            msg = message.getData().get("body");
        }

        if (msg == null) {
            msg = message.getData().get("content");
        }

        // Optional routing keys; channelId and postId become extras on the tapped intent, and the
        // branches below may overwrite or clear them.
        String bodyKey = message.getData().get("bodyKey");
        String channelId = message.getData().get("channelId");
        String postTimeKey = message.getData().get("postId");
        String newStructure = message.getData().get("newStructure");
        // True only for "yes" in any case, which sendPostPush always sends; it selects the newer
        // "Post Like Comment Reply" payload layout.
        boolean newStructureRead = newStructure != null && newStructure.equalsIgnoreCase("yes");

        // Without a title the message skips all the named branches and is treated as an entity or
        // gcmdata push.
        if (logtype != null) {
            if (logtype.equalsIgnoreCase("Global")) {
                showChannelNotification("global", msg, channelId, postTimeKey);
            } else if (FirestoreHelper.getCurrentUserId() != null) {
                if (logtype.equalsIgnoreCase("Channel Verification Status")) {
                    // The stored channel status is refreshed from Firestore in parallel with
                    // building the notification text below.
                    FirestoreHelper.checkChannelStatus(FirestoreHelper.getCurrentUserId(), prefs, null);

                    String[] values = null;
                    // A body without '$' leaves values null, and this branch then posts nothing.
                    if (msg != null && msg.contains("$"))
                        values = msg.split("\\$");

                    if (values != null) {
                        String message1 = "";
                        // Copies the tokens into a list; the loop below walks them by position.
                        ArrayList<String> list = new ArrayList<>();
                        for (String value : values) {
                            list.add(value);
                        }

                        boolean isChannelUnderReview = false;
                        // Set when a "Blank ..." token appears. It affects the final sentence only
                        // if that token comes before "Edit Resubmit" in the body.
                        boolean nl = false;
                        /*channelNotVerified - set when the channel was rejected; the stored channel status is then cleared*/
                        boolean channelNotVerified = false;

                        // Token 0 is replaced by the "your food channel" string whatever it says.
                        // Token 1 is the channel name: one of six known names is localized, and
                        // any other is quoted as-is. Later tokens are trimmed and matched against
                        // fixed phrases, and unknown ones are skipped. Example: "x$Vegan World$Has
                        // Been Verified" gives your_food_channel + " '" + channel_name_vegan_world
                        // + "' " + has_been_verified + ".".
                        for (int j = 0; j < list.size(); j++) {
                            String li = list.get(j).trim();
                            if (j == 0) {
                                message1 = message1.concat(getResources().getString(R.string.your_food_channel));
                            } else if (j == 1) {
                                if ("Salad Mania".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_salad_mania)).concat("' ");
                                } else if ("Vegan World".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_vegan_world)).concat("' ");
                                } else if ("Cheat With Keto".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_cheat_with_keto)).concat("' ");
                                } else if ("Fit Bytes".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_fit_bytes)).concat("' ");
                                } else if ("Adios Diabetes".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_adios_diabetes)).concat("' ");
                                } else if ("African Delights".equalsIgnoreCase(li)) {
                                    message1 = message1.concat(" '").concat(getResources().getString(R.string.channel_name_african_delights)).concat("' ");
                                } else {
                                    message1 = message1.concat(" '").concat(li).concat("' ");
                                }
                            } else if ("Has Been Verified".equalsIgnoreCase(li)) {
                                message1 = message1.concat(getResources().getString(R.string.has_been_verified));
                            } else if ("Has not been verified".equalsIgnoreCase(li)) {
                                // On rejection the post and channel targets are cleared, so the
                                // tapped notification carries empty ids, and the stored channel
                                // status is cleared after the loop.
                                message1 = message1.concat(getResources().getString(R.string.not_been_verified_due_to));
                                postTimeKey = "";
                                channelId = "";
                                channelNotVerified = true;
                            } else if ("Images Invalid".equalsIgnoreCase(li)) {
                                // Each reason phrase is appended after ", ", so several reasons
                                // read as one comma-separated list after the "not verified due to"
                                // string.
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                            } else if ("Videos Invalid".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                            } else if ("Caption Invalid".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                            } else if ("Invalid Channel Name".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_channel_name_final_msg_notification));
                            } else if ("Invalid Channel Description".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_channel_description_final_msg_notification));
                            } else if ("Invalid Profile".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_profile_final_msg));
                            } else if ("Invalid Cover".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.invalid_cover_final_msg));
                            } else if (
                                    "Blank Profile".equalsIgnoreCase(li)) {
                                // Blank-media reasons also set nl, so a later "Edit Resubmit"
                                // picks the edit-and-repost-without-closing-the-app wording.
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.blank_channel_profile));
                                nl = true;
                            } else if (

                                    "Blank Cover".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.blank_channel_cover));
                                nl = true;
                            } else if (
                                    "Blank Image".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                nl = true;
                            } else if (
                                    "Blank Video".equalsIgnoreCase(li)) {
                                message1 = message1.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                nl = true;
                            } else if (
                                    "Edit Resubmit".equalsIgnoreCase(li)) {
                                // Marks the channel for resubmission; the flags saved after the
                                // loop depend on this.
                                isChannelUnderReview = true;
                                message1 = message1.concat(". ").concat(nl ? getResources().getString(R.string.edit_and_repost_without_closing_app) : getResources().getString(R.string.edit_and_repost));
                            }
                        }

                        // The appended period is followed by replacing "..", which collapses a
                        // doubled period when the text already ended with one: "done." becomes
                        // "done.." and then "done.". String.replace works on every ".." in the
                        // string, not only at the end.
                        message1 = message1.concat(".").replace("..", ".");

                        if (isChannelUnderReview) {
                            // Each flag is applied separately. The repost count is written as 1
                            // whatever it was before, and the composed message is stored so it can
                            // be shown again later.
                            prefsEditor.putBoolean("channel_repost_status", true).apply();
                            prefsEditor.putBoolean("is_channel_post_for_repost", true).apply();
                            prefs.getInt("channel_post_repost_count", 0);
                            prefsEditor.putInt("channel_post_repost_count", 1).apply();
                            prefsEditor.putString("channel_post_repost_message", message1).apply();
                        } else if (channelNotVerified) {
                            // Only rejection without an "Edit Resubmit" token clears the stored
                            // channel status; under-review takes priority.
                            prefsEditor.putBoolean("channel_status", false).apply();
                        }
                        // "Approve Status" becomes the notification's subtext.
                        // isChannelUnderReview is passed as isEditValid, so a resubmission request
                        // also records the posted notification id.
                        displayNotification("channel verify", "Approve Status", message1, channelId, postTimeKey, true, isChannelUnderReview);
                    }
                } else if (logtype.equalsIgnoreCase("Post Verification Status")) {
                    String[] postValues = null;
                    if (msg != null && msg.contains("$"))
                        postValues = msg.split("\\$");
                    if (postValues != null) {
                        String postMessage = "";
                        boolean added = false, editResubmit = false;
                        for (int p = 0; p < postValues.length; p++) {
                            if (p == 0) {
                                if ("Post Not Verified".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(getResources().getString(R.string.post_not_verified_due_to));
                                } else if ("Images Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(getResources().getString(R.string.invalid_image_final_msg));
                                } else if ("Videos Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(getResources().getString(R.string.invalid_video_final_msg));
                                } else if ("Caption Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(getResources().getString(R.string.invalid_caption_final_msg));
                                } else if (
                                        "Blank Image".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                    added = true;
                                } else if (
                                        "Blank Video".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                    added = true;
                                }
                            } else {
                                if ("Post Not Verified".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.post_not_verified_due_to));
                                } else if ("Images Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                } else if ("Videos Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                } else if ("Caption Invalid".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                } else if (
                                        "Blank Image".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                    added = true;
                                } else if (
                                        "Blank Video".equalsIgnoreCase(postValues[p])) {
                                    postMessage = postMessage.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                    added = true;
                                } else if (
                                        "Edit Resubmit".equalsIgnoreCase(postValues[p])) {
                                    editResubmit = true;
                                    // Blank-media reasons seen earlier set added, which selects
                                    // the without-closing-the-app wording; the ". " separator goes
                                    // before either wording.
                                    postMessage = added ? postMessage.concat(". ").concat(getResources().getString(R.string.edit_and_repost_without_closing_app)) : postMessage.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                }
                            }
                        }

                        // Same period cleanup as the channel branch: every ".." becomes ".".
                        postMessage = postMessage.concat(".").replace("..", ".");

                        if (editResubmit) {
                            // Unlike the channel branch, this one does not set
                            // "channel_repost_status"; it only marks the post for repost and
                            // stores the message with a count of 1.
                            prefsEditor.putBoolean("is_channel_post_for_repost", true).apply();
                            prefs.getInt("channel_post_repost_count", 0);
                            prefsEditor.putInt("channel_post_repost_count", 1).apply();
                            prefsEditor.putString("channel_post_repost_message", postMessage).apply();
                        }

                        // Rejected posts are sent with a null post target, so the tapped intent
                        // carries no "post_time".
                        displayNotification("post verify invalid", "Approve Status", postMessage, channelId, null, true, editResubmit);
                    } else {
                        // A body with no '$' is read as approval and keeps the post id from the
                        // payload.
                        displayNotification("post verify valid", "Approve Status", getResources().getString(R.string.post_approve_message), channelId, postTimeKey, true, false);
                    }
                } else if (logtype.equalsIgnoreCase("Follower")) {
                    String[] values = null;
                    if (msg != null && msg.contains("$"))
                        values = msg.split("\\$");
                    if (values != null) {
                        String message1 = "";
                        for (int j = 0; j < values.length; j++) {
                            if (j == 0) {
                                if (values[j].trim().equalsIgnoreCase("Salad Mania")) {
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_salad_mania)).concat("' ");
                                } else if (values[j].trim().equalsIgnoreCase("Vegan World")) {
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_vegan_world)).concat("' ");
                                } else if (values[j].trim().equalsIgnoreCase("Cheat With Keto")) {
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_cheat_with_keto)).concat("' ");
                                }
                                else if (values[j].trim().equalsIgnoreCase("Fit Bytes")) {
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_fit_bytes)).concat("' ");
                                }
                                else if(values[j].trim().equalsIgnoreCase("Adios Diabetes")){
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_adios_diabetes)).concat("' ");
                                }
                                else if(values[j].trim().equalsIgnoreCase("African Delights")){
                                    message1 = message1.concat("'").concat(getResources().getString(R.string.channel_name_african_delights)).concat("' ");
                                }
                                else {
                                    // The known-name checks compare trimmed text, but an unknown
                                    // name is inserted untrimmed, surrounding spaces included.
                                    message1 = message1.concat("'").concat(values[j]).concat("' ");
                                }
                            } else {
                                message1 = message1.concat(getResources().getString(R.string.uploaded_new_post));
                            }
                        }
                        // Goes through showChannelNotification, so the tapped intent is not marked
                        // as a channel intent and no subtext is shown.
                        showChannelNotification("channel follower", message1, channelId, postTimeKey);
                    }
                } else if (logtype.equalsIgnoreCase("Future Changes")) {
                    String m = "";
                    // The body is matched against six fixed phrases. A body matching none still
                    // posts a notification, with empty text.
                    if (msg.equalsIgnoreCase("Description Approved")) {
                        m = getResources().getString(R.string.msg_approved_description);
                    } else if (msg.equalsIgnoreCase("Description Rejected")) {
                        m = getResources().getString(R.string.msg_rejected_description);
                    } else if (msg.equalsIgnoreCase("Profile Approved")) {
                        m = getResources().getString(R.string.msg_approved_profile);
                        // Approved profile or cover images trigger deletion of local channel
                        // images on a new single-thread executor, with true for profile and false
                        // for cover. The notification is posted without waiting for it.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> {
                            AppUtils.deleteMyChannelImages(FcmIntentService.this, true);
                        });
                    } else if (msg.equalsIgnoreCase("Profile Rejected")) {
                        m = getResources().getString(R.string.msg_rejected_profile_photo);
                    } else if (msg.equalsIgnoreCase("Cover Approved")) {
                        m = getResources().getString(R.string.msg_approved_cover);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> {
                            AppUtils.deleteMyChannelImages(FcmIntentService.this, false);
                        });
                    } else if (msg.equalsIgnoreCase("Cover Rejected")) {
                        m = getResources().getString(R.string.msg_rejected_cover_photo);
                    }
                    displayNotification("future changes", "Approve Status", m, channelId, postTimeKey, true, false);
                } else if (logtype.equalsIgnoreCase("Post Like Comment Reply")) {
                    // Default sender name, replaced by a parsed name below when one is available.
                    String user = getResources().getString(R.string.text_someone);
                    String type = msg;

                    if (newStructureRead) {
                        if (type != null) {
                            // New layout: the sender is everything after the first '@'. Example:
                            // "Liked@Anna" gives "Anna". With no '@', indexOf returns -1, so the
                            // start is 0 and the whole body becomes the name. bodyKey keeps the
                            // data value read earlier.
                            user = type.substring(type.indexOf("@") + 1, type.length());
                        }
                    } else {
                        String[] values = null;
                        // Old layout packs everything into the body: "Like@Anna@ch1@p9" gives
                        // bodyKey "Like", user "Anna", channelId "ch1", postTimeKey "p9". Missing
                        // trailing parts fall back to the default name or null.
                        values = type.split("@");
                        bodyKey = values[0];
                        user = values.length > 1 ? values[1] : getResources().getString(R.string.text_someone);
                        channelId = values.length > 2 ? values[2] : null;
                        postTimeKey = values.length > 3 ? values[3] : null;
                    }

                    // A sender that is one of the six known channel names is shown by its
                    // localized resource name.
                    if (user.trim().equalsIgnoreCase("Salad Mania")) {
                        user = getResources().getString(R.string.channel_name_salad_mania);
                    } else if (user.trim().equalsIgnoreCase("Vegan World")) {
                        user = getResources().getString(R.string.channel_name_vegan_world);
                    } else if (user.trim().equalsIgnoreCase("Cheat With Keto")) {
                        user = getResources().getString(R.string.channel_name_cheat_with_keto);
                    } else if (user.trim().equalsIgnoreCase("Fit Bytes")) {
                        user = getResources().getString(R.string.channel_name_fit_bytes);
                    }
                    else if(user.trim().equalsIgnoreCase("Adios Diabetes")){
                        user = getResources().getString(R.string.channel_name_adios_diabetes);
                    }
                    else if (user.trim().equalsIgnoreCase("African Delights")){
                        user = getResources().getString(R.string.channel_name_african_delights);
                    }
                    String finalMessage = "";
                    // The key picks the sentence template after the sender's name. An unrecognized
                    // key leaves finalMessage empty, and a notification is still posted.
                    if (bodyKey.equalsIgnoreCase("Comment")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_commented_on_channel_post);
                    } else if (bodyKey.equalsIgnoreCase("Like")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_liked_on_channel_post);
                    } else if (bodyKey.equalsIgnoreCase("Reply")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_replied_on_channel_post);
                    } else if (bodyKey.equalsIgnoreCase("Like Comment")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_liked_on_channel_post_comment);
                    } else if (bodyKey.equalsIgnoreCase("Follower")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_started_following_your_channel);
                    } else if (bodyKey.equalsIgnoreCase("Comment Edit")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_edited_commented_on_channel_post);
                    } else if (bodyKey.equalsIgnoreCase("Reply Edit")) {
                        finalMessage = user + " " + getResources().getString(R.string.msg_user_has_edited_reply_on_channel_post_comment);
                    }
                    // An empty title means no subtext line.
                    displayNotification("post like comment", "", finalMessage, channelId, postTimeKey, true, false);

                } else if (logtype.equalsIgnoreCase("Success Story Verified") || logtype.equalsIgnoreCase("Success Story Rejected")) {
                    System.out.println("Story verified/rejected for app:"+msg);
                    // Only a body equal to "6" produces a notification; any other body is logged
                    // and ignored.
                    if(msg != null && msg.equalsIgnoreCase("6")) {
                        String finalMessage = getResources().getString(logtype.equalsIgnoreCase("Success Story Verified") ? R.string.msg_notification_success_story_approved : R.string.msg_notification_success_story_rejected);
                        showSuccessStoryNotification(logtype, finalMessage);
                    }
                }
                else if (logtype.equalsIgnoreCase("community_add_participant") || logtype.equalsIgnoreCase("community_liked_message") || logtype.equalsIgnoreCase("community_new_message") || logtype.equalsIgnoreCase("community_user_tagged") || logtype.equalsIgnoreCase("community_join_request_accepted") || logtype.equalsIgnoreCase("community_join_request_declined") || logtype.equalsIgnoreCase("community_deleted")) {

                    // These data keys are the ones sendTopicPush and sendCommunityMessagePush
                    // write, so both ends must keep the same key names.
                    String communityId = message.getData().get("communityId");
                    String communityName = message.getData().get("communityName");
                    String userId = message.getData().get("userId");
                    String userName = message.getData().get("userName");
                    String appId = message.getData().get("appId");
                    String topicReceived = message.getData().get("topicReceived");

                    System.out.println("Community Notification : FcmIntentService : Community Id : " + communityId);
                    System.out.println("Community Notification : FcmIntentService : User Name : " + userName);
                    System.out.println("Community Notification : FcmIntentService : Community Name : " + communityName);
                    System.out.println("Community Notification : FcmIntentService : App Id : " + appId);
                    System.out.println("Community Notification : FcmIntentService : userId : " + userId);
                    System.out.println("Community Notification : FcmIntentService : topicReceived : " + topicReceived);

                    // Only appId "0" or "6" is handled; the join-request outcome branches below
                    // further require exactly "6".
                    boolean isNotificationForUs = appId.equalsIgnoreCase("0") || appId.equalsIgnoreCase(String.valueOf(6));
                    if (isNotificationForUs) {
                        String finalMessage = "";
                        String header = "";
                        String subText = "";
                        String bigText = "";

                        // A missing or blank sender name is shown as the localized "someone".
                        if (userName == null || (userName != null && userName.trim().equalsIgnoreCase(""))) {
                            userName = getResources().getString(R.string.text_someone);
                        }

                        if (logtype.equalsIgnoreCase("community_add_participant")) {
                            String currentUserId = FirestoreHelper.getCurrentUserId();
                            String topic = communityTopicName(currentUserId, false);
                            // Shown only when the sender is not the current user and the push
                            // arrived on the current user's own topic, for example topicReceived
                            // "u7_community_joined" for user "u7". Otherwise the empty branch
                            // posts nothing.
                            if (userId.equalsIgnoreCase(currentUserId) || !topicReceived.equalsIgnoreCase(topic)) {

                            } else {
                                finalMessage = getResources().getString(R.string.notification_title_community_join_request);
                                header = "<b>" + userName + "</b> " + getResources().getString(R.string.msg_request_to_join) + " " + communityName;
                                subText = "";
                                bigText = communityName;

                                showCommunityNotification(finalMessage, header, subText, communityName, communityId, "community_add_participant");
                            }

                            // Runs whether or not a notification was shown: if the community id is
                            // in GlobalApplication's selected items (case-insensitive), it is
                            // removed.
                            ArrayList<String> joinedCommunityIds = GlobalApplication.getInstance().getSelectedItems();
                            boolean isPresent = joinedCommunityIds != null && !joinedCommunityIds.isEmpty() && AppUtils.containsIgnoreCase(communityId, joinedCommunityIds);
                            if (isPresent) {
                                GlobalApplication.getInstance().removeSelectedItem(communityId);
                            }

                        } else if (logtype.equalsIgnoreCase("community_liked_message")) {
                            finalMessage = getResources().getString(R.string.notification_title_community_msg_liked);
                            header = "<b>" + userName + "</b> " + getResources().getString(R.string.msg_liked_community_message) + " " + communityName;
                            subText = "";
                            bigText = communityName;

                            String currentUserId = FirestoreHelper.getCurrentUserId();
                            String topic = communityTopicName(currentUserId, false);
                            // Same filter as the join request: not from the current user and
                            // addressed to the current user's own topic.
                            if (userId.equalsIgnoreCase(currentUserId) || !topicReceived.equalsIgnoreCase(topic)) {

                            } else {
                                showCommunityNotification(finalMessage, header, subText, communityName, communityId, "community_liked_message");
                            }
                        } else if (logtype.equalsIgnoreCase("community_new_message")) {
                            // New messages are suppressed for any community id in the selected
                            // items. community_deleted adds its id to that list, so messages for a
                            // deleted community stop appearing, and so do the current user's own
                            // messages.
                            ArrayList<String> joinedCommunityIds = GlobalApplication.getInstance().getSelectedItems();
                            boolean isJoined = false;
                            if (joinedCommunityIds != null && !joinedCommunityIds.isEmpty()) {
                                if (AppUtils.containsIgnoreCase(communityId, joinedCommunityIds)) {
                                    isJoined = true;
                                }
                            }
                            if (!isJoined && !userId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
                                String commMsg = message.getData().get("commMsg");
                                String taggedUserId = message.getData().get("taggedUserIds");

                                System.out.println("Community Notification : FcmIntentService : taggedUserId : " + taggedUserId);

                                // Tagging is a substring check of the current user id inside the
                                // "taggedUserIds" text, so the ids may be in any separated form.
                                if (taggedUserId != null && taggedUserId.trim().contains(FirestoreHelper.getCurrentUserId())) {
                                    finalMessage = communityName + " : " + getResources().getString(R.string.notification_title_community_msg_tagged_you);
                                    header = userName + " : " + commMsg;
                                    subText = "";
                                    bigText = communityName;
                                } else {
                                    // Only the sender name is bold. Media placeholders in commMsg
                                    // become localized phrases, and any other text has its <b>
                                    // tags removed, so the message cannot add bold of its own.
                                    header = "<b>" + userName + " : </b>";
                                    finalMessage = communityName;
                                    subText = "";
                                    bigText = communityName;

                                    if (commMsg.equalsIgnoreCase("uploaded_new_image")) {
                                        header += getResources().getString(R.string.msg_user_sent_image);
                                    } else if (commMsg.equalsIgnoreCase("uploaded_new_video")) {
                                        header += getResources().getString(R.string.msg_user_sent_video);
                                    } else if (commMsg.equalsIgnoreCase("uploaded_new_audio")) {
                                        header += getResources().getString(R.string.msg_user_sent_audio);
                                    } else if (commMsg.equalsIgnoreCase("uploaded_new_document")) {
                                        header += getResources().getString(R.string.msg_user_sent_document);
                                    } else {
                                        header += commMsg.replaceAll("<b>", "").replaceAll("</b>", "");
                                    }
                                    header += " ";
                                }
                                // Both the tagged and untagged forms use the community name as the
                                // name extra on the tapped intent.
                                showCommunityNotification(finalMessage, header, subText, bigText, communityId, "community_new_message");
                            }
                        } else if (logtype.equalsIgnoreCase("community_join_request_accepted")) {
                            String currentUserId = FirestoreHelper.getCurrentUserId();
                            finalMessage = getResources().getString(R.string.notification_title_community_request_accepted);
                            header = "<b>" + userName + "</b> " + getResources().getString(R.string.msg_community_request_accepted) + " " + communityName;
                            subText = "";
                            bigText = communityName;

                            String topic = communityTopicName(currentUserId, false);
                            // Besides the sender and topic checks, acceptance is shown only when
                            // appId is exactly "6", so "0" passes the outer check but is dropped
                            // here.
                            if (appId.equalsIgnoreCase(String.valueOf(6)) && !userId.equalsIgnoreCase(currentUserId) && topicReceived.equalsIgnoreCase(topic)) {
                                showCommunityNotification(finalMessage, header, subText, communityName, communityId, "community_join_request_accepted");
                            }
                        } else if (logtype.equalsIgnoreCase("community_join_request_declined")) {
                            String currentUserId = FirestoreHelper.getCurrentUserId();
                            finalMessage = getResources().getString(R.string.notification_title_community_request_declined);
                            header = "<b>" + userName + "</b> " + getResources().getString(R.string.msg_community_request_declined) + " " + communityName;
                            subText = "";
                            bigText = communityName;

                            String topic = communityTopicName(currentUserId, false);
                            // Same three conditions as acceptance; a decline is never shown for
                            // appId "0".
                            if (appId.equalsIgnoreCase(String.valueOf(6)) && !userId.equalsIgnoreCase(currentUserId) && topicReceived.equalsIgnoreCase(topic)) {
                                showCommunityNotification(finalMessage, header, subText, communityName, communityId, "community_join_request_declined");
                            }
                        } else if (logtype.equalsIgnoreCase("community_deleted")) { //Unsubscribe from community topics
                            // No notification is posted. The id is added to the selected items,
                            // which silences later new-message pushes for it, and its topic is
                            // unsubscribed and removed from the stored topic list.
                            GlobalApplication.getInstance().addSelectedItem(communityId);
                            unsubscribeCommunityTopic(communityId);
                            System.out.println("DELETE COMMUNITY : FCM : Community Name : " + communityName);
                            System.out.println("DELETE COMMUNITY : FCM : Community Id : " + communityId);
                        }
                    }
                }
            }
        } else if (message.getData().containsKey("newentity")) {
            // Entity pushes carry no title. The entity id becomes an extra on a splash intent and
            // is posted under the fixed notification id.
            String itemname = message.getData().get("newentity");
            notificationId = "6";
            showEntityNotification(msg, itemname);
        } else {
            // The legacy payload is a JSON string under "gcmdata". A parse failure leaves dataObj
            // null, and then nothing is shown.
            String data = message.getData().get("gcmdata");
            System.out.println("Notification check else condition---");
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dataObj != null) {
                messageText = "";
                imageUrl = "";
                notificationId = "6";
                // Each key is read in its own try block because getString throws JSONException on
                // a missing key. A missing key only logs and leaves that field as it was.
                try {
                    messageText = dataObj.getString("message");
                    System.out.println("Notification check else Message:"+messageText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    imageUrl = dataObj.getString("image");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    packageName = dataObj.getString("package");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    entity = dataObj.getString("entity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // "table" replaces tableName only when it is non-blank.
                    if (dataObj.getString("table") != null && !dataObj.getString("table").trim().equalsIgnoreCase("")) {
                        tableName = dataObj.getString("table");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    dataQuery = dataObj.getString("dataquery");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    topicReady = dataObj.getString("topic_ready");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-blank "dataquery" hands the message, query, next topic and image URL to
                // FcmUpdateDbIntentService with job id 1032, and no notification is posted here.
                // Otherwise a non-blank message is shown directly. If both are blank, nothing
                // happens.
                if (dataQuery != null && !dataQuery.trim().equalsIgnoreCase("")) {
                    try {
                        Intent updateIntent = new Intent();
                        updateIntent.putExtra("intent_fcm_message_str", messageText);
                        updateIntent.putExtra("intent_fcm_update_data_body_str", dataQuery);
                        updateIntent.putExtra("intent_fcm_next_ready_topic", topicReady);
                        updateIntent.putExtra("imageName", imageUrl);
                        JobIntentService.enqueueWork(getApplicationContext(), FcmUpdateDbIntentService.class, 1032, updateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (messageText != null && !messageText.trim().equalsIgnoreCase("")) {
                    try {
                        showAppNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts with no subtext and without marking the intent as channel-related, so the
     * "sp_intent_for_channel_shown" preference is left alone.
     */
    private void showChannelNotification(String from, String message, String channelUserId, String postTime) {
        displayNotification(from, "", message, channelUserId, postTime, false, false);
    }

    @SuppressLint("WrongConstant")
    private void displayNotification(String from, String title, String message, String channelUserId, String postTime, boolean intentFromChannel, boolean isEditValid) {
        System.out.println("Notification check : Sending channel notification, app:6 from:" + from + ": body:" + message + " channelId:" + channelUserId + " postId:" + postTime + " intentChannel:"+intentFromChannel);
        String channelName = NotificationConstants.foodChannelName;
        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,1);
        Bundle b = new Bundle();
        b.putString("post_time", postTime);
        b.putString("other_user_id", channelUserId);
        if (intentFromChannel) {
            b.putBoolean("intentForChannel", true);
            // Channel-related taps reset this flag to false, presumably so the app handles the new
            // channel intent once.
            prefsEditor.putBoolean("sp_intent_for_channel_shown", false).apply();
        }
        intent.putExtras(b);

        // The request code is the current time cast to int and masked to its low 28 bits, so it
        // stays in 0..268435455. Different request codes keep each notification's PendingIntent,
        // and its extras, from replacing another's.
        PendingIntent contentIntent = PendingIntent.getActivity(FcmIntentService.this, (int) System.currentTimeMillis() & 0xfffffff, intent, AppUtils.getPendingIntentFlags());

        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Notification channels exist only on Android 8 and later. Creating one whose id already
        // exists does not make a duplicate, so this runs on every post.
        if (AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            android.app.NotificationChannel androidChannel = ChannelFactory.create(channelName,
                    "Food Channel", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            androidChannel.setDescription("Food Channel Notification");
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(AppUtils.getPrimaryColor((Context) this));
            androidChannel.enableVibration(true);
            notificationManager.createNotificationChannel(androidChannel);
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelName);
        // setWhen(0L) sets the notification timestamp to zero. The message appears both as
        // collapsed text and as expanded BigTextStyle text.
        builder.setContentIntent(contentIntent).setSmallIcon(AppUtils.getNotificationIcon()).setTicker(getResources().getString(R.string.app_name)).setWhen(0L).setAutoCancel(true).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setColor(AppUtils.getPrimaryColor(getApplicationContext()));
        // The title goes in the subtext slot, only when it is non-empty.
        if (title != null && !title.isEmpty()) {
            builder.setSubText(title);
        }
        Notification notification = builder.build();
        // Counter shared with the community and success-story notifications. A stored value of 41
        // posts this notification as id 42 and then stores 42, so each notification gets a new id
        // and they stack instead of replacing each other.
        int notificationNumber = prefs.getInt("notification_number", 0);
        notificationNumber++;
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Assignment, not bitwise OR: the flags that build() produced are replaced by auto-cancel
        // alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationNumber, notification);
        if(isEditValid) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The lambda needs an effectively final copy of the id. The id is inserted into the
            // recipe cache table on a separate executor rather than on the current thread.
            int finalNo = notificationNumber;
            executor.execute(() -> {
                GlobalApplication.getRecipeCacheDao().insert(new LabeledValue(finalNo));
            });
        }
        // Persisted only after posting, so the next call starts from this id.
        prefsEditor.putInt("notification_number", notificationNumber).apply();
    }

    /*------------------ Community Notification ------------------*/

    public static void sendTopicPushAsync(Context context, String title, String userName, String appId, String communityName, String communityId, String topic) {
        // A new raw thread is started per call; no result or error reaches the caller.
        new Thread(() -> {
            sendTopicPush(topic, title, communityName, userName, appId, communityId);
        }).start();
    }

    public static void sendCommunityMessagePushAsync(Context context, String title, String userName, String appId, String communityName, String communityId, String taggedUserIds, String commMsg, String topic) {
        // Same fire-and-forget threading as the topic push, for chat messages.
        new Thread(() -> {
            sendCommunityMessagePush(topic, title, communityName, communityId, userName, appId, commMsg, taggedUserIds);
        }).start();
    }

    /**
     * Builds an FCM v1 body of the form {"message":{"topic":..., "data":{...}}}. The data carries
     * the sender's own user id and the topic as "topicReceived", which the receiving handleMessage
     * uses to skip the sender's own pushes and to match the user's personal topic.
     */
    private static void sendTopicPush(String topic, String title, String communityName, String userName, String appId, String communityId) {
        try {
            // A fresh access token is requested on each send, on this worker thread.
            String accessKey = new FirebaseTokenProvider().getAccessToken();
            System.out.println("Sending notification for topic: [" + topic + "] " + (accessKey == null ? " accessKey is null" : ""));
            URL url = new URL("https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send");
            // Wrapping the connection with Firebase Performance records the request's network
            // metrics.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", "Bearer " + accessKey);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);

            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            jsonData.put("title", title);
            jsonData.put("communityName", communityName);
            jsonData.put("userName", userName);
            jsonData.put("appId", appId);
            // The topic is written under "testMode" as well as "topicReceived"; handleMessage
            // shown here reads only "topicReceived".
            jsonData.put("testMode", topic);
            jsonData.put("communityId", communityId);
            jsonData.put("userId", FirestoreHelper.getCurrentUserId());
            jsonData.put("topicReceived", topic);

            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("topic", topic);
            jsonMessage.put("data", jsonData);
            json.put("message", jsonMessage);

            OutputStream os = conn.getOutputStream();
            // getBytes() with no argument uses the default charset, which is UTF-8 on Android.
            os.write(json.toString().getBytes());
            os.flush();
            os.close();

            // Reading the response code completes the request; only 200 is logged as success, and
            // nothing is retried.
            int responseCode = conn.getResponseCode();
            System.out.println((responseCode == 200 ? "Notification Success" : ("Notification Error code:" + responseCode + " error:" + conn.getResponseMessage())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same request shape as sendTopicPush, plus "commMsg" and "taggedUserIds", which the
     * receiver's community_new_message branch reads to build the chat line and detect tagging.
     */
    private static void sendCommunityMessagePush(String topic, String title, String communityName, String communityId, String userName, String appId, String commMsg, String taggedUserIds) {
        try {
            String accessKey = new FirebaseTokenProvider().getAccessToken();
            System.out.println("Sending notification for topic: [" + topic + "] " + (accessKey == null ? " accessKey is null" : ""));
            URL url = new URL("https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send");
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", "Bearer " + accessKey);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);

            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            jsonData.put("title", title);
            jsonData.put("communityName", communityName);
            jsonData.put("communityId", communityId);
            jsonData.put("userName", userName);
            jsonData.put("appId", appId);
            jsonData.put("commMsg", commMsg);
            jsonData.put("userId", FirestoreHelper.getCurrentUserId());
            jsonData.put("topicReceived", topic);
            jsonData.put("taggedUserIds", taggedUserIds);

            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("topic", topic);
            jsonMessage.put("data", jsonData);
            json.put("message", jsonMessage);

            OutputStream os = conn.getOutputStream();
            os.write(json.toString().getBytes());
            os.flush();
            os.close();

            int responseCode = conn.getResponseCode();
            System.out.println((responseCode == 200 ? "Notification Success" : ("Notification Error code:" + responseCode + " error:" + conn.getResponseMessage())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*------------------Post Notification ------------------*/
    public static void sendPostPushSimple(String topic, String title, String body) {
        // bodyKey, channelId and postTimeKey are null here. Android's JSONObject.put drops a key
        // whose value is null, so the receiver finds those keys missing.
        sendPostPushAsync(topic, title, null, body, null, null);
    }

    public static void sendPostPushAsync(String topic, String title, String bodyKey, String body, String channelId, String postTimeKey) {
        // Same fire-and-forget thread as the community senders.
        new Thread(() -> {
            sendPostPush(topic, title, body, bodyKey, channelId, postTimeKey);
        }).start();
    }

    /**
     * Sends the newer post layout: "newStructure" is "yes", so the receiver reads bodyKey from
     * data and takes the sender name from after the '@' in the body.
     */
    private static void sendPostPush(String topic, String title, String body, String bodyKey, String channelId, String postTimeKey) {
        try {
            String accessKey = new FirebaseTokenProvider().getAccessToken();
            System.out.println("Sending notification for topic: [" + topic + "] " + (accessKey == null ? " accessKey is null" : ""));
            URL url = new URL("https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send");
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", "Bearer " + accessKey);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);

            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            jsonData.put("title", title);
            jsonData.put("body", body);
            jsonData.put("bodyKey", bodyKey);
            jsonData.put("channelId", channelId);
            jsonData.put("postId", postTimeKey);
            jsonData.put("newStructure", "yes");
            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("topic", topic);
            jsonMessage.put("data", jsonData);
            json.put("message", jsonMessage);

            OutputStream os = conn.getOutputStream();
            os.write(json.toString().getBytes());
            os.flush();
            os.close();

            int responseCode = conn.getResponseCode();
            System.out.println((responseCode == 200 ? "Notification Success" : ("Notification Error code:" + responseCode + " error:" + conn.getResponseMessage())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*--------------------------------------------------------------------------------------------*/

    @SuppressLint("WrongConstant")
    private void showAppNotification() {
        // Uses the fields set by the "gcmdata" branch to choose the tap action, posts on the
        // general app channel under the fixed notification id, and can switch to a downloaded big
        // picture.
        System.out.println("Notification check sendNotification Message:" + messageText);
        String channelName = NotificationConstants.appNotificationChannel;
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        PackageManager pm = getApplicationContext().getPackageManager();
        Intent i = null;

        try {

            // check if package name is present and app is already installed
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // Payload names this app, and an entity is given: the notification opens the entity
            // through the splash screen.
            if (intent != null && packageName != null && !packageName.equalsIgnoreCase("") && getPackageName().equalsIgnoreCase(packageName) && entity != null && !entity.equalsIgnoreCase("")) {
                i = buildEntityIntent(entity);
            } else if (intent != null && packageName != null && !packageName.equalsIgnoreCase("") && !getPackageName().equalsIgnoreCase(packageName) && entity != null && !entity.equalsIgnoreCase("")) {
                i = pm.getLaunchIntentForPackage(packageName);
                i.putExtra("entity", entity);
            } else if (packageName != null && !packageName.equalsIgnoreCase("") && !getPackageName().equalsIgnoreCase(packageName)) {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;

                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback: open the entity if one is set, otherwise use an Intent with no target.
        if (i == null) {
            if (entity != null && !entity.equalsIgnoreCase("")) {
                i = buildEntityIntent(entity);
            } else {
                i = new Intent();
            }
        }


        // Marks the launch as coming from a push, for every tap action chosen above.
        i.putExtra("fromGcm", true);
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis() & 0xfffffff, i, AppUtils.getPendingIntentFlags());
        if (AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            android.app.NotificationChannel androidChannel = ChannelFactory.create(channelName,
                    "App Notification", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            androidChannel.setDescription("General app Notifications");
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(AppUtils.getPrimaryColor(FcmIntentService.this));
            androidChannel.enableVibration(true);
            notificationManager.createNotificationChannel(androidChannel);
        }
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelName);
        // Unlike displayNotification, this sets a content title and the default notification
        // sound.
        notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon()).setTicker(getString(R.string.app_name)).setWhen(0L).setAutoCancel(true).setContentTitle(getString(R.string.app_name)).setStyle(new NotificationCompat.BigTextStyle().bigText(messageText)).setColor(AppUtils.getPrimaryColor(FcmIntentService.this)).setContentIntent(contentIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentText(messageText);

        // The image is fetched on this thread before posting, so a slow download delays the
        // notification. On success the big-picture style, with the message as summary, replaces
        // the big-text style; on IOException the text style stays.
        if (AppUtils.isNotEmpty(imageUrl)) {
            // Sets the big style message for the notification as an image

            try {
                URL url = new URL(imageUrl);
                InputStream input = (InputStream) FirebasePerfUrlConnection.getContent(url);
                Bitmap image = BitmapFactory.decodeStream(input);
                NotificationCompat.BigPictureStyle bigpicture = new NotificationCompat.BigPictureStyle();
                bigpicture.setSummaryText(messageText);
                bigpicture.bigPicture(image);
                notificationBuilder.setStyle(bigpicture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        final Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The fixed id makes each app push replace the previous one rather than stack.
        notificationManager.notify(Integer.parseInt(notificationId), notification);
        System.out.println("Notification check sendNotification notification sent");
    }

    private void showEntityNotification(String message, String itemname) {
        // The item name from "newentity" travels as the "entityId" extra, with the fromGcm marker.
        Intent i = AppUtils.createSplashIntent(FcmIntentService.this,1);
        i.putExtra("fromGcm", true);
        i.putExtra("entityId", itemname);
        PendingIntent contentIntent = PendingIntent.getActivity(FcmIntentService.this, (int) System.currentTimeMillis() & 0xfffffff, i, AppUtils.getPendingIntentFlags());

        // The default notification sound is set explicitly for entity pushes.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String channelName = NotificationConstants.appNotificationChannel;
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            android.app.NotificationChannel androidChannel =
                    ChannelFactory.create(channelName,
                            "App Notification", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            androidChannel.setDescription("General app Notifications");
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(AppUtils.getPrimaryColor(getApplicationContext()));
            androidChannel.enableVibration(true);

            notificationManager.createNotificationChannel(androidChannel);
        }
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelName);
        // The app name is the title and the body is both the collapsed and the expanded text; the
        // notification is posted under the fixed id.
        notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon()).setTicker(getResources().getString(R.string.app_name)).setWhen(0L).setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name)).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setColor(AppUtils.getPrimaryColor(FcmIntentService.this)).setContentIntent(contentIntent).setSound(alarmSound).setContentText(message);

        final Notification notification = notificationBuilder.build();
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(Integer.parseInt(notificationId), notification);
    }

    @SuppressLint("WrongConstant")
    private void showCommunityNotification(String finalMessage, String header, String subText, String bigText, String communityId, String topicType) {
        // Posts on the community channel. The tapped intent clears the task and carries the
        // community id, name and originating type, so the app can open that community.
        String channelName = NotificationConstants.foodCommunityChannel;
        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,1);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("intentForCommunity", true);
        intent.putExtra("community_id", communityId);
        // The name extra comes from bigText, which every caller fills with the community name.
        intent.putExtra("community_name", bigText);
        intent.putExtra("communityHeader", topicType);

        // Same time-based request code as displayNotification, so taps on different community
        // notifications keep their own extras.
        PendingIntent contentIntent = PendingIntent.getActivity(FcmIntentService.this, (int) System.currentTimeMillis() & 0xfffffff, intent, AppUtils.getPendingIntentFlags());

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if(AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            android.app.NotificationChannel androidChannel =
                    ChannelFactory.create(channelName,
                            "Food Community", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            androidChannel.setDescription("Food Community Notification");
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(AppUtils.getPrimaryColor(FcmIntentService.this));
            androidChannel.enableVibration(true);
            notificationManager.createNotificationChannel(androidChannel);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelName);

        // Every community notification shows the same home-community subtext.
        String msg1 = getString(R.string.home_community_text);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The header may contain <b> markup; Html.fromHtml turns it into bold text in both the
        // expanded and collapsed views.
        bigTextStyle.bigText(Html.fromHtml(header));
        bigTextStyle.setBigContentTitle(finalMessage);

        final Notification notification = builder.setSmallIcon(AppUtils.getNotificationIcon()).setTicker(getResources().getString(R.string.app_name)).setWhen(0L).setSubText(msg1).setAutoCancel(true).setContentText(Html.fromHtml(header)).setStyle(bigTextStyle).setColor(AppUtils.getPrimaryColor(getApplicationContext())).setContentIntent(contentIntent).setSound(alarmSound).build();
        // Uses the same "notification_number" counter as displayNotification, so community and
        // channel notifications never overwrite each other's ids.
        int notificationNumber = prefs.getInt("notification_number", 0);
        notificationNumber++;
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationNumber, notification);

        prefsEditor.putInt("notification_number", notificationNumber).apply();
    }

    @SuppressLint("WrongConstant")
    private void showSuccessStoryNotification(String logtype, String finalMessage) {
        String channelName = NotificationConstants.foodSuccessStoryChannel;
        // Unlike the other splash intents here, this one passes 0 as the second argument and marks
        // the launch as a success-story open.
        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentForSuccessStory", true);

        // Request code 0 is fixed here. An equal intent with the same code matches an existing
        // PendingIntent, so all success-story notifications share one.
        PendingIntent contentIntent = PendingIntent.getActivity(FcmIntentService.this, 0, intent, AppUtils.getPendingIntentFlags());

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if(AppUtils.isAndroid8OrLater()) {
            ChannelSupport.prepare();
            android.app.NotificationChannel androidChannel =
                    ChannelFactory.create(channelName,
                            "Food Success Story", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            androidChannel.setDescription("Food Success Story Notification");
            androidChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            androidChannel.setLightColor(AppUtils.getPrimaryColor(FcmIntentService.this));
            androidChannel.enableVibration(true);

            notificationManager.createNotificationChannel(androidChannel);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelName);

        // No sound or content title is set on this builder; it carries only the message as
        // collapsed and expanded text.
        final Notification notification = builder.setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentText(finalMessage)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(finalMessage))
                .setColor(AppUtils.getPrimaryColor(getApplicationContext()))
                .setContentIntent(contentIntent).build();
        // Another step of the shared counter: the next id is posted and then stored.
        int notificationNumber = prefs.getInt("notification_number", 0);
        notificationNumber++;
        notificationManager = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationNumber, notification);

        prefsEditor.putInt("notification_number", notificationNumber).apply();
    }

    private Intent buildEntityIntent(String entity) {
        // Wraps the entity in a Bundle on a splash intent. showAppNotification adds "fromGcm"
        // afterwards, so it must not replace the extras set here.
        Intent intent = AppUtils.createSplashIntent(getApplicationContext(), 0);
        Bundle b = new Bundle();
        b.putString("entity", entity);
        intent.putExtras(b);
        return intent;
    }

    public static void subscribeCommunityTopic(String communityId, String communityName) {
        // A null or blank id subscribes to nothing; otherwise the topic has the same form
        // communityTopicName returns.
        if (communityId != null && !communityId.trim().isEmpty()) {
            String topic = communityId + "_community_joined";
            subscribeTopic(topic);
        }
    }

    public static void subscribeTopic(String topic) {
        // Subscription is asynchronous; the result arrives later in onTopicSubscribed on the
        // task's callback.
        if (topic != null && !topic.trim().isEmpty()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> onTopicSubscribed(topic, task));
        }
    }

    private static void onTopicSubscribed(String topic, Task<Void> task) {
        String msg = "";
        // Only the log text depends on the outcome.
        if (task.isSuccessful()) {
            msg = "success";
        } else {
            msg = "fail";
        }

        System.out.println("Topic Subscribe: " + msg + "[" + topic + "]");
        // The topic is added to the stored topic list after both success and failure.
        AppUtils.updateTopicList(topic,true);
    }

    public static void unsubscribeCommunityTopic(String communityId) {
        // Community unsubscribes always ask for removal from the stored list; a null or blank id
        // does nothing.
        if (communityId != null && !communityId.trim().isEmpty()) {
            String topic = communityId + "_community_joined";
            unsubscribeTopic(topic, true);
        }
    }

    public static void unsubscribeTopic(String topic, boolean removeFromList) {
        // Asynchronous like subscribeTopic; removeFromList is carried into the completion
        // callback.
        if (topic != null && !topic.trim().isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(task -> onTopicUnsubscribed(topic, removeFromList, task));
        }
    }

    private static void onTopicUnsubscribed(String topic, boolean removeFromList, Task<Void> task) {
        String msg = "";
        if (task.isSuccessful()) {
            msg = "success";
        } else {
            msg = "fail";
        }

        System.out.println("Topic Unsubscribe: " + msg + "[" + topic + "]");
        // The list entry is removed whenever removal was requested, even if the unsubscribe task
        // failed.
        if (removeFromList) {
            AppUtils.updateTopicList(topic,false);
        }
    }

}
