/*
 * Handles the load result of a Huawei reward ad for the rewarded-video flow in ADJLVideoUtils and
 * shows the ad once it is loaded. Both load callbacks return early when more than 5 s have passed
 * since loadStrat. Otherwise they cancel the pending timeout runnable on the shared handler and
 * set HUAWEI_LOAD. Failure, open, reward and close are reported to the ADRecursionCallHelper,
 * whose showError hands control onward. isShowingHWAD and AdSdkUtils.adTypeC are shared flags that
 * are set when the ad is shown and cleared again by the later callbacks.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.DialogUtils;

import java.util.ArrayList;

class HuaweiRewardLoadListener extends RewardAdLoadListener {
    final ADJLVideoUtils videoUtils;

    /**
     * Start time from System.currentTimeMillis, compared against the 5000 ms limit in both load
     * callbacks.
     */
    final long loadStrat;

    final Activity mContext;

    final String adid;

    final int adShowType;

    final ADRecursionCallHelper adCallHelper;

    final NewAdSubstituteAll newAdSubstituteAll;

    final RewardAd rewardAd;

    /**
     * Timeout task posted on videoUtils.mHandler. Removing it here keeps it from firing after a
     * result has arrived.
     */
    final Runnable mRunnable;

    final ArrayList tpAdList;

    HuaweiRewardLoadListener(ADJLVideoUtils videoUtils, long loadStrat, Runnable mRunnable, RewardAd rewardAd, Activity mContext, ADRecursionCallHelper adCallHelper, NewAdSubstituteAll newAdSubstituteAll, ArrayList tpAdList, String adid, int adShowType) {
        this.videoUtils = videoUtils;
        this.loadStrat = loadStrat;
        this.mRunnable = mRunnable;
        this.rewardAd = rewardAd;
        this.mContext = mContext;
        this.adCallHelper = adCallHelper;
        this.newAdSubstituteAll = newAdSubstituteAll;
        this.tpAdList = tpAdList;
        this.adid = adid;
        this.adShowType = adShowType;
    }

    @Override
    public void onRewardAdFailedToLoad(int errorCode) {
        LogUtil.d("华为广告onRewardAdFailedToLoad" + errorCode);
        // results arriving after the 5 second load timeout are ignored
        if (System.currentTimeMillis() - this.loadStrat > 5000L)
            return;
        this.videoUtils.mHandler.removeCallbacks(this.mRunnable);
        this.videoUtils.HUAWEI_LOAD = true;
        this.adCallHelper.showError(errorCode + "", "", this.newAdSubstituteAll, this.tpAdList);
    }

    @Override
    public void onRewardedLoaded() {
        if (System.currentTimeMillis() - this.loadStrat > 5000L)
            return;
        this.videoUtils.mHandler.removeCallbacks(this.mRunnable);
        this.videoUtils.HUAWEI_LOAD = true;
        LogUtil.d("华为广告onRewardedLoaded");
        // A load callback with an ad that is not ready is reported as error "-100" rather than
        // shown.
        if (this.rewardAd.isLoaded()) {
            this.videoUtils.isShowingHWAD = true;
            AdSdkUtils.adTypeC = 1;
            this.rewardAd.show(this.mContext, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    LogUtil.d("华为广告onRewardAdClosed");
                    // Waits 1 s after closing, then clears adTypeC. The leave-confirmation dialog
                    // appears only if isShowingHWAD is still true and the activity is not
                    // finishing, and onRewarded clears that flag, so a completed ad closes without
                    // the dialog.
                    videoUtils.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdSdkUtils.adTypeC = 0;
                            if (videoUtils.isShowingHWAD && !mContext.isFinishing()) {
                                DialogUtils.privacySelectDialog(mContext, false, new DialogUtils.PrivacyBtCallBack() {
                                    @Override
                                    public void cancel() {
                                        // Cancel posts event 615525 on the EventBus.
                                        EventBus.getInstance().post(615525, 0, 0, null);
                                        videoUtils.isShowingHWAD = false;
                                    }

                                    @Override
                                    public void confirm() {
                                        videoUtils.isShowingHWAD = false;
                                        // Confirm calls huawei again with the same entry, list and
                                        // helper, which starts a new load.
                                        videoUtils.huawei(mContext, adShowType, newAdSubstituteAll, tpAdList, adCallHelper);
                                    }
                                }, "广告未完成可能无法继续观看视频，您确定要离开吗？");
                            }
                        }
                    }, 1000L);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // A show failure is logged under ad_request_success, because the ad itself did
                    // load. The error is then passed to adCallHelper so it can move on.
                    videoUtils.adStatistics(mContext, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success,
                            ADBaseUtils.ADType.HUAWEI, adid);
                    LogUtil.d("华为广告onRewardAdFailedToShow" + errorCode);
                    videoUtils.isShowingHWAD = false;
                    AdSdkUtils.adTypeC = 0;
                    adCallHelper.showError(errorCode + "", "", newAdSubstituteAll, tpAdList);
                }

                @Override
                public void onRewardAdOpened() {
                    LogUtil.d("华为广告onRewardAdOpened");
                    // Success is reported as soon as the ad opens, before any reward.
                    adCallHelper.showSucceed(newAdSubstituteAll, tpAdList);
                }

                @Override
                public void onRewarded(Reward reward) {
                    LogUtil.d("华为广告onRewarded");
                    videoUtils.isShowingHWAD = false;
                    // The reward clears isShowingHWAD and calls timerOut on the helper, while
                    // adTypeC is left for the close callback to reset.
                    adCallHelper.timerOut();
                }
            });
        } else {
            LogUtil.d("华为广告nullad");
            this.adCallHelper.showError("-100", "广告未返回", this.newAdSubstituteAll, this.tpAdList);
        }
    }
}
