/*
 * Holds a feed ad together with its view and routes image loading, exposure, close and
 * render-failure outcomes back to that feed. loadImage checks that the feed has slot and material
 * data, then loads the first image URL through the mediator's foundation service. On success it
 * hands the drawable to the caller and signals the ad ready with adView; on failure it reports a
 * render-failed event and forwards it through callbackRenderFailed. Every callback reaches the
 * JADFeed held by callbackRef's feedRef, so each step is skipped when callbackRef or the
 * referenced feed is null.
 */
package com.jd.ad.sdk.feed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.fdt.imageloader.OnImageLoadListener;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

public class FeedViewHelper {
    public JADFeed feed;
    public View adView;
    public Drawable drawable;

    /**
     * Every method casts this to JADFeed.FeedRefHolder, so any value assigned here must be that
     * type; when it is null, feed callbacks are skipped, though loadImage still loads and
     * reportClose still forces exposure.
     */
    public FeedCallbackRef callbackRef;

    public FeedViewHelper(JADFeed feed){
        this.feed = feed;
    }

    /**
     * feed有效性
     */
    public final boolean isFeedInvalid(){
        // Returns true when the feed, its slot or its material data is missing; loadImage uses
        // this to return before doing anything.
        if(feed == null
                || feed.getJADSlot() == null
                || feed.getJADMaterialData() == null)
            return true;
        return false;
    }

    public void loadImage( ValueCallback<Drawable> valueCallback){
        if(isFeedInvalid())
            return;
        // Starts empty so that a missing or empty image list falls into the empty-URL branch
        // below; only the first URL in the list is ever loaded.
        String url = "";
        // With no app context, nothing is loaded and no failure is reported or called back.
        if(feed != null && feed.getAppContext() != null){
            if(feed.getJADMaterialData() != null && feed.getJADMaterialData().getImageUrls() != null && !feed.getJADMaterialData().getImageUrls().isEmpty()){
                url = feed.getJADMaterialData().getImageUrls().get(0);
            }

            // Example: an empty image list, or a null or empty first entry, leaves url empty, so
            // RENDER_IMAGE_URL_IS_NULL_ERROR goes to the event service and to the feed's
            // render-failed callback, and no load starts.
            if(TextUtils.isEmpty(url)){
                if(feed != null && feed.getJADSlot() != null) {
                    JADMediator.getInstance().getEventService().reportRenderFailedEvent(feed.getJADSlot().getRequestId(), JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),feed.getErin(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage()),feed.getJADSlot().getSen());
                    callbackRenderFailed(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage());
                }
                return;
            }
            JADMediator.getInstance().getFoundationService().loadImage(feed.getAppContext(), url, new OnImageLoadListener() {
                @Override
                public void onLoadFailed(int code, String msg, @Nullable Drawable drawable) {
                    // The loader's own code and msg are not passed on; both the event and the
                    // callback always carry RENDER_IMAGE_LOAD_FAIL_ERROR.
                    if(feed != null && feed.getJADSlot() != null) {
                        JADMediator.getInstance().getEventService().reportRenderFailedEvent(feed.getJADSlot().getRequestId(), JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode(),feed.getErin(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage()),feed.getJADSlot().getSen());
                        callbackRenderFailed(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode(),JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage());
                    }
                }
                /**
                 * 图片加载成功
                 * @param resource 成功加载到的图片
                 */
                @Override
                public void onLoadSuccess(@NonNull Drawable resource) {
                    // The caller receives the drawable before the feed's ad-ready callback runs.
                    if(valueCallback != null){
                        valueCallback.onReceiveValue(resource);
                    }
                    // adView is read when the image finishes loading, so a view set after
                    // loadImage was called is the one passed on.
                    View targetView = adView;
                    if(callbackRef != null){
                        if(((JADFeed.FeedRefHolder) callbackRef).feedRef != null && ((JADFeed.FeedRefHolder) callbackRef).feedRef.get() != null)
                            ((JADFeed.FeedRefHolder) callbackRef).feedRef.get().callbackAdReadyOnUiThread(targetView);
                    }
                }
            });
        }
    }

    /**
     * 上报曝光
     * @param isDelay 上报延迟事件
     */
    public void reportExposure(View view,boolean isDelay,String pkg,int viewHeight){
        // When isDelay is true, the delayed exposure event is reported and the showed callback
        // fires; when it is false, only the regular exposure event is reported and no showed
        // callback follows.
        if(callbackRef != null){
            if(((JADFeed.FeedRefHolder) callbackRef).feedRef != null && ((JADFeed.FeedRefHolder) callbackRef).feedRef.get() != null) {
                JADFeed feed = ((JADFeed.FeedRefHolder) callbackRef).feedRef.get();
                if(isDelay){
                    feed.reportDelayExposureEvent(pkg,viewHeight);
                    feed.callbackAdShowedOnUiThread();
                }else{
                    feed.reportExposureEvent(pkg,viewHeight);
                }
            }
        }
    }

    /**
     * 回调渲染失败
     */
    public void callbackRenderFailed(int code,String message){
        // Does nothing when callbackRef or its referenced feed is null.
        if(callbackRef != null){
            if(((JADFeed.FeedRefHolder) callbackRef).feedRef != null && ((JADFeed.FeedRefHolder) callbackRef).feedRef.get() != null) {
                JADFeed feed = ((JADFeed.FeedRefHolder) callbackRef).feedRef.get();
                feed.callbackAdRenderFailedOnUiThread(code, message);
            }
        }
    }

    /**
     * 上报关闭事件，回调关闭
     */
    public void reportClose(View clickView, int downUpDuration){
        // Forced exposure is applied to adView even when no feed is reachable; when one is, the
        // close event with downUpDuration is reported before the close callback.
        View targetView = adView;
        JADMediator.getInstance().getExposureService().setViewForceExposure(targetView);
        if(callbackRef != null){
            if(((JADFeed.FeedRefHolder) callbackRef).feedRef != null && ((JADFeed.FeedRefHolder) callbackRef).feedRef.get() != null) {
                JADFeed feed = ((JADFeed.FeedRefHolder) callbackRef).feedRef.get();
                feed.reportCloseEvent(downUpDuration);
                feed.callbackAdCloseOnUiThread();
            }
        }
    }

    /**
     * 回调引用标记接口，由JADFeed.FeedRefHolder实现
     */
    public interface FeedCallbackRef {

    }
}
