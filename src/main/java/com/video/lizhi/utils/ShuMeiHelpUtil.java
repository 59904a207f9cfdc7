/*
 * Builds a slide captcha web view, puts it in a dialog and reports a passed check to the caller
 * through a callback. startShuMei sets a fixed view size, a result listener and the option values,
 * including the app channel read by WalleChannelReader with a fallback. The dialog is shown only
 * when initialisation returns success. Errors and failed checks only log or show a toast; the
 * callback fires only on a pass, after which the dialog is closed.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.views.dialog.ShuMeiDialog;

public class ShuMeiHelpUtil {
    /**
     * If listener callbacks arrive off the main thread, the context must be an Activity, since
     * toStrings casts it to one.
     */
    public static void startShuMei(final Context context, final ShuMeiCallBack shuMeiCallBack) {
        LinearLayout.LayoutParams lp = null;
        final ShuMeiDialog dialog = new ShuMeiDialog(context);
        SmCaptchaWebView smCaptchaWebView = new SmCaptchaWebView(context);
        // Pixels, not dp, so the view keeps this size on every screen density.
        lp = new LinearLayout.LayoutParams(900, 702);//设置验证控件宽高，单位px
        smCaptchaWebView.setLayoutParams(lp);

        SmCaptchaWebView.ResultListener listener = new SmCaptchaWebView.ResultListener() {

            @Override
            public void onError(int errorCode) {
                LogUtil.d("code:" + errorCode);
                toStrings("验证码加载失败了，请使用安全的网络呦！", context);
            }

            @Override
            public void onReady() {
                LogUtil.d("onReady");
            }

            @Override
            public void onSuccess(CharSequence rid, boolean pass) {
                LogUtil.d("onSuccess rid:" + rid + " pass:" + pass);
                // A check can finish without passing; only pass == true reaches the caller, with
                // rid turned into a String (a null rid becomes "null").
                if (pass) {
                    if (shuMeiCallBack != null) {
                        shuMeiCallBack.onSucceed(rid + "");
                    }
                    // The isShowing check skips closing a dialog that is already gone.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.viewclose();
                    }
                } else {
                    toStrings("验证失败了", context);
                }

            }
        };

        SmCaptchaWebView.SmOption captchaOption = new SmCaptchaWebView.SmOption();
        captchaOption.h("YOUR_ORGANIZATION");
        captchaOption.a("YOUR_APP_ID");
        captchaOption.g("slide");
        captchaOption.i("滑动滑块进行验证");
        // 渠道号，读取不到时使用默认值
        if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getApplication()))) {
            captchaOption.d("100");
        } else {
            captchaOption.d(WalleChannelReader.getChannel(AppUtils.getApplication()));
        }
        int init_result = smCaptchaWebView.initWithOption(captchaOption, listener);
        // On any other result only a log line is written: no dialog is shown and the caller gets
        // no callback.
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != init_result) {
            LogUtil.d("init failed:" + init_result);
        } else {
            //init验证码成功
            dialog.show(smCaptchaWebView);
        }
    }

    private static void toStrings(final String str, Context context) {
        // Toasts have to run on the UI thread, so when both checks show a worker thread the
        // message is posted through the Activity.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()
                && Looper.myLooper() != Looper.getMainLooper()) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCenterToast(str);
                }
            });
        } else {
            ToastUtil.showCenterToast(str);
        }
    }

    public interface ShuMeiCallBack {
        void onSucceed(String rid);
    }

}
