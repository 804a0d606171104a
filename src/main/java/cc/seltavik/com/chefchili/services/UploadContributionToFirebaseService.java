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

/**
 * Uploads the photo of a contributed recipe to the user photo folder, then stores the recipe under
 * the food contribution document, and reports the outcome through the UploadCallback.
 */
public class UploadContributionToFirebaseService extends JobIntentService {

    /**
     * startUpload sets these fields and onHandleWork reads them when the job runs. A later
     * startUpload replaces them for any job still waiting.
     */
    private static ArrayList<Recipe> contributions;
    private static byte[] photoBytes;
    private static UploadCallback uploadListener;

    public static void startUpload(@NonNull Context context, @NonNull Intent workIntent, ArrayList<Recipe> recipes,
                                   byte[] bytes, UploadCallback callback) {
        contributions = recipes;
        photoBytes = bytes;
        uploadListener = callback;
        // JobIntentService needs the same job id for every enqueue of this class.
        JobIntentService.enqueueWork(context, UploadContributionToFirebaseService.class, 10091, workIntent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Only the first recipe is uploaded, and the list must hold at least one.
        Recipe recipe = contributions.get(0);
        // The id is the user id, an underscore and the current milliseconds. The photo is stored
        // under the same name plus ".jpg", so the document and its photo share a name.
        String docId = FirestoreHelper.getCurrentUserId() + "_" + System.currentTimeMillis();
        String storagePath = FirestoreHelper.getContributionFolder(true) + docId + ".jpg";
        String photoPath = recipe.getEntityImageUrl();
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onSuccess() {
                saveRecipe(recipe, docId);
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
            // The image URL is switched to the storage path before the upload starts. That way the
            // saved document points at the uploaded file.
            recipe.setEntityImageUrl(storagePath);
            FirestoreHelper.uploadToStorage(storagePath, photoBytes, callback);
        } else if (photoPath != null && new File(photoPath).exists()) {
            recipe.setEntityImageUrl(storagePath);
            FirestoreHelper.uploadFileToDefaultStorage(storagePath, new File(photoPath), callback);
        } else {
            // With no photo to upload, the recipe is saved straight away with its image URL
            // unchanged.
            callback.onSuccess();
        }
    }

    private static void saveRecipe(Recipe recipe, String docId) {
        GlobalApplication.getFirestoreDefault().collection("user_contribution").document("food")
                .collection("recipe_contribution").document(docId).set(recipe.toMap())
                .addOnCompleteListener(task -> {
                    // The listener is static and may be null, so it is checked at every callback.
                    if (uploadListener == null) return;
                    if (task.isSuccessful()) uploadListener.onUploadSuccess();
                    else uploadListener.onUploadFailed(task.getException());
                });
    }
}
