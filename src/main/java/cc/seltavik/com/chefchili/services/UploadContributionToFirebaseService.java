/*
 * Queues contributed-recipe uploads on a JobIntentService. startUpload puts the recipes, optional
 * photo bytes and listener into a static queue and then enqueues a work intent, and each
 * onHandleWork polls the oldest entry. The first recipe's photo is uploaded to a storage path
 * named after the current user and time, and the recipe's image URL is pointed at that path. Only
 * when that upload succeeds is the recipe written to Firestore under the same id. Progress,
 * failure and the final result go to the listener, which may be null.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.model.Recipe;

import callbacks.ErrorCallback;
import callbacks.UploadCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Uploads the photo of a contributed recipe to the user photo folder, then stores the recipe under
 * the food contribution document, and reports the outcome through the UploadCallback.
 */
public class UploadContributionToFirebaseService extends JobIntentService {

    /** Each startUpload's recipes, photo and listener, in the order of its enqueued work; each job takes the oldest. */
    private static final Queue<Upload> uploads = new ConcurrentLinkedQueue<>();

    /**
     * Holds one startUpload call's arguments for the worker thread, so none of them has to travel
     * in the Intent.
     */
    private static final class Upload {
        final ArrayList<Recipe> contributions;
        final byte[] photoBytes;
        final UploadCallback uploadListener;

        Upload(ArrayList<Recipe> contributions, byte[] photoBytes, UploadCallback uploadListener) {
            this.contributions = contributions;
            this.photoBytes = photoBytes;
            this.uploadListener = uploadListener;
        }
    }

    /**
     * The entry is queued before the work is enqueued, so the job that runs for this intent finds
     * it. Entries and jobs are matched only by order, and every call here adds one of each under
     * the same job id.
     */
    public static void startUpload(@NonNull Context context, @NonNull Intent workIntent, ArrayList<Recipe> recipes,
                                   byte[] bytes, UploadCallback callback) {
        uploads.add(new Upload(recipes, bytes, callback));
        JobIntentService.enqueueWork(context, UploadContributionToFirebaseService.class, 10091, workIntent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Takes the oldest entry. If two startUpload calls happen before any work runs, the first
        // job gets the first call's recipes and the second job gets the second call's.
        Upload upload = uploads.poll();
        UploadCallback uploadListener = upload.uploadListener;
        byte[] photoBytes = upload.photoBytes;
        // Only the first recipe in the list is uploaded and stored.
        Recipe recipe = upload.contributions.get(0);
        // The id names both the photo file and the Firestore document, which keeps them linked.
        // For example, user u1 at 1000 ms gives u1_1000 and a photo named u1_1000.jpg.
        String docId = FirestoreHelper.getCurrentUserId() + "_" + System.currentTimeMillis();
        String storagePath = FirestoreHelper.getContributionFolder(true) + docId + ".jpg";
        String photoPath = recipe.getEntityImageUrl();
        // The same callback serves the byte, file and no-photo branches. The recipe is saved only
        // from onSuccess, so a failed photo upload stores no document.
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onSuccess() {
                saveRecipe(recipe, docId, uploadListener);
            }

            @Override
            public void onFailure(Exception e) {
                if (uploadListener != null) uploadListener.onUploadFailed(e);
            }

            @Override
            public void onProgress(int progress) {
                if (uploadListener != null) uploadListener.onUploadProgress(progress);
            }
        };
        // Picker photos arrive as bytes; other photos were re-encoded in place at the image path.
        if (photoBytes != null) {
            // The image URL is rewritten before the upload starts, so the saved map points at
            // storage rather than at the local path. Bytes take precedence over a local file.
            recipe.setEntityImageUrl(storagePath);
            FirestoreHelper.uploadToStorage(storagePath, photoBytes, callback);
        } else if (photoPath != null && new File(photoPath).exists()) {
            recipe.setEntityImageUrl(storagePath);
            FirestoreHelper.uploadFileToDefaultStorage(storagePath, new File(photoPath), callback);
        } else {
            // With no bytes and no existing file, the recipe is saved at once and its image URL is
            // left unchanged.
            callback.onSuccess();
        }
    }

    /**
     * Writes recipe.toMap() to user_contribution/food/recipe_contribution/docId with set, which
     * replaces any document with that id. The listener hears success, or the task's exception on
     * failure.
     */
    private static void saveRecipe(Recipe recipe, String docId, UploadCallback uploadListener) {
        GlobalApplication.getFirestoreDefault().collection("user_contribution").document("food")
                .collection("recipe_contribution").document(docId).set(recipe.toMap())
                .addOnCompleteListener(task -> {
                    if (uploadListener == null) return;
                    if (task.isSuccessful()) uploadListener.onUploadSuccess();
                    else uploadListener.onUploadFailed(task.getException());
                });
    }
}
