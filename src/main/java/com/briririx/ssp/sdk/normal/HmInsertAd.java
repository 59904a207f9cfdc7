/*
 * An interstitial ad shown inside an AlertDialog. The constructor builds a dialog that cannot be
 * cancelled and whose dismissal closes the ad with code 2. onAdViewShow puts the ad view into the
 * dialog, centred, at 90% of the screen width and 305 dp high. onAdClose dismisses the dialog and
 * removes the view. showAd must run on the main thread after a render; it shows the ad once and
 * clears the rendered flag, so a second call needs a fresh load.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.bid.request.TrackingRecord;

public class HmInsertAd extends AbsNormalAd {
    private Activity mActivity;

    public HmInsertAd(Activity mActivity, String placementId) {
        super(mActivity, placementId, ConstantPool.AdFormat.INSERT);
        Utils.putSpInt(ConstantPool.AdFormat.INSERT.getType());
        this.mActivity = mActivity;
        adDialog = new AlertDialog.Builder(mActivity).create();
        // The dialog stays non-cancelable until onAdViewShow has put the ad inside it.
        adDialog.setCancelable(false);
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.i("InsertAd adDialog onDismiss ");
                // Android also calls this on a programmatic dismiss, so dismissing in onAdClose
                // closes the view with code 2 too.
                closeView(2);
            }
        });
    }


    @Override
    protected NormalAdView createAdView(Context context) {
        return new InsertAdView(context);
    }

    private AlertDialog adDialog;

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 305 dp at density 2.75 gives
        // 838.75 + 0.5, which becomes 839.
        return (int) (dip * scale + 0.5f);
    }

    final class InsertAdView extends NormalAdView {
        private HmInsertAd insertAd = HmInsertAd.this;

        public InsertAdView(Context context) {
            super(context);
        }

        @Override
        protected void drawView(Canvas canvas) {
            if (insertAd.mAd.preload) {
                TrackingRecord ad = insertAd.mAd;
            }
            // Draws the close button at size 36 with spacing 12, both scaled through getSmartSize.
            drawCloseView(canvas, getSmartSize(36), null,
                    getSmartSize(12));

        }


        @Override
        public int[] getViewSize() {
            int screenWidth = this.screenSizes[0];

            // The width is 90% of the screen and the height is a fixed 305 dp. (The super
            // constructor asks for the size before insertAd is set, so the outer ad is named here.)
            return new int[]{(int) (0.9 * (double) screenWidth), dip2px(HmInsertAd.this.mContext, 305.0f)};
        }
    }

    /**
     * Closes with code 1; onAdClose treats every code the same way.
     */
    public void clearAd() {
        onAdClose(1);
    }

    @Override
    protected void onAdClose(int code) {
        // Exceptions from dismissing or removing the view are printed and swallowed.
        try {
            if (adDialog != null && adDialog.isShowing()) {
                LogUtils.i(" InsertAd  onAdClose  adDialog.dismiss()");
                adDialog.dismiss();
            }
            LogUtils.i(" InsertAd  onAdClose  removeSelf");
            removeSelf();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAdViewShow() {
        // With a finishing activity or no view, the dialog is skipped but super is still called.
        if (mActivity != null && getAdView() != null && !mActivity.isFinishing()) {
            // The dialog is shown before its content is set, and only then made cancelable.
            adDialog.show();
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getAdView().getViewSize()[0], getAdView().getViewSize()[1]);
            layoutParams.gravity = Gravity.CENTER;
            adDialog.setContentView(getAdView(), layoutParams);
            adDialog.setCancelable(true);
        }
        super.onAdViewShow();

    }

    public void showAd() {
        // Off the main thread it only logs; nothing is shown and no listener is called.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            LogUtils.e("PLZ call InsertAd.showAd() in UI thread");
        } else if (mAdInfo.rendered) {
            mAdInfo.closed = false;
            // showAdView's result becomes autoPlay; clearing rendered afterwards means a repeat
            // call reports error -5 until the ad is loaded again.
            mAd.autoPlay = getAdView().showAdView();
            checkView();
            mAdInfo.rendered = false;
        } else if (mAdListener != null) {
            mAdListener.onAdError("请先调用InsertAd.loadAd()", -5);
        }
    }

}
