// Stand-in for Firebase Storage's UploadTask: a file already written to the stand-in storage.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Long bytes, Exception error) {
        super(bytes == null ? null : new TaskSnapshot(bytes), error);
    }

    public static class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }
    }
}
