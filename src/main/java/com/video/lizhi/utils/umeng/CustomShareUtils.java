/*
 * Builds social shares for one piece of content (title, description, image URL, target URL) fixed
 * at construction, and routes a player share choice to a matching action. shares maps each
 * shareType to a UMShareUtil web share, a clipboard copy, an external app launch or the system
 * chooser. Share progress comes back through umShareListener, which shows and hides a loading
 * dialog, toasts the outcome and forwards it to the optional ShareListener. Set the listener
 * before calling shares to receive results.
 */
package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.aldano.library.dialog.LoadingDialog;
import com.aldano.library.log.LogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

public class CustomShareUtils {
    String TAG = "CustomShareBoard";
    private Activity activity;
    private LoadingDialog dialog;
    private ShareListener shareListener;
    private UMShareUtil shareUtil;
    private String title, desc, imageUrl, targetUrl;

    /**
     * Receives each reported outcome: isSuc is false only on error, and err is empty on success,
     * "onCancel" on cancellation and the throwable's text on error.
     */
    public interface ShareListener {
        public void onResult(SHARE_MEDIA shareMedia, boolean isSuc, String err);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public CustomShareUtils(Activity context, String title, String desc, String imageUrl, String targetUrl) {
        this.activity = context;
        // umShareListener is a field initializer, which runs before this constructor body, so the
        // listener handed to UMShareUtil is already set and not null.
        this.shareUtil = new UMShareUtil(context, umShareListener);
        this.dialog = new LoadingDialog(context);
        dialog.setContent("");
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    /**
     * Bridges SDK share callbacks to the dialog, toasts and shareListener; toasts are posted with
     * runOnUiThread so they show on the UI thread whichever thread calls back.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.log("onStart_onStart");
            SocializeUtils.safeShowDialog(dialog);
            // Closes the dialog after 3 * 1000 = 3000 ms even if no result callback arrives, so it
            // cannot stay up indefinitely.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocializeUtils.safeCloseDialog(dialog);
                }
            }, 3 * 1000);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.log("onResult_onResult");
            LogUtil.debug("targetUrl=" + targetUrl);
            SocializeUtils.safeCloseDialog(dialog);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(AppUtils.getStringById(R.string.share_success));
                }
            });
            if(shareListener != null){
                shareListener.onResult(platform, true, "");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.log("onError_onError");
            LogUtil.e("分享失败原因" + platform.toString() + t.toString());
            SocializeUtils.safeCloseDialog(dialog);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(AppUtils.getStringById(R.string.share_failed));
                }
            });
            if(shareListener != null){
                shareListener.onResult(platform, false, t.toString());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("onCancel_onCancel");
            SocializeUtils.safeCloseDialog(dialog);
            if(shareListener != null){
                // Cancellation is reported with isSuc true and err "onCancel", so a listener tells
                // it apart from success only by err.
                shareListener.onResult(platform, true, "onCancel");
            }
        }
    };

    private void setShare(SHARE_MEDIA shareMedia) {
        // Only warns when the WEIXIN client is missing; the share request below still runs.
        if ((shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) && !shareUtil.checkWXInstalled()) {
            ToastUtil.showToast(AppUtils.getStringById(R.string.uninstallWx));
        }
        // An empty title or desc is replaced by an app-string default and written back to the
        // field, so later shares, including the ROOT chooser title, reuse the default.
        if (TextUtils.isEmpty(title))
            title = AppUtils.getStringById(R.string.app_name);
        if (TextUtils.isEmpty(desc))
            desc = AppUtils.getStringById(R.string.share_desc);
        LogUtil.log("title==" + title);
        LogUtil.log("desc==" + desc);
        LogUtil.log("imageUrl==" + imageUrl);
        LogUtil.log("targetUrl==" + targetUrl);
        shareUtil.shareWeb(shareMedia, title, desc, imageUrl, targetUrl);
    }

    /**
     * Copies url to the clipboard as plain text and reports success for shareMedia, which is null
     * when called for FZ; no SDK callback is involved, so no loading dialog appears.
     */
    public void onClickCopy(String url, SHARE_MEDIA shareMedia) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("kl", url);
        myClipboard.setPrimaryClip(myClip);
        ToastUtil.showBottomToast("复制成功，可以发给朋友们了。");
        if(shareListener != null){
            shareListener.onResult(shareMedia, true, "");
        }
    }

    public void shares(MySuperPlayerView.shareType s) {
        switch (s) {
            case QQ:
                setShare(SHARE_MEDIA.QQ);
                break;
            case QQZM:
                setShare(SHARE_MEDIA.QZONE);
                break;
            case WX:
                // Only the app whose package name is com.video.lizhi shares through the SDK; any
                // other package copies targetUrl and opens the external app by its launch intent,
                // and any exception is only printed.
                if (activity.getPackageName().equals("com.video.lizhi")) {
                    setShare(SHARE_MEDIA.WEIXIN);
                } else {
                    try {
                        onClickCopy(targetUrl, SHARE_MEDIA.WEIXIN);
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PYQ:
                setShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case FZ:
                onClickCopy(targetUrl, null);
                break;
            case ROOT:
                // Sends targetUrl as plain text through the system chooser, titled with title;
                // this path bypasses the SDK, so neither umShareListener nor shareListener is
                // called.
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/plain");//设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_TEXT, targetUrl);//添加分享内容
                //创建分享的Dialog
                share_intent = Intent.createChooser(share_intent, title);
                activity.startActivity(share_intent);
                break;
            default:
                break;
        }
    }
}
