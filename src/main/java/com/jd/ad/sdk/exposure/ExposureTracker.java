/*
 * Drives a four-step exposure check for one view as a chain of handler messages 1 to 4, and each
 * step rechecks the view before posting the next code. Step 1 sends a one-time pre-exposure
 * callback. Step 2 waits until the view has at least a 1x1 on-screen rect and sends a one-time
 * exposure callback. Steps 3 and 4 require isAreaVisible to pass on two checks about a second
 * apart before reportExposure fires. The state flags autoPlay, muted and looping record which
 * callbacks have already gone out, so a restarted chain does not repeat them.
 */
package com.jd.ad.sdk.exposure;

import android.graphics.Rect;
import android.os.Message;
import android.view.View;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.device.ScreenInfo;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.model.PlaybackFlags;
import com.jd.ad.sdk.report.ErrorReporter;
import com.jd.ad.sdk.report.GwEventReporter;
import com.jd.ad.sdk.util.AreaUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曝光跟踪器: 跟踪指定的 view, 将曝光事件上报给服务器
 *
 */
public class ExposureTracker implements ExposureHandler.MessageListener{

    /** 绑定的 view */
    public WeakReference<View> viewRef;

    /** 曝光计算类型, 为 1 时按屏幕尺寸计算 */
    public int exposureType;

    /** 关联的广告对象 */
    public WeakReference<IJADBase> baseRef;

    /** 曝光消息处理句柄 */
    public ExposureHandler handler;

    /** 曝光事件监听器 */
    public volatile JADExposureListener listener;

    /** 曝光上报状态标志位 */
    public final PlaybackFlags state = new PlaybackFlags();

    /**
     * Returns null both when no view was bound and when the weakly held view has been collected;
     * the message steps treat null as a reason to clear the queue.
     */
    public final View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * 从消息队列的生产端接收曝光事件消息
     *
     * @param msg 曝光事件消息
     */
    @Override
    public void onMessage(Message msg) {
        // Only the what codes 1 to 4 are handled; any other code matches no case and is ignored.
        switch (msg.what) {
            case 1: {
                // 开始曝光第一步
                View view = getView();
                if (view == null) {
                    if (handler != null) {
                        // Passing null removes every pending message and callback of this handler,
                        // so no later step runs until something sends 1 again.
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                }

                // 非可见状态, 不告知服务器, 重新检测
                if (view.getVisibility() != View.VISIBLE) {
                    if (handler != null) {
                        // A view that is not VISIBLE resends 1 with no delay, so step 1 is retried
                        // at once until the view becomes visible or is collected.
                        handler.sendEmptyMessage(1);
                    }
                    break;
                }

                // autoPlay marks that the pre-exposure callback already went out; with no listener
                // the callback is skipped, but the chain still moves on to step 2.
                if (listener != null && !state.autoPlay) {
                    Rect rect = new Rect();
                    boolean visible = view.getGlobalVisibleRect(rect);

                    // When getGlobalVisibleRect returns false, the rect is not used and the
                    // visible size counts as 0 by 0.
                    int visibleWidth = visible ? rect.width() : 0;
                    int visibleHeight = visible ? rect.height() : 0;

                    int exposureType = this.exposureType;
                    int viewWidth = view.getWidth();
                    int viewHeight = view.getHeight();
                    int area = 0;
                    switch (exposureType) {
                        case 1: {
                            // 按屏幕尺寸计算
                            int screenWidth = ScreenInfo.getScreenWidth(AppContext.getContext());
                            int screenHeight = ScreenInfo.getScreenHeight(AppContext.getContext());
                            // With exposureType 1 the fields change meaning: for a 1080x600 view
                            // on a 1080x1920 screen the JSON gets visible_width 1080,
                            // visible_height 600, width 1080 and height 1920, and the on-screen
                            // rect is not used at all.
                            area = AreaUtils.percent(viewHeight * viewWidth, screenWidth * screenHeight);
                            // view 的宽高
                            visibleWidth = viewWidth;
                            visibleHeight = viewHeight;
                            // 屏幕的宽高
                            viewWidth = screenWidth;
                            viewHeight = screenHeight;
                        }
                        break;
                        default: {
                            // Otherwise the visible rect is measured against the view's own size,
                            // and AreaUtils.percent of the two products becomes visible_area.
                            int visibleArea = visibleHeight * visibleWidth;
                            int viewArea = viewWidth * viewHeight;
                            area = AreaUtils.percent(visibleArea, viewArea);
                        }
                    }

                    JADExposureListener l = listener;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("visible_area", area);
                        json.put("width", viewWidth);
                        json.put("height", viewHeight);
                        json.put("visible_width", visibleWidth);
                        json.put("visible_height", visibleHeight);
                    } catch (JSONException e) {
                        // A failed put is only printed; the callback still receives whatever keys
                        // were added before it.
                        e.printStackTrace();
                    }
                    l.onPreExposure(json.toString());
                    // 仅上报一次预曝光
                    state.autoPlay = true;
                }
                if (handler != null) {
                    // Step 2 follows at once whenever the view is VISIBLE, whether or not the
                    // pre-exposure callback was sent.
                    handler.sendEmptyMessage(2);
                }
            }
            break;

            case 2: {
                // 开始曝光第二步
                View view = getView();
                // view 不存在或非可见状态, 结束检测
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    // From step 2 on, a hidden or collected view ends the chain instead of
                    // retrying, as step 1 does.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                }

                boolean visible = false;
                View viewSnapshot = getView();
                if (viewSnapshot != null) {
                    Rect rect = new Rect();
                    // The view must have a visible rect of at least 1 by 1 pixels; a view that is
                    // VISIBLE but clipped off screen fails this check.
                    visible = viewSnapshot.getGlobalVisibleRect(rect) &&
                            rect.width() >= 1 && rect.height() >= 1;
                }

                // 不可见状态, 不告知服务器, 延时1秒并重新检测
                if (!visible) {
                    if (handler != null) {
                        // Retries step 2 every 1000 ms while the view stays VISIBLE but has no
                        // on-screen rect.
                        handler.sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                }

                // muted marks that onExposure was already sent; the size fields are built as in
                // step 1, except that here the rect is known to be non-empty.
                if (listener != null && !state.muted) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int exposureType = this.exposureType;
                    int visibleWidth = rect.width();
                    int visibleHeight = rect.height();
                    int viewWidth = view.getWidth();
                    int viewHeight = view.getHeight();
                    int area = 0;
                    switch (exposureType) {
                        case 1: {
                            // 按屏幕尺寸计算
                            int screenWidth = ScreenInfo.getScreenWidth(AppContext.getContext());
                            int screenHeight = ScreenInfo.getScreenHeight(AppContext.getContext());
                            area = AreaUtils.percent(viewHeight * viewWidth, screenWidth * screenHeight);
                            // view 的宽度
                            visibleWidth = viewWidth;
                            // view 的高度
                            visibleHeight = viewHeight;
                            // 屏幕的宽度
                            viewWidth = screenWidth;
                            // 屏幕的高度
                            viewHeight = screenHeight;
                        }
                        break;
                        default: {
                            int visibleArea = visibleHeight * visibleWidth;
                            int viewArea = viewWidth * viewHeight;
                            area = AreaUtils.percent(visibleArea, viewArea);
                        }
                    }

                    JADExposureListener l = listener;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("visible_area", area);
                        json.put("width", viewWidth);
                        json.put("height", viewHeight);
                        json.put("visible_width", visibleWidth);
                        json.put("visible_height", visibleHeight);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    l.onExposure(json.toString());
                    // 仅上报一次曝光
                    state.muted = true;
                }
                if (handler != null) {
                    // Step 3 follows at once; from here on, only isAreaVisible decides whether the
                    // chain moves forward.
                    handler.sendEmptyMessage(3);
                }
            }
            break;

            case 3: {
                // 开始曝光第三步
                View view = getView();
                // view 不存在或非可见状态, 结束检测
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                }

                // 判断可见比率
                if (!isAreaVisible()) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(3, 1000L);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(4, 1000L);
                    }
                }
            }
            break;

            case 4: {
                // 开始曝光第四步
                View view = getView();
                // view 不存在或非可见状态, 结束检测
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                }

                // 判断可见比率
                if (!isAreaVisible()) {
                    if (handler != null) {
                        // A failed second check sends the chain back to step 3 rather than ending
                        // it, so the one-second wait starts over.
                        handler.sendEmptyMessageDelayed(3, 1000L);
                    }
                    break;
                }

                // 曝光数据上报
                PlaybackFlags state = this.state;
                // reportExposure sets looping once it reports, so a view that reaches step 4 again
                // after a report does not report twice.
                if (state != null && !state.looping) {
                    reportExposure(false, CommonConstants.ExposureType.EXPOSURE_VALID.getIndex());
                }
                if (handler != null) {
                    // The queue is cleared after step 4 whether or not a report went out, so
                    // nothing more runs until message 1 is sent again.
                    handler.removeCallbacksAndMessages(null);
                }
            }
            break;
        }
    }

    /**
     * force lets a report go out without the area check at the end, but only after isAreaVisible
     * has already passed; type is handed to onDelayExposure unchanged.
     */
    public final void reportExposure(boolean force, int type) {
        if (!isAreaVisible()) {
            return;
        }
        View view = getView();
        JADExposureListener l = listener;
        // This includes every call after a successful report, since that report clears the
        // listener, so a tracker reports at most once.
        if (l == null || view == null) {
            // 检测对象为空, 无法继续检测, 结束当前检测流程
            return;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        int exposureType = this.exposureType;
        int visibleWidth = rect.width();
        int visibleHeight = rect.height();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int area = 0;
        switch (exposureType) {
            case 1: {
                // 按屏幕尺寸计算
                int screenWidth = ScreenInfo.getScreenWidth(AppContext.getContext());
                int screenHeight = ScreenInfo.getScreenHeight(AppContext.getContext());
                // Same exposureType 1 mapping as in the steps: visible_width and visible_height
                // carry the view size, while width and height carry the screen size.
                area = AreaUtils.percent(viewHeight * viewWidth, screenWidth * screenHeight);
                // view 的宽度
                visibleWidth = viewWidth;
                // view 的高度
                visibleHeight = viewHeight;
                // 屏幕的宽度
                viewWidth = screenWidth;
                // 屏幕的高度
                viewHeight = screenHeight;
            }
            break;
            default: {
                int visibleArea = visibleHeight * visibleWidth;
                int viewArea = viewWidth * viewHeight;
                area = AreaUtils.percent(visibleArea, viewArea);
            }
        }
        /*
         * Report when at least 50% is visible, or when forced.
         */
        if (area >= 50 || force) {
            PlaybackFlags state = this.state;
            if (state != null) {
                // Setting looping here is what keeps step 4 from calling this method again for the
                // same tracker.
                state.looping = true;
            }

            // 回调延时曝光事件
            JSONObject json = new JSONObject();
            try {
                json.put("visible_area", area);
                json.put("width", viewWidth);
                json.put("height", viewHeight);
                json.put("visible_width", visibleWidth);
                json.put("visible_height", visibleHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback gets a fixed delay value of 1000 ms, the same JSON fields as the
            // earlier callbacks, and the caller's type.
            l.onDelayExposure(1000L, json.toString(), type);

            // 上报曝光数据
            if (baseRef != null && baseRef.get() != null) {
                // The bound ad object is turned into a key, and the cached AdItem for that key
                // supplies the exposal URLs; a missing item or URL list sends an empty array.
                String sign = AdKeyRegistry.Holder.INSTANCE.getKey(baseRef.get());
                AdItem ad = AdItemCache.Holder.INSTANCE.getAdItem(sign);
                String[] urls = ad != null && ad.exposalUrls != null ?
                        ad.exposalUrls.toArray(new String[]{}) : new String[]{};
                Logger.d("【GwEvent】反作弊 - 曝光 - 上报");
                GwEventReporter.Holder.INSTANCE.reportExposure(urls);
            } else {
                AdErrorCode error = AdErrorCode.EXPOSURE_SERVER_REPORT_ERROR;
                // When the ad object is gone or was never bound, only an error report with an
                // empty first argument is sent.
                ErrorReporter.report("", error.code, error.getMessage());
            }

            // 销毁曝光资源, 不再进行下次曝光检测
            this.listener = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Computes the same area value as reportExposure and compares it with 50; returns false when
     * the view is gone or has no visible rect.
     */
    public final boolean isAreaVisible() {
        View view = getView();
        if (view != null) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return false;
            }
            int exposureType = this.exposureType;
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            int area = 0;
            switch (exposureType) {
                case 1: {
                    // 按屏幕尺寸计算
                    int screenArea = ScreenInfo.getScreenWidth(AppContext.getContext())
                            * ScreenInfo.getScreenHeight(AppContext.getContext());
                    // With exposureType 1 the view's full size is compared with the screen size,
                    // so once the view has any visible rect, the result no longer depends on how
                    // much of the view is on screen.
                    area = AreaUtils.percent(viewHeight * viewWidth, screenArea);
                }
                break;
                default: {
                    int visibleArea = visibleHeight * visibleWidth;
                    int viewArea = viewWidth * viewHeight;
                    area = AreaUtils.percent(visibleArea, viewArea);
                }
            }
            // In the default case the threshold is the view's visible share: a 1000x500 view
            // showing a 1000x250 rect passes only if AreaUtils.percent(250000, 500000) is at least
            // 50.
            return area >= 50;
        }
        return false;
    }

}
