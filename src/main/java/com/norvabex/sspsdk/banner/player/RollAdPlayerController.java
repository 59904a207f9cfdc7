/*
 * Overlay view for a roll ad video. It inflates a layout of cover image, countdowns, loading,
 * error and completion layers and a bottom button area, and shows or hides them as state codes,
 * progress and release arrive through onStateChanged, onProgressChanged and onRelease. State 1
 * copies the ad item's click type, URLs and creative JSON fields into this view; the bottom button
 * and completion overlay built for later states read those fields, so they carry ad data only
 * after state 1 has run. Taps on the center, retry and close views drive the player through
 * playerCallback. ACTION_DOWN touches on the whole view, the cover and the button area become
 * ClickBeans handed to the progress listener. A window focus listener pauses playback when focus
 * is lost and resumes it when focus returns.
 */
package com.norvabex.sspsdk.banner.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.constant.DeliverType;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.dispatch.callback.ProgressListener;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.award.CompleteOverlayView;
import com.norvabex.sspsdk.ssp.award.TrueViewCallback;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.DimenUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Controller view of the roll ad video player. Updates its views on player
 * state changes and reports clicks.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class RollAdPlayerController extends AdPlayerBaseView
        implements View.OnClickListener, View.OnTouchListener {

    // UI component
    private ImageView centerStartButton;
    private QYNiceImageView coverImage;
    private RelativeLayout topLayout;
    /**
     * Shows the remaining playback time in whole seconds.
     */
    private TextView countdownText;
    /**
     * Shows the close countdown and also acts as the close button once closeEnabled is set.
     */
    private TextView closeCountdownText;
    private RelativeLayout bottomLayout;
    private LinearLayout bottomButtonLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private TextView retryButton;
    private LinearLayout completedLayout;

    // whether the close countdown has finished and the ad may be closed
    private boolean closeEnabled = false;

    // Widget to download or navigate to click through url
    private DownloadButton downloadButton = null;
    /**
     * After createButton, at most one of downloadButton and actionButton is non-null.
     */
    private TextView actionButton = null;

    /**
     * Stays UNKNOWN until state 1 reads the ad item; while it is UNKNOWN, no button is built and
     * touches report nothing.
     */
    private ClickAction adType = ClickAction.UNKNOWN;
    /**
     * Filled from the click-through URL and used both for the download presenter and for the
     * completion overlay.
     */
    private String downloadUrl = "";
    private String appIcon = "";
    private String appName = "";
    private String apkName = "";

    // button text
    private String buttonText = "";

    /**
     * Read from the creative JSON in state 1. A value of 1 limits click reports to the button
     * area; optInt gives 0 for a missing key, which lets the whole view and the cover report
     * clicks.
     */
    private int interactiveStyle = 1;

    /**
     * Cover image URL from the creative JSON, loaded in state 2.
     */
    private String backgroundImage = "";

    /**
     * Without this set, updateCountdown never shows the close countdown, so the ad cannot be
     * closed from this view.
     */
    private boolean countdownClosable = false;
    private DeliverType deliverType = DeliverType.DELIVER_UNSUPPORTED;

    /**
     * Kept for resource lookups and for WindowHelper.
     */
    private Context hostContext;

    /**
     * Starts true and is set to false only when the focus listener itself paused the player;
     * compareAndSet then allows exactly one resume for each such pause.
     */
    private AtomicBoolean focusHandled = new AtomicBoolean(true);

    /**
     * Stays null below API 18, so the attach and detach handlers skip it.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    public RollAdPlayerController(Context context) {
        super(context);
        hostContext = context;
        // Inflated with this view as the root, so findViewById below finds the children.
        LayoutInflater.from(context).inflate(R.layout.qy_layout_roll_ad_video_palyer_controller, this, true);

        centerStartButton = findViewById(R.id.qy_roll_ad_player_center_start);
        coverImage = findViewById(R.id.qy_roll_ad_player_image);
        topLayout = findViewById(R.id.qy_roll_ad_player_top);
        countdownText = findViewById(R.id.qy_roll_ad_player_countdown);
        closeCountdownText = findViewById(R.id.qy_roll_ad_player_close_countdown);
        bottomLayout = findViewById(R.id.qy_roll_ad_player_bottom);
        bottomButtonLayout = findViewById(R.id.qy_roll_ad_player_bottom_button);
        loadingLayout = findViewById(R.id.qy_roll_ad_player_loading);
        errorLayout = findViewById(R.id.qy_roll_ad_player_error);
        retryButton = findViewById(R.id.qy_roll_ad_player_retry);
        completedLayout = findViewById(R.id.qy_roll_ad_player_completed);

        centerStartButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        closeCountdownText.setOnClickListener(this);

        // The cover and the whole view get touch listeners so that onTouch can report clicks on
        // them.
        coverImage.setOnTouchListener(this);
        setOnTouchListener(this);

        // ViewTreeObserver.OnWindowFocusChangeListener needs API 18, so older devices get no pause
        // and resume on focus changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        // pause the player when the window loses focus and resume it when focus returns
        focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    // Only the first focus gain after this listener paused the player does
                    // anything. If the user paused while the window had focus, the flag is still
                    // true and playback is not resumed.
                    if (focusHandled.compareAndSet(false, true)) {
                        if (playerCallback.isPaused()) {
                            // Clicking the center button on a paused player calls start(),
                            // which resumes playback after focus returns.
                            centerStartButton.performClick();
                        }
                        // Asks the player callback whether window state needs restoring, and if so
                        // passes the host context to WindowHelper.
                        if (playerCallback.needsWindowRestore()) {
                            WindowHelper.onFocusRegained(hostContext);
                        }
                    }

                    return;
                }

                // When focus is lost while playing, preparing or buffering, the simulated click
                // takes onClick's pause branch; clearing the flag records that this pause came
                // from the focus listener.
                if (playerCallback.isPlaying() || playerCallback.isPreparing() || playerCallback.isBuffering()) {
                    centerStartButton.performClick();
                    focusHandled.set(false);
                }
            }
        };
        // Registered here as well as in onAttachedToWindow, which removes it before adding it
        // again.
        getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
    }

    /**
     * Create button to show.
     */
    private void createButton(int width, int height) {
        // Clearing the layout and both fields first means each updateLayout call replaces the
        // button instead of adding another.
        bottomButtonLayout.removeAllViews();
        downloadButton = null;
        actionButton = null;

        // direct download
        if (ClickAction.DIRECT_DOWNLOAD.equals(adType)) {
            // Sized to the width and height worked out in updateLayout; the presenter bound below
            // ties it to downloadUrl and apkName.
            downloadButton = new DownloadButton(getContext());
            downloadButton.setHeight(height);
            downloadButton.setWidth(width);
            downloadButton.initStyle();

            // Bind a presenter to the download button
            DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton);
            presenter.bind(downloadUrl, apkName);
            downloadButton.setPresenter(presenter);
            return;
        }

        if (ClickAction.UNKNOWN.equals(adType)) {
            return;
        }

        // other click types
        actionButton = new TextView(getContext());
        // setBackground exists from API 16; older devices get a flat color instead of the rounded
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionButton.setBackground(ContextCompat.getDrawable(hostContext, R.drawable.qy_player_button_corners_bg));
        } else {
            actionButton.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.qy_button_bg));
        }
        actionButton.setTextColor(ContextCompat.getColor(hostContext, R.color.qy_player_btn_text_color));
        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        actionButton.setGravity(Gravity.CENTER);

        actionButton.setWidth(width);
        actionButton.setHeight(height);
    }

    /**
     * Attach button to ui elements layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachButton() {
        // Only one button exists at a time; the touch listener goes on the whole button area, so
        // onTouch reports its clicks as BUTTON.
        if (downloadButton != null) {
            bottomButtonLayout.addView(downloadButton);
        } else if (actionButton != null) {
            bottomButtonLayout.addView(actionButton);
        }

        bottomButtonLayout.setVisibility(VISIBLE);

        // bottomButtonLayout click event && report
        bottomButtonLayout.setOnTouchListener(this);
    }

    /**
     * Show complete layout when player completed.
     */
    private void showCompletedLayout() {
        // Puts the cover and the completion overlay on top and hides the bottom bar.
        coverImage.setVisibility(VISIBLE);
        completedLayout.setVisibility(VISIBLE);

        bottomLayout.setVisibility(GONE);
    }

    /**
     * Lay out the bottom button for a vertical or horizontal player.
     */
    public final void updateLayout() {
        // With no known click type there is no button to place.
        if (ClickAction.UNKNOWN.equals(adType)) {
            return;
        }

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // Width over height, with a height of 0 treated as 1.70 (landscape). For example, a
        // 1080x1920 view gives 0.5625, which takes the vertical branch.
        float ratio = viewHeight == 0 ? 1.70f : viewWidth / (float) viewHeight;
        if (ratio <= 1) {
            // vertical
            int buttonWidth = DimenUtils.getScreenWidth(hostContext) - DimenUtils.dp2px(hostContext, 105.0f);
            int buttonHeight = DimenUtils.dp2px(hostContext, 40.0f);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            int heightBy16D9 = getWidth() * 9 / 16;
            // The height a 16:9 video has at this width is subtracted to get the free height. A
            // quarter of that, minus half the button height, centers the button in the lower band
            // when such a video sits in the middle. Example: 1080x1920 gives 607, then
            // (1920-607)/4 = 328; at 3x density, 40dp = 120px, so the margin is 328-60 = 268px.
            params.bottomMargin = (getHeight() - heightBy16D9) / 4 - buttonHeight / 2;

            bottomButtonLayout.setLayoutParams(params);

            createButton(buttonWidth, buttonHeight);
            attachButton();
            return;
        }
        // horizontal
        int buttonWidth = DimenUtils.dp2px(hostContext, 100.0f);
        int buttonHeight = DimenUtils.dp2px(hostContext, 30.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        params.rightMargin = DimenUtils.dp2px(hostContext, 55.0f);
        params.bottomMargin = DimenUtils.dp2px(hostContext, 10.0f);

        bottomButtonLayout.setLayoutParams(params);

        createButton(buttonWidth, buttonHeight);
        attachButton();
    }

    @Override
    public final void onAttachedToWindow() {
        // Removing before adding keeps the listener registered once even though the constructor
        // already added it. Playback starts on every attach.
        super.onAttachedToWindow();

        if (focusListener != null) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        }

        playerCallback.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching unregisters focus handling and pauses the player, so playback does not go on
        // while the view is off screen.
        super.onDetachedFromWindow();

        if (focusListener != null) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }

        playerCallback.pause();
    }

    @Override
    public final void onClick(View view) {
        // The center button toggles the player: paused starts, active pauses, and stopped, failed
        // or finished retries.
        if (view == centerStartButton) {
            if (playerCallback.isPaused()) {
                playerCallback.start();
            } else if (playerCallback.isPlaying() || playerCallback.isBuffering() || playerCallback.isPreparing()) {
                playerCallback.pause();
            } else if (playerCallback.isStopped() || playerCallback.isError() || playerCallback.isCompleted()) {
                playerCallback.retry();
            }
        } else if (view == retryButton) {
            playerCallback.retry();
        } else if (view == closeCountdownText) {
            // Taps are ignored until updateCountdown has seen the close countdown reach zero.
            if (closeEnabled) {
                // state 11: closed by the user
                onStateChanged(11);
                playerCallback.skip();
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is reported. Returning true for every event consumes the whole gesture,
        // so each press gives at most one report.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        // Nothing is reported until state 1 has supplied a known click type.
        if (ClickAction.UNKNOWN.equals(adType)) {
            return true;
        }

        // the player and the cover image only report clicks when interactiveStyle is not 1
        ClickType clickArea = ClickType.CLICK_AREA_PLAYER;
        // A touch on the view itself keeps the default CLICK_AREA_PLAYER area, unless
        // interactiveStyle is 1.
        if (v == this) {
            if (interactiveStyle == 1) {
                return true;
            }
        } else if (v == bottomButtonLayout) {
            clickArea = ClickType.BUTTON;
        } else if (v == coverImage) {
            if (interactiveStyle == 1) {
                return true;
            }
            clickArea = ClickType.LAYER_GRAPHIC;
        } else {
            return true;
        }

        ClickBean.Builder builder = new ClickBean.Builder().setClickArea(clickArea)
                .setClickValue(CryptoUtils.getClickValue(v))
                .setClickPosition(CryptoUtils.getTouchX(v, event), CryptoUtils.getTouchY(v, event));
        ClickBean clickBean = builder.build();
        // A download button in state 5 marks the click as action 1 and attaches the button's click
        // data; any other non-zero state marks it as action 2. State 0, or no download button,
        // leaves the action type unset.
        if (downloadButton != null) {
            int state = downloadButton.getState();
            if (state == 5) {
                clickBean.setActionType(1);
                clickBean.setClickData(downloadButton.getClickData());
            } else if (state != 0) {
                clickBean.setActionType(2);
            }
        }
        reportEvent(clickBean);

        return true;
    }

    /**
     * Must be set before updateCountdown runs for the close countdown to appear.
     */
    public final void setCountdownClosable(boolean closable) {
        this.countdownClosable = closable;
    }

    @Override
    public final void setPlayerCallback(AdPlayerCallback controller) {
        this.playerCallback = controller;
    }

    /**
     * Returns true in every case.
     */
    @Override
    public final boolean isPlayingInView() {
        return true;
    }

    /**
     * Hides the playback countdown and brings up the cover and completion layers.
     */
    @Override
    protected final void onPrepare() {
        countdownText.setVisibility(GONE);

        showCompletedLayout();
    }

    @Override
    protected final void onStateChanged(int state) {
        // Every state, including ones the switch ignores, is passed on to the progress listener
        // after the switch.
        switch (state) {
            // States 5 and 6 show the loading layer; state -1 hides it again.
            case 5:
            case 6:
                loadingLayout.setVisibility(VISIBLE);
                break;

            case 3: {
                // update bottom button layout for vertical
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLayout();
                    }
                }, 100);

                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(GONE);

                topLayout.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                break;
            }

            // State 8 shows the completion layer.
            case 8:
                showCompletedLayout();
                break;

            case -1: {
                loadingLayout.setVisibility(GONE);
                break;
            }

            // Loads the cover image and rebuilds the completion overlay; removeAllViews keeps only
            // one overlay, and its clicks come back through ClickForwarder to reportEvent.
            case 2: {
                if (coverImage != null && !TextUtils.isEmpty(backgroundImage)) {
                    coverImage.setImageUrl(backgroundImage);
                }

                completedLayout.removeAllViews();
                CompleteOverlayView completeOverlayView = new CompleteOverlayView(getContext());
                boolean directDownload = ClickAction.DIRECT_DOWNLOAD.equals(adType);
                completeOverlayView.bind(directDownload, appName, apkName, downloadUrl, appIcon, buttonText);
                completeOverlayView.setClickListener(new ClickForwarder());

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                completedLayout.addView(completeOverlayView, layoutParams);
                break;
            }
            case 1:
                AdPlayerCallback playerController = playerCallback;
                if (playerController != null) {
                    AdItem adItem = playerController.getAdItem();
                    // optString gives an empty string for any key the creative JSON lacks, so
                    // missing app fields become empty strings.
                    adType = adItem.getClickType();
                    downloadUrl = adItem.getClickThroughUrl();
                    deliverType = adItem.getDeliverType();
                    buttonText = adItem.getButtonTitle();

                    JSONObject jObject = adItem.getCreativeObject();
                    appIcon = jObject.optString("appIcon");
                    appName = jObject.optString("appName");
                    apkName = jObject.optString("apkName");

                    interactiveStyle = jObject.optInt("interactiveStyle");
                    backgroundImage = jObject.optString("background");

                    // Remaining time shown in whole seconds, for example 15500 ms shows as 15.
                    countdownText.setText(String.format(Locale.ENGLISH, "%d",
                            playerController.getRemainingTime() / 1000));
                    updateCountdown(playerController.getCloseCountdown());

                    if (ClickAction.UNKNOWN.equals(adType)) {
                        bottomButtonLayout.setVisibility(GONE);
                    }
                }

                // The view enters its loading look with the center start button hidden until
                // release shows it again.
                loadingLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                topLayout.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                centerStartButton.setVisibility(GONE);
                break;

            default:
                break;
        }

        final ProgressListener progressListener = playerCallback.getProgressListener();
        if (progressListener != null) {
            progressListener.onStateChanged(state);
        }
    }

    @Override
    protected final void onRelease() {
        // Returns to the idle look: center start button and cover visible, every other layer
        // hidden.
        centerStartButton.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        completedLayout.setVisibility(GONE);
    }

    @Override
    protected final void onProgressChanged(int curPos, int duration, int closeCountdown) {
        // A position past the duration reports state 10 and skips the countdown updates.
        if (duration < curPos) {
            final ProgressListener progressListener = playerCallback.getProgressListener();
            if (progressListener != null) {
                progressListener.onStateChanged(10);
            }

            return;
        }

        // Integer division rounds down: duration 30000 and position 12400 give 17600/1000 = 17.
        countdownText.setText(String.valueOf((duration - curPos) / 1000));

        updateCountdown(closeCountdown);

        // While playing, the current position is handed to the progress listener's onFailed method
        // on each progress update.
        if (playerCallback.isPlaying()) {
            final ProgressListener progressListener = playerCallback.getProgressListener();
            if (progressListener != null) {
                progressListener.onFailed(curPos);
            }
        }
    }

    @Override
    protected final void onSizeChanged(int width, int height) {
        // nothing to do for the time being
    }

    /**
     * Update close-counting-down widget
     *
     * @param timeToClose time to close
     */
    private void updateCountdown(int timeToClose) {
        // Integer.MAX_VALUE means there is no close countdown. Example: 4200 ms shows 4 seconds
        // left, while 800 ms rounds down to 0, which enables closing and switches the label to the
        // close text. Nothing here sets closeEnabled back to false.
        if (timeToClose != Integer.MAX_VALUE && countdownClosable) {
            closeCountdownText.setVisibility(VISIBLE);
            int close = timeToClose / 1000;
            if (close > 0) {
                closeCountdownText.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%ds 后可关闭广告", close));
            } else {
                closeEnabled = true;
                closeCountdownText.setText("关闭广告");
            }
        }
    }

    /**
     * Report Click Info
     *
     * @param clickBean bean
     */
    private void reportEvent(ClickBean clickBean) {
        // Click data reaches the outside only through the progress listener's onDataBound; with no
        // listener the click is dropped.
        final ProgressListener progressListener = playerCallback.getProgressListener();
        if (progressListener != null) {
            progressListener.onDataBound(clickBean);
        }
    }

    /**
     * Passes clicks from the completion overlay into reportEvent; the result is cast to ClickBean,
     * so any other type throws ClassCastException.
     */
    final class ClickForwarder implements TrueViewCallback {
        @Override
        public final void onResult(Object bean) {
            ClickBean clickBean = (ClickBean) bean;
            reportEvent(clickBean);
        }
    }
}
