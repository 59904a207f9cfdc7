/*
 * Handles taps on an ad and the trackers they fire. onAdClicked first tries the record's
 * templateId as a deep link; if that fails it checks the network and then branches on fitMode to
 * show an AdDialog, start a download, open a web page or try extraParams as a deep link.
 * reportAdEvent sends tracking URLs for each event, once per record for show, click and deep-link
 * events. Download progress and dialog choices reach clickListener as numeric state codes through
 * notifyStateChanged.
 */
package ad.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.core.overlay.AdContainerView;
import com.briririx.ssp.base.core.overlay.AdDialog;
import com.briririx.ssp.base.core.overlay.TipsDialog;
import com.briririx.ssp.base.core.overlay.image.ImageLoader;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;
import com.ssp.sdk.R;

import ad.DebugFlags;
import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.ErrorMsgCache;
import ad.cache.TrackRecord;
import ad.click.AdController;
import ad.click.AdRenderer;
import ad.click.AdCallback;
import ad.click.AdClickStateListener;
import ad.click.AdStateListener;
import ad.load.AdLoader;
import ad.track.TrackReporter;
import app.download.AppDownloadManager;
import app.download.DownloadItem;
import app.download.callback.AppDownloadListener;

import java.net.URISyntaxException;
import java.util.Arrays;

public final class AdClickHandler implements AdController, TipsDialog.Listener {

    /**
     * Must be an Activity when fitMode 2 shows the mobile-network dialog, because onAdClicked
     * casts it.
     */
    private Context context;
    private AdStateListener stateListener;
    private AdClickStateListener clickListener;
    /**
     * Set by the first show event of any ad, so it is shared by every record this handler reports.
     */
    private boolean bannerShown;
    private TrackRecord adLoader;

    public AdClickHandler(Context context) {
        this.context = context;
        bannerShown = false;
    }

    @Override
    public final void onAdClicked(TrackingRecord ad) {
        LogUtils.i("clickAd----" + LogUtils.formatDate(System.currentTimeMillis()));
        boolean debug = DebugFlags.debug;
        String dl = ad.templateId;
        // The deep link is tried before the network check, so it can open an installed app while
        // offline. Passing true makes a successful open also report the click (1) and deep-link
        // (9) events.
        if (!TextUtils.isEmpty(dl) && openDeepLink(ad, dl, true)) {
            return;
        }
        // A type of -1 means no network, per the log text, so a "no network" toast is shown and
        // nothing else happens.
        if (NetworkUtils.getNetworkType() == -1) {
            LogUtils.w("点击广告时当前网络不可用");
            Utils.showToastSafe("无网络");
            return;
        }
        // An empty extraParams falls back to the package name, which later becomes the download
        // URL and the MD5 file name.
        if (TextUtils.isEmpty(ad.extraParams)) {
            ad.extraParams = ad.appPackage;
        }
        int fitMode = ad.fitMode;
        if (fitMode == 1) {
            openDownload(ad, ad.extraParams);
            return;
        } else if (fitMode == 2) {//判断是否有通知权限
            openDownload(ad, ad.appPackage);
            // The prompt shows only while notifications are off and the "isFirstNotification" flag
            // is unset. Both onCancel and onConfirm set that flag, so it appears at most once.
            if (!Utils.areNotificationsEnabled() && !Utils.getSp().getBoolean("isFirstNotification", false)) {
                TipsDialog prompt = new TipsDialog(context, R.style.dialog);
                prompt.setTitle("是否开启通知栏消息?");
                prompt.setConfirmText("确定");
                prompt.setCancelText("取消");
                prompt.setListener(this);
                prompt.show();
            }
            // For any network type other than 2, the user must confirm a mobile-network download
            // unless "dwlconfirm" is false. The dialog's listeners send 34 then startAd on
            // confirm, or 33 on cancel or back.
            if (NetworkUtils.getNetworkType() != 2 && Utils.getSp().getBoolean("dwlconfirm", true)) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确认使用移动网络进行下载？")
                        .setNegativeButton("取消", new CancelClickListener(AdClickHandler.this))
                        .setPositiveButton("确认", new ConfirmClickListener(AdClickHandler.this, ad))
                        .setOnCancelListener(new DismissListener(AdClickHandler.this))
                        .create();
                if (alertDialog != null) {
                    if (!alertDialog.isShowing() && !((Activity) context).isFinishing()) {
                        alertDialog.show();
                    }
                    // State 32 is sent even when the dialog was not shown because the Activity is
                    // finishing.
                    notifyStateChanged(32);
                }
            } else
                startAd(ad, null);
        } else if (fitMode == 3) {
            // The click is reported before the page opens, so the tracker fires even if loopWeb
            // fails.
            reportAdEvent(ad, 1);
            SystemUtils.loopWeb(ad.extraParams);
        } else if (fitMode == 4) {//deeplink唤起app
            openDeepLink(ad, ad.extraParams, false);
        }
    }

    /**
     * Reports the click, which is skipped if already recorded, then hands a DownloadItem built
     * from the record to the shared download manager.
     */
    final void startAd(TrackingRecord ad, AppDownloadListener callback) {
        reportAdEvent(ad, 1);
        AppDownloadManager.getInstance(context).download(buildDownloadInfo(ad, null), ad);
    }

    /**
     * Either answer to the notification prompt sets the flag, so onAdClicked never asks again.
     * Confirming also opens the settings screen.
     */
    @Override
    public final void onCancel() {
        Utils.getSp().edit().putBoolean("isFirstNotification", true).apply();
    }

    @Override
    public final void onConfirm() {
        Utils.getSp().edit().putBoolean("isFirstNotification", true).apply();
        Utils.gotoSet();
    }

    @Override
    public final void reportAdClick(TrackingRecord ad) {
        reportAdEvent(ad, 2);
    }

    @Override
    public final synchronized void setStateListener(AdStateListener listener) {
        stateListener = listener;
    }

    @Override
    public final synchronized void reportAdEvent(TrackingRecord ad, int event) {
        if (ad == null) return;
        switch (event) {
            case 0:
                // For a banner-format record, every show after the first one on this handler only
                // calls stateListener.onSuccess and sends no tracker.
                if (ad.maxRetry == ConstantPool.AdFormat.BANNER.getType()
                        && bannerShown) {
                    if (stateListener != null) {
                        stateListener.onSuccess();
                    }
                    return;
                } else
                    bannerShown = true;
                // hasVideo acts as the shown-once marker: a second call with event 0 for the same
                // record returns here.
                if (ad.hasVideo)
                    return;
                ad.hasVideo = true;
                ad.showTime = System.currentTimeMillis();
                LogUtils.i("广告展示:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
            case 1:
                // skippable acts as the clicked-once marker. For example, a deep link that reports
                // 1 and then startAd reporting 1 again sends only one click.
                if (ad.skippable)
                    return;
                ad.skippable = true;
                ad.clickTime = System.currentTimeMillis();
                LogUtils.i("广告点击:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
            case 9:
                // muted acts as the deep-link-once marker for event 9.
                if (ad.muted)
                    return;
                ad.muted = true;
                LogUtils.i("广告DeepLink打开:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
        }
        TrackReporter.getInstance().sendWithCallback(event, stateListener, ad.buildTrackingUrls(event));
    }

    /**
     * Returns true only if the URI parses and resolves to an activity that then starts. A parse
     * error, no match or ActivityNotFoundException returns false, so the caller can try another
     * path.
     */
    private boolean openDeepLink(TrackingRecord ad, String dl, boolean fl) {
        try {
            Intent intent = Intent.parseUri(dl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector means the intent is matched only by its data and the
            // BROWSABLE category, not by an explicit target.
            intent.setComponent(null);
            intent.setSelector(null);
            // setFlags replaces any flags parsed from the URI. NEW_TASK is needed because context
            // may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
                LogUtils.d("DeepLink 跳转成功   ：  " + dl);
                if (clickListener != null) clickListener.onClickAdStateChang(5);
                if (fl) {
                    reportAdEvent(ad, 1);
                    reportAdEvent(ad, 9);
                }
                return true;
            }
            LogUtils.w("DeepLink NotFound  :  " + dl);
        } catch (ActivityNotFoundException e) {
            LogUtils.w("DeepLink NotFound  :  " + dl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            LogUtils.w("DeepLink NotFound  :  " + dl);
        }
        return false;
    }

    /**
     * Each tracker field holds one event's URL list as an Arrays.toString string, for example
     * "[u1, u2]". extraParams must be non-null here, since it is hashed and trimmed.
     */
    private DownloadItem buildDownloadInfo(final TrackingRecord ad, final AppDownloadListener callback) {
        DownloadItem item = new DownloadItem();
        item.setFileName(KeyUtil.getMD5(ad.extraParams));
        item.setDownloadUrl(ad.extraParams.trim());
        item.setSourceTag(ad.templateId);
        item.setIconUrl(Arrays.toString(ad.buildTrackingUrls(4).toArray()));
        item.setDownloadedTracker(Arrays.toString(ad.buildTrackingUrls(5).toArray()));
        item.setTitle(Arrays.toString(ad.buildTrackingUrls(7).toArray()));
        item.setInstalledTracker(Arrays.toString(ad.buildTrackingUrls(6).toArray()));
        item.setOpenTracker(Arrays.toString(ad.buildTrackingUrls(8).toArray()));
        if (!TextUtils.isEmpty(ad.templateId))
            item.setReferrer(Arrays.toString(ad.buildTrackingUrls(9).toArray()));
        // Click trackers travel with the download only when maxRetry equals 4.
        if (ad.maxRetry == 4L)
            item.setClickTracker(Arrays.toString(ad.buildTrackingUrls(1).toArray()));
        // Forwards download progress as state codes: 16 start, 17 complete, 19 error, 18 installed
        // and 20 opened. The first three also reach callback when one is given.
        item.setListener(new AppDownloadListener() {
            @Override
            public final void onDownloadStart(DownloadItem item, TrackingRecord ad) {
                notifyStateChanged(16);
                if (callback != null) {
                    callback.onDownloadStart(item, ad);
                }
            }

            @Override
            public final void onDownloadComplete(DownloadItem item, TrackingRecord ad) {
                notifyStateChanged(17);
                if (callback != null) {
                    callback.onDownloadComplete(item, ad);
                }
            }

            @Override
            public final void onDownloadError(String error) {
                notifyStateChanged(19);
                if (callback != null) {
                    callback.onDownloadError(error);
                }
            }

            @Override
            public final void onInstalled(DownloadItem item, TrackingRecord ad) {
                notifyStateChanged(18);
                ErrorMsgCache.getInstance();
            }

            @Override
            public final void onOpened() {
                notifyStateChanged(20);
            }
        });
        return item;
    }

    /**
     * Package-private so the dialog listener classes can send their codes. It does nothing while
     * no click listener is set.
     */
    void notifyStateChanged(int state) {
        if (clickListener == null) return;
        clickListener.onClickAdStateChang(state);
    }

    @Override
    public final void loadImage(View imageView, String url) {
        ImageLoader.load(imageView, url);
    }

    @Override
    public final AdRenderer createAdView(Context context, int height, int width) {
        return new AdContainerView(context, height, width);
    }

    @Override
    public final void setClickListener(AdClickStateListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final synchronized void bindAd(AdRequest ad, TrackRecord loader, AdCallback callback) {
        // The loader is stored before the load starts, so it is in place for anything the load
        // triggers.
        adLoader = loader;
        AdLoader.getInstance().load(ad, adLoader, callback);
    }

    private void openDownload(TrackingRecord ad, String url) {
        AdDialog task = new AdDialog(context, ad);
        // The dialog receives the click listener current at this call, so one set later does not
        // reach an open dialog.
        task.setListener(clickListener);
        task.show(url);
    }
}
