/*
 * Turns a Firestore document listing cross-promoted app ids into ContentItem rows in the local
 * DAO. onSuccess hands the list document to loadAppList, which merges its three id lists, reads
 * three interval numbers and starts one localized app_detail fetch per id, each completed through
 * a TaskCompleteListener built with this instance. submitAppResult is the static entry for a
 * finished detail task; it moves the task onto a new single-thread executor, where the
 * synchronized saveAppData builds and inserts the item and increments the shared completedCount.
 * When that count reaches the number of ids, the callback is told the outcome, directly or through
 * CommunityRepository.loadMenuFeatures, and the last check time is stored.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ContentItem;
import app.model.CrossAppUsed;

import callbacks.CompletionCallback2;

class AppListSyncListener implements OnSuccessListener<DocumentSnapshot> {

   final int pageNumber;
   final String language;
   final FirebaseFirestore firestore;
   /**
    * Raw list whose elements saveAppData casts to CrossAppUsed and compares by app id.
    */
   final List joinedIds;
   final CompletionCallback2 callback;
   final SharedPreferences.Editor editor;
    /**
     * Number of detail tasks handled so far, successful or not. loadAppList resets it to 0, and it
     * is only incremented inside the synchronized saveAppData, so concurrent executor threads do
     * not lose counts.
     */
    int completedCount;

    AppListSyncListener(int pageNumber, String language,
                        FirebaseFirestore firestore, List joinedIds,
                        CompletionCallback2 callback, SharedPreferences.Editor editor) {
        this.pageNumber = pageNumber;
        this.language = language;
        this.firestore = firestore;
        this.joinedIds = joinedIds;
        this.callback = callback;
        this.editor = editor;
        completedCount = 0;
    }

    /**
     * Each snapshot field is read in its own try, so a missing or wrongly typed list becomes null
     * without affecting the others.
     */
    public void loadAppList(DocumentSnapshot snapshot) {
        try {
            ContentItem contentItem = new ContentItem();
            contentItem.setPageNumber(pageNumber);
            ArrayList<String> factfileAppIdList;
            try {
                // A field that is present but not an ArrayList makes the cast throw, which is
                // caught and treated as null.
                factfileAppIdList = (ArrayList<String>) snapshot.get("app_list_factfile");
            } catch (Exception e) {
                factfileAppIdList = null;
                e.printStackTrace();
            }
            ArrayList<String> flyerAppIdList;
            try {
                flyerAppIdList = (ArrayList<String>) snapshot.get("app_list_flyer");
            } catch (Exception e) {
                flyerAppIdList = null;
                e.printStackTrace();
            }
            ArrayList<String> featuredAppIdList;
            try {
                featuredAppIdList = (ArrayList<String>) snapshot.get("app_list_featured");
            } catch (Exception e) {
                featuredAppIdList = null;
                e.printStackTrace();
            }
            ArrayList<String> menuFeature;
            try {
                menuFeature = (ArrayList<String>) snapshot.get("menu_feature");
            } catch (Exception e) {
                menuFeature = null;
                e.printStackTrace();
            }
            // The intervals are stored on the page-level item as follows: featured as view count,
            // factfile as rank, flyer as like count. A non-numeric value such as "abc" keeps the
            // default 0 and skips the setter.
            int featuredInterval = 0;
            try {
                featuredInterval = (snapshot.get("featured_interval") == null) ?
                        0 : Integer.parseInt(String.valueOf(snapshot.get("featured_interval")));
                contentItem.setViewCount(featuredInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int factfileInterval = 0;
            try {
                factfileInterval = (snapshot.get("factfile_interval") == null) ?
                        0 : Integer.parseInt(String.valueOf(snapshot.get("factfile_interval")));
                contentItem.setRank(factfileInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int flyerInterval = 0;
            try {
                flyerInterval = (snapshot.get("flyer_interval") == null) ?
                        0 : Integer.parseInt(String.valueOf(snapshot.get("flyer_interval")));
                contentItem.setLikeCount(flyerInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Builds an ordered union in which removeAll followed by addAll moves ids shared with
            // an earlier list to the end. Example: factfile [a,b], featured [b,c], flyer [a] gives
            // [a,b], then [a,b,c], then [b,c,a].
            ArrayList<String> appList = new ArrayList<>();
            if (factfileAppIdList != null) {
                appList.addAll(factfileAppIdList);
            }
            if (featuredAppIdList != null) {
                appList.removeAll(featuredAppIdList);
                appList.addAll(featuredAppIdList);
            }
            if (flyerAppIdList != null) {
                appList.removeAll(flyerAppIdList);
                appList.addAll(flyerAppIdList);
            }
            // An empty union starts no fetches, so the callback is never called and no check time
            // is stored.
            if (appList.size() > 0) {
                completedCount = 0;
                // A null or empty language falls back to english, and the path segment is
                // lowercased.
                String lang = (language == null || language.equalsIgnoreCase("")) ? "english" : language;
                // Fixed before any fetch completes; saveAppData waits until exactly this many
                // tasks have been handled.
                int size = appList.size();
                for (int i = 0; i < appList.size(); i++) {
                    String item = appList.get(i);
                    firestore
                            .document("/app_detail/" + item + "/localized_detail/" + lang.toLowerCase())
                            .get()
                            .addOnCompleteListener(new TaskCompleteListener(this,
                                    flyerInterval, featuredInterval, factfileInterval,
                                    featuredAppIdList, joinedIds, factfileAppIdList,
                                    flyerAppIdList, size, menuFeature, firestore, callback, editor));
                }
            }
        } catch (Exception e) {
            // Any unexpected failure while building the list reports status 2, and the check time
            // is still recorded.
            e.printStackTrace();
            callback.onStatus(2);
            SharedPreferences.Editor editor1 = editor;
            editor1.putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onSuccess(@NonNull DocumentSnapshot snapshot) {
        loadAppList(snapshot);
    }

    /**
     * Static bridge that forwards to runInBackground on the given handler, with the arguments its
     * detail fetch was started with.
     */
    public static void submitAppResult(AppListSyncListener handler, int flyerInterval,
                                       int featuredInterval, int factfileInterval,
                                       ArrayList featuredAppIdList, List joinedIds,
                                       ArrayList factfileAppIdList, ArrayList flyerAppIdList,
                                       int size, ArrayList menuFeature, FirebaseFirestore firestore,
                                       CompletionCallback2 callback, SharedPreferences.Editor editor, Task task) {
        handler.runInBackground(flyerInterval, featuredInterval, factfileInterval, featuredAppIdList, joinedIds,
                factfileAppIdList, flyerAppIdList, size, menuFeature, firestore, callback, editor, task);
    }

    private void runInBackground(int flyerInterval, int featuredInterval, int factfileInterval,
                                 ArrayList featuredAppIdList, List joinedIds,
                                 ArrayList factfileAppIdList, ArrayList flyerAppIdList,
                                 int size, ArrayList menuFeature, FirebaseFirestore firestore,
                                 CompletionCallback2 callback, SharedPreferences.Editor editor, Task task) {
        try {
            // A fresh single-thread executor for each completed fetch keeps the result handling
            // and the database insert off the calling thread. Several can run at once, which is
            // why saveAppData is synchronized.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> processAppResult(this, task, flyerInterval, featuredInterval, factfileInterval,
                            featuredAppIdList, joinedIds, factfileAppIdList, flyerAppIdList,
                            size, menuFeature, firestore, callback, editor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void processAppResult(AppListSyncListener handler, Task task, int flyerInterval,
                                        int featuredInterval, int factfileInterval, ArrayList featuredAppIdList,
                                        List joinedIds, ArrayList factfileAppIdList, ArrayList flyerAppIdList,
                                        int size, ArrayList menuFeature, FirebaseFirestore firestore,
                                        CompletionCallback2 callback, SharedPreferences.Editor editor) {
        handler.saveAppData(task, flyerInterval, featuredInterval, factfileInterval, featuredAppIdList,
                joinedIds, factfileAppIdList, flyerAppIdList, size, menuFeature, firestore, callback, editor);
    }

    /**
     * Maps one localized app_detail document onto a new ContentItem under these setters: app_id as
     * page number, app_name as title, app_logo_url as description, factfile as image url, featured
     * as video url, flyer as thumbnail url, play_store_url as author. The three intervals are
     * copied onto every item.
     */
    private synchronized void saveAppData(Task task, int flyerInterval,
                             int featuredInterval, int factfileInterval,
                             ArrayList featuredAppIdList, List joinedIds,
                             ArrayList factfileAppIdList, ArrayList flyerAppIdList,
                             int size, ArrayList menuFeature, FirebaseFirestore firestore,
                             CompletionCallback2 callback, SharedPreferences.Editor editor) {
        ContentItem appDetail = new ContentItem();
        try {
        // getResult throws if the fetch failed; the outer catch turns that into a null item that
        // still counts toward completion.
        DocumentSnapshot appDetailSnapshot = (DocumentSnapshot) task.getResult();
        String appId = (appDetailSnapshot.get("app_id") == null) ? "" : appDetailSnapshot.get("app_id").toString();
        // A missing app_id gives 0, and a non-numeric one throws into the outer catch. The parsed
        // number is what joinedIds are compared against.
        appDetail.setPageNumber((appId != null && !appId.equals("")) ? Integer.parseInt(appId) : 0);
        appDetail.setTitle(appDetailSnapshot.get("app_name") == null
                ? null : appDetailSnapshot.get("app_name").toString());
        appDetail.setDescription(appDetailSnapshot.get("app_logo_url") == null
                ? null : appDetailSnapshot.get("app_logo_url").toString());
        appDetail.setImageUrl(appDetailSnapshot.get("factfile") == null
                ? null : appDetailSnapshot.get("factfile").toString());
        appDetail.setVideoUrl(appDetailSnapshot.get("featured") == null
                ? null : appDetailSnapshot.get("featured").toString());
        appDetail.setThumbnailUrl(appDetailSnapshot.get("flyer") == null
                ? null : appDetailSnapshot.get("flyer").toString());
        appDetail.setAuthor(appDetailSnapshot.get("play_store_url") == null
                ? null : appDetailSnapshot.get("play_store_url").toString());
        appDetail.setLikeCount(flyerInterval);
        appDetail.setViewCount(featuredInterval);
        appDetail.setRank(factfileInterval);
        // The featured flag (setVisible) is set when any featured id equals app_id, ignoring case,
        // whatever joinedIds holds.
        if (featuredAppIdList != null) {
            int i = 0;
            while (i < featuredAppIdList.size()) {
                if (String.valueOf(featuredAppIdList.get(i)).equalsIgnoreCase(appId)) {
                    appDetail.setVisible(true);
                    break;
                } else
                    i++;
            }
        }
        // Apps already in the used list get no factfile or flyer flag.
        flags:
        {
            // An exception while scanning, such as an element that is not a CrossAppUsed, is
            // printed, and flagging goes on with the factfile and flyer checks.
            if (joinedIds != null) {
                try {
                    for (int i = 0; i < joinedIds.size(); i++) {
                        if (((CrossAppUsed) joinedIds.get(i)).getAppId() == appDetail.getPageNumber()) {
                            break flags;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (factfileAppIdList != null) {
                for (int i = 0; i < factfileAppIdList.size(); i++) {
                    if (String.valueOf(factfileAppIdList.get(i)).equalsIgnoreCase(appId)) {
                        appDetail.setEnabled(true);
                        break;
                    }
                }
            }
            if (flyerAppIdList != null) {
                for (int i = 0; i < flyerAppIdList.size(); i++) {
                    if (String.valueOf(flyerAppIdList.get(i)).equalsIgnoreCase(appId)) {
                        appDetail.setFeatured(true);
                        break;
                    }
                }
            }
        }
        } catch (Exception e) {
            // A failed fetch or unparsable detail is not stored but still counts toward completion.
            e.printStackTrace();
            appDetail = null;
        }
        // Counted before the insert, so a failing insert still moves the count toward completion.
        completedCount++;
        try {
            if (appDetail != null) GlobalApplication.getCartDao().insertContentItem(appDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the test is equality, only one call reports completion: with size 3, only the
        // third call reaches this branch.
        if (completedCount == size) {
            // A non-empty menu_feature hands completion reporting to loadMenuFeatures; otherwise
            // result 1 is reported here.
            if (menuFeature != null && menuFeature.size() > 0) {
                System.out.println("Menu Feature size:" + menuFeature.size());
                CommunityRepository.loadMenuFeatures(firestore, callback, menuFeature);
            } else {
                callback.onStatus(1);
            }
            // The check time is written whether or not any item was stored.
            SharedPreferences.Editor editor1 = editor;
            editor1.putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
        }
    }
}
