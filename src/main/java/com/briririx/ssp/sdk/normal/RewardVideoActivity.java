package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briririx.ssp.base.media.video.player.PlayerManager;
import com.briririx.ssp.base.media.video.player.VideoPlayerUtils;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;

import ad.bid.request.TrackingRecord;

/**
 * Plays the loaded reward video full screen in an HlCustomView.
 */
public class RewardVideoActivity extends Activity implements HlCustomView.VideoStateChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TrackingRecord ad = HjRewardVideoManager.getInstance().mAd;
        if (ad == null || ad.materialInfo == null) {
            finish();
            return;
        }
        HlCustomView.startFullscreen(this, HlCustomView.class, ad.materialInfo.url, ad.vendorName,
                ad.materialInfo.orientation, this);
    }

    @Override
    public void videoClose() {
        LogUtils.d("激励视频播放完成");
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerUtils.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerUtils.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof HlCustomView) {
            ((HlCustomView) content.getChildAt(0)).releaseTimer();
        }
        PlayerManager.getInstance().release();
        HjRewardVideoManager.getInstance().isShow = false;
        super.onDestroy();
    }
}
