/*
 * Receives Lenovo native ad results for one AdInfo slot and writes them into the shared
 * NativeAdManager. An empty result or an error fails to the app listener for the NOFILL slot and
 * switches to the fallback for other slots. Neither case calls reportError. On success the first
 * ad always becomes lxAdData. For NOFILL it is then posted to the UI handler as message 311. For
 * other slots it is also kept in lxAdDataPending and markLoaded is called. When downloadConfirm is
 * 1, a download listener is attached to that ad. This happens after the ad is handed on, so the
 * confirmation hook may be added after the handler has been messaged. Before any app download
 * starts, the listener fetches the app info and shows a confirm dialog. The download proceeds only
 * when the user presses the confirm button.
 */
package com.zenretra.ad.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXAppDownloadListener;
import com.lenovo.sdk.open.LXAppInfo;
import com.lenovo.sdk.open.LXAppInfoCallback;
import com.lenovo.sdk.open.LXDownloadConfirmCallback;
import com.lenovo.sdk.open.LXNativeLoadListener;
import com.lenovo.sdk.open.LXNativeData;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class LxNativeLoadListener implements LXNativeLoadListener {
    final AdInfo adInfo;
    final NativeAdManager manager;

    LxNativeLoadListener(NativeAdManager nativeAdManager, AdInfo adInfo) {
        manager = nativeAdManager;
        this.adInfo = adInfo;
    }

    public final void onAdLoaded(List<LXNativeData> data) {
        // The size check adds nothing beyond isEmpty; either way a null or empty list counts as no
        // fill.
        if (data == null || data.isEmpty() || data.size() <= 0) {
            if (this.adInfo.adType != AdInfo.AdType.NOFILL.value) {
                this.manager.switchToFallback(this.adInfo);
            } else if (this.manager.listener != null) {
                this.manager.listener.onFailed("Request error 8206");
            }
        } else {
            NativeAdManager.reportUrls(this.adInfo.loadUrls);
            this.manager.adShown = true;
            // Set in both branches, so lxAdData always points at the latest loaded ad, whatever
            // the slot type.
            this.manager.lxAdData = data.get(0);
            if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                Message message = Message.obtain();
                message.what = 311;
                this.manager.lxAdData = data.get(0);
                message.obj = this.manager.lxAdData;
                this.manager.uiHandler.sendMessage(message);
            } else {
                // Chained slots keep a second reference here, so the ad is still available if
                // lxAdData is replaced by a later load.
                this.manager.lxAdDataPending = data.get(0);
                this.manager.markLoaded(this.adInfo);
            }
            // Runs for both NOFILL and chained slots, after the ad has been posted or marked
            // loaded.
            if (this.adInfo.downloadConfirm == 1) {
                // Ask the user before an app download starts
                final LXNativeData confirmData = this.manager.lxAdData;
                this.manager.lxAdData.setDownLoadInfoListener(new LXAppDownloadListener() {
                    public final void onDownloadConfirm(Context context, final LXDownloadConfirmCallback downloadConfirmCallBack) {
                        // The listener reads the ad it was attached to, so a later load does not
                        // change which ad's info is shown.
                        confirmData.fetchAppDownloadInfo(new LXAppInfoCallback() {
                            public final void infoLoaded(LXAppInfo lxApkInfo) {
                                try {
                                    // The dialog needs the manager's context, which must still be
                                    // able to show windows; any failure cancels the download.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LxNativeLoadListener.this.manager.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                    builder.setIcon(null);
                                    // The app info is turned into text with String.valueOf, so a
                                    // null info shows as "null" in the title.
                                    builder.setTitle("下载确认信息：" + String.valueOf(lxApkInfo));
                                    builder.setMessage("点击确定");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            // Confirming lets the Lenovo SDK continue the
                                            // download.
                                            downloadConfirmCallBack.confirm();
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            // Pressing the cancel button stops the download
                                            // through the same callback.
                                            downloadConfirmCallBack.cancel();
                                        }
                                    });
                                    builder.show();
                                } catch (Exception | Error e) {
                                    downloadConfirmCallBack.cancel();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Errors trigger a fallback unless this is the NOFILL slot, which reports to the app listener.
     */
    public final void onFailed(LXError lxError) {
        if (this.adInfo.adType != AdInfo.AdType.NOFILL.value) {
            this.manager.switchToFallback(this.adInfo);
        } else if (this.manager.listener != null) {
            // The SDK's error code and message are wrapped in brackets after the fixed 8207 label.
            this.manager.listener.onFailed("Request error 8207[" + lxError.getErrorCode() + " ," + lxError.getErrorMessage() + "]");
        }
    }
}
