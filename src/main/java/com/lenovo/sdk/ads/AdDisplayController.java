/*
 * Wraps another SdkAdController: most calls go straight to it, while the wrapper registers itself
 * as that controller's listener, so playback events arrive at setCallback, get translated to other
 * event types and are passed to the listener set from outside. The attachViews overloads let the
 * wrapped controller build the LXContainer, then create an AdContainer player once and attach it
 * to that container, muted when mode is 1. When a type 76 event arrives and the ad's retryCount is
 * 1, an ExposureHandler checks the container's covered percentage once a second, at most ten times
 * in all, and sends an error report once coverage exceeds 40. release tears down the wrapped
 * controller, any pending check and the player.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.mc.LXContainer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 在AdController外面封装了一层，主要功能包括：
 * <p>
 * 1. 处理容器播放点击事件
 * <p>
 * 2. 对播放曝光事件延时校验，用户视图被遮挡时，上报异常
 *
 */
public class AdDisplayController implements SdkAdController,AdListener2{

    /**
     * 被封装对象
     */
    SdkAdController adController;

    /**
     * Container returned by the wrapped controller's attachViews; it is null until an attachViews
     * overload runs, and occlusion checks and reports are skipped while it is null.
     */
    LXContainer container;

    /**
     * Receives the translated events from setCallback; every forward checks it for null first.
     */
    AdListener2 listener;
    //页面布局模式
    int mode;

    /**
     * Last layout params given to attachViews; the two-argument attachViews builds a default only
     * while this is still null.
     */
    FrameLayout.LayoutParams layoutParams;

    //被遮挡检测
    ExposureHandler exposureHandler;
    /**
     * Number of occlusion checks done so far; ExposureHandler increments it, stops polling at 10
     * and never resets it.
     */
    int checkCount = 0;
    /**
     * Set only in case 76 and never cleared; checkExposed returns it.
     */
    boolean exposed=false;//是否曝光

    /**
     * Result of ad.copy(); its packageName, retryCount, dataFlag and sortOrder fields steer
     * getAppName, the occlusion check and the pause callback below.
     */
    AdItem adInfo;


    /**
     * Registers itself as the wrapped controller's listener, so every event that controller raises
     * comes through setCallback here; for an AdHolder, its adInfo is stored in the copy's listener
     * field.
     */
    public AdDisplayController(AdItem ad,SdkAdController adController){
        adInfo = ad.copy();
        this.adController = adController;

        if (adController instanceof AdHolder){
            adInfo.listener = ((AdHolder) adController).adInfo;
        }
        this.adController.setListener(this);
    }

    /**
     * Created by the three- and five-argument attachViews and reused on later attaches; while it
     * is null, events 74, 75 and 76 return early.
     */
    AdPlayer player;

    /**
     * Sends an error report with code 4041 and the covered percentage in its message, using the
     * container's context; does nothing without adInfo or a container.
     */
    private void reportOcclusion(int type){
        if (adInfo==null||container==null){
            return;
        }
        //被遮挡
        new AdErrorReporter(adInfo.appName, "", 4041, "视图遮挡:" + type)
                .report(container.getContext());
    }

    @Override
    public View createView(Context context) {
        return adController.createView(context);
    }

    @Override
    public View createView(Context context, boolean flag) {
        return adController.createView(context, flag);
    }

    @Override
    public int getEcpm() {
        return adController.getEcpm();
    }

    /**
     * Not forwarded to the wrapped controller: that one keeps this wrapper as its listener, and
     * the given listener only gets translated events.
     */
    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }


    @Override
    public int getProgress() {
        return adController.getProgress();
    }

    @Override
    public String getTitle() {
        return adController.getTitle();
    }

    @Override
    public String getDescription() {
        return adController.getDescription();
    }

    @Override
    public List<String> getImageUrls() {
        return adController.getImageUrls();
    }

    @Override
    public String getAdId() {
        return adController.getAdId();
    }

    @Override
    public int getPosition() {
        return adController.getPosition();
    }

    @Override
    public int getCountdown() {
        return adController.getCountdown();
    }

    @Override
    public void show() {
        adController.show();
    }

    /**
     * Delegating methods dereference adController without a null check, so none of them may be
     * called after release has nulled it.
     */
    @Override
    public void release() {
        if (adController!=null){
            this.adController.release();
            adController=null;
        }
        if (exposureHandler!=null){
            // Removes a queued occlusion check so none runs after release.
            exposureHandler.removeMessages(100);
        }
        if (player!=null){
            player.destroy();
        }
    }


    @Override
    public void setAdState(int mode) {
        // Mode 1 mutes; the value is kept so a player created by a later attachViews starts with
        // the same mute state.
        this.mode = mode;
        if(player != null){
            player.setMuted(mode == 1);
        }
    }

    @Override
    public String getAppName() {
        // Prefers the package name on the ad copy and falls back to the wrapped controller only
        // when it is null or empty.
        if (adInfo!=null&&!TextUtils.isEmpty(adInfo.packageName)){
            return adInfo.packageName;
        }else{
            return adController.getAppName();
        }
    }

    @Override
    public View attachViews(ViewGroup viewGroup, List<View> list) {

        // Default badge size, built once: 30 by 9 dp in pixels, so at density 2.0 it is 60 by 18
        // px, pinned to the bottom right.
        if (layoutParams ==null){
            float density = viewGroup.getContext().getResources().getDisplayMetrics().density;
            int w= (int) (30* density);
            int h= (int) (9* density);
            layoutParams = new FrameLayout.LayoutParams(w,h);
            layoutParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        }

        // Goes through this class's three-argument overload, not the wrapped controller, so the
        // player gets attached as well.
        container = (LXContainer)attachViews(viewGroup,list,layoutParams);
        return container;
    }

    @Override
    public View attachViews(ViewGroup viewGroup, List<View> list, View logoView, FrameLayout.LayoutParams layoutParams, AdMarker adMarker) {
        this.layoutParams = layoutParams;
        // The cast requires the wrapped controller to return an LXContainer; any other view type
        // throws ClassCastException.
        container = (LXContainer)adController.attachViews(viewGroup,list,logoView,layoutParams,adMarker);
        if (player == null){
            player = new AdContainer(viewGroup.getContext(), 1, adInfo);
        }
        // Mute state is applied again on every attach, since setAdState may have changed mode
        // after the player was created.
        player.setMuted(this.mode == 1);
        player.attachTo(container);
        return container;

    }
    @Override
    public View attachViews(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        container = (LXContainer)adController.attachViews(viewGroup,list,layoutParams);
        if (player == null){
            player = new AdContainer(viewGroup.getContext(), 1, adInfo);
        }
        player.setMuted(this.mode == 1);
        player.attachTo(container);
        return container;
    }

    @Override
    public void setErrorListener(AdListener2 adListener) {
        adController.setErrorListener(adListener);
    }

    @Override
    public void loadAd(AdCallback stateListener) {
        adController.loadAd(stateListener);
    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public AdMaterial getMaterial() {
        return adController.getMaterial();
    }

    @Override
    public int getFloorPrice() {
        return adController.getFloorPrice();
    }

    @Override
    public int getHeight() {
        return adController.getHeight();
    }

    @Override
    public int getStatus() {
        return adController.getStatus();
    }

    @Override
    public String getMaterialUrl() {
        return adController.getMaterialUrl();
    }

    @Override
    public void reportClick() {
        adController.reportClick();
    }

    @Override
    public void reportExposure() {
        adController.reportExposure();
    }

    @Override
    public void preload() {
        adController.preload();
    }

    @Override
    public void pause() {
        adController.pause();
    }

    @Override
    public void resume() {
        adController.resume();
    }

    @Override
    public void startCountdown() {
        adController.startCountdown();
    }

    // 封装播放事件
    @Override
    public void setCallback(AdEvent event) {


        // Null events are ignored, and types not listed below pass through the switch with no
        // effect.
        if (event==null){
           return;
        }

        // Fixed mapping: 72 goes out as 53, 73 as 52 with the same data, 82 as 54, 83 as 55, 84 as
        // 56, 85 as 57 and 86 as 58, while 74 to 77 act on the player first.
        switch (event.type){
            case 72:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(53));
                }
                break;
            case 73:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(52).setData(event.data));
                }
                break;
            case 74:
                // 播放
                if (player==null){
                    return;
                }
                player.refresh();
                break;
            case 75:
                // 播放结束
                if (player==null){
                    return;
                }
                String endUrl = player.getDescription(adController);
                // End of playback is forwarded as type 50 only when the player has not yet
                // reported this end URL. No callback is made when no listener is set.
                if (!player.hasPermission(endUrl)){
                    if (listener!=null){
                        listener.setCallback(new AdEvent().setType(50));
                    }
                }
                break;
            case 76:
                // 开始播放
                if (player==null){
                    return;
                }
                // Start goes out as type 51 and the ad is marked exposed only when player.isReady
                // returns false for the start URL; the occlusion check below is scheduled either
                // way.
                String startUrl = player.getTitle(adController);
                if (!player.isReady(startUrl)){
                    if (listener!=null){
                        listener.setCallback(new AdEvent().setType(51));
                    }
                    exposed=true;
                }

                // 曝光事件校验
                if (exposureHandler==null&&adInfo.retryCount==1){
                    exposureHandler = new ExposureHandler(this);
                }

                // hasMessages keeps at most one check queued, so repeated start events do not
                // stack checks; the first check runs one second later.
                if (exposureHandler!=null&&!exposureHandler.hasMessages(100)){
                    exposureHandler.sendEmptyMessageDelayed(100,1000);
                }

                break;
            case 77:
                if (player!=null){
                    player.show();
                }
                break;
            case 82:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(54));
                }
                break;
            case 83:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(55));
                }
                break;
            case 84:
                // 暂停
                if (player!=null){
                    player.hide();
                }
                if(adInfo.dataFlag==1&&adInfo.sortOrder==3){
                    // 此类广告不回调暂停事件
                }else{
                    if (listener!=null){
                        listener.setCallback(new AdEvent().setType(56));
                    }
                }
                break;
            case 85:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(57));
                }
                break;
            case 86:
                if (listener!=null){
                    listener.setCallback(new AdEvent().setType(58));
                }
                break;

        }
    }

    /**
     * Static and holding the controller through a WeakReference, so a queued message does not keep
     * the controller reachable; the no-argument Handler constructor binds it to the Looper of the
     * thread that delivers event 76.
     */
    static class ExposureHandler extends Handler{

        WeakReference<AdDisplayController> ref;

        public ExposureHandler(AdDisplayController adDisplayController){
            ref= new WeakReference<>(adDisplayController);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                AdDisplayController adDisplayController = ref.get();
                if (adDisplayController==null){
                    return;
                }
                // Checks run only while checkCount is below 10, so start events after the limit
                // queue messages that do nothing.
                if (msg.what==100&&adDisplayController.checkCount<10){
                    if(adDisplayController.container != null){
                        int i = OcclusionChecker.getCoveredPercent(adDisplayController.container);
                        // A covered percent from 41 to 100 sends one report and ends polling, as
                        // no further message is queued; 40 or less counts as a pass.
                        if (i>40&&i<101){// 遮挡比例超过40%时上报
                            adDisplayController.reportOcclusion(i);
                            return;
                        }
                    }
                    // After the first passing check times is 1 and another check is queued; after
                    // the tenth, times is 10 and no more are sent.
                    int times = ++adDisplayController.checkCount;
                    if (adDisplayController.exposureHandler!=null){
                        if ( times < 10) {
                            adDisplayController.exposureHandler.sendEmptyMessageDelayed(100, 1000);
                        }
                    }

                }
            }catch (Exception | Error e){ }

        }
    }
}
