/*
 * Wraps one feed-style express ad: setAd chooses a concrete child view from the ad's express style
 * or style string, centers it, and records the slot's accepted size, which onMeasure uses as an
 * upper bound. The child's events pass through two internal forwarding objects that read the
 * host's listeners when an event occurs, so listeners may be registered after setAd. Clicks are
 * reported to the proxy and branch into deep-link or download handling. tryShow sends onAdShow to
 * the host only after render(), window attachment and a render success, and hasShow limits it to
 * one report; setAdSlot must come before setAd.
 */
package com.torvalia.ptgapi.component.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.ScreenUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.ResourceUtil;

public class FeedView extends RelativeLayout {
    private Ad ad;
    private AdSlot adSlot;

    private BaseFeedView baseFeedView;
    private PtgAppDownloadListener appDownloadListener;
    private PtgAdDislike.DislikeInteractionCallback dislikeInteractionCallback;

    private PtgNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener;
    private final Context context;

    /**
     * Pixel caps taken from the slot's accepted size; 0 leaves that axis uncapped.
     */
    private float desireWidth = 0.0f;// 期望的宽
    private float desireHeight = 0.0f;// 期望的高
    private boolean hasSizeChanged = true;
    private volatile boolean hasApplyRender; // 注意竞态问题
    private volatile boolean hasRenderSuccess; // 注意竞态问题
    private volatile boolean hasAttachToWindow; // 注意竞态问题
    private volatile boolean hasShow;

    public FeedView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        RelativeLayout.inflate(context, ResourceUtil.getLayoutId(context, "ptg_feed_view"), this);
        setBackgroundColor(Color.WHITE);
    }

    private void tryShow() {
        // All three flags must be set. render() only sets its flag and does not call this method,
        // so it has to run before the later of attach and render success, or onAdShow is never
        // sent from here.
        if (hasApplyRender && hasAttachToWindow && hasRenderSuccess && !hasShow) {
            hasShow = true;
            if (null != expressAdInteractionListener) {
                expressAdInteractionListener.onAdShow();
            }

        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasAttachToWindow = true;
        this.tryShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hasAttachToWindow = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a cap set, the view is measured a second time at exactly the smaller of the
        // measured size and the cap: a measured width of 1080 px with desireWidth 900 gives 900,
        // and with 1200 it stays 1080. An uncapped axis keeps its first size but is also fixed as
        // EXACTLY.
        if (desireWidth != 0.0f || desireHeight != 0.0f) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int realWidth = width;
            int realHeight = height;
            if (desireWidth != 0.0f) {
                realWidth = width > desireWidth ? (int) desireWidth : width;
            }
            if (desireHeight != 0.0f) {
                realHeight = height > desireHeight ? (int) desireHeight : height;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.hasSizeChanged = true;
    }

    public void render() {
        this.hasApplyRender = true;
    }

    public void setAd(Ad ad) {
        // Both ad and the slot from setAdSlot must be non-null, since both are dereferenced in
        // this method.
        this.ad = ad;

        // The banner express style takes precedence over the style field; an empty style reports
        // render failure 50007 through the internal listener, which passes it to the host, and no
        // child is added.
        if (!TextUtils.isEmpty(ad.getExpressStyle()) && ad.getExpressStyle().equals(AdParseConstant.AD_BANNER)) {
            baseFeedView = new NativeExpressBannerADView(context);
            ((NativeExpressBannerADView) baseFeedView).setAd(ad);
        } else  if (TextUtils.isEmpty(ad.getStyle())) {
            if (this.adInteractionListener != null) {
                adInteractionListener.onRenderFail(this, new AdErrorImpl(50007, "FeedView Style 非法，请联系相关人员处理"));
            }
            return;
        } else {
            // Styles 3, 4, 5, 7, 8, 9 and 1 map to their own layouts; any other value, for example
            // "2", falls back to the bottom-image layout used for "5".
            switch (ad.getStyle()) {
                case "3":
                    baseFeedView = new NativeLeftImgADView(context);
                    ((NativeLeftImgADView) baseFeedView).setAd(ad);
                    break;
                case "4":
                    baseFeedView = new NativeRightImgADView(context);
                    ((NativeRightImgADView) baseFeedView).setAd(ad);
                    break;
                case "5":
                    baseFeedView = new NativeBottomImgADView(context);
                    ((NativeBottomImgADView) baseFeedView).setAd(ad);
                    break;
                case "7":
                    baseFeedView = new NativeBottomImgFloatAdView(context);
                    ((NativeBottomImgFloatAdView) baseFeedView).setAd(ad);
                    break;
                case "8":
                    baseFeedView = new NativeTopImgFloatAdView(context);
                    ((NativeTopImgFloatAdView) baseFeedView).setAd(ad);
                    break;
                case "9":
                    baseFeedView = new NativeImgFloatAdView(context);
                    ((NativeImgFloatAdView) baseFeedView).setAd(ad);
                    break;
                case "1":
                    baseFeedView = new NativeThreeImgADView(context);
                    ((NativeThreeImgADView) baseFeedView).setAd(ad);
                    break;
                default:
                    baseFeedView = new NativeBottomImgADView(context);
                    ((NativeBottomImgADView) baseFeedView).setAd(ad);
                    break;
            }
        }

        // The child gets the internal wrappers rather than the host's objects, so later calls to
        // the setters still reach this child's events.
        baseFeedView.setExpressAdInteractionListener(adInteractionListener);
        baseFeedView.setDislikeInteractionCallback(callback);
        // 添加广告view，并居中显示
        ViewGroup.LayoutParams layoutParams = baseFeedView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = this.generateDefaultLayoutParams();
        }
        // CENTER_IN_PARENT is only added to RelativeLayout params, which is what
        // generateDefaultLayoutParams returns here.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        baseFeedView.setLayoutParams(layoutParams);
        // The slot's accepted sizes are in dp and become pixel caps for onMeasure; a value of 0
        // sets no cap.
        if (adSlot.getExpressViewAcceptedHeight() != 0.0f) {
            desireHeight = ScreenUtils.dp2px(adSlot.getExpressViewAcceptedHeight());
        }
        if (adSlot.getExpressViewAcceptedWidth() != 0.0f) {
            desireWidth = ScreenUtils.dp2px(adSlot.getExpressViewAcceptedWidth());
        }
        addView(baseFeedView);
    }

    /**
     * Forwards each dislike event to whichever host callback is set at that moment, and does
     * nothing when none is set.
     */
    PtgAdDislike.DislikeInteractionCallback callback = new PtgAdDislike.DislikeInteractionCallback() {
        @Override
        public void onCancel() {
            if (dislikeInteractionCallback != null) {
                dislikeInteractionCallback.onCancel();
            }
        }

        @Override
        public void onSelected(int position, String value) {
            if (dislikeInteractionCallback != null) {
                dislikeInteractionCallback.onSelected(position, value);
            }
        }

        @Override
        public void onShow() {
            if (dislikeInteractionCallback != null) {
                dislikeInteractionCallback.onShow();
            }
        }
    };

    public void setAdSlot(AdSlot slot) {
        this.adSlot = slot;
    }

    public void setDislikeInteractionCallback(PtgAdDislike.DislikeInteractionCallback callback) {
        this.dislikeInteractionCallback = callback;
    }

    public void setDownloadListener(PtgAppDownloadListener listener) {
        this.appDownloadListener = listener;
    }

    public void setExpressAdInteractionListener(PtgNativeExpressAd.ExpressAdInteractionListener listener) {
        this.expressAdInteractionListener = listener;
    }

    /**
     * Receives every event from the child and relays it to the host's express listener.
     */
    private PtgExpressAd.ExpressAdInteractionListener adInteractionListener = new PtgExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int code) {
            // Every click is reported before the action branch: action 1 goes to deep-link
            // handling, action 0 starts a download, and the host's onAdClicked runs in every case.
            PtgAdProxy.onAdClicked(ad);
            if (ad.getAction() == 1) {
                DpUtil.checkDp(ad, adSlot, context);
            } else if (ad.getAction() == 0) {
                // 优先使用Activity作为context
                Context context1 = context;
                // Order of preference: this view's context, then the clicked view's, and otherwise
                // the constructor context.
                if (getContext() instanceof Activity) {
                    context1 = getContext();
                } else if (view != null && view.getContext() instanceof Activity) {
                    context1 = view.getContext();
                }
                DpUtil.checkDownload(ad, adSlot, context1, appDownloadListener);
            }
            if (expressAdInteractionListener != null) {
                expressAdInteractionListener.onAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int code) {
            // Shows reported by the child go straight to the host, separate from the tryShow path.
            if (expressAdInteractionListener != null){
                expressAdInteractionListener.onAdShow();
            }
        }

        @Override
        public void onRenderFail(View view, AdError error) {
            if (expressAdInteractionListener != null){
                expressAdInteractionListener.onRenderFail(error);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The flag and the show check only run when a host listener is registered, and the
            // host receives this FeedView, not the child, as the rendered view.
            if (expressAdInteractionListener != null) {
                hasRenderSuccess = true;
                expressAdInteractionListener.onRenderSuccess(FeedView.this);
                tryShow();
            }
        }
    };
}
