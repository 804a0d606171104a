package cc.seltavik.com.chefchili.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

/**
 * On successful completion of the migration task, r() is called on the same document; its success is ignored
 * and failures are not handled.
 */
class AppInfoMigrationListener implements OnCompleteListener<Void> {

   final DocumentReference document;

    AppInfoMigrationListener(DocumentReference document) {
        this.document = document;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            return;
        }
        System.out.println("New AppInfoUserDocument doc migrated");
        document
                .delete()
                .addOnSuccessListener(aVoid -> {
                    // Nothing to do once this succeeds.
                });
    }
}
