/*
 * Requests a reward-video ad through the shared controller, with screen-size dimensions, and
 * reports progress to a RewardVideoListener. When an ad arrives it is stored on the process-wide
 * reward manager as ready, and the listener's success callback is posted. Its video URL is then
 * replaced by a local caching-proxy URL, with pre-caching started if the video is not cached yet.
 * showAd then starts the playback activity and marks the manager as showing. Invalid arguments
 * report error 2 and leave the object unconfigured.
 */
package ad.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.briririx.ssp.sdk.normal.RewardVideoActivity;

import ad.core.AdControllerFactory;

import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.TrackRecord;
import ad.click.AdController;
import ad.click.AdCallback;

import java.util.List;

public abstract class RewardAd implements AdCallback {
    public static final String TAG = "RewardAd";
    public AdController mAdController;
    protected AdRequest mAdParameter;
    protected RewardVideoListener mRewardVideoListener;
    protected TrackRecord mErrorInfo;
    private Context mContext;
    private TrackingRecord mAd;


    protected RewardAd(Context paramContext, String placementId, ConstantPool.AdFormat adForamt, RewardVideoListener videoListener) {
        // On invalid arguments the constructor returns early, leaving the listener, context,
        // request and controller null.
        if (checkParams(paramContext, placementId, videoListener)) {
            return;
        }
        mRewardVideoListener = videoListener;
        mContext = paramContext;
        mAdParameter = new AdRequest(SdkInfo.userAgent, placementId, SdkInfo.getPackageName(), adForamt);
        mAdParameter.dimensions = Utils.getScreenSize(true);
        mErrorInfo = new TrackRecord();

        // 初始化控制类
        AdControllerFactory.init(paramContext);
        mAdController = AdControllerFactory.getController(paramContext);

    }


    /**
     * 缓存视频
     */
    private void cacheVideo() {
        // The original URL is used for the proxy lookup and the cache test, and it is replaced by
        // the proxy URL only at the end. An already cached video is reported at once and marked
        // closable; otherwise pre-caching starts through the proxy URL.
        HttpProxyCacheServer proxy = AdManager.getProxy(mAd.materialInfo.url);
        String proxyUrl = proxy.getProxyUrl(mAd.materialInfo.url);
        if (!proxy.isCached(mAd.materialInfo.url)) {
            Utils.preCache(proxyUrl);
        } else {
            mRewardVideoListener.onCacheSuccess();
            mAd.closable = true;
        }
        mAd.materialInfo.url = proxyUrl;
        LogUtils.e("RewardAd" + "proxyUrl: " + mAd.materialInfo.url);
    }

    /**
     * Returns true on failure. A null listener does not count as invalid; it only means no error
     * callback is made.
     */
    private boolean checkParams(Context paramContext, String pid, RewardVideoListener paramVideoAdListener) {
        if (paramContext == null || TextUtils.isEmpty(pid)) {
            if (paramVideoAdListener != null) {
                paramVideoAdListener.onError(2, "参数错误");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAdError(String errMsg, int errorCode) {
        mRewardVideoListener.onError(errorCode, errMsg);
        LogUtils.e("RewardAd" + "errMsg : " + errMsg);
    }

    @Override
    public void onAdReach(TrackingRecord nativeRecord) {
        LogUtils.e("RewardAd" + "onAdReach ");
        mAd = nativeRecord;
        // The record is published on the manager singleton, and showAd relies on it there.
        HjRewardVideoManager.getInstance().mAd = mAd;
        HjRewardVideoManager.getInstance().isReady = true;
        // onSuccess is posted, while cacheVideo runs on this thread, so onCacheSuccess for an
        // already cached video is called directly from here.
        Utils.post(new Runnable() {
            @Override
            public void run() {
                mRewardVideoListener.onSuccess();
            }
        });
        cacheVideo();
    }

    @Override
    public void onNativeAdReach(List<TrackingRecord> nativeResponse) {

    }

    @Override
    public void onStart() {
        LogUtils.e("RewardAd" + "onStart ");

    }

    /**
     * 展示广告
     */
    public void showAd() {
        // Ignored when no ad has arrived or the manager already shows one. The activity is started
        // from the application context, which needs FLAG_ACTIVITY_NEW_TASK. Nothing here resets
        // isShow afterwards.
        if (mAd == null || HjRewardVideoManager.getInstance().isShow) {
            return;
        }
        Intent intent = new Intent(mContext, RewardVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.getApplicationContext().startActivity(intent);
        HjRewardVideoManager.getInstance().isShow = true;
        HjRewardVideoManager.getInstance().isReady = false;
    }
}
