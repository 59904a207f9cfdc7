/*
 * Bottom share panel built as a PopupWindow that sends a web link to WeChat, WeChat Moments, QQ or
 * Qzone through UMShareUtil, copies the link, or opens the system share chooser. Callers fill in
 * the link data with setShareInfo and then call showPopup, which either shows the panel or, when a
 * shareType was passed to the constructor, runs that share at once via shares. Platform shares go
 * through setShare, which logs a click event, reports a share count and calls shareWeb.
 * shareListener then closes the loading dialog, dismisses the panel and logs the result, calling
 * shareTask after a success. dismiss always restores the activity window's alpha.
 */
package com.video.lizhi.utils.umeng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.LoadingDialog;
import com.aldano.library.log.LogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;
import java.util.Map;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    /**
     * Used as the request tag for the share-count call.
     */
    String TAG = "CustomShareBoard";
    private Activity activity;
    private Context mContext;
    private Button btn_cancel;
    /**
     * These are the panel entries; every one, plus btn_cancel, routes its clicks to onClick.
     */
    private RelativeLayout rl_wechat, rl_wechat_circle, rl_qq, rl_qzone, rl_lianjie, rl_system;
    private String title;
    private String desc;
    private String descWX;
    private String imageUrl;
    private String targetUrl;
    private String newsid;
    private UMShareUtil shareUtil;
    private String videoUrl;
    private LoadingDialog dialog;
    private boolean bgAlpha = true;
    /**
     * Chooses the dark layout when true; it is read only by initView during construction.
     */
    boolean isFull = false;

    /**
     * When non-null, showPopup skips the panel and shares straight to this target.
     */
    private MySuperPlayerView.shareType MshareType;

    // 自定义统计事件名，为空时使用默认事件
    private String shijian;

    public CustomShareBoard(Activity activity, boolean isFull,MySuperPlayerView.shareType type) {
        super((Context) activity);
        MshareType = type;
        this.isFull = isFull;
        this.activity = activity;
        // shareListener is a field initializer, which runs after super() and before this line, so
        // the listener handed to UMShareUtil is already set.
        shareUtil = new UMShareUtil(activity, shareListener);
        dialog = new LoadingDialog(activity);
        dialog.setContent("");
        // Must follow the assignment of isFull above, since initView picks the layout from it.
        initView(activity);
    }

    private void initShareInfo(SHARE_MEDIA platform) {
        // 视频
        if (!TextUtils.isEmpty(newsid)) {
            // Reports a share count only when newsid is set, and does so at click time rather than
            // after a successful share; the response is ignored.
            API_User.ins().shareCount(TAG, "" + newsid, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String content, int status, String msg, int requestId, boolean isCache) {
                    return false;
                }
            });
        }
    }

    private void initView(Context context) {
        mContext = context;
        View viewLight;
        // isFull selects the dark layout; both layouts must contain all seven ids looked up below,
        // or the setOnClickListener calls fail.
        if(!isFull){
        viewLight = LayoutInflater.from(context).inflate(R.layout.view_share_custom_board, null);}
        else {
            viewLight = LayoutInflater.from(context).inflate(R.layout.view_share_custom_board_black, null);
        }

        rl_wechat = (RelativeLayout) viewLight.findViewById(R.id.rl_wechat);
        rl_wechat_circle = (RelativeLayout) viewLight.findViewById(R.id.rl_wechat_circle);
        rl_qq = (RelativeLayout) viewLight.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) viewLight.findViewById(R.id.rl_qzone);
        rl_lianjie = (RelativeLayout) viewLight.findViewById(R.id.rl_lianjie);
        rl_system = (RelativeLayout) viewLight.findViewById(R.id.rl_system);
        btn_cancel = (Button) viewLight.findViewById(R.id.btn_cancel);
        rl_wechat.setOnClickListener(this);
        rl_wechat_circle.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_lianjie.setOnClickListener(this);
        rl_system.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        this.setContentView(viewLight);
        // The width, focus, background and animation settings below make a full-width, focusable
        // popup whose height follows its content.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 透明背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        // 设置弹出窗体可点击
        this.setTouchable(true);
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.log("onStartonStart");
            // The loading dialog is shown when a share starts, and a three-second timer closes it
            // and dismisses the panel even if no result callback has arrived yet.
            SocializeUtils.safeShowDialog(dialog);
            // new Handler() binds to the calling thread's Looper, so onStart has to run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocializeUtils.safeCloseDialog(dialog);
                    CustomShareBoard.this.dismiss();
                }
            }, 3000);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.log("onResultonResult");
            LogUtil.logDebug("targetUrl=" + targetUrl);
            SocializeUtils.safeCloseDialog(dialog);
            // The toast, dismiss and shareTask are posted to the UI thread, whichever thread
            // delivers the callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(AppUtils.getStringById(R.string.share_success));
                    CustomShareBoard.this.dismiss();
                    // Only a successful share triggers the task-completion call.
                    shareTask();
                }
            });
            // The success, error and cancel callbacks each log shareBoardResult under their own
            // event name.
            shareBoardResult(platform, "share_board_success");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.log("onErroronError");
            LogUtil.e("分享失败原因" + platform.toString() + t.toString());
            SocializeUtils.safeCloseDialog(dialog);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(AppUtils.getStringById(R.string.share_failed));
                    CustomShareBoard.this.dismiss();
                }
            });
            shareBoardResult(platform, "share_board_error");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("onCancelonCancel");
            SocializeUtils.safeCloseDialog(dialog);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomShareBoard.this.dismiss();
                }
            });
            shareBoardResult(platform, "share_board_cancel");
        }
    };

    /**
     * 设置使用该 View 的 Activity 的显示透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Scales the alpha of the whole activity window: showPopup dims it to 0.5 and dismiss sets
        // it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal through this method, including the three-second timer and the
        // share callbacks, so closing the panel undoes the dimming.
        backgroundAlpha(1f);// 隐藏时设置回原来的值
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                this.dismiss();
            }
            break;
            case R.id.rl_wechat: {
                setShare(SHARE_MEDIA.WEIXIN);
            }
            break;
            case R.id.rl_wechat_circle: {
                setShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            break;
            case R.id.rl_qq: {
                setShare(SHARE_MEDIA.QQ);
            }
            break;
            case R.id.rl_qzone: {
                setShare(SHARE_MEDIA.QZONE);
            }
            break;
            case R.id.rl_lianjie: {
                onClickCopy(targetUrl);

                Map<String, String> umengData = new HashMap<>();
                umengData.put("source", "copyurl");
                // The event name falls back to click_share_board_button when no custom shijian was
                // passed to setShareInfo.
                UMUpLog.upLog(mContext, TextUtils.isEmpty(shijian) ? "click_share_board_button" : shijian, umengData);
            }
            break;
            case R.id.rl_system: {
                // Sends targetUrl as plain text through the system chooser, titled with title.
                // This path does not use UMShareUtil, so shareListener is not involved and the
                // panel stays open.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, targetUrl);
                activity.startActivity(Intent.createChooser(sendIntent, title));

                Map<String, String> umengData = new HashMap<>();
                umengData.put("source", "system");
                UMUpLog.upLog(mContext, TextUtils.isEmpty(shijian) ? "click_share_board_button" : shijian, umengData);

            }
            break;
        }
    }

    /**
     * 复制到剪贴板
     */
    public void onClickCopy(String myTextViewContent) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("kl", myTextViewContent);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        ToastUtil.showBottomToast("复制成功，可以发给朋友们了。");
    }


    /**
     * Leaves shijian as set by an earlier call, so a custom event name from the six-argument
     * overload persists.
     */
    public void setShareInfo(String newsid, String title, String desc, String imageUrl, String targetUrl) {
        this.isFull = isFull;
        this.newsid = newsid;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    //设置分享参数
    public void setShareInfo(String newsid, String title, String desc, String imageUrl, String targetUrl, String shijian) {
        this.isFull = isFull;
        this.newsid = newsid;
        this.title = title;
        this.desc = desc;
        this.shijian = shijian;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    @SuppressLint("WrongConstant")
    public void showPopup(boolean alpha) {
       // With no preset target, the panel is shown at the bottom of the decor view; passing true
       // for alpha dims the activity to 0.5.
       if(MshareType==null) {
           LogUtil.logDebug(newsid + "=newsid");
           // 在底部显示
           this.showAtLocation(((activity)).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
           if (alpha) {
               backgroundAlpha(0.5f);// 背景变暗
           } else {
               bgAlpha = alpha;
           }
       }else{
           // A preset target shares directly; no panel is shown and the window is not dimmed.
           shares(MshareType);
       }

    }

    public void shares(MySuperPlayerView.shareType  type) {
        // Mirrors onClick: WX, PYQ, QQ and QQZM map to the four platform shares, FZ copies
        // targetUrl and ROOT opens the system chooser, each with the same event logging.
        switch (type) {
            case WX: {
                setShare(SHARE_MEDIA.WEIXIN);
            }
            break;
            case PYQ: {
                setShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            break;
            case QQ: {
                setShare(SHARE_MEDIA.QQ);
            }
            break;
            case QQZM: {
                setShare(SHARE_MEDIA.QZONE);
            }
            break;

            case FZ: {
                onClickCopy(targetUrl);
                Map<String, String> umengData = new HashMap<>();
                umengData.put("source", "copyurl");
                UMUpLog.upLog(mContext, TextUtils.isEmpty(shijian) ? "click_share_board_button" : shijian, umengData);
            }
            break;
            case ROOT: {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, targetUrl);
                activity.startActivity(Intent.createChooser(sendIntent, title));

                Map<String, String> umengData = new HashMap<>();
                umengData.put("source", "system");
                UMUpLog.upLog(mContext, TextUtils.isEmpty(shijian) ? "click_share_board_button" : shijian, umengData);

            }
            break;
        }
    }

    @SuppressLint("WrongConstant")
    private void setShare(SHARE_MEDIA type) {
        // For WeChat targets, a missing app only triggers a toast; the logging and shareWeb below
        // still run.
        if(type==SHARE_MEDIA.WEIXIN||type==SHARE_MEDIA.WEIXIN_CIRCLE){
            if(!shareUtil.checkWXInstalled()){
                ToastUtil.showToast(AppUtils.getStringById(R.string.uninstallWx));

            }
        }
		/*统计参数*/
        Map<String, String> umengData = new HashMap<>();
        umengData.put("source", type + "");
        UMUpLog.upLog(mContext, TextUtils.isEmpty(shijian) ? "click_share_board_button" : shijian, umengData);
        initShareInfo(type);
        // The defaults are written back into the fields, so later shares from the same board reuse
        // them.
        if (TextUtils.isEmpty(title)) {
            title = AppUtils.getStringById(R.string.app_name);
        }
        if (TextUtils.isEmpty(desc)) {
            desc = AppUtils.getStringById(R.string.share_desc);
        }
        LogUtil.log("title==" + title);
        LogUtil.log("desc==" + desc);
        LogUtil.log("imageUrl==" + imageUrl);
        LogUtil.log("targetUrl==" + targetUrl);
        shareUtil.shareWeb(type, title, desc, imageUrl, targetUrl);
    }

    //分享列表页类型上报
    private void shareBoardResult(SHARE_MEDIA platform, String action) {
        // Example: a success on WEIXIN with newsid 42 logs source, newsid 42 and type video under
        // share_board_success; without a newsid, only source and type friend are sent.
        Map<String, String> umengData = new HashMap<>();
        umengData.put("source", platform + "");
        if (!TextUtils.isEmpty(newsid)) {
            umengData.put("newsid", newsid);
            umengData.put("type", "video");
        } else {
            umengData.put("type", "friend");
        }
        UMUpLog.upLog(mContext, action, umengData);
    }

    //分享后进入接口
    private void shareTask() {
        // Only logged-in users report the completed share; a 200 status shows the completion
        // toast, and any other status stays silent.
        if (UserManager.ins().isLogin()) {
            API_User.ins().shraSucceed(CustomShareBoard.class.getSimpleName(), UserManager.ins().getUid(), new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String content, int status, String msg, int requestId, boolean isCache) {
                    if (status == 200) {
                        ToastUtil.showBottomToast("任务已完成");
                    }
                    return false;
                }
            });
        }
    }

}
