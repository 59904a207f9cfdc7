/*
 * Hosts one splash ad: renderAdView picks a video or image child from the ad's MIME type, places
 * it behind the inflated logo, countdown and skip overlay, and wires click and render callbacks
 * into it. Display waits on two signals, window attachment and a render success from the child;
 * tryShow runs on both and acts only when both flags are set, with hasShow keeping onAdShow to a
 * single report. The five-second countdown ends the ad through onAdTimeOver, and a tap on the
 * countdown area ends it through onAdSkip; both paths, like a deep-link click, call destoryAd to
 * stop the timer and release the child. setAdSlot must be called before renderAdView.
 */
package com.torvalia.ptgapi.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.ResourceUtil;

public class SplashView extends RelativeLayout {
    private RelativeLayout ptg_splash_express_container;

    private PtgSplashAd.AdInteractionListener interActionListener;
    private PtgAdNative.SplashAdListener adListener;

    private PtgAppDownloadListener appDownloadListener;
    private BaseCustomView baseCustomView;
    /**
     * tryShow reads these three flags together, and render success and window attachment may
     * arrive in either order.
     */
    private volatile boolean hasRenderSuccess; // 注意竞态问题
    private volatile boolean hasAttachToWindow; // 注意竞态问题
    private volatile boolean hasShow; // 注意竞态问题

    private Ad ad;
    private AdSlot adSlot;

    private LinearLayout ptg_ad_logo;

    private ImageView imageView;

    private LinearLayout adll;
    private TextView sec;
    private FrameLayout skipFl;

    private CountDownTimer timer;

    /**
     * Bridges the child's render result: a failure reaches the load listener as an error carrying
     * the child's code, and a success records the flag and tries to show, which covers the case
     * where the view was attached first.
     */
    private AdRenderListener adRender = new AdRenderListener() {
        @Override
        public void onAdRenderFail(View v, int code, Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(code, e.getMessage()));
            }
        }

        @Override
        public void onAdRenderSuccess(View v) {
            hasRenderSuccess = true;
            tryShow();
        }
    };

    private AdClickListener adClick = new AdClickListener() {
        @Override
        public void onClick(View v) {
            // Action 1 reports the click, runs deep-link handling, tells the host and tears the ad
            // down; action 0 reports the click and starts the download flow without notifying the
            // host or ending the ad; any other action value does nothing.
            if (ad.getAction() == 1) {
                PtgAdProxy.onAdClicked(ad);
                DpUtil.checkDp(ad, adSlot, getContext());
                if (interActionListener != null) {
                    interActionListener.onAdClicked();
                }
                destoryAd();
            } else if (ad.getAction() == 0) {
                PtgAdProxy.onAdClicked(ad);
                DpUtil.checkDownload(ad, adSlot, getContext(), appDownloadListener);
            }
        }
    };

    /**
     * Every constructor inflates the layout, including those used for views built from XML.
     */
    public SplashView(@NonNull Context context) {
        super(context);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view fills its parent by default; renderAdView later overwrites width and height
        // from the caller's container.
        setLayoutParams(params);
        // Inflating with this view as root attaches the layout's children directly to it, and each
        // id is looked up by name at runtime through ResourceUtil.
        View view = RelativeLayout.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "ptg_splash_view"), this);
        ptg_splash_express_container = (RelativeLayout) view.findViewById(ResourceUtil.getId(getContext(), "ptg_splash_express_container"));
        ptg_ad_logo = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "ptg_ad_logo"));
        adll = (LinearLayout) view.findViewById(ResourceUtil.getId(getContext(), "adll"));
        sec = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "sec"));
        skipFl = (FrameLayout) view.findViewById(ResourceUtil.getId(getContext(), "skip_fl"));
    }

    private void tryShow() {
        if (hasAttachToWindow && hasRenderSuccess && !hasShow) {
            // Setting hasShow before any callback turns a second trigger, from attach or from
            // render, into a no-op.
            hasShow = true;
            ptg_ad_logo.setVisibility(View.VISIBLE);
            // The countdown starts here only when a child exists; for video it starts again on
            // prepare, and that restarts the five seconds.
            if (baseCustomView != null) {
                baseCustomView.startAnimation();
                startCountDown();
            }
            if (interActionListener != null) {
                interActionListener.onAdShow();
            }
        }
    }

    /**
     * Cancelling the timer stops a pending onFinish from firing; this view is not removed from its
     * parent here.
     */
    public void destoryAd() {
        if (timer != null) {
            timer.cancel();
        }
        if (baseCustomView != null) {
            baseCustomView.destroy();
        }

    }

    RelativeLayout getVideoContainer() {
        return ptg_splash_express_container;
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
        // Only the timer is cancelled and the child stays alive; since hasShow stays true, a later
        // attach does not show the ad or count down again.
        hasAttachToWindow = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The ad is stored first, even when null, then the method returns without rendering if the ad,
     * the ad slot, this view's layout params, the container or the container's layout params is
     * missing; the missing-container case returns without logging.
     */
    public void renderAdView(Ad ad, ViewGroup paramsContainer) {
        this.ad = ad;
        if (ad == null) {
            Logger.e("SplashView renderAdView fail, because ad is null");
            return;
        }
        // adSlot comes only from setAdSlot, so that call has to happen before this one.
        if (adSlot == null) {
            Logger.e("SplashView renderAdView fail, because adSlot is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            Logger.e("SplashView renderAdView fail, because LayoutParams is null");
            return;
        }
        if (paramsContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = paramsContainer.getLayoutParams();
        if (params == null) {
            Logger.e("SplashView renderAdView fail, because paramsContainer is null");
            return;
        }
        // Copies the container's size, for example MATCH_PARENT or a fixed pixel height, so the
        // splash fills the space the host reserved.
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        setLayoutParams(layoutParams);


        // Either MIME constant selects the video child, and getMime() must be non-null here or
        // this line throws; every other type becomes an image child sized to fill.
        if (ad.getMime().equals(AdParseConstant.MINME_TYPE_FLV) || ad.getMime().equals(AdParseConstant.MINME_TYPE_MP4)) {
            baseCustomView = new SplashVideoView(getContext());
            SplashVideoView splashVideoView = (SplashVideoView) baseCustomView;
            // Each prepare restarts the countdown, so the five seconds run from the latest of show
            // and prepare.
            splashVideoView.setPreparedListen(new SplashVideoView.VideoPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startCountDown();
                }
            });

        } else {
            baseCustomView = new SplashImageView(getContext());
            baseCustomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        baseCustomView.setAdClickListener(adClick);
        baseCustomView.setAdRenderListener(adRender);
        baseCustomView.setAd(ad);
        // The fixed id lets the logo rules below refer to this child.
        baseCustomView.setId(R.id.ptg_splash_custom_view);
        // Index 0 puts the ad under the inflated overlay children, so the logo, countdown and skip
        // frame draw on top of it.
        addView(baseCustomView, 0);

        if(ptg_ad_logo != null && ptg_ad_logo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) ptg_ad_logo.getLayoutParams();
            // A subject of 0 removes each parent-alignment rule the layout may have set before the
            // logo is anchored to the ad view.
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ptg_splash_custom_view);
            // For ALIGN_PARENT_LEFT any non-zero subject turns the rule on, so this pins the logo
            // to the parent's left edge while ALIGN_BOTTOM lines it up with the ad's bottom.
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.ptg_splash_custom_view);

            ptg_ad_logo.setLayoutParams(layoutParams1);
        }
    }

    public void setAdInteractionListener(PtgSplashAd.AdInteractionListener interActionListener) {
        this.interActionListener = interActionListener;
    }

    public void setAdListener(PtgAdNative.SplashAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSlot(AdSlot adSlot) {
        // Assigning a slot also reveals the skip frame.
        this.adSlot = adSlot;
        setSkipView();
    }

    public void setDownloadListener(PtgAppDownloadListener appDownloadListener) {
        this.appDownloadListener = appDownloadListener;
    }

    /**
     * Public click and touch setters are swallowed so outside callers cannot replace the internal
     * handling; package code uses the Internal variants, which reach the real View setters.
     */
    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {
    }

    final void setOnClickListenerInternal(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public final void setOnTouchListener(OnTouchListener l) {
    }

    @SuppressLint("ClickableViewAccessibility")
    final void setOnTouchListenerInternal(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public void setSkipView() {
        if (null != skipFl) {
            skipFl.setVisibility(VISIBLE);
        }
    }

    final void setVoiceViewImageResource(@DrawableRes int image) {
        if (imageView != null) {
            imageView.setImageResource(image);
        }
    }

    final void setVoiceViewListener(OnClickListener l) {
        if (imageView != null) {
            imageView.setOnClickListener(l);
        }
    }

    public void startCountDown() {
        adll.setVisibility(View.VISIBLE);
        // Five seconds with one-second ticks. Each call cancels the earlier timer before
        // replacing the timer field.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Subtracting 1 makes an exact multiple of 1000 round down one step: 5000 ms left
                // shows 4, 4000 shows 3, and 1000 shows 0.
                sec.setText(((millisUntilFinished - 1) / 1000) + "");
            }

            @Override
            public void onFinish() {
                // When the time runs out the host hears onAdTimeOver before the ad is torn down.
                if (interActionListener != null){
                    interActionListener.onAdTimeOver();
                }
                SplashView.this.destoryAd();
            }
        }.start();

        // Each call replaces this listener, so only one skip handler is active; skipping cancels
        // the timer through destoryAd, so onAdTimeOver does not follow.
        adll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interActionListener != null) {
                    interActionListener.onAdSkip();
                }
                SplashView.this.destoryAd();
            }
        });
    }

}
