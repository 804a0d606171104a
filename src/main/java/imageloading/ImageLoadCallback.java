package imageloading;

public interface ImageLoadCallback {
    void onSuccess();
    void onError(Exception e);
}
