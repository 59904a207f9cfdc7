package com.video.lizhi.utils;

import android.app.Activity;

import jaygoo.library.m3u8downloader.d_2;

/**
 * Tells the user when a download fails: the downloader's error listener, set by the main screen.
 */
public class DowloadError implements d_2 {
    public static void setDowloadOnError(Activity activity) {
        DowloadTransferUtils.Companion.get().setError(new DowloadError());
    }

    @Override
    public void error(String code) {
        ToastUtil.showBottomToast("下载失败(" + code + ")");
    }

    @Override
    public void error(String msg, String name) {
        ToastUtil.showBottomToast(name + " " + msg);
    }
}
