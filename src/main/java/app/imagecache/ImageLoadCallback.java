package app.imagecache;

public interface ImageLoadCallback {
    /**
     * @param endTime time the image was set, in ms
     */
    void onSuccess(long endTime);

    void onFailure();
}
