package com.lenovo.sdk.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mc.LXContainer;
import com.lenovo.sdk.open.LXAppInfo;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * One of the SDK's own ads as the server sent it: its material and tracking (adInfo) and its slot
 * (adData). Exposure runs the expose traces once, a click runs the click traces and then the ad's
 * action (a landing page here; a download or a deep link in the subclasses).
 */
public class AdHolder implements SdkAdController {
    public AdActionConfig adInfo;
    public AdItem adData;
    public FrameLayout container;
    public AdListener2 listener;
    public AdListener2 downloadListener;
    boolean exposed;
    int adState;
    private View.OnAttachStateChangeListener attachListener;

    public AdHolder(AdActionConfig adInfo, AdItem adData) {
        this.adInfo = adInfo;
        this.adData = adData;
    }

    /**
     * The exposure: traces and the expose event, once per ad.
     */
    public void show(Context context) {
        if (exposed || context == null) {
            return;
        }
        exposed = true;
        adInfo.runExposeTraces(context);
        new ExposeTraceAction(adData, "").report(context);
    }

    /**
     * The click: traces and the click event, then the ad's action.
     */
    public void start(Context context) {
        if (context == null) {
            return;
        }
        adInfo.runClickTraces(context);
        new ClickEventReporter(adData, "").report(context);
    }

    public String getIconUrl() {
        return adInfo.adDesc;
    }

    public String getImageUrl() {
        return adInfo.adIcon;
    }

    public String getMarkUrl() {
        return adInfo.errorTag;
    }

    public String getVideoUrl() {
        return adInfo.extraText;
    }

    public int getImageWidth() {
        return adInfo.interactType;
    }

    public int getImageHeight() {
        return adInfo.sendCount;
    }

    /**
     * 1 for an app download ad (interaction type 2), 0 otherwise; see LXConstant.
     */
    public int getInteractionType() {
        return adInfo.installStatus == 2 ? 1 : 0;
    }

    /**
     * The material type, see LXConstant's COVER_ values.
     */
    public int getCreativeType() {
        return adInfo.maxRetry;
    }

    /**
     * The download ad's app, in the form LXAppInfo reads; {"ret":1} for other ads.
     */
    public String getAppInfoJson() {
        JSONObject json = new JSONObject();
        try {
            if (getInteractionType() != 1) {
                return json.put("ret", 1).put("message", "no download info").toString();
            }
            JSONObject data = new JSONObject();
            data.put("appName", adInfo.bgColor);
            data.put("versionName", adInfo.landingUrl);
            data.put("authorName", adInfo.shareDesc);
            data.put("fileSize", adInfo.downloadState * 1024L);
            data.put("apkPublishTime", publishTime(adInfo.extraTag));
            data.put("permissionsUrl", adInfo.reportTag);
            data.put("privacyAgreementUrl", adInfo.reportUrl);
            json.put("ret", 0).put("data", data);
        } catch (Exception ignore) {
        }
        return json.toString();
    }

    private static long publishTime(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(text).getTime();
            } catch (Exception ignore) {
                return 0;
            }
        }
    }

    /**
     * Redraws the ad's container after its state changed.
     */
    public void refresh() {
        if (container != null) {
            container.invalidate();
        }
    }

    /**
     * Shows the ad's image in its container.
     */
    public void render(Context context) {
        if (container != null && container.getChildCount() == 0) {
            container.addView(createView(context));
        }
    }

    @Override
    public View createView(Context context) {
        return createView(context, false);
    }

    @Override
    public View createView(Context context, boolean bottomVisible) {
        LXImageView imageView = new LXImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageUrl(getImageUrl());
        return imageView;
    }

    @Override
    public View attachViews(ViewGroup parent, List<View> floatingViews) {
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (30 * density), (int) (9 * density));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        return attachViews(parent, floatingViews, params);
    }

    @Override
    public View attachViews(ViewGroup parent, List<View> views, View nativeBottomView, FrameLayout.LayoutParams bottomParams, AdMarker markView) {
        View view = attachViews(parent, views, bottomParams);
        if (markView != null) {
            markView.bind(container);
        }
        return view;
    }

    /**
     * Puts the ad mark over the app's ad view and makes the clickable views click the ad; the
     * exposure counts once the container is on screen.
     */
    @Override
    public View attachViews(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams params) {
        final Context context = parent.getContext();
        if (container == null) {
            container = new LXContainer(context);
        }
        if (container.getParent() != parent) {
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.removeAllViews();
        LXImageView mark = new LXImageView(context);
        mark.setScaleType(ImageView.ScaleType.FIT_XY);
        mark.setImageUrl(getMarkUrl());
        container.addView(mark, params);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick();
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        if (container.isAttachedToWindow()) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    reportExposure();
                }
            });
        } else if (attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    attachListener = null;
                    reportExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };
            container.addOnAttachStateChangeListener(attachListener);
        }
        return container;
    }

    @Override
    public void release() {
        listener = null;
        if (container != null && attachListener != null) {
            container.removeOnAttachStateChangeListener(attachListener);
            attachListener = null;
        }
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    @Override
    public void setAdState(int state) {
        this.adState = state;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Hands over the download ad's app info.
     */
    @Override
    public void loadAd(AdCallback callback) {
        if (callback != null) {
            callback.dlcb(getAppInfoJson());
        }
    }

    @Override
    public void show() {
        reportExposure();
    }

    @Override
    public void setErrorListener(AdListener2 listener) {
        this.downloadListener = listener;
    }

    @Override
    public int getEcpm() {
        return adData.price;
    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public void pause() {
    }

    /**
     * The app's status, see LXConstant's INFO_APP_ values.
     */
    @Override
    public int getHeight() {
        return adInfo.successCount;
    }

    /**
     * Pauses the ad's download; only a download ad has one.
     */
    @Override
    public void resume() {
    }

    @Override
    public int getPosition() {
        return adData.pageIndex;
    }

    @Override
    public String getTitle() {
        return adInfo.adType;
    }

    @Override
    public int getStatus() {
        return adState;
    }

    @Override
    public List<String> getImageUrls() {
        return adInfo.clickUrls;
    }

    @Override
    public String getDescription() {
        return adInfo.adTitle;
    }

    @Override
    public String getAppName() {
        return adInfo.bgColor;
    }

    @Override
    public void reportExposure() {
        if (exposed || container == null) {
            return;
        }
        show(container.getContext());
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(76).setAdHolder(this));
        }
    }

    @Override
    public void reportClick() {
        if (container == null) {
            return;
        }
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(75).setAdHolder(this));
        }
        start(container.getContext());
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * Resumes the ad's download; only a download ad has one.
     */
    @Override
    public void startCountdown() {
    }

    @Override
    public int getCountdown() {
        return adData.skipTime;
    }

    @Override
    public AdMaterial getMaterial() {
        return new HolderMaterial();
    }

    /**
     * The ad's app: its ids and names, and its download info.
     */
    class HolderMaterial implements AdMaterial {
        @Override
        public String getAdId() {
            return adData.requestId;
        }

        @Override
        public String getAppId() {
            return adData.appId;
        }

        @Override
        public String getAppName() {
            return adInfo.bgColor;
        }

        @Override
        public String getIconUrl() {
            return adInfo.adDesc;
        }

        @Override
        public String getPackageName() {
            return adInfo.apkUrl;
        }

        @Override
        public long getTimeout() {
            return adData.expireTime;
        }

        LXAppInfo getAppInfo() {
            return LXAppInfo.getAppInfoFromJson(getAppInfoJson());
        }
    }

    @Override
    public String getMaterialUrl() {
        return getImageUrl();
    }

    @Override
    public void preload() {
    }

    /**
     * The app's download progress in percent.
     */
    @Override
    public int getFloorPrice() {
        return adInfo.failCount;
    }

    @Override
    public String getAdId() {
        return adData.requestId;
    }
}
