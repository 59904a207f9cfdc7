/*
 * Renders a splash ad as a muted, looping video with a cover frame and the same hot-area and shake
 * controls as the image splash. setAd puts a hidden controller and prepare and error listeners on
 * the player and starts playback, while a frame taken from the same video becomes the cover. When
 * the player is prepared, the optional prepared listener and the render listener are told, and the
 * cover is hidden 180 ms later. The coverHidden flag is shared by these two callbacks, so a frame
 * that arrives late does not bring the cover back. destroy and detaching from the window both
 * release the player held by the manager.
 */
package com.torvalia.ptgapi.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.ptgapi.component.videoplayer.NiceVideoPlayer;
import com.torvalia.ptgapi.component.videoplayer.NiceVideoPlayerManager;
import com.torvalia.ptgapi.component.videoplayer.PtgVideoPlayerController;
import com.torvalia.ptgapi.utils.MediaUtils;
import com.torvalia.ptgapi.utils.ShakeHelper;

public class SplashVideoView extends BaseCustomView {

    private NiceVideoPlayer mAdVideoView;
    private ImageView image;
    private TextView splashHotArea;
    private ImageView splashShakeIv;
    private LinearLayout splashShakeLayout;
    private String path = "";
    private VideoPreparedListener preparedListen;
    /**
     * Set to true by the delayed hide after prepare, and reset to false at the start of each
     * setAd.
     */
    private boolean coverHidden = false;

    @Override
    public void destroy() {
        super.destroy();
        destroyShakeAnim(splashShakeIv);
        ShakeHelper.unregisterSensor();
        // The cover frame is made visible again while the player is hidden, paused and released.
        if (image != null) {
            image.setVisibility(VISIBLE);
        }
        if (mAdVideoView != null) {
            mAdVideoView.setVisibility(INVISIBLE);
            mAdVideoView.pause();
            mAdVideoView.release();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        this.mRoot = LayoutInflater.from(context).inflate(R.layout.ptg_splash_video_view, null);
        mAdVideoView = mRoot.findViewById(R.id.viedoView);
        this.image = mRoot.findViewById(R.id.image);
        splashHotArea = (TextView) mRoot.findViewById(R.id.splashHotArea);
        splashShakeLayout = (LinearLayout) mRoot.findViewById(R.id.splashShakeLayout);
        splashShakeIv = (ImageView) mRoot.findViewById(R.id.splashShakeIv);
        // Sizes of -1 mean MATCH_PARENT for both width and height.
        this.addView(mRoot, -1, -1);
        initShakeAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void setAd(Ad ad) {
        if (ad != null) {
            path = ad.getSrc();
        }
        PtgVideoPlayerController mController = new PtgVideoPlayerController(getContext());
        mAdVideoView.setController(mController);
        // The controller is kept hidden, so no playback controls appear over the ad.
        mController.setVisibility(View.GONE);
        mController.setUrl(path);
        coverHidden = false;
        // Each prepare makes playback loop with both channels at volume 0. The prepared listener
        // is told before the render listener.
        mAdVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0, 0);
            if (preparedListen != null) {
                preparedListen.onPrepared(mp);
            }
            if (adRenderListener != null) {
                adRenderListener.onAdRenderSuccess(SplashVideoView.this);
            }

            if (this.image != null) {
                // The 180 ms delay keeps the cover up briefly after prepare before it is removed.
                this.image.postDelayed(() -> {
                    coverHidden = true;
                    if (image != null) {
                        image.setVisibility(GONE);
                    }
                }, 180);
            }
        });
        mAdVideoView.setOnErrorListener((mp, what, extra) -> {
            if (adRenderListener != null) {
                adRenderListener.onAdRenderFail(SplashVideoView.this, 50009, new RuntimeException("Video 运行错误 code : " + what + " extra : " + extra));
            }
            return false;
        });
        mAdVideoView.start();

        // Render success is tagged and the control views are shown from this frame callback, not
        // from prepare. The cover is made visible only if the delayed hide has not run yet.
        MediaUtils.getImageForVideo(path, bitmap -> {
            tagRenderSuccess();
            if (image != null) {
                image.setImageBitmap(bitmap);
                if (!coverHidden) {
                    image.setVisibility(View.VISIBLE);
                }
            }
            showControlView(ad, mAdVideoView, splashHotArea, splashShakeLayout);
        });

    }

    @Override
    protected void startAnimation() {
        postDelayed(() -> {
            startShakeAnim(splashShakeIv);
        }, 300);
    }

    public SplashVideoView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public SplashVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs, defStyle);
    }

    /**
     * The field is read when the player reports prepared, so it must be set before then to receive
     * the call.
     */
    public void setPreparedListen(VideoPreparedListener preparedListen) {
        this.preparedListen = preparedListen;
    }

    public interface VideoPreparedListener {
        void onPrepared(MediaPlayer mp);
    }


}
