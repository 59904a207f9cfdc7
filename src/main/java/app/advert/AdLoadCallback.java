/*
 * Callback that receives either a loaded result or the load error.
 */
package app.advert;

/**
 * 广告请求回调
 */
public interface AdLoadCallback<T> {

    void onSuccess(T data);

    void onFailure(Exception e);
}
