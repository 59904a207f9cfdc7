/*
 * Tied to one URL and its AdWebView. Removing the URL from owner.downloadingUrls on error or
 * completion lets the web view accept a new download request for it. The start, progress, cancel,
 * install and open events are ignored.
 */
package com.briririx.ssp.base.core.overlay;

import android.util.Log;

import ad.bid.request.TrackingRecord;
import app.download.DownloadItem;
import app.download.callback.AppDownloadListener;

/**
 * Removes the URL from the owner's in-progress list once its download ends.
 */
final class WebDownloadCallback implements AppDownloadListener {

    /**
     * Must be the same string that was added to downloadingUrls, since removal matches by equals.
     */
    private String url;

    private AdWebView owner;

    WebDownloadCallback(AdWebView owner,String url) {
        this.owner=owner;
        this.url=url;
    }

    @Override
    public final void onDownloadError(String errorCode) {
        owner.downloadingUrls.remove(url);
        Log.e("11111","==onDownloadError==" + errorCode);
    }

    @Override
    public final void onDownloadComplete(DownloadItem downloadItem,TrackingRecord record) {
        owner.downloadingUrls.remove(url);
    }

    @Override
    public final void onDownloadStart(DownloadItem downloadItem,TrackingRecord record) {
    }

     public final void onDownloadProgress(DownloadItem downloadItem,TrackingRecord record) {
    }

    public final void onCancel(){
    }

    @Override
    public final void onInstalled(DownloadItem downloadItem, TrackingRecord record) {
    }

    @Override
    public final void onOpened() {
    }
}
