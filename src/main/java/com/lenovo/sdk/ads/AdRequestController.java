package com.lenovo.sdk.ads;

import android.app.Activity;

import com.lenovo.sdk.c.LXCloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One interstitial slot: gets the slot's sources and tries them one after another until one
 * loads; the loaded ad's events go out as the interstitial events (60 exposed, 61 clicked,
 * 62 failed, 63 closed, 64 received, 8962 to 8966 its video).
 */
public class AdRequestController extends AdLoaderBase implements AdListener2, AdLoadListener {
    final Activity activity;
    final String posId;
    final AdListener2 listener;
    final List<AdItem> pendingAds = new ArrayList<>();
    AdLoader adLoader;
    LoadableAd current;
    SdkError lastError;
    AdListener2 downloadConfirmListener;
    boolean idle = true;

    public AdRequestController(Activity activity, String posId, AdListener2 listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Loads the slot; a load already running is not restarted.
     */
    public void request() {
        if (!idle) {
            return;
        }
        idle = false;
        lastError = null;
        pendingAds.clear();
        if (adLoader == null) {
            adLoader = new AdLoader(activity, "6", posId, 1, this);
        }
        adLoader.load();
        StatisticsManager.getInstance().report(activity, posId, "2");
    }

    @Override
    public void loaded(List<AdItem> list) {
        pendingAds.addAll(list);
        loadNext();
    }

    @Override
    public void onError(SdkError error) {
        idle = true;
        notify(62, error);
    }

    private void loadNext() {
        if (pendingAds.isEmpty()) {
            idle = true;
            onLoadFailed(activity, posId);
            notify(62, lastError);
            return;
        }
        current = createAd(pendingAds.remove(0));
        if (current == null) {
            lastError = new SdkError(2005, "加载错误: ");
            loadNext();
            return;
        }
        current.setActionListener(this);
        current.setDownloadConfirmListener(downloadConfirmListener);
        current.loadAd();
    }

    /**
     * The SDK's own ads (dataFlag 1) load here; a third-party source (dataFlag 2) is found by name
     * from its splashFlag, 1 being GDT. null when the source is not in this build.
     */
    private LoadableAd createAd(AdItem item) {
        if (item.dataFlag != 2) {
            return new InterstitialAd(activity, item);
        }
        switch (item.splashFlag) {
            case 1:
                return (LoadableAd) ReflectUtils.invokeByNameWithArgs(LXCloud.LX_PKG + ".y.o.a", null, "i2",
                        new Class[]{Activity.class, AdItem.class}, activity, item);
            default:
                return null;
        }
    }

    private void notify(int type, SdkError error) {
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(type).setError(error == null ? new SdkError() : error));
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event == null || listener == null) {
            return;
        }
        switch (event.type) {
            case 70:
                idle = true;
                listener.setCallback(new AdEvent().setType(64));
                break;
            case 71:
            case 73:
                if (!idle) {
                    lastError = event.error;
                    if (current != null) {
                        current.destroy();
                        current = null;
                    }
                    loadNext();
                }
                break;
            case 75:
                listener.setCallback(new AdEvent().setType(61));
                break;
            case 76:
                listener.setCallback(new AdEvent().setType(60));
                break;
            case 77:
                listener.setCallback(new AdEvent().setType(63));
                break;
            case 81:
                listener.setCallback(new AdEvent().setType(8962).setDuration(event.duration));
                break;
            case 82:
                listener.setCallback(new AdEvent().setType(8964));
                break;
            case 83:
                listener.setCallback(new AdEvent().setType(8963));
                break;
            case 84:
                listener.setCallback(new AdEvent().setType(8965));
                break;
            case 85:
                listener.setCallback(new AdEvent().setType(8966).setError(event.error));
                break;
            default:
                break;
        }
    }

    public void show() {
        if (idle && current != null) {
            current.show();
        } else {
            Logger2.info("插屏广告展示失败----> 请等待广告加载成功 !");
        }
    }

    public void close() {
        if (current != null) {
            current.close();
        }
    }

    /**
     * App data can be asked for once the ad is loaded; before, the callback gets ret 1.
     */
    public void setDataCallback(AdCallback callback) {
        if (current == null || !idle) {
            try {
                callback.dlcb(new JSONObject().put("ret", 1).put("message", "请在onAdReceive回调之后获取应用数据！").toString());
            } catch (Exception ignore) {
            }
            return;
        }
        current.fetchDownloadInfo(callback);
    }

    public void setDownloadConfirmListener(AdListener2 listener) {
        this.downloadConfirmListener = listener;
        if (current != null) {
            current.setDownloadConfirmListener(listener);
        }
    }

    public void destroyAd() {
        if (current != null) {
            current.destroy();
            current = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
