/*
 * Renders one splash ad inside a FrameLayout. bind inflates a layout chosen by the creative's
 * interactiveStyle, wires touch handling to its parts, and inserts the video or image material at
 * child index 0 beneath that overlay. Render status reaches the BannerListener through
 * notifyCountdown: 1 when the video is prepared or the image loads, 0 on failure. The Prepared and
 * Error listeners, QYNiceImageView's callback and a posted local-image check feed that status.
 * Touches become ClickBean events, with a 500 ms debounce. The listener is held weakly, and
 * statuses or clicks that arrive before setCallback are dropped.
 */
package com.norvabex.sspsdk.ssp.award;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.player.cache.CacheManager;
import com.norvabex.sspsdk.player.cache.VideoSurfaceView;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class SplashView extends FrameLayout implements View.OnTouchListener, TrueViewCallback {
    private TextView countdownView;
    /**
     * Set by bind; decides whether countdown touches count as a close and whether the skip label
     * is shown.
     */
    private boolean skippable = true;
    /**
     * Copied from the creative in bind; 0 limits graphic clicks to the title and logo banners.
     */
    private int interactiveStyle = 1;
    /**
     * Time of the last accepted ACTION_DOWN, used for the debounce.
     */
    private volatile long lastClickTime = 0L;

    /**
     * Weak, so this view does not keep the listener alive; once it is cleared, events are silently
     * dropped.
     */
    private WeakReference<BannerListener> callback;
    /**
     * Set only for video creatives; package-visible so Prepared can resize it.
     */
    VideoSurfaceView videoPlayer = null;

    public SplashView(@NonNull Context context) {
        super(context);
    }

    final void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
    }

    final void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is handled. Every path returns false, so the touched view's own
        // handling still runs.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Ignore quick clicks.
        final long curTime = System.currentTimeMillis();
        // For example, downs at 1000 ms and 1300 ms: the second is ignored. A rejected touch does
        // not update lastClickTime, so a down at 1600 ms is accepted.
        if (curTime - lastClickTime < 500) {
            return false;
        }
        lastClickTime = curTime;

        // When not skippable in style 0, the countdown still has this listener but falls through
        // to the style check below and is ignored there.
        if ( skippable && (view == countdownView)) {
            notifyListener(new ClickBean.Builder()
                    .setClickArea(ClickType.CLOSE)
                    .build());
            return false;
        }

        final int id = view.getId();
        // In style 0, touches on the media or any other view are dropped. Other styles report
        // every touched view that has this listener.
        if (interactiveStyle == 0) {
            if ((id != R.id.qy_splash_normal_title_banner)
                    && (id != R.id.qy_splash_normal_logo_banner)) {
                return false;
            }
        }
        notifyListener(new ClickBean.Builder()
                .setClickValue(CryptoUtils.getClickValue(view))
                .setClickArea(ClickType.GRAPHIC)
                .setClickPosition(CryptoUtils.getTouchX(view, event), CryptoUtils.getTouchY(view, event))
                .build());
        return false;
    }

    /**
     * Expects an Integer status from QYNiceImageView; another type fails the cast.
     */
    @Override
    public final void onResult(Object value) {
        int countdown = (Integer) value;
        notifyCountdown(countdown);
    }

    /**
     * Shared sink for render status from Prepared, Error, the image callback and the local-image
     * post.
     */
    final void notifyCountdown(int countdown) {
        if (callback == null) {
            return;
        }
        final BannerListener listener = callback.get();
        if (listener != null) {
            listener.onRenderStatus(countdown);
        }
    }


    public final void setCallback(@NonNull BannerListener callback) {
        this.callback = new WeakReference<>(callback);
    }

    final void startVideo() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    /**
     * Bind view with creative data and enable this banner to handle interaction.
     *
     * @param item ad data model.
     * @param skippable show countdown or not
     */
    public final void bind(@NonNull AdItem item, boolean skippable, @NonNull AdRequest adRequest) {
        item.getMaterialUrl();
        this.skippable = skippable;
        int defaultLogo = 0;
        // Missing key gives 1. A value other than 0, 1 or 2 inflates no layout, so countdownView
        // stays null and updateCountdown does nothing.
        interactiveStyle = item.getCreativeObject().optInt("interactiveStyle", 1);
        switch (interactiveStyle) {
            case 0: {
                JSONObject creative = item.getCreativeObject();
                final int logoId = adRequest.getLogo();

                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, SplashView.this, true);
                RelativeLayout titleBanner = findViewById(R.id.qy_splash_normal_title_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoView = findViewById(R.id.qy_splash_normal_logo);
                // A logo id of 0 means the request supplied no logo, so the logo banner is dimmed
                // to 0.2 alpha instead.
                if (logoId != defaultLogo) {
                    logoView.setImageResource(logoId);
                } else {
                    logoBanner.setAlpha(0.2f);
                }

                TextView titleView = findViewById(R.id.qy_splash_tittle);
                titleView.setText(creative.optString("clickTitle"));
                TextView dscView = findViewById(R.id.qy_splash_dsc);
                dscView.setText(creative.optString("clickDescription"));

                // Style 0 always wires the countdown, whatever skippable is; style 1 does so only
                // when skippable.
                countdownView = findViewById(R.id.qy_splash_countdown);

                titleBanner.setVisibility(View.VISIBLE);
                countdownView.setOnTouchListener(SplashView.this);
                titleBanner.setOnTouchListener(SplashView.this);
                logoBanner.setOnTouchListener(SplashView.this);
                break;
            }
            case 1: {
                item.getCreativeObject();
                final int logoId = adRequest.getLogo();
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, SplashView.this, true);
                LinearLayout buttonBanner = findViewById(R.id.qy_splash_normal_btn_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoView = findViewById(R.id.qy_splash_normal_logo);
                if (logoId != defaultLogo) {
                    logoView.setImageResource(logoId);
                } else {
                    logoBanner.setAlpha(0.2f);
                }

                buttonBanner.setVisibility(View.VISIBLE);
                if (skippable) {
                    countdownView = findViewById(R.id.qy_splash_countdown);
                    countdownView.setOnTouchListener(SplashView.this);
                }
                buttonBanner.setOnTouchListener(SplashView.this);
                break;
            }
            case 2: {
                final int defaultFull = adRequest.getFullScreenLogo();
                // Prefers the full-screen logo and falls back to the regular one. For example,
                // full-screen id 0 with logo id X uses X.
                final int fallbackLogoId = (defaultFull != defaultLogo) ? defaultFull : adRequest.getLogo();

                item.getCreativeObject();
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_full, SplashView.this, true);
                if (skippable) {
                    countdownView = findViewById(R.id.qy_splash_countdown_bottom);
                    countdownView.setOnTouchListener(SplashView.this);
                }
                ImageView logoView = findViewById(R.id.qy_splash_full_logo);
                // With no logo at all, the inflated full-screen logo view is left as it is.
                if (fallbackLogoId != defaultLogo) {
                    logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    logoView.setImageResource(fallbackLogoId);
                }
                break;
            }
        }

        final String url = item.getMaterialUrl();
        final String type = item.getRenderType();
        if ("video".equals(type)) {  // video render
            videoPlayer = new VideoSurfaceView(getContext());
            // The cached file is used only if it still exists; otherwise the player streams from
            // the URL.
            final String localPath = CacheManager.getInstance().getCachedPath(url, type);
            if (localPath == null) {
                videoPlayer.setVideoPath(url);
            } else {
                File lFile = new File(localPath);
                if (lFile.exists()) {
                    videoPlayer.setVideoPath(localPath);
                } else {
                    videoPlayer.setVideoPath(url);
                }
            }
            videoPlayer.mute();
            // Index 0 keeps the media beneath the inflated overlay; -1 is MATCH_PARENT.
            addView(videoPlayer, 0, new LayoutParams(-1, -1, Gravity.CENTER));
            videoPlayer.setOnTouchListener(SplashView.this);
            videoPlayer.setOnPreparedListener(new Prepared(this));
            // Error receives the material URL, not the local path, when it clears the cache.
            videoPlayer.setOnErrorListener(new Error(this, url, type));
        } else if ("image".equals(type)) {  // image render
            ImageView imageView;
            String localPath = CacheManager.getInstance().getCachedPath(url, type);
            // When the cache has no file, QYNiceImageView loads the url and reports through this
            // view's TrueViewCallback. A locally decoded file reports once bind has returned, as
            // the callback is set after it.
            if (!StringUtils.isEmpty(localPath)) {
                File lFile = new File(localPath);
                if (lFile.exists()) {
                    imageView = new ImageView(getContext());
                    imageView.setImageURI(Uri.fromFile(lFile));
                    // Status is 1 only if the file decoded into a drawable.
                    final int status = imageView.getDrawable() != null ? 1 : 0;
                    TaskExecutor.MainThreadPoster.post(() -> notifyCountdown(status));
                } else {
                    QYNiceImageView niceImageView = new QYNiceImageView(getContext());
                    niceImageView.setImageUrl(url);
                    niceImageView.setCallback(SplashView.this);
                    imageView = niceImageView;
                }
            } else {
                QYNiceImageView niceImageView = new QYNiceImageView(getContext());
                niceImageView.setImageUrl(url);
                niceImageView.setCallback(SplashView.this);
                imageView = niceImageView;
            }
            // CENTER_CROP fills the view, cropping the image instead of letting it letterbox.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, 0, new LayoutParams(-1, -1));
            imageView.setOnTouchListener(SplashView.this);
        } else if ("html".equals(type)) {  // html render
            // For html, no view is added and no render status is reported.
            Log.e("ssp_splash", "interactiveStyle_1: error type");
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateCountdown(int left) {
        // Stays a no-op for a layout without a countdown, such as style 1 or 2 when not skippable.
        if (countdownView == null) {
            return;
        }
        countdownView.setVisibility(View.VISIBLE);
        // Values of zero or below are shown as 0; when skippable, the skip label follows the
        // number.
        if (left > 0) {
            countdownView.setText(skippable ? ( left + " 跳过") : String.valueOf(left));
        } else {
            countdownView.setText(skippable ? "0 跳过" : "0");
        }
    }

    /**
     * Uses the same weak lookup as notifyCountdown, so clicks are lost when no listener is set or
     * it has been collected.
     */
    private void notifyListener(ClickBean clickBean) {
        if (callback == null) {
            return;
        }
        final BannerListener listener = callback.get();
        if (listener != null) {
            listener.onClick(clickBean);
        }
    }
}
