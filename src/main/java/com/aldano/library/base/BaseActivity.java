/*
 * Base screen for the library's activities. onCreate runs a fixed sequence: it drops saved
 * fragment state, calls onBeforeSetContentLayout, calls super.onCreate, applies the window
 * animation, sets the layout, calls init and sets the swipe-back edge. It then calls initView and
 * initData, but only when LibraryConfig reports VALID. One static handler runs a once-per-second
 * countdown that every instance shares, and it reports through a static callback that sendHander
 * registers. Subclasses also get a lazily created loading dialog and a shared rotation animation.
 */
package com.aldano.library.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lzy.okgo.OkGo;
import com.aldano.library.R;
import com.aldano.library.dialog.LoadingDialog;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.swipeback.SwipeBackLayout;
import com.aldano.library.widget.swipeback.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, ViewInitializer {

    private static final String TAG = "BaseActivity";
    private SwipeBackLayout mSwipeBackLayout;
    private LoadingDialog mLoadingDialog;
    /**
     * Set true by every onCreate and false by every onDestroy, so with several activities open it
     * reflects whichever ran last.
     */
    public static boolean isHome = false;
    /**
     * Seconds left in the shared countdown, static across all instances; reset to 60 on start, on
     * removeHandler and when a tick reaches zero or below.
     */
    public static int CODE_TIME = 60;
    public static int IS_BAN_SCREENSHOTS = 0;
    private static final int SEND_CODE = 1001;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: 2 becomes 1 and the next tick is scheduled; 1 becomes 0, pending ticks are
            // removed and the count resets to 60, so the last report is 60, not 0.
            if (msg.what == SEND_CODE) {
                CODE_TIME--;
                if (CODE_TIME <= 0) {
                    removeMessages(SEND_CODE);
                    CODE_TIME = 60;
                } else {
                    sendEmptyMessageDelayed(SEND_CODE, 1000);
                }
                // Runs with no null check, so sendHander must have set callBack before any tick
                // arrives.
                callBack.onCountDown(CODE_TIME);
            }
        }
    };

    /**
     * Does not cancel the pending tick: the next tick lowers 0 to -1, hits the reset branch,
     * stops, and reports 60.
     */
    public void countDownFinish() {
        CODE_TIME = 0;
    }

    public int getCode() {
        return CODE_TIME;
    }

    /**
     * The shared callback is replaced even while a countdown runs; the count restarts at 60 only
     * when no tick is pending, so a second call mid-run just redirects reports.
     */
    public void sendHander(CountDownCallback callBack) {
        this.callBack = callBack;
        if (handler != null && !handler.hasMessages(SEND_CODE)) {
            CODE_TIME = 60;
            handler.sendEmptyMessageDelayed(SEND_CODE, 1000);
        }
    }

    /**
     * Cancels the pending tick without notifying the callback, so the receiver never sees the
     * reset value.
     */
    public void removeHandler() {
        if (handler != null) {
            CODE_TIME = 60;
            handler.removeMessages(SEND_CODE);
        }
    }

    /**
     * Static, so it keeps the last registered receiver until sendHander replaces it.
     */
    private static CountDownCallback callBack;

    public interface CountDownCallback {
        void onCountDown(int time);
    }

    /**
     * Built once by startAnim and then reused for every view passed to it.
     */
    private Animation animation;

    /**
     * Removing this key from the bundle stops the support fragment manager from restoring old
     * fragments, so a recreated activity starts with none.
     */
    private void clearFragmentState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            // 清除加久保存的Fragment状态
            saveInstanceState.remove("android:support:fragments");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because that call is where saved fragments would be
        // restored from the bundle.
        clearFragmentState(savedInstanceState);
        onBeforeSetContentLayout();

        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;// 设置进入退出动画的style
        getWindow().setAttributes(params);
        isHome = true;

        // The default of 0 skips setContentView, so a subclass can build its content in init
        // instead.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

        init(savedInstanceState);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);

        // LibraryConfig starts as INVALID, so initView and initData are skipped until something
        // sets the state to VALID.
        if (LibraryConfig.getInstance().getState() == StateCodes.VALID) {
            initView();
            initData();
        }


    }

    /**
     * 设置contentview之前初始化
     */
    protected void onBeforeSetContentLayout() {

    }

    /**
     * 获取资源布局id 若此方法返回值为0，则不调用setContentView
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Runs only on KitKat and above. When the device reports neither ROM nor vendor status-bar
     * support and runs below Marshmallow, only the white color is set; otherwise the text mode is
     * also set with false first.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!(StatusBarUtils.supportsRomStatusBarMode() || StatusBarUtils.supportsVendorStatusBarMode()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //其他情况
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 0.0F);
            } else {
                StatusBarUtils.setStatusBarTextMode(this, false);
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 0.0F);
            }
        }
    }

    /**
     * 初始化
     */
    protected void init(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Cancels OkGo requests tagged with TAG, the fixed string "BaseActivity", which is the
        // same for every subclass.
        OkGo.getInstance().cancelTag(TAG);
        isHome = false;

    }

    /**
     * 显示提示语
     *
     * @param resId
     */
    protected void showLoadingDialog(final int resId) {
        // Every overload shares this one dialog and creates it on first use; this one calls show
        // without checking whether it is already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setContent(getResources().getString(resId));
        mLoadingDialog.show();
    }

    /**
     * 显示提示语
     *
     * @param content
     */
    protected void showLoadingDialog(final String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setContent(content);
        // When the dialog is already visible, only its text changes.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void showLoadingDialog(DialogInterface.OnDismissListener dismissListener) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The listener stays attached to the shared dialog and fires on later dismissals too.
        mLoadingDialog.setOnDismissListener(dismissListener);
        mLoadingDialog.show();
    }

    /**
     * 显示提示语
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void showLoadingDialog(boolean isCanCancel) {
        if (mLoadingDialog == null) {
            // isCanCancel takes effect only when this call creates the dialog; if any earlier call
            // created it, the flag is ignored.
            mLoadingDialog = new LoadingDialog(this, isCanCancel);
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏提示语.
     */
    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Off the main thread the dismiss is handed to the main thread, and the caller goes on.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mLoadingDialog.dismiss();
            } else {
                runOnUiThread(mLoadingDialog::dismiss);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 开启旋转动画
     *
     * @param imageView
     * @param backRes
     */
    protected void startAnim(ImageView imageView, int backRes) {
        if (animation == null) {
            // One full turn, 0 to 359 degrees, around the view's center, every 500 ms, repeating
            // without end; all views share this one instance.
            animation = new RotateAnimation(
                    0,
                    359,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(false);// 设置动画执行完毕后的效果
        }

        imageView.setBackgroundResource(backRes);
        imageView.startAnimation(animation);
    }


    /**
     * 停止动画
     *
     * @param animView
     * @param backRes
     */
    protected void stopAnim(View animView, int backRes) {
        // Swaps the background before stopping, so callers can restore the resting image in the
        // same call.
        animView.setBackgroundResource(backRes);
        animView.clearAnimation();
    }


    /**
     * 保存持久状态后直接结束进程
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The framework calls this overload only for activities that persist across reboots; after
        // saving, System.exit(0) ends the whole process.
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtil.debug("被销毁---");
        System.exit(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // With a null bundle the super call is skipped, and nothing is saved.
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
    }
}
