/*
 * Controls a banner video ad layered over a player reached through playerCallback. State codes
 * arrive in onStateChanged; each one decides which overlay is shown (start button, loading, cover,
 * error or completed panel) and which BannerAdPlayerListener event fires. State 1 reads the ad's
 * creative data. Unless auto-playing, it also requests transient audio focus and starts volume
 * listening, and it installs one window focus listener. State 10 builds the completed panel, whose
 * click result returns through access$15400. Screen on/off, window focus and attach/detach either
 * pause the player while saving the played position, or restart it through resumePlay. setAdPlayer
 * and setPlayerCallback must run before the view is attached or gets states, because several
 * methods use adPlayer and playerCallback without a null check.
 */
package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.ssp.award.AdPlayer;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.award.CompleteOverlayView;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.ssp.provider.ProviderManager;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.util.ApkUtils;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.ScreenStateMonitor;
import com.norvabex.sspsdk.util.StringUtils;

import org.json.JSONObject;

public final class BannerAdPlayerView extends AdPlayerBaseView implements View.OnClickListener {

    /**
     * Package-private so VolumeSyncListener can swap its mute/unmute icon.
     */
    ImageView volumeButton;
    /**
     * Written by CoverBitmapTask once a cover bitmap has been loaded off the main thread.
     */
    QYNiceImageView coverImage;
    /**
     * Holds the play state, ad item, cached cover bitmap and played millis; read directly by the
     * helper tasks and listeners.
     */
    AdPlayer adPlayer;
    /**
     * The constructor's context, used for click handling and for building the completed panel's
     * background image views.
     */
    Context hostContext;
    private BannerAdPlayerListener eventListener;
    private FrameLayout completedLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private ImageView centerStartButton;
    private TextView retryButton;
    private TextView replayButton;

    /**
     * These ad fields start empty, are filled from the ad item in state 1 and are passed to the
     * completed panel in state 10.
     */
    private ClickAction adType = ClickAction.UNKNOWN;
    private String downloadUrl = "";
    private String appIconUrl = "";
    private String appName = "";
    private String apkName = "";
    /**
     * Package-private because CoverLoadTask reads it; set from the ad item's background URL in
     * state 1.
     */
    String coverUrl = "";
    private String backgroundUrl = "";
    private String clickUrl = "";

    private VolumeController volumeController;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    private ScreenStateMonitor screenMonitor;
    private WindowFocusListener windowFocusListener;

    /**
     * When true the player is kept at zero volume, the volume button is hidden and unwired, no
     * audio focus is requested and setMuted does nothing.
     */
    private boolean autoPlay = true;
    /**
     * Flipped by each volume button click and passed to setMuted.
     */
    private boolean muteToggled = false;
    /**
     * Starts false and becomes true only after the screen monitor reports screen on, so
     * isPlayingInView is false until then.
     */
    private boolean foreground;
    /**
     * True sends clicks to ClickActionHandler; false uses the local handling in access$15400.
     */
    boolean detailEnabled = true;

    /**
     * Screen on resumes only from state 2 or 4, and only if isPlayingInView; since foreground was
     * just set, that comes down to adPlayer.isVisible(). Screen off pauses only from state 3.
     */
    private ScreenStateMonitor.ScreenCallback screenCallback = new ScreenStateMonitor.ScreenCallback() {
        @Override
        public void onScreenOn() {
            foreground = true;
            if (adPlayer.getState() == 2 || adPlayer.getState() == 4) {
                onPlayClicked(isPlayingInView());
            }

        }

        @Override
        public void onScreenOff() {
            foreground = false;
            if (adPlayer.getState() == 3) {
                pausePlay();
            }
        }
    };

    /**
     * Gaining focus unmutes and any kind of loss mutes; in autoPlay mode setMuted ignores both.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focus) {
            Logger.log("AudioManager", "onAudioFocusChange :" + focus);
            switch (focus) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    setMuted(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS:
                    setMuted(true);
                    break;
            }
        }
    };

    /**
     * Inflates the controller layout directly into this view and makes this view the click handler
     * for every control.
     */
    public BannerAdPlayerView(Context context, boolean autoPlay) {
        super(context);
        this.hostContext = context;
        this.autoPlay = autoPlay;
        LayoutInflater.from(context).inflate(R.layout.qy_layout_banner_video_ad_palyer_controller, this, true);
        centerStartButton = (ImageView) findViewById(R.id.qy_banner_ad_player_center_start);
        volumeButton = (ImageView) findViewById(R.id.qy_banner_ad_player_volume);
        coverImage = (QYNiceImageView) findViewById(R.id.qy_banner_ad_player_cover_image);
        errorLayout = (LinearLayout) findViewById(R.id.qy_banner_ad_player_error);
        retryButton = (TextView) findViewById(R.id.qy_banner_ad_player_retry);
        replayButton = (TextView) findViewById(R.id.qy_banner_ad_player_completed_replay);
        completedLayout = (FrameLayout) findViewById(R.id.qy_banner_ad_player_completed);
        loadingLayout = (LinearLayout) findViewById(R.id.qy_banner_ad_player_loading);
        centerStartButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        // The VolumeController also sets its static AudioManager, which later makes
        // VolumeController.getCurrentVolume usable.
        volumeController = new VolumeController(hostContext);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Restarts from scratch: both the callback and the player are reset, then the ad item is
     * handed back. This assumes the callback is a VideoPlayerView, otherwise the cast throws.
     */
    final void resumePlay() {
        // A restart needs both the player and its callback; without either it does nothing.
        if (playerCallback == null || adPlayer == null) {
            return;
        }

        // Both sides are reset before the ad item is handed back, so playback begins again from
        // the start.
        playerCallback.reset();
        adPlayer.reset();

        VideoPlayerView view = (VideoPlayerView) playerCallback;
        view.setAdItem(adPlayer.getAd());
        // Completion unregisters the screen listener, so a restart must register it again.
        registerScreenListener();
    }

    final void pausePlay() {
        // In state 0 no position is saved. A completed ad stores its full duration, any other
        // state the current position.
        if (adPlayer != null && adPlayer.getState() != 0) {
            int position;
            if (adPlayer.isCompleted()) {
                position = playerCallback.getDuration();
            } else {
                position = playerCallback.getCurrentPosition();
            }

            adPlayer.setPlayedMillis(position);
        }

        if (playerCallback != null) {
            playerCallback.pause();
        }
    }

    /**
     * Abandons focus only when an AudioManager was obtained in the constructor.
     */
    private void abandonFocusIfNeeded() {
        if (audioManager != null) {
            abandonAudioFocus();
        }
    }

    private void removeWindowFocusListener() {
        // removeOnWindowFocusChangeListener exists only from API 18, hence the version check.
        if (windowFocusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A completed ad does not listen for screen changes, so turning the screen on cannot
        // restart it.
        if (!adPlayer.isCompleted()) {
            registerScreenListener();
        }
        // The window focus listener exists only after state 1 has created it. It is removed first
        // so a second attach does not register it twice.
        if (windowFocusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            removeWindowFocusListener();
            getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public final void onClick(View view) {
        // The start button always asks to play. Retry and replay both restart from scratch, and
        // the volume button toggles mute.
        if (view == centerStartButton) {
            onPlayClicked(true);
        } else if (view == retryButton || view == replayButton) {
            resumePlay();
        } else if (view == volumeButton) {
            muteToggled = !muteToggled;
            setMuted(muteToggled);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Leaving the window pauses and saves the position, then drops the screen, volume and
        // window focus listeners.
        super.onDetachedFromWindow();
        Logger.log("ssp_player", "onDetachedFromWindow: ");
        pausePlay();
        unregisterScreenListener();
        this.stopVolumeListening();
        removeWindowFocusListener();
    }

    final void stopVolumeListening() {
        if (volumeController != null) {
            volumeController.unregister();
        }
    }

    final void registerScreenListener() {
        // The monitor is created once and reused; start may be called again on each registration.
        if (screenMonitor == null) {
            screenMonitor = new ScreenStateMonitor(this);
        }
        screenMonitor.start(screenCallback);
    }

    final void unregisterScreenListener() {
        if (screenMonitor != null) {
            screenMonitor.stop();
        }
    }

    private void abandonAudioFocus() {
        // From API 26 focus is abandoned with the request object, and only if state 1 built one.
        // Older versions use the listener form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    public final int getPlayStatus() {
        // Reports 0 while no player has been set.
        return adPlayer != null ? adPlayer.getState() : 0;
    }


    /**
     * Releases the player, gives up audio focus, removes every child view and then calls
     * ProviderManager.release.
     */
    public final void release() {
        if (playerCallback != null) {
            playerCallback.release();
        }
        abandonFocusIfNeeded();
        removeAllViews();
        ProviderManager.release();
    }


    /**
     * For example, state 3 with autoPlay false hides everything except the volume button. State 1
     * shows the start button when the player is not visible and the loading layout when it is. The
     * cover shows in states 1 and 4, the error layout in -1, and the completed layout and replay
     * button in 10.
     */
    private void updateViews(int state) {
        centerStartButton.setVisibility(View.GONE);

        centerStartButton.setVisibility(state == 1 && !adPlayer.isVisible() ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(state == 1 && adPlayer.isVisible() ? View.VISIBLE : View.GONE);
        coverImage.setVisibility(state == 1 || state == 4 ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(state == -1 ? View.VISIBLE : View.GONE);
        completedLayout.setVisibility(state == 10 ? View.VISIBLE : View.GONE);
        replayButton.setVisibility(state == 10 ? View.VISIBLE : View.GONE);
        volumeButton.setVisibility(autoPlay || state == 10 ? View.GONE : View.VISIBLE);
    }

    public final void setDetailEnabled(boolean enabled) {
        detailEnabled = enabled;
    }

    @Override
    public final boolean isPlayingInView() {
        return foreground && adPlayer.isVisible();
    }

    /**
     * A false argument means nothing happens. A completed ad is fully restarted, since a plain
     * start would not replay it.
     */
    private void onPlayClicked(boolean yes) {
        if (playerCallback == null || !yes) {
            return;
        }

        if (adPlayer.isCompleted()) {
            resumePlay();
            return;
        }

        playerCallback.start();
    }

    @Override
    public final void setPlayerCallback(AdPlayerCallback callback) {
        playerCallback = callback;
    }

    public final void setEventListener(BannerAdPlayerListener listener) {
        eventListener = listener;
    }

    public final void setAdPlayer(AdPlayer player) {
        adPlayer = player;
    }

    @MainThread
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected final void onStateChanged(int state) {
        // State 2 fires onVideoPrepared, 3 onVideoStart, 4 onVideoPause, 10 onVideoComplete and -1
        // onVideoError. State 1 sets up the view instead of firing an event.
        switch (state) {
            case 1:
                // Audio focus is only requested when sound can actually play.
                if (!this.autoPlay) {
                    int focus;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The request is built once and kept, so abandonAudioFocus can pass the
                        // same object.
                        if (audioFocusRequest == null) {
                            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                    .setOnAudioFocusChangeListener(audioFocusListener)
                                    .build();
                        }
                        focus = audioManager.requestAudioFocus(audioFocusRequest);
                    } else {
                        focus = audioManager.requestAudioFocus(audioFocusListener,
                                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                    // If focus is not granted, any pending request is dropped at once.
                    if (focus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        abandonAudioFocus();
                    }
                }
                // One listener is kept; it is removed before being added again, and removed on detach.
                if (windowFocusListener == null) {
                    windowFocusListener = new WindowFocusListener(this);
                }
                removeWindowFocusListener();
                this.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);

                // Auto-play stays silent with a dead volume button; otherwise the player volume
                // follows system volume broadcasts.
                if (autoPlay) {
                    volumeButton.setOnClickListener(null);
                    playerCallback.setVolume(0.0f, 0.0f);
                } else {
                    // The listener must be set before register, because unregister clears it.
                    volumeController.setVolumeChangeListener(new VolumeSyncListener(this));
                    volumeController.register();
                }


                AdItem adItem = adPlayer.getAd();
                adType = adItem.getClickType();
                downloadUrl = adItem.getClickThroughUrl();
                coverUrl = adItem.getBackgroundUrl();
                clickUrl = adItem.getButtonTitle();

                JSONObject jsonObject = adItem.getCreativeObject();
                // optString returns an empty string for missing keys, so these fields are never
                // null.
                appIconUrl = jsonObject.optString("appIcon");
                appName = jsonObject.optString("appName");
                apkName = jsonObject.optString("apkName");
                backgroundUrl = jsonObject.optString("background");

                // A creative background URL wins as the cover. Otherwise the cover bitmap is
                // loaded on the io executor only when none is cached yet, then posted back through
                // access$15300.
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    coverImage.setImageUrl(backgroundUrl);
                } else if (adPlayer.getCoverBitmap() == null) {
                    TaskExecutor.io().execute(new CoverLoadTask(this));
                }
                updateViews(1);
                break;
            case 10:
                // Playback is over, so focus is returned and the completed overlay is shown.
                abandonFocusIfNeeded();
                updateViews(10);
                // The panel is rebuilt each time. A background, from the creative URL or the
                // cached cover bitmap, is added before the overlay so the overlay sits on top of
                // it.
                completedLayout.removeAllViews();
                CompleteOverlayView view = new CompleteOverlayView(getContext());
                view.setClickListener(new ResultClickListener(this));
                // The first argument is true only for direct-download ads.
                view.bind(ClickAction.DIRECT_DOWNLOAD.equals(adType), appName, apkName, downloadUrl, appIconUrl, clickUrl);
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    QYNiceImageView backgroundImage = new QYNiceImageView(hostContext);
                    backgroundImage.setImageUrl(backgroundUrl);
                    completedLayout.addView(backgroundImage);
                } else {
                    Bitmap bitmap = adPlayer.getCoverBitmap();
                    if (bitmap != null) {
                        ImageView backgroundImage = new ImageView(hostContext);
                        backgroundImage.setImageBitmap(bitmap);
                        completedLayout.addView(backgroundImage);
                    }
                }
                completedLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Stops screen and volume listening so screen-on cannot resume a finished ad;
                // resumePlay registers the screen listener again.
                this.unregisterScreenListener();
                this.stopVolumeListening();
                // Events fire only when both a listener and a player callback are set; both
                // prepare and complete pass the duration.
                if (eventListener != null && playerCallback != null) {
                    eventListener.onVideoComplete(playerCallback.getDuration());
                }
                break;
            case -1:
                updateViews(-1);
                if (eventListener != null && playerCallback != null) {
                    eventListener.onVideoError();
                }
                break;
            case 2:
                if (eventListener != null && playerCallback != null) {
                    eventListener.onVideoPrepared(playerCallback.getDuration());
                }
                break;
            case 4:
                updateViews(4);
                if (eventListener != null && playerCallback != null) {
                    eventListener.onVideoPause();
                }
                break;
            case 3:
                updateViews(3);
                if (eventListener != null && playerCallback != null) {
                    eventListener.onVideoStart();
                }
                break;
        }
    }

    private void setMuted(boolean muted) {
        // Auto-play keeps its zero volume, so audio focus changes and volume clicks have no
        // effect.
        if (autoPlay) {
            return;
        }

        if (muted) {
            playerCallback.setVolume(0.0f, 0.0f);
            volumeButton.setImageResource(R.drawable.qy_ic_player_mute);
        } else {
            // Unmuting uses the raw music stream volume as the player volume, so a stream volume
            // of 7 gives setVolume(7f, 7f). The icon shows mute when that volume is 0.
            float volume = VolumeController.getCurrentVolume();
            playerCallback.setVolume(volume, volume);
            volumeButton.setImageResource(volume == 0.0f ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
        }

    }

    @Override
    protected final void onSizeChanged(int width, int height) {
    }

    /**
     * Progress is forwarded only while the player reports it is playing.
     */
    @Override
    protected final void onProgressChanged(int curPosition, int duration, int percentage) {
        if (eventListener == null) {
            return;
        }

        if (playerCallback.isPlaying()) {
            eventListener.onVideoProgress(curPosition);
        }
    }

    /**
     * The cover bitmap is loaded on an io thread, so it is posted to the main thread before
     * touching views.
     */
    static void access$15300(BannerAdPlayerView view, Bitmap bitmap) {
        TaskExecutor.MainThreadPoster.post(new CoverBitmapTask(view, bitmap));
    }

    /**
     * First reports the click event with extras built from the click bean. Then it routes the
     * click through ClickActionHandler, or locally when detailEnabled is false.
     */
    static void access$15400(BannerAdPlayerView view, ClickBean bean) {
        AdEventHandler.getInstance().reportAdEvent(view.adPlayer.getAd(), AdEventType.AD_EVENT_CLICK, CryptoUtils.getClickExtras(bean, view));
        int result;
        if (view.detailEnabled) {
            result = ClickActionHandler.handleClick(view.hostContext, view.adPlayer.getAd(), bean);
        } else {
            Context context = view.hostContext;
            AdItem adItem = view.adPlayer.getAd();
            ClickAction clickType = adItem.getClickType();
            String clickArea = bean.getClickArea().getValue();
            String detailPage = adItem.getCreativeObject().optString("detailPage");
            if (ClickAction.DIRECT_DOWNLOAD.equals(clickType)) {
                // The package comes from the click data, falling back to the creative's apkName.
                String packageName = bean.getClickData();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = adItem.getCreativeObject().optString("apkName");
                }
                // An installed app is opened (result 8). Otherwise a download starts for action
                // type 1, a button click area, or a graphic click when there is no detail page
                // (result 2). Anything else gives -1. For example, an uninstalled package with
                // action type 1 queues the download.
                if (ApkUtils.isInstalled(packageName)) {
                    ApkUtils.openApp(context, packageName);
                    result = 8;
                } else if (bean.getActionType() == 1 || clickArea.endsWith(ClickType.BUTTON.getValue())
                        || StringUtils.isEmpty(detailPage) && clickArea.endsWith(ClickType.GRAPHIC.getValue())) {
                    String apkDownloadUrl = adItem.getClickThroughUrl();
                    ApkDownloadConfig config = new ApkDownloadConfig.Builder()
                            .setAppIcon(packageName)
                            .setDownloadUrl(apkDownloadUrl)
                            .setTunnelData(adItem.getTunnelDataJson())
                            .build();
                    DownloadManager.addApkDownloadTask(config);
                    result = 2;
                } else {
                    result = -1;
                }
            } else if (ClickAction.DEEPLINK.equals(clickType)) {
                // A deeplink counts only when it is non-empty, its package is installed and
                // opening it succeeds.
                String packageName = adItem.getCreativeObject().optString("apkName");
                String deeplink = adItem.getCreativeObject().optString("deeplink");
                if (!StringUtils.isEmpty(deeplink) && ApkUtils.isInstalled(packageName)
                        && ApkUtils.openDeepLink(context, deeplink, packageName)) {
                    result = 4;
                } else {
                    result = -1;
                }
            } else {
                result = -1;
            }
        }
        // 4: the deeplink was opened
        if (result == 4) {
            AdEventHandler.getInstance().reportAdEvent(view.adPlayer.getAd(), AdEventType.AD_EVENT_DEEPLINK, null);
        }
    }

    @Override
    protected final void onPrepare() {

    }

    @Override
    protected final void onRelease() {

    }

    /**
     * Driven from onStateChanged and onProgressChanged; onVideoPrepared and onVideoComplete both
     * receive the player's duration.
     */
    public interface BannerAdPlayerListener {
        void onVideoStart();

        void onVideoPrepared(int currentPosition);

        void onVideoPause();

        void onVideoComplete(int currentPosition);

        void onVideoError();

        void onVideoProgress(int progressMs);
    }
}
