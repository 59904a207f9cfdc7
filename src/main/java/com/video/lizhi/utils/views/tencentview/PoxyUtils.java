package com.video.lizhi.utils.views.tencentview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.jeffmony.videocache.m.d_2;
import com.jeffmony.videocache.m.g_2;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.player.BasePlayer;

import java.io.IOException;
import java.util.Map;

public class PoxyUtils extends BasePlayer {
    private Context mContext;
    private MySuperPlayerView mMySuperPlayerView;

    public PoxyUtils(Context mContext, MySuperPlayerView mMySuperPlayerView) {
        super(mContext);
        this.mContext = mContext;
        this.mMySuperPlayerView = mMySuperPlayerView;

    }

    /**
     * If any step throws, the player view gets the original URL, so playback still starts without
     * the proxy. The header and parameter fields are static, so each call replaces the values left
     * by the previous video.
     */
    public void setData(String path, Map mapHeadData, Map params) {
        try {
            d_2.b = mapHeadData;
            d_2.c = params;
            if (!TextUtils.equals("0.0.0.0", AppUtils.getLocalIpAddress())) {
                g_2.b = AppUtils.getLocalIpAddress();
            }
            LogUtil.d("server setData:" + path);
            String proxypath = g_2.a(path, mapHeadData, null);
            mLocalProxyVideoControl.start(path, null, null);
            LogUtil.d("打印获取本地流地址" + proxypath);
            mMySuperPlayerView.setPoxyUrl(proxypath);
        } catch (Exception e) {
            mMySuperPlayerView.setPoxyUrl(path);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void prepareAsync() throws IllegalStateException {

    }

    @Override
    public void start() throws IllegalStateException {

    }

    @Override
    public void stop() throws IllegalStateException {

    }

    @Override
    public void pause() throws IllegalStateException {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public void seekTo(long seekPos) throws IllegalStateException {

    }

    @Override
    public void release() {

    }

    @Override
    public void reset() {

    }
}
