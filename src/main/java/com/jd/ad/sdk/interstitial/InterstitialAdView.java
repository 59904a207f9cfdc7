package com.jd.ad.sdk.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.fdt.utils.ScreenUtils;
import com.jd.ad.sdk.interstitialaction.InterstitialClickListener;
import com.jd.ad.sdk.interstitialaction.InterstitialCloseTask;
import com.jd.ad.sdk.interstitialaction.InterstitialImageLoadListener;
import com.jd.ad.sdk.interstitialaction.InterstitialTouchListener;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.multi.R;

/**
 * 插屏广告视图：图片加载完成即渲染成功，展示时放进对话框；点击或关闭都会关掉对话框
 */
public class InterstitialAdView {

    public interface InteractionListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String message);

        void onAdClicked(View view, int clickEvent);

        void onAdExposure();

        void onAdClose();
    }

    public final JADInterstitial interstitial;
    public final View adView;
    public final ImageView adImageView;
    public InteractionListener interactionListener;
    public Dialog dialog;
    public boolean showing;
    public boolean autoClosed;

    @SuppressLint("InflateParams")
    public InterstitialAdView(Context context, JADInterstitial interstitial, InteractionListener listener) {
        this.interstitial = interstitial;
        this.interactionListener = listener;
        adView = LayoutInflater.from(context).inflate(R.layout.jad_ad_layout, null);
        adImageView = adView.findViewById(R.id.jad_ad_image);
        float height = interstitial.getJADSlot().getHeight();
        if (height > 0) {
            adImageView.getLayoutParams().height = ScreenUtils.dip2px(context, height);
        }
        JADMediator.getInstance().getTouchService().registerTouchView(adImageView);
        adImageView.setOnTouchListener(new InterstitialTouchListener(this));
        adImageView.setOnClickListener(new InterstitialClickListener(this));
        adView.findViewById(R.id.jad_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JADMediator.getInstance().getExposureService().setViewForceExposure(adView);
                new InterstitialCloseTask(InterstitialAdView.this).run();
            }
        });
    }

    public static void setShowing(InterstitialAdView view, boolean showing) {
        view.showing = showing;
    }

    public static void setAutoClosed(InterstitialAdView view, boolean autoClosed) {
        view.autoClosed = autoClosed;
    }

    public void loadImage(String url) {
        JADMediator.getInstance().getFoundationService().loadImage(adView.getContext(), url,
                new InterstitialImageLoadListener(this));
    }

    public void onRenderFailed(int code, String message) {
        if (interactionListener != null) {
            interactionListener.onAdRenderFailed(code, message);
        }
    }

    public void show(Activity activity) {
        if (showing || activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing = false;
                // 对话框关掉后广告视图可再次展示
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
        JADMediator.getInstance().getExposureService().setViewExposureCallback(interstitial,
                interstitial.getJADSlot().getAdType(), adView, new JADExposureListener() {
                    @Override
                    public void onPreExposure(String sn) {
                    }

                    @Override
                    public void onExposure(String ext) {
                    }

                    @Override
                    public void onDelayExposure(long exposureTime, String sn, int exposureType) {
                        if (interactionListener != null) {
                            interactionListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onFinishExposure() {
                    }
                });
        showing = true;
        autoClosed = false;
        dialog.show();
    }
}
