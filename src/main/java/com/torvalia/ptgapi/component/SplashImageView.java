/*
 * Renders a splash ad as one downloaded image, plus a hot-area label and a shake prompt, inside
 * the base splash view. init inflates the layout, keeps its four child views and adds it centered
 * at full size before setting up the shake animation. setAd downloads the ad image. On success it
 * marks the render done, shows the bitmap, notifies the render listener and then lets the base
 * class show the control views. Any failure reports code 50009. The shake animation starts shortly
 * after startAnimation, and destroy stops it and releases the shake sensor.
 */
package com.torvalia.ptgapi.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;
import com.torvalia.ptgapi.utils.ShakeHelper;

public class SplashImageView extends BaseCustomView {

    private ImageView splashIv;
    private TextView splashHotArea;
    private LinearLayout splashShakeLayout;
    private ImageView splashShakeIv;

    @Override
    protected void init(Context context) {
        this.mRoot = LayoutInflater.from(context).inflate(R.layout.ptg_splash_image_layout, null);
        splashIv = (ImageView) mRoot.findViewById(R.id.splashIv);
        splashHotArea = (TextView) mRoot.findViewById(R.id.splashHotArea);
        splashShakeLayout = (LinearLayout) mRoot.findViewById(R.id.splashShakeLayout);
        splashShakeIv = (ImageView) mRoot.findViewById(R.id.splashShakeIv);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mRoot, params);
        setGravity(Gravity.CENTER);
        initShakeAnim();
    }

    @Override
    protected void setAd(Ad ad) {
        // A null ad leaves the URL empty, and the download task's outcome then decides between
        // success and failure.
        String imgUrl = ad != null ? ad.getSrc() : "";
        try {

            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap icon) {
                    // The render is tagged successful before the view update, and the listener
                    // hears of success before the control views appear.
                    tagRenderSuccess();
                    if (splashIv != null) {
                        splashIv.setImageBitmap(icon);
                        splashIv.setVisibility(View.VISIBLE);
                    }
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderSuccess(SplashImageView.this);
                    }
                    showControlView(ad, splashIv, splashHotArea, splashShakeLayout);
                }

                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderFail(SplashImageView.this, 50009, e);
                    }
                }
            }).start(imgUrl);
        } catch (Exception ex) {
            if (adRenderListener != null) {
                adRenderListener.onAdRenderFail(SplashImageView.this, 50009, ex);
            }
        }

    }

    @Override
    protected void startAnimation() {
        // The shake animation starts 300 ms after the call, through the view's message queue.
        postDelayed(() -> {
            startShakeAnim(splashShakeIv);
        }, 300);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {
    }

    public SplashImageView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public SplashImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs, defStyle);
    }

    @Override
    protected void destroy() {
        super.destroy();
        destroyShakeAnim(splashShakeIv);
        // The sensor is released through the static ShakeHelper, after the animation has been torn
        // down.
        ShakeHelper.unregisterSensor();

    }
}
