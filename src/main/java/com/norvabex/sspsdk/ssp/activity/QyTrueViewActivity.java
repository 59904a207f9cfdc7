package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.norvabex.sspsdk.RewardVideoAd;
import com.norvabex.sspsdk.component.dialog.DetailDialog;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.AwardViewType;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.dispatch.callback.ButtonStateListener;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.award.RewardVideoAdImpl;
import com.norvabex.sspsdk.ssp.award.RewardVideoView;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.util.CryptoUtils;

/**
 * Plays the reward video chosen by RewardVideoAdImpl full screen, in the orientation asked
 * ("orientation" 1 portrait, 2 landscape; "isMute"), then shows its award card. The ad's listener
 * is handed over statically, as an Intent can't carry it.
 */
public final class QyTrueViewActivity extends Activity {
    private static RewardVideoAd.RewardVideoAdListener listener;
    private RewardVideoView trueView;
    private AdItem ad;
    private boolean shown;

    public static void setListener(RewardVideoAd.RewardVideoAdListener adListener) {
        listener = adListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = RewardVideoAdImpl.getCurrentAd();
        if (ad == null) {
            if (listener != null) {
                listener.onError(3);
            }
            finish();
            return;
        }
        boolean landscapeScreen = getIntent().getIntExtra("orientation", 1) == 2;
        boolean landscapeVideo = ad.getCreativeOrientation() == 2;
        setRequestedOrientation(landscapeScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AwardViewType viewType = landscapeScreen
                ? (landscapeVideo ? AwardViewType.QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE : AwardViewType.QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE)
                : (landscapeVideo ? AwardViewType.QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT : AwardViewType.QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT);

        trueView = new RewardVideoView(this);
        trueView.setViewListener(new CardEvents());
        trueView.setMuted(getIntent().getBooleanExtra("isMute", false));
        trueView.setDetailDialog(new DetailDialog(this, this::close));
        trueView.bindAd(ad, viewType);
        setContentView(trueView);
        trueView.scheduleAutoReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trueView != null) {
            trueView.resumePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trueView != null) {
            trueView.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trueView != null) {
            trueView.releasePlayer();
            trueView.dismissCard();
        }
    }

    private void close() {
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLOSE, null);
        if (listener != null) {
            listener.onAdClose();
        }
        finish();
    }

    /**
     * What the reward view reports.
     */
    private final class CardEvents implements ButtonStateListener {

        /**
         * A click on the award card or the cover.
         */
        @Override
        public void onBind(ClickBean clickBean) {
            AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, CryptoUtils.getClickExtras(clickBean, trueView));
            int result = ClickActionHandler.handleClick(QyTrueViewActivity.this, ad, clickBean);
            if (result == 4) {
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_DEEPLINK, null);
            }
            if (result != -1 && listener != null) {
                listener.onAdClick();
            }
        }

        /**
         * The video plays; the first time, the ad is shown.
         */
        @Override
        public void onStart() {
            if (!shown) {
                shown = true;
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_IMPRESION, null);
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_START, null);
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        }

        /**
         * An error, by its code.
         */
        @Override
        public void onProgress(int code) {
            if (listener != null) {
                listener.onError(code);
            }
        }

        /**
         * The close button.
         */
        @Override
        public void onCancel() {
            close();
        }

        /**
         * Watched to the end: the reward is earned.
         */
        @Override
        public void onFinish() {
            AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_COMPLETE, null);
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    }
}
