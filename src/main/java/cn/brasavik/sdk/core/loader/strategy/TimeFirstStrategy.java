package cn.brasavik.sdk.core.loader.strategy;

import android.util.Log;

import cn.brasavik.sdk.core.AdSdk;
import cn.brasavik.sdk.core.domain.HRAdInfo;
import cn.brasavik.sdk.core.domain.SdkAdInfo;
import cn.brasavik.sdk.core.loader.AdLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;
import cn.brasavik.sdk.core.loader.IAdLoader;
import cn.brasavik.sdk.core.loader.IPlatformLoader;
import cn.brasavik.sdk.core.loader.concurrent.IConCurrentLoadListener;
import cn.brasavik.sdk.core.loader.concurrent.IFinalListener;
import cn.brasavik.sdk.core.loader.loadbean.SmallGroupBean;
import cn.brasavik.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback;
import cn.brasavik.sdk.core.utils.HttpUtil;
import cn.brasavik.sdk.core.utils.MacroUtil;
import cn.brasavik.sdk.core.utils.SdkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeFirstStrategy implements AdLoadStrategy {

    private static final String TAG = "TimeFirstStrategy";

    private AdLoader adLoader;
    private HRAdInfo HRAdInfo;
    private IFinalListener finalListener;
    private List tempAdList = new ArrayList();// 小组中已返回一层包装的临时广告item列表
    private List<List<SdkAdInfo>> sdkList;
    private int groupIndex = 0;// 当前层的组Index
    private HashMap<Integer, SdkAdInfo> requestMap = new HashMap<>();
    private HashMap<Integer, String> renderFailMap = new HashMap<>();
    private HashMap<Integer, Object> renderSuccessMap = new HashMap<>();
    private List<IPlatformLoader> loaderList = new ArrayList<>();
    private Timer timer;
    private boolean isTimeout;// 是否超时
    private boolean isLoaded;// 是否有有效的广告

    private Map<String, Object> localParams;

    public TimeFirstStrategy(AdLoader adLoader, HRAdInfo HRAdInfo) {
        this.adLoader = adLoader;
        this.HRAdInfo = HRAdInfo;
    }

    /**
     * Arms the timeout for the current group; when it fires, the strategy moves on to the next
     * group. Positive delays only, so a group whose share of the overall budget is used up gets no
     * timer.
     */
    private void startTimeout() {
        isTimeout = false;
        try {
            long all_timeout = HRAdInfo.getAll_timeout();
            long once_timeout = HRAdInfo.getOnce_timeout();
            if(timer==null){
                timer = new Timer();
            }
            long delay = 0;
            // An overall budget smaller than one group's budget caps every group at the overall
            // value.
            if(all_timeout<once_timeout){
                delay = all_timeout;
            }else{
                if(groupIndex==0){
                    delay = once_timeout;
                }else{
                    // The budget left after the earlier groups, capped at one group's budget. With
                    // all 3000 and once 1000: group 1 gets min(2000, 1000) = 1000, group 3 gets 0
                    // and no timer.
                    delay = Math.min(all_timeout - groupIndex * once_timeout,once_timeout);
                }
            }
            if (task != null) {
                task.cancel();
            }
            task = newTimeoutTask();
            if(delay>0) {
                timer.schedule(task, delay);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The task armed by the latest startTimeout call; a TimerTask can be scheduled only once.
     */
    TimerTask task = newTimeoutTask();

    private TimerTask newTimeoutTask() {
        final int group = groupIndex;
        return new TimerTask() {
            @Override
            public void run() {
                synchronized (TimeFirstStrategy.this) {
                    if (group != groupIndex) {
                        return;
                    }
                    // Set before loadNext so that ads arriving late from the abandoned group are reported
                    // with timeout macros and not shown.
                    isTimeout = true;
                    loadNext();
                }
            }
        };
    }

    @Override
    public void setCacheUsed(boolean cacheUsed) {
    }

    @Override
    public void filterAd(List<List<SmallGroupBean>> groupBean, List<SmallGroupBean> adnBeans, Map<String, Object> calcMap, long serverLimitTime) {

    }

    @Override
    public void setOnFinalListener(IFinalListener finalListener) {
        this.finalListener = finalListener;
    }

    @Override
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (loaderList != null) {
            for (IAdLoader loader : loaderList) {
                if (loader != null) {
                    loader.destroy();
                }
            }
        }
    }

    private void handleConCurrenRequest(List<SdkAdInfo> list) {
        // The timer is started before any delegate loads, so the group's budget covers every
        // request in it.
        startTimeout();
        // Cleared per group so that the first ad returned in this group is the one shown.
        tempAdList.clear();
        final int group = groupIndex;
        for (int i = 0; i < list.size(); i++) {
            SdkAdInfo sdkAdInfo = list.get(i);
            AdSdk.initSdkIfNot(adLoader.getContext(), sdkAdInfo);

            android.util.Log.e(TAG, "开始加载: drawing=" + sdkAdInfo.getDrawing());

            IPlatformLoader delegate = adLoader.createDelegate(sdkAdInfo, HRAdInfo);
            delegate.setLocalParams(localParams);
            // The tag is the position within the group, the same key loadNext uses in requestMap.
            delegate.setTag(i);
            delegate.setConCurrentLoadListener(new IConCurrentLoadListener() {
                @Override
                public void onAdError(AdPlatformError error, int requestIndex) {
                    synchronized (TimeFirstStrategy.this) {
                        if (group != groupIndex) {
                            if (adLoader.getLoaderListener() != null) {
                                adLoader.getLoaderListener().onAdPlatformError(error);
                            }
                            return;
                        }
                        handleError(error, requestIndex);
                    }
                }

                @Override
                public void onAdLoaded(Object o, int requestIndex) {
                    android.util.Log.e(TAG, "onAdLoaded: " + delegate.getSdkAdInfo().getSdk());
                    String rsp = delegate.getSdkAdInfo().getRsp();
                    // The exposure report is always sent; only its macros differ, depending on
                    // whether the ad came back after the timeout.
                    if (isTimeout || group != groupIndex) {
                        //广告标记为超时
                        String repTimeoutRsp = MacroUtil.replaceTimeoutMacros(rsp);
                        HttpUtil.asyncGetWithWebViewUA(adLoader.getContext(), MacroUtil.replaceExposureMacros(repTimeoutRsp), new DefaultHttpGetWithNoHandlerCallback());
                    } else {
                        HttpUtil.asyncGetWithWebViewUA(adLoader.getContext(), MacroUtil.replaceExposureMacros(rsp), new DefaultHttpGetWithNoHandlerCallback());
                        // Only the first non-null ad of the group is passed on; later ones are
                        // reported and dropped.
                        if (o != null && tempAdList.size() == 0) {
                            // 第一个返回的广告直接展示
                            handleAdLoaded(o, delegate.getSdkAdInfo());
                        }
                    }
                }

                @Override
                public void onRenderFail(String message, int requestIndex, int renderIndex) {
                    // Render failures are forwarded only once an ad has been delivered.
                    if (finalListener != null && isLoaded) {
                        //已经有广告展示了，常规的渲染失败上报
                        finalListener.onRenderFail(message);
                    }
                }

                @Override
                public void onRenderSuccess(Object object, int requestIndex) {
                }
            });
            delegate.loadAd();
            loaderList.add(delegate);
        }
    }

    private void handleAdLoaded(Object object, SdkAdInfo info) {
        tempAdList.add(object);
        //加载完成
        if (finalListener != null && !isLoaded) {
            isLoaded = true;
            finalListener.onFinalAdLoaded(object, info);
        }
    }

    /**
     * Synchronized because delegates may report errors from different threads while they share
     * requestMap.
     */
    private synchronized void handleError(AdPlatformError error, int index) {
        if (requestMap != null) {
            if (requestMap.containsKey(index)) {
                requestMap.remove(index);
            }
        }
        if(adLoader.getLoaderListener() != null) {
            adLoader.getLoaderListener().onAdPlatformError(error);
        }
        // The next group starts only when every request of the current group has failed.
        if (requestMap.isEmpty()) {
            loadNext();
        }
    }

    private void loadNext() {
        // Once an ad is delivered, timeouts and errors no longer advance groups.
        if (isLoaded) {
            return;
        }
        // Incremented first, so this method only ever starts group 1 onward; group 0 has to be
        // started by other code.
        groupIndex++;
        renderFailMap.clear();
        renderSuccessMap.clear();
        if (sdkList != null && sdkList.size() > groupIndex) {
            List<SdkAdInfo> sdkListItem = sdkList.get(groupIndex);
            // Refilled with this group's entries so that handleError can tell when all of them
            // have failed.
            requestMap.clear();
            SdkAdInfo sdkAdInfo;
            for (int j = 0; j < sdkListItem.size(); j++) {
                sdkAdInfo = sdkListItem.get(j);
                requestMap.put(j, sdkListItem.get(j));
            }
            handleConCurrenRequest(sdkListItem);
        } else {
            //所有广告均处于错误
            SdkHandler.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalListener != null) {
                        finalListener.onAllError();
                    }
                }
            });
        }
    }
}
