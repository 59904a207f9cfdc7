/*
 * Shows short toasts from any thread by posting a message code and its text to a handler bound to
 * the application's main looper. The public show methods only drop null text and post; the handler
 * inflates a layout, fills in the text and an optional icon, shows the toast, then animates or
 * hides an icon view depending on the message text. CENTER_SHOW and CENTER_TOP_SHOW share one
 * cached Toast, and mToastLayout records which layout it currently holds. showToastForYy and
 * showToastForJiuBi skip the handler and each build and reuse their own toast on the calling
 * thread.
 */
package com.video.lizhi.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;

public class ToastUtil {
    /**
     * Built lazily by showToastForJiuBi and reused on every later call; tv is the text view inside
     * its layout.
     */
    private static Toast toast;
    private static Toast toast1;
    private static TextView tv;
    private static TextView tv1;

    /**
     * Message codes for the handler. Only CENTER_SHOW and CENTER_TOP_SHOW produce a toast;
     * AUTO_SHOW, BOTTOM_SHOW and TOP_SHOW fall through to an empty break.
     */
    private static final int AUTO_SHOW = 0;
    private static final int BOTTOM_SHOW = 1;
    private static final int CENTER_SHOW = 2;
    private static final int CENTER_TOP_SHOW = 3;
    private static final int TOP_SHOW = 4;
    /**
     * mToastLayout holds the resource id of the layout inflated into mToast; comparing it tells
     * each handler case whether the cached toast can be reused.
     */
    private static Toast mToast;
    private static int mToastLayout;

    /**
     * The handler is created when the class loads and calls getMainLooper() on the application, so
     * AppUtils.getApplication() must already be non-null the first time ToastUtil is used. Its
     * messages always run on the UI thread.
     */
    static Handler handler = new Handler(AppUtils.getApplication().getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle;
            int icon;
            switch (msg.what) {
                case AUTO_SHOW:

                    break;
                case CENTER_SHOW://居中
                    try {
                        // mToast is shared with CENTER_TOP_SHOW and rebuilt whenever the other
                        // case built it last, so each case shows its own layout.
                        if (mToast == null || mToastLayout != R.layout.get_gold_view_toast) {
                            mToast = new Toast(AppUtils.getApplication());
                            mToast.setDuration(Toast.LENGTH_SHORT);
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            View layout = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.get_gold_view_toast, null);
                            mToast.setView(layout);
                            mToastLayout = R.layout.get_gold_view_toast;
                        }
                        // msg.obj is expected to be either a String or a Bundle carrying "text"
                        // and "icon"; any other type fails the cast and is swallowed by the catch
                        // below.
                        if (msg.obj != null) {
                            LogUtil.printTagged("toast", "msg:" + msg.obj.toString());
                            if (msg.obj instanceof String) {
                                // Blank text is neither written into the view nor shown, so a
                                // toast still on screen keeps its text.
                                if (StringUtil.isBlank(msg.obj.toString())) {
                                    break;
                                }
                                View view = mToast.getView();
                                TextView textView = (TextView) view.findViewById(R.id.toast);
                                textView.setText((String) msg.obj);
                                ImageView icon_view = (ImageView) view.findViewById(R.id.icon_tip);
                                icon_view.setVisibility(View.GONE);
                                if (!StringUtil.isBlank(msg.obj.toString())) {
                                    mToast.setGravity(Gravity.CENTER, 0, 0);
                                    mToast.show();
                                }

                            } else {
                                //重新设置好text
                                bundle = (Bundle) msg.obj;
                                String text = bundle.getString("text");
                                icon = bundle.getInt("icon");
                                View view = mToast.getView();
                                TextView textView = (TextView) view.findViewById(R.id.toast);
                                textView.setText(text);
                                ImageView icon_view = (ImageView) view.findViewById(R.id.icon_tip);
                                icon_view.setVisibility(View.VISIBLE);
                                icon_view.setImageResource(icon);
                                if (!StringUtil.isBlank(msg.obj.toString())) {
                                    mToast.setGravity(Gravity.CENTER, 0, 0);
                                    mToast.show();
                                }

                            }

                        }
                        // For a Bundle, msg.obj.toString() gives the Bundle's own string form, so
                        // the coin check below looks at that rather than at the "text" value.
                        if (mToast.getView() != null) {
                            View view = mToast.getView();
                            View toast_view = (View) view.findViewById(R.id.toast_ico);
                            onScaleAnimationBySpringWayThree(toast_view, msg.obj.toString());
                        }
                    } catch (Exception e) {
                    }
                    break;
                case CENTER_TOP_SHOW:
                    try {
                        // When CENTER_SHOW built mToast last, it is rebuilt here with the
                        // get_center_top_toast layout.
                        if (mToast == null || mToastLayout != R.layout.get_center_top_toast) {
                            mToast = new Toast(AppUtils.getApplication());
                            mToast.setDuration(Toast.LENGTH_SHORT);
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            View layout = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.get_center_top_toast, null);
                            mToast.setView(layout);
                            mToastLayout = R.layout.get_center_top_toast;
                        }
                        if (msg.obj != null) {
                            LogUtil.printTagged("toast", "msg:" + msg.obj.toString());
                            // Unlike CENTER_SHOW, blank text is still written into the view; only
                            // the show call is skipped.
                            if (msg.obj instanceof String) {
                                View view = mToast.getView();
                                TextView textView = (TextView) view.findViewById(R.id.toast);
                                textView.setText((String) msg.obj);
                                ImageView icon_view = (ImageView) view.findViewById(R.id.icon_tip);
                                icon_view.setVisibility(View.GONE);
                                if (!StringUtil.isBlank(msg.obj.toString())) {
                                    mToast.setGravity(Gravity.CENTER, 0, 0);
                                    mToast.show();
                                }

                            } else {
                                //重新设置好text
                                bundle = (Bundle) msg.obj;
                                String text = bundle.getString("text");
                                icon = bundle.getInt("icon");
                                View view = mToast.getView();
                                TextView textView = (TextView) view.findViewById(R.id.toast);
                                textView.setText(text);
                                ImageView icon_view = (ImageView) view.findViewById(R.id.icon_tip);
                                icon_view.setVisibility(View.VISIBLE);
                                icon_view.setImageResource(icon);
                                if (!StringUtil.isBlank(msg.obj.toString())) {
                                    mToast.setGravity(Gravity.CENTER, 0, 0);
                                    mToast.show();
                                }

                            }

                        }
                        if (mToast.getView() != null) {
                            View view = mToast.getView();
                            View toast_view = (View) view.findViewById(R.id.toast_ico);
                            // This runs even when blank text skipped show(), so the icon can be
                            // hidden or animated on a toast that is not displayed.
                            onScaleAnimationBySpringWayThree(toast_view, msg.obj.toString());
                        }
                    } catch (Exception e) {
                    }
                    break;
                case BOTTOM_SHOW://居底部
                    break;
                case TOP_SHOW://居顶部
                    break;
            }

        }

        ;
    };


    /**
     * Null text, or a missing application, posts nothing. Any exception raised while posting is
     * swallowed, so callers never see a failure.
     */
    public static void showCenterToast(String text) {
        try {
            if (text != null && AppUtils.getApplication() != null) {
                Message message = handler.obtainMessage(CENTER_SHOW, text);
                message.sendToTarget();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as showCenterToast but without the try, so an exception from posting reaches the
     * caller.
     */
    public static void showCenterTopToast(String text) {
        if (text != null && AppUtils.getApplication() != null) {
            Message message = handler.obtainMessage(CENTER_TOP_SHOW, text);
            message.sendToTarget();
        }
    }

    /**
     * Routes to the centred layout; the BOTTOM_SHOW code is never posted by these methods.
     */
    public static void showBottomToast(String text) {
        showCenterToast(text);
    }

    /**
     * Posts CENTER_TOP_SHOW, so it behaves exactly like showCenterTopToast.
     */
    public static void showTopToast(String text) {
        if (text != null && AppUtils.getApplication() != null) {
            Message message = handler.obtainMessage(CENTER_TOP_SHOW, text);
            message.sendToTarget();
        }
    }


    /**
     * Alias for the centred toast, and it keeps that method's null and exception handling.
     */
    public static void showToast(String text) {
        showCenterToast(text);
    }


    /**
     * 预约成功的提示信息
     */
    public static void showToastForYy(Context context, String text) {
        // toast1 and tv1 are used only here; showToastForJiuBi keeps its own toast and text view.
        if (toast1 == null) {
            toast1 = new Toast(AppUtils.getApplication());
            toast1.setDuration(Toast.LENGTH_SHORT);
            View view = View.inflate(AppUtils.getApplication(), R.layout.view_toast_yuyue, null);
            tv1 = (TextView) view.findViewById(R.id.toast);

            toast1.setView(view);
        }

        // The context argument is unused. Because the view is cached, a second call while the
        // toast is still visible replaces its text.
        tv1.setText(text);
        toast1.show();
    }

    /**
     * 显示消耗鸡币的信息
     */
    public static void showToastForJiuBi(Context context, String text) {
        // This uses the application, not the caller's context, so the toast built on the first
        // call holds no activity.
        if (toast == null) {
            toast = new Toast(AppUtils.getApplication());
            toast.setDuration(Toast.LENGTH_SHORT);
            View view = View.inflate(AppUtils.getApplication(), R.layout.view_toast_jiubi, null);
            tv = (TextView) view.findViewById(R.id.toast);


            toast.setView(view);
        }
        // The text is set on the cached view on every call, so consecutive calls reuse one toast
        // instead of stacking new ones.
        tv.setText(text);
        toast.show();
    }

    /**
     * debug 专用
     */
    public static void debugToast(String st) {
        // When the debug flag is off the text is dropped without being posted.
        if (AppUtils.debugEnabled) {
            showCenterToast(st);
        }
    }

    /**
     * Needs the toast_ico view; a null view returns at once. The check finds "+" and "金币" anywhere
     * in msg, in any order. For example, "+10金币" gives a=0 and b=3, so the view is shown and
     * scaled from 0 to full size on both axes over 2000 ms. "签到成功" gives a=-1, so the view is
     * hidden.
     */
    private static void onScaleAnimationBySpringWayThree(View view, String msg) {
        if (view == null) {
            return;
        }
        int a = msg.indexOf("+");
        int b = msg.indexOf("金币");
        if (a != -1 && b != -1) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new SpringInterpolator(.4f));
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
        } else {
            view.setVisibility(View.GONE);
        }

    }

}
