package sdk.core.config;

public interface UploadCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
