/*
 * Carries a fixed set of sync arguments from where a Play services task is started to the point
 * where it completes. It then hands them, together with the finished task, to the static
 * AppListSyncListener.submitAppResult. Every field is final and set once in the constructor. The
 * lists, Firestore instance, callback and preferences editor are kept as references, so
 * submitAppResult sees any changes made to those objects before completion.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import callbacks.CompletionCallback2;

// Forwards task completion to AppListSyncListener.submitAppResult.
public final class TaskCompleteListener implements OnCompleteListener {
    public final AppListSyncListener owner;
    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;
    public final ArrayList firstList;
    public final List secondList;
    public final ArrayList thirdList;
    public final ArrayList fourthList;
    public final int index;
    public final ArrayList fifthList;
    public final FirebaseFirestore firestore;
    public final CompletionCallback2 dataStore;
    public final SharedPreferences.Editor prefsEditor;

    /**
     * The three counts and the index are all int, so arguments passed in the wrong position still
     * compile; their order here must match the parameter order of submitAppResult.
     */
    public TaskCompleteListener(AppListSyncListener owner, int firstCount, int secondCount, int thirdCount, ArrayList firstList, List secondList, ArrayList thirdList, ArrayList fourthList, int index, ArrayList fifthList, FirebaseFirestore firestore, CompletionCallback2 dataStore, SharedPreferences.Editor prefsEditor) {
        this.owner = owner;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.index = index;
        this.fifthList = fifthList;
        this.firestore = firestore;
        this.dataStore = dataStore;
        this.prefsEditor = prefsEditor;
    }

    /**
     * Runs when the task finishes, whether it succeeded, failed or was cancelled; submitAppResult
     * receives the task so it can check which.
     */
    @Override
    public final void onComplete(Task task) {
        AppListSyncListener.submitAppResult(this.owner, this.firstCount, this.secondCount, this.thirdCount, this.firstList, this.secondList, this.thirdList, this.fourthList, this.index, this.fifthList, this.firestore, this.dataStore, this.prefsEditor, task);
    }
}
