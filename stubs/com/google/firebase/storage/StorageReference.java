// Stand-in for Firebase Storage's StorageReference: one file of the stand-in storage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Reads and writes a local file at call time, where the library transfers in the background.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(storage, p.startsWith("/") ? p.substring(1) : p);
    }

    private File file() {
        return new File(storage.root(), path);
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        try (InputStream in = FirebaseStorage.context().getContentResolver().openInputStream(uri)) {
            return put(in);
        } catch (IOException | RuntimeException e) {
            return new UploadTask(null, new StorageException("An unknown error occurred.", e));
        }
    }

    public UploadTask putBytes(byte[] bytes) {
        return put(new ByteArrayInputStream(bytes));
    }

    private UploadTask put(InputStream in) {
        File f = file();
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            in.transferTo(out);
            return new UploadTask(f.length(), null);
        } catch (IOException e) {
            return new UploadTask(null, new StorageException("An unknown error occurred.", e));
        }
    }

    private StorageException notFound() {
        return new StorageException("Object does not exist at location.", null, StorageException.ERROR_OBJECT_NOT_FOUND);
    }

    /** A file:// Uri of the stored file. */
    public Task<Uri> getDownloadUrl() {
        return StorageTask.answer(Uri.fromFile(file()), file().exists() ? null : notFound());
    }

    /**
     * maxDownloadSizeBytes is ignored here; the library fails files larger than it.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            return StorageTask.answer(Files.readAllBytes(file().toPath()), null);
        } catch (IOException e) {
            return StorageTask.answer(null, notFound());
        }
    }

    public Task<Void> delete() {
        return StorageTask.answer(null, file().delete() ? null : notFound());
    }
}
