// Stand-in for Firebase Storage's StorageMetadata: accepted with an upload and not kept.
package com.google.firebase.storage;

public class StorageMetadata {
    public static class Builder {
        public Builder setContentType(String contentType) {
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
