/*
 * Runs a splash ad by picking a controller through reflection from the ad's flags and passing
 * start, load, pause, resume and destroy on to it, while this source serves as the controller's
 * listener through setCallback. Most controller events are rebuilt and re-sent to the outer
 * listener. A type 71 event is stored and handed to a main-looper handler, which either schedules
 * a delayed retry (message 770, which re-runs pause or resume) or reports the error and sets state
 * 8. pause and resume reach the controller only after showSplash has attached the AdContainer and
 * listener2 reports ready. destroy clears pending handler messages and unregisters from
 * AppStateManager.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.il.LXImageView;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public class SplashAdSource extends BaseSplashAd implements AdListener2, ActivityLifecycleListener {
    /**
     * The constructor's listener2 argument goes to the superclass; this field is set to a new
     * InterstitialHelper instead, whose readiness gates showSplash and whose onError receives
     * final failures.
     */
    ActivityHelper listener2;
    /**
     * Built by createSplashAd; null when there is no activity or no flag combination matches, in
     * which case start and load do nothing and isValid returns false.
     */
    SplashController splashAd;
    /**
     * Created lazily by showSplash and attached to the container there.
     */
    AdPlayer adHelper;
    /**
     * Shared by showBottomHotArea and showShakeArea: it is inflated once, and whichever method
     * adds it first keeps the other from adding it again.
     */
    View hotArea;
    MainHandler handler;

    /**
     * Code from the last type 71 event, passed to listener2.onError when retrying ends.
     */
    int resultCode;

    AdItem adInfo;
    SdkError adError;
    /**
     * Decremented on each 770 message, and retries happen while it is still >= 0, so starting at 1
     * allows two retries: 1 → retry, 0 → retry, -1 → final error.
     */
    int retryCount = 1;
    /**
     * Delay in ms before a scheduled retry (message 770) runs.
     */
    final int delayMillis = 500;

    public SplashAdSource(Activity activity, AdItem ad, ViewGroup container, View v, boolean exposeAtOnce, AdListener2 listener2) {
        super(activity, ad, container, v, exposeAtOnce, listener2);
        this.listener2 = new InterstitialHelper(activity, ad);
        this.handler = new MainHandler(this);

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        splashAd = createSplashAd();
        // The registration is removed again in destroy.
        AppStateManager.getInstance().addListener(this);
    }

    /**
     * Walks the view tree depth-first and removes leaf ImageViews with no click listener whose
     * on-screen visible height is under 50 px; it does nothing when adData.versionCode is 0.
     */
    void removeSmallImages(ViewGroup parent) {
        try {
            if (adData.versionCode == 0) return;

            // hasOnClickListeners needs API 15, so older devices skip the pass entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ViewGroup) {
                        removeSmallImages((ViewGroup) parent.getChildAt(i));
                    } else {
                        View v = parent.getChildAt(i);
                        if (!v.hasOnClickListeners()) {
                            Rect r = new Rect();
                            v.getGlobalVisibleRect(r);
                            if (r.height() < 50 && v instanceof ImageView) { // 高度小于50px且不可点击的图片去掉
                                if (v.getParent() != null)
                                    ((ViewGroup) v.getParent()).removeView(v);
                                // Scanning of this group stops after one removal; the loop at the
                                // parent level carries on.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds a bottom strip only when adData.tagType is 1, enabledFlag is not 1 and the hot area is
     * not already in the container.
     */
    final void showBottomHotArea() {
        if (adData == null || activity == null || container == null) return;
        if (adData.enabledFlag == 1) return;
        if (hotArea != null && container.indexOfChild(hotArea) >= 0) return;
        if (adData.tagType != 1) return;
        if (hotArea == null)
            hotArea = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.lx_hot_area, null);
        FrameLayout layoutHotA = hotArea.findViewById(R.id.o_h_a);
        layoutHotA.setBackgroundResource(R.drawable.lx_splash_area_bg);
        ((TextView) hotArea.findViewById(R.id.o_h_c_area)).setVisibility(View.VISIBLE);
        // Sizes use the system display density, not the activity's: at density 3.0 the strip is
        // 135 px tall, with 90 px side margins and a 120 px bottom margin.
        int h = (int) (45 * Resources.getSystem().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        lp1.gravity = Gravity.BOTTOM;
        lp1.leftMargin = lp1.rightMargin = (int) (30 * Resources.getSystem().getDisplayMetrics().density);
        lp1.bottomMargin = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
        container.addView(hotArea, lp1);
    }

    /**
     * Applies only when both enabledFlag and dataFlag are 1, so for any one adData this and
     * showBottomHotArea never both pass their flag checks.
     */
    final void showShakeArea() {
        if (adData == null || activity == null || container == null) return;
        if (hotArea != null && container.indexOfChild(hotArea) >= 0) return;
        if (adData.enabledFlag != 1 || adData.dataFlag != 1) return;
        if (hotArea == null)
            hotArea = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.lx_hot_area, null);
        FrameLayout layoutHotA = hotArea.findViewById(R.id.o_h_a);
        LXImageView shakeImg = hotArea.findViewById(R.id.o_h_s_area);
        shakeImg.setVisibility(View.VISIBLE);
        // The shake image is a centred 150 dp square inside a 205 dp square hot area placed
        // bottom-centre, 40 dp up; at density 2.0 that is 300 px inside 410 px, with an 80 px
        // margin.
        int hs = (int) (150 * Resources.getSystem().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) shakeImg.getLayoutParams();
        lp0.gravity = Gravity.CENTER;
        lp0.width = hs;
        lp0.height = hs;
        shakeImg.setLayoutParams(lp0);
        shakeImg.setImageUrl("https://cdn.sdk.example/icon/shake.gif");
        // ShakeListener receives the image's load callbacks together with the hot-area layout.
        shakeImg.setImageLoadListener(new ShakeListener(this, layoutHotA));
        int h = (int) (205 * Resources.getSystem().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(h, h);
        lp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp1.bottomMargin = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
        container.addView(hotArea, lp1);
    }

    /**
     * Picks the controller class from adData.dataFlag, and for dataFlag 2 also from splashFlag (1,
     * 2, 3, 5 or 23), then calls its method s2 by reflection with this source as listener and a
     * null view. Any other flag value leaves the result null; for example dataFlag 2 with
     * splashFlag 4 gives null.
     */
    private SplashController createSplashAd() {
        if (activity == null) return null;
        SplashController controller = null;
        switch (adData.dataFlag) {
            case 1:
                controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".a.o.a", null, "s2",
                        new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                        activity, adData, container, null, exposed, this);
                break;
            case 2:
                switch (adData.splashFlag) {
                    case 1:
                        controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".y.o.a", null, "s2",
                                new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                                activity, adData, container, null, exposed, this);
                        break;
                    case 2:
                        controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".b.o.a", null, "s2",
                                new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                                activity, adData, container, null, exposed, this);
                        break;
                    case 3:
                        controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".p.o.a", null, "s2",
                                new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                                activity, adData, container, null, exposed, this);
                        break;
                    case 5:
                        controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".s.o.a", null, "s2",
                                new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                                activity, adData, container, null, exposed, this);
                        break;
                    case 23:
                        controller = (SplashController) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".z.o.a", null, "s2",
                                new Class[]{Activity.class, AdItem.class, ViewGroup.class, View.class, boolean.class, AdListener2.class},
                                activity, adData, container, null, exposed, this);
                        break;
                }
                break;
        }
        // The statistics report is sent only when a controller was produced.
        if (controller != null) {
            StatisticsManager.getInstance().report(activity, adData.appName, "2", adData.adDescription);
        }
        return controller;
    }

    /**
     * Returns true once the AdContainer is attached; pause and resume use it as a gate, so the
     * controller is not paused or resumed before listener2 is ready.
     */
    private boolean showSplash() {
        if (container == null || activity == null) return false;
        if (adHelper == null) adHelper = new AdContainer(container.getContext(), 0, adData);
        // When listener2 is not ready, RequestLimitRunnable is posted to the UI thread and false
        // tells the caller to skip the controller.
        if (!listener2.isReady()) {
            activity.runOnUiThread(new RequestLimitRunnable(this));
            return false;
        }
        adHelper.attachTo(container);
        return true;
    }

    /**
     * Runs on the main looper for a stored type 71 event. It retries only for fillType 1 or
     * splashFlag 1, with error code 2001, on Android below R, while retryCount is still >= 0;
     * otherwise it ends with state 8.
     */
    private void retryOrFinish() {
        if (adData.fillType == 1
                || adData.splashFlag == 1) {
            if (adError != null && adError.getCode() == 2001
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && retryCount >= 0) {
                // 依然可以重试
                Logger2.log("splash retrying--code-->" + adError.getCode() + "--msg-->" + adError.getMessage());
                if (handler != null) {
                    handler.removeMessages(770);
                    // Removing first keeps at most one retry pending; MainHandler runs it after
                    // delayMillis (500 ms).
                    handler.sendEmptyMessageDelayed(770, delayMillis);
                }
            } else {
                if (adError != null)
                    Logger2.log("splash retry end--code-->" + adError.getCode() + "--msg-->" + adError.getMessage());
                // Final failure: listener2 gets the error (a new SdkError if none was stored) with
                // resultCode, and the outer listener gets a type 71 event carrying adInfo, or
                // adData when adInfo is null.
                state = 8;
                if (listener2 != null)
                    listener2.onError(adError == null ? new SdkError() : adError, resultCode);
                if (listener != null)
                    listener.setCallback(new AdEvent().setType(71)
                            .setAdItem(adInfo == null ? adData : adInfo)
                            .setError(adError == null ? new SdkError() : adError));
                // Drops any type 71 message queued in the meantime, so the failure is reported
                // once.
                if (handler != null) handler.removeMessages(71);
            }
        } else {
            // Other fill types never retry; they fail straight away with the same reporting as the
            // branch above.
            if (adError != null)
                Logger2.log("splash not retried--code-->" + adError.getCode() + "--msg-->" + adError.getMessage());
            state = 8;
            if (listener2 != null)
                listener2.onError(adError == null ? new SdkError() : adError, resultCode);
            if (listener != null)
                listener.setCallback(new AdEvent().setType(71)
                        .setAdItem(adInfo == null ? adData : adInfo)
                        .setError(adError == null ? new SdkError() : adError));
            if (handler != null) handler.removeMessages(71);
        }
    }

    /**
     * Adds a 50×18 dp image at the bottom-right, 11 dp from both edges, loading the URL held in
     * adData.packageName; it is skipped when that string is empty.
     */
    final void addLogo() {
        try {
            if (activity == null) return;
            if (TextUtils.isEmpty(adData.packageName)) return;
            LXImageView iconView = new LXImageView(activity);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    AndroidUtils.dp2px(activity, 50),
                    AndroidUtils.dp2px(activity, 18));
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.bottomMargin = lp.rightMargin = AndroidUtils.dp2px(activity, 11);
            iconView.setLayoutParams(lp);
            // Without a container the view is not added, but setImageUrl still runs on it.
            if (container != null)
                container.addView(iconView);
            iconView.setImageUrl(adData.packageName);
        } catch (Exception e) {

        }
    }

    @Override
    public void start() {
        // super.start runs before the controller is started.
        super.start();
        if (splashAd != null) splashAd.start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void addSubListener(AdListener2 next) {

    }

    @Override
    public void load(AdCallback params) {
        // Without a controller the load request is not forwarded anywhere.
        if (splashAd != null) splashAd.load(params);
    }

    /**
     * Receives the controller's events, because this source was passed to the controller as its
     * listener.
     */
    @Override
    public void setCallback(AdEvent event) {
        if (event == null) return;
        switch (event.type) {
            case 69:
                if (listener2 != null) listener2.start();
                break;
            case 70:
                state = 9;
                if (listener != null)
                    listener.setCallback(new AdEvent().setType(70).setAdItem(event.item));
                break;
            case 71:
                // Error events are only stored here and handled later on the main looper; removing
                // a queued 71 first merges a burst of errors into one retryOrFinish call.
                adInfo = event.item;
                adError = event.error;
                resultCode = event.code;
                if (handler != null) {
                    handler.removeMessages(71);
                    handler.sendEmptyMessage(71);
                }
                break;
            case 74:
                // Resets state to 0, posts InitRunnable 300 ms later, sets listener2 to state 1
                // and refreshes the AdContainer with the event's visibility before forwarding.
                state = 0;
                if (container != null)
                    container.postDelayed(new InitRunnable(this), 300);
                if (listener2 != null) listener2.setState(1);
                if (adHelper != null) {
                    adHelper.setVisibility(event.visibility);
                    adHelper.refresh();
                }
                if (listener != null) listener.setCallback(new AdEvent().setType(74)
                        .setAdItem(event.item));
                break;
            case 75:
                // Forwarded only when the AdContainer denies permission for the description it
                // derives from event.holder; with no AdContainer the event is dropped.
                if (adHelper == null) return;
                String limitVideoUrl = adHelper.getDescription(event.holder);
                if (listener != null && !adHelper.hasPermission(limitVideoUrl))
                    listener.setCallback(new AdEvent().setType(75).setAdItem(event.item));
                break;
            case 76:
                if (adHelper == null) return;
                // Same pattern: forwarded only when the AdContainer is not ready for the title
                // taken from event.holder.
                String payVideoUrl = adHelper.getTitle(event.holder);
                if (listener != null && !adHelper.isReady(payVideoUrl))
                    listener.setCallback(new AdEvent().setType(76).setAdItem(event.item));
                break;
            case 78:
                if (listener != null) {
                    listener.setCallback(new AdEvent().setType(78)
                            .setTick(event.tick).setAdItem(event.item));
                }
                break;
            case 80:
                // Stops the shared ShakeDetector and destroys the AdContainer before forwarding.
                ShakeDetector.getInstance().stop();
                if (adHelper != null) adHelper.destroy();
                if (listener != null)
                    listener.setCallback(new AdEvent().setType(80).setAdItem(event.item));
                break;
        }
    }

    @Override
    public void release() {
        super.release();
        container.removeAllViews();
        container = null;
        listener = null;
        // After the views are cleared and the outer listener is dropped, listener2 still gets a
        // 3002 error with code 0.
        if (listener2 != null)
            listener2.onError(new SdkError(3002, "\u8bf7\u6c42\u8d85\u65f6!"), 0);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void pause() {
        // Ignored while state is 1; otherwise the controller is paused only after showSplash
        // succeeds.
        if (state == 1) return;
        super.pause();

        if (!showSplash()) return;

        if (splashAd != null) splashAd.pause();

    }

    @Override
    public void resume() {
        // Same gate as pause.
        if (state == 1) return;
        super.resume();

        if (!showSplash()) return;

        if (splashAd != null) splashAd.resume();

    }

    @Override
    public void destroy() {
        super.destroy();
        ShakeDetector.getInstance().stop();
        if (adHelper != null) adHelper.destroy();
        // Clearing all messages here stops a queued retry (770) or error (71) from calling pause,
        // resume or retryOrFinish after destroy.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        // Unregisters the listener added in the constructor, then asks AppStateManager to clean
        // up.
        AppStateManager.getInstance().removeListener(this);
        AppStateManager.getInstance().cleanUp();
    }

    /**
     * The eCPM of this source's ad: the price the slot strategy gave it.
     */
    public int getEcpm() {
        // Returns 0 when there is no ad data.
        return adData == null ? 0 : adData.price;
    }

    @Override
    public boolean isValid() {
        return splashAd != null ? splashAd.isValid() : false;
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 confirmListener) {
        if (splashAd != null) {
            splashAd.setDownloadConfirmListener(confirmListener);
        }
    }

    /**
     * Handler on the main looper that holds the source weakly, so a pending delayed retry does not
     * keep a finished source alive; messages for a collected source are dropped.
     */
    private static class MainHandler extends Handler {

        WeakReference<SplashAdSource> adRef;

        public MainHandler(SplashAdSource ad) {
            super(Looper.getMainLooper());
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adRef == null) return;
            final SplashAdSource ad = adRef.get();
            if (ad == null) return;
            switch (msg.what) {
                case 71:
                    ad.retryOrFinish();
                    break;
                case 770:
                    // Each retry uses up one count, then re-runs resume if the ad was already
                    // exposed and pause otherwise; both go through showSplash to reach the
                    // controller.
                    ad.retryCount--;
                    if (ad.handler != null) ad.handler.removeMessages(770);
                    if (ad.exposed) ad.resume();
                    else ad.pause();
                    break;
            }
        }
    }

}
