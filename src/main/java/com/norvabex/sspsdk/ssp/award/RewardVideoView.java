/*
 * Builds and drives a reward video screen in code. bindAd creates a player, a cover image, mute,
 * close and countdown controls, an ad badge and an award card from an AdItem and an AwardViewType.
 * Player callbacks steer it from there. onStateChanged shows the controls when playback starts,
 * reports the impression once, and reveals the end card on states 7 and -1. onFailed receives
 * elapsed milliseconds: it updates the countdown, peeks the card in after 3 s, and adds a tappable
 * close hint after the skip offset. revealCard swaps the card to its alternate layout and animates
 * it in at most once, and scheduleAutoReveal does the same after 2 s unless a state change cancels
 * it.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.VideoPlayer;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.component.countdown.CountDownButton;
import com.norvabex.sspsdk.component.dialog.DetailDialog;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.AwardViewType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.dispatch.callback.ButtonStateListener;
import com.norvabex.sspsdk.dispatch.callback.ProgressListener;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.DimenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * TrueView  Advertising view.
 */

public final class RewardVideoView extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener, ProgressListener, TrueViewCallback {

    /**
     * The handler is static and shared; the pending auto-reveal task belongs to each instance, so
     * each view cancels only its own task.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by scheduleAutoReveal and removed on states 7, 3 and -1. Because the handler is
     * shared, removal must pass this exact instance.
     */
    private Runnable autoRevealTask;
    private Context context;
    private ImageView badgeImage;
    private ImageView muteButton, closeButton;
    private AwardCardView awardCard;
    private CountDownButton countDownButton;
    private VideoPlayer player;
    private AdItem adInfo;
    private AwardViewType awardViewType;
    private String adDescription;
    private SpannableStringBuilder countDownText;
    /**
     * Set through setMuted before bindAd to choose the first icon. Playback start reapplies it to
     * the player through mute or unmute.
     */
    private boolean muted = false;
    private boolean countDownClickable = false;

    private boolean trueViewStarted = false;
    /**
     * Becomes true once onFailed has peeked the card in, so that slide and its animations run only
     * once.
     */
    private Boolean endCardShown = false;
    /**
     * Last ACTION_DOWN position relative to the touched view. It is reused as the click position
     * of a cover tap and as the origin of the 10 px drag test.
     */
    protected int touchDownX = 0;
    protected int touchDownY = 0;

    private int videoDuration;  // ms
    /**
     * Stays -1 unless bindAd copies a skip time. A negative value keeps the close hint from ever
     * being appended.
     */
    private int skipOffset = -1; // ms
    /**
     * Delay in ms, after playback starts, before the impression event is reported.
     */
    private int autoHideDelay = 0;
    /**
     * Guards the impression report, because state 3 can arrive more than once and each arrival
     * posts another report task.
     */
    public AtomicBoolean impressionSent = new AtomicBoolean(false);

    private int dialogId = 1001;
    DetailDialog detailDialog;
    /**
     * cardParams place the card when it is first added. cardAltParams replace them when revealCard
     * shows the full card.
     */
    private ConstraintLayout.LayoutParams cardParams;
    private ConstraintLayout.LayoutParams countDownParams, badgeParams;
    private ConstraintLayout.LayoutParams coverImageParams, playerParams;
    private ConstraintLayout.LayoutParams cardAltParams;
    private ConstraintLayout.LayoutParams muteParams, closeParams;

    /**
     * Makes revealCard one-shot even when both the auto-reveal task and a player state try it.
     */
    public AtomicBoolean revealStarted = new AtomicBoolean(false);
    /**
     * Releases the player only once, whether from the auto-reveal task or from an outside caller.
     */
    private boolean released = false;
    /**
     * Cleared by onTouch when a press drags more than 10 px, so a drag does not toggle playback.
     */
    private boolean clickable = true;
    /**
     * Keeps the close hint from being appended to the countdown text more than once.
     */
    private boolean closeHintShown = false;

    private ButtonStateListener viewListener;

    private ClickAction adSpec;
    private QYNiceImageView coverImage;
    private VideoPlayerView playerView;

    private String adSource, adTitle;
    private String appIcon, appName, apkName, appTitle;

    private String backgroundUrl = "";
    private JSONObject extraJson = null;

    /**
     * Call this before bindAd, because bindAd hands the card whatever listener is held at that
     * moment. onClick and onStateChanged call it directly.
     */
    public void setViewListener(ButtonStateListener viewListener) {
        this.viewListener = viewListener;
    }

    public RewardVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Switches to the end-card state. The card moves to cardAltParams and animates in according to
     * the view type, the video is hidden behind the cover image, and the close button replaces the
     * other controls. compareAndSet lets only the first caller run this.
     */
    private void revealCard() {
        if (revealStarted.compareAndSet(false, true)) {
            float radius;
            awardCard.stopAnimations();
            awardCard.setBackgroundColor(Color.WHITE);
            switch (awardViewType) {
                case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                    radius = DimenUtils.dp2px(context, 0);
                    awardCard.setRoundCorner(awardCard, radius);
                    awardCard.getBackground().setAlpha(240);
                    awardCard.setLayoutParams(cardAltParams);
                    awardCard.layoutCardView(7);
                    // Drops any peek offset left by onFailed, so the slide starts from the new
                    // position below the bottom edge.
                    awardCard.setTranslationY(0);
                    // Slides the card up by the screen height minus 105 dp; on 1.0 density with an
                    // 800 px screen, that is -695 px.
                    AwardCardView.animateProperty(awardCard,
                            "translationY",
                            -(DimenUtils.getScreenHeight(context) - DimenUtils
                                    .dp2px(context, 105)));
                    break;
                case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                    // Starts hidden so the card can fade in after the cover image has moved.
                    awardCard.setAlpha(0);
                    awardCard.setLayoutParams(cardAltParams);
                    awardCard.layoutCardView(7);
                    // Pins the cover image to the top at full screen width with a 16:9 height. For
                    // example, 1080 px wide gives about 607 px, which leaves room below for the
                    // card.
                    ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(this);
                    constraints.clear(R.id.qy_trueview_cover_img);
                    constraints.constrainWidth(R.id.qy_trueview_cover_img, DimenUtils.getScreenWidth(context));
                    constraints.constrainHeight(R.id.qy_trueview_cover_img, DimenUtils
                            .getScreenWidth(context) * 9 / 16);
                    constraints.connect(R.id.qy_trueview_cover_img, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
                    constraints.connect(R.id.qy_trueview_cover_img, ConstraintSet.RIGHT, getId(),
                            ConstraintSet.RIGHT);
                    constraints.connect(R.id.qy_trueview_cover_img, ConstraintSet.LEFT, getId(),
                            ConstraintSet.LEFT);
                    constraints.setDimensionRatio(R.id.qy_trueview_cover_img, "H,16:9");
                    constraints.applyTo(this);
                    // android.transition exists from KitKat on. Older devices skip the transition
                    // and fade the card in over 1000 ms instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition transition = new AutoTransition();
                        transition.setDuration(500);
                        transition.addTarget(R.id.qy_trueview_cover_img);
                        transition.addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {
                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                                // The card appears only after the cover move ends, fading in over
                                // 500 ms.
                                AwardCardView.fadeIn(awardCard, 500);
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {
                            }

                            @Override
                            public void onTransitionPause(Transition transition) {
                            }

                            @Override
                            public void onTransitionResume(Transition transition) {
                            }
                        });
                        TransitionManager.beginDelayedTransition(this, transition);
                    } else {
                        AwardCardView.fadeIn(awardCard, 1000);
                    }

                    break;

                case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                    // This card sits just right of the view and is 307 dp wide, so sliding it left
                    // by its own width leaves it flush with the right edge.
                    awardCard.getBackground().setAlpha(240);
                    awardCard.setLayoutParams(cardAltParams);
                    awardCard.layoutCardView(7);
                    awardCard.setTranslationY(0);
                    AwardCardView.animateProperty(awardCard, "translationX", -DimenUtils.dp2px(context, 307));
                    break;
                default:
                    break;
            }


            // Shared by all types: the video gives way to the cover image, and the countdown and
            // mute controls give way to the close button, which is raised above the card.
            playerView.setVisibility(View.GONE);
            awardCard.startShakeAnimation();
            coverImage.setVisibility(VISIBLE);
            countDownButton.setVisibility(GONE);
            muteButton.setVisibility(GONE);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.bringToFront();
        }
    }

    /**
     * Keeps the player, the icon and the muted flag in step. onClick switches between this and
     * unmute.
     */
    public void mute() {
        player.mute();
        muteButton.setImageResource(R.drawable.qy_ic_player_mute);
        muted = true;
    }

    public void unmute() {
        player.unmute();
        muteButton.setImageResource(R.drawable.qy_ic_player_unmute);
        muted = false;
    }

    /**
     * Pause Ad Video.
     */

    public void pausePlayer() {
        player.pause();
    }

    /**
     * Resume Ad Video.
     */

    public void resumePlayer() {
        player.resume();
    }

    @Override
    public void onClick(View v) {
        // A press that dragged has cleared clickable in onTouch, so only a tap toggles playback.
        if (v.getId() == R.id.qy_trueview_player) {
            if (clickable) {
                player.toggle();
            }

        } else if (v.getId() == R.id.qy_trueview_close_img) {
            viewListener.onCancel();
        } else if (v.getId() == R.id.qy_video_voice_img) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        } else if (v.getId() == R.id.qy_trueview_cover_img) {
            // A cover tap is reported as a button click at the last touch-down position. Unlike
            // the player, the cover ignores the drag flag.
            ClickBean clickBean = new ClickBean.Builder()
                    .setClickArea(ClickType.BUTTON)
                    .setClickValue(CryptoUtils.getClickValue(v))
                    .setClickPosition(touchDownX, touchDownY)
                    .build();
            viewListener.onBind(clickBean);
        }
    }

    // check its clickable or not.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false on down and on small moves leaves the click to the view's listener. A
        // move of more than 10 px on either axis from the down point, for example from (100,100)
        // to (112,100), marks the press as a drag and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) CryptoUtils.getTouchX(v, event);
            touchDownY = (int) CryptoUtils.getTouchY(v, event);
            clickable = true;
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(CryptoUtils.getTouchX(v, event) - touchDownX) > 10 || Math.abs(CryptoUtils.getTouchY(v, event) - touchDownY) > 10) {
                clickable = false;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Creates every child view from the ad and the view type, adds them, and prepares both card
     * layouts. It reads the muted flag and viewListener, so set those first.
     */
    public void bindAd(AdItem adInfo, AwardViewType viewType) {
        this.adInfo = adInfo;
        this.awardViewType = viewType;
        // The creative object must not be null, since its fields are read at once. optString does
        // not throw on missing keys.
        extraJson = this.adInfo.getCreativeObject();

        // The children are constrained to this id, which attaches them to this layout's edges.
        setId(R.id.qy_trueview_view);

        adTitle = this.adInfo.getAppName();
        backgroundUrl = extraJson.optString("background");

        videoDuration = this.adInfo.getDuration();
        skipOffset = this.adInfo.getSkipTime();
        autoHideDelay = this.adInfo.getImpressionDelay();

        adSpec = this.adInfo.getClickType();
        adSource = this.adInfo.getClickThroughUrl();

        adDescription = this.adInfo.getButtonTitle();
        appIcon = extraJson.optString("appIcon");
        appName = extraJson.optString("appName");
        appTitle = extraJson.optString("title");
        apkName = extraJson.optString("apkName");

        // Mute Button
        muteButton = new ImageView(context);
        muteButton.setId(R.id.qy_video_voice_img);
        muteButton.setImageResource(muted ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
        muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        muteButton.setOnClickListener(this);

        // Countdown text.
        countDownButton = new CountDownButton(context);
        countDownButton.setId(R.id.qy_count_down_btn);
        countDownText = new SpannableStringBuilder();
        countDownText.append("s后可领取奖励");
        countDownButton.setHighlightColor(getResources().getColor(android.R.color.transparent));
        countDownButton.setSuffix(countDownText);
        // Shows whole seconds before any progress, for example 15500 ms gives 15. onFailed updates
        // it after that.
        countDownButton.setCount(videoDuration / 1000);

        countDownButton.setTextColor(Color.WHITE);
        countDownButton.setGravity(Gravity.CENTER);
        countDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_countdown_color));
        countDownButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DimenUtils.toTextSize(getContext(), 13));
        countDownButton.setClickable(countDownClickable);
        // The countdown and close button start hidden. State 3 shows the countdown, and revealCard
        // shows the close button.
        countDownButton.setVisibility(GONE);
        countDownButton.setOnClickListener(this);

        // Close Button.
        closeButton = new ImageView(context);
        closeButton.setId(R.id.qy_trueview_close_img);
        closeButton.setImageResource(R.drawable.qy_trueview_close_2x);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(GONE);

        // Cover image.
        coverImage = new QYNiceImageView(context);
        coverImage.setId(R.id.qy_trueview_cover_img);
        coverImage.setImageUrl(backgroundUrl);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both the cover image and the player view call back into this view.
        coverImage.setCallback(this);
        coverImage.setOnClickListener(this);
        coverImage.setOnTouchListener(this);

        // video player view.
        playerView = new VideoPlayerView(context);
        playerView.setId(R.id.qy_trueview_player);
        playerView.setOnClickListener(this);
        playerView.setOnTouchListener(this);
        playerView.setPlayerCallback(this);
        player = new VideoPlayer(context);
        player.setKeepScreenOn(true);
        playerView.setOverlay(player);
        playerView.load(adInfo, videoDuration, skipOffset);

        // badge view.
        badgeImage = new ImageView(context);
        badgeImage.setId(R.id.qy_ad_badge);
        badgeImage.setImageResource(R.drawable.qy_ad_icon);
        badgeImage.setClickable(false);

        // award card view.
        awardCard = new AwardCardView(context);
        awardCard.setId(R.id.qy_card_view);
        awardCard.setAwardViewType(awardViewType);
        awardCard.setExtraClickType(adSpec);
        awardCard.setDownloadId(adSource);
        awardCard.setButtonText(adDescription);
        awardCard.setIconUrl(appIcon);
        awardCard.setAppName(appName);
        awardCard.setTitle(appTitle);
        awardCard.setDownloadName(apkName);
        awardCard.setSeedKey(adInfo.getCreativeId());
        awardCard.setButtonStateListener(viewListener);
        awardCard.initViews();

        setBackgroundColor(Color.BLACK);

        // layout param for player view.
        playerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerParams.leftToLeft = R.id.qy_trueview_view;
        playerParams.topToTop = R.id.qy_trueview_view;
        addView(playerView, playerParams);

        // layout param for cover image.
        coverImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImageParams.leftToLeft = R.id.qy_trueview_view;
        coverImageParams.rightToRight = R.id.qy_trueview_view;
        addView(coverImage, coverImageParams);

        // layout param for mute button.
        muteParams = new LayoutParams(DimenUtils.dp2px(context, 30), DimenUtils.dp2px(context, 30));
        muteParams.leftToLeft = R.id.qy_trueview_view;
        muteParams.topToTop = R.id.qy_trueview_view;
        muteParams.leftMargin = DimenUtils.dp2px(context, 12);
        muteParams.topMargin = DimenUtils.dp2px(context, 12);
        addView(muteButton, muteParams);

        // layout param for close button.
        closeParams = new LayoutParams(DimenUtils.dp2px(context, 30), DimenUtils.dp2px(context, 30));
        closeParams.rightToRight = R.id.qy_trueview_view;
        closeParams.topToTop = R.id.qy_trueview_view;
        closeParams.rightMargin = DimenUtils.dp2px(context, 8.5f);
        closeParams.topMargin = DimenUtils.dp2px(context, 8.5f);
        addView(closeButton, closeParams);

        awardCard.setRoundCorner(countDownButton, DimenUtils.dp2px(context, 30));

        countDownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countDownParams.rightToRight = R.id.qy_trueview_view;
        countDownParams.topToTop = R.id.qy_trueview_view;
        countDownParams.rightMargin = DimenUtils.dp2px(context, 12);
        countDownParams.topMargin = DimenUtils.dp2px(context, 12);
        countDownButton.setPadding(DimenUtils.dp2px(context, 12),
                DimenUtils.dp2px(context, 6),
                DimenUtils.dp2px(context, 12),
                DimenUtils.dp2px(context, 6));
        addView(countDownButton, countDownParams);

        badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.leftToLeft = R.id.qy_trueview_view;
        badgeParams.bottomToBottom = R.id.qy_trueview_view;
        addView(badgeImage, badgeParams);

        switch (viewType) {
            case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                // For a landscape video in portrait, the cover and player keep full width with
                // height equal to width × 9/16. Top and bottom constraints centre them vertically.
                coverImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                coverImageParams.topToTop = R.id.qy_trueview_view;
                coverImageParams.bottomToBottom = R.id.qy_trueview_view;
                coverImageParams.dimensionRatio = "H,16:9";
                coverImage.setLayoutParams(coverImageParams);

                playerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                playerParams.leftToLeft = R.id.qy_trueview_view;
                playerParams.rightToRight = R.id.qy_trueview_view;
                playerParams.topToTop = R.id.qy_trueview_view;
                playerParams.bottomToBottom = R.id.qy_trueview_view;
                playerParams.dimensionRatio = "H,16:9";
                playerView.setLayoutParams(playerParams);
                break;

            default:
                break;
        }

        switch (viewType) {
            case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                // The card starts just below the bottom edge, 89 dp tall with 16 dp side margins.
                // The 105 dp peek in onFailed then leaves a 16 dp gap under it.
                cardParams = new LayoutParams(0, DimenUtils.dp2px(context, 89));
                cardParams.leftToLeft = R.id.qy_trueview_view;
                cardParams.rightToRight = R.id.qy_trueview_view;
                cardParams.topToBottom = R.id.qy_trueview_view;
                cardParams.leftMargin = DimenUtils.dp2px(context, 16);
                cardParams.rightMargin = DimenUtils.dp2px(context, 16);

                // The revealed card is full width with height equal to width × 457/375, so 375 dp
                // wide gives 457 dp. It also starts below the bottom edge and is slid up by
                // revealCard.
                cardAltParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                cardAltParams.topToBottom = R.id.qy_trueview_view;
                cardAltParams.leftToLeft = R.id.qy_trueview_view;
                cardAltParams.rightToRight = R.id.qy_trueview_view;
                cardAltParams.dimensionRatio = "H,375:457";
                break;

            case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                // Fills the layout at first. revealCard moves it under the repositioned cover
                // image.
                cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                cardAltParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                cardAltParams.topToBottom = R.id.qy_trueview_cover_img;
                cardAltParams.bottomToBottom = R.id.qy_trueview_view;
                break;

            case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
            case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                // 77 dp tall and below the bottom edge. This matches the 77 dp peek in onFailed,
                // so the card ends flush with the bottom.
                cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(context, 77));
                cardParams.topToBottom = R.id.qy_trueview_view;

                // 307 by 375 dp, placed right of the view and centred vertically until revealCard
                // slides it in.
                cardAltParams = new LayoutParams(DimenUtils.dp2px(context, 307), DimenUtils.dp2px(context, 375));
                cardAltParams.leftToRight = R.id.qy_trueview_view;
                cardAltParams.topToTop = R.id.qy_trueview_view;
                cardAltParams.bottomToBottom = R.id.qy_trueview_view;
                break;

            default:
                break;
        }

        awardCard.layoutCardView(3);

        addView(awardCard, cardParams);

        if (viewType == AwardViewType.QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT) {
            // In this mode the card fills the layout and was added after the player, so the player
            // is raised to be drawn above it.
            playerView.bringToFront();
        }
    }

    public void releasePlayer() {
        if (!released && player != null) {
            released = true;
            player.release();
        }
    }

    public void dismissCard() {
        // Before bindAd there is no card to stop.
        if (awardCard == null) return;
        awardCard.stopAnimations();
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Only records the flag. bindAd and the next state 3 apply it.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDetailDialog(DetailDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    public void scheduleAutoReveal() {
        // After 2 s this reveals the card and frees the player, unless state 7, 3 or -1 removes
        // the task first.
        autoRevealTask = new Runnable() {
            @Override
            public void run() {
                revealCard();
                releasePlayer();
            }
        };
        mainHandler.postDelayed(autoRevealTask, 2000);
    }

    /**
     * Both callbacks are required by the interfaces but do nothing here.
     */
    @Override
    public void onResult(Object view) {

    }

    @Override
    public void onDataBound(@NonNull ClickBean clickBean) {

    }

    @Override
    public void onStateChanged(int playState) {
        switch (playState) {
            case 7: {
                revealCard();
                // Removing the pending task keeps it from releasing the player later on.
                mainHandler.removeCallbacks(autoRevealTask);
                viewListener.onFinish();
                break;
            }
            case 3: {
                // Each arrival of state 3 schedules a report after autoHideDelay ms, and
                // impressionSent lets only the first one send.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (impressionSent.compareAndSet(false, true)) {
                            AdEventHandler.getInstance().reportAdEvent(adInfo,
                                    AdEventType.AD_EVENT_TRUEVIEW, null);
                        }
                    }
                }, autoHideDelay);

                mainHandler.removeCallbacks(autoRevealTask);

                // Reapplies the stored mute choice to the player that has just started.
                if (muted) {
                    mute();
                } else {
                    unmute();
                }

                viewListener.onStart();

                trueViewStarted = true;
                // Playback replaces the cover with the video and shows the countdown and mute
                // controls above it.
                coverImage.setVisibility(View.GONE);
                muteButton.setVisibility(View.VISIBLE);
                countDownButton.setVisibility(View.VISIBLE);

                muteButton.bringToFront();
                countDownButton.bringToFront();
                break;
            }
            case 4:
                trueViewStarted = false;
                break;
            case -1: {
                revealCard();
                mainHandler.removeCallbacks(autoRevealTask);
                // Same reveal as state 7, but the listener gets onProgress(4) instead of onFinish.
                viewListener.onProgress(4);
                break;
            }
        }
    }

    @Override
    public void onFailed(int duration) {
        // From 3000 ms of elapsed playback the card peeks in once. Portrait-in-portrait slides up
        // 105 dp with 8 dp corners, the landscape-screen types slide up 77 dp, and
        // landscape-in-portrait gets only the scale animation.
        if (duration >= 3000 && !endCardShown) {
            switch (awardViewType) {
                case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT: {
                    awardCard.setRoundCorner(awardCard, DimenUtils.dp2px(context, 8));
                    awardCard.setBackgroundColor(Color.WHITE);
                    AwardCardView.animateProperty(awardCard, "translationY", -DimenUtils.dp2px(context, 105));
                    awardCard.startHeartAnimation();
                    break;
                }
                case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                    awardCard.setBackgroundColor(Color.WHITE);
                    awardCard.getBackground().setAlpha(240);
                    AwardCardView.animateProperty(awardCard, "translationY", -DimenUtils.dp2px(context, 77));
                    awardCard.startHeartAnimation();
                    break;
                default:
                    break;
            }
            awardCard.startScaleAnimation();
            endCardShown = true;
        }

        // Once elapsed time reaches a non-negative skip offset, the suffix grows from 7 to 14
        // chars: 7, plus 5 for the separator, plus 2 for the close text. The gray span covers 7 to
        // 12, which is the separator, and DetailClickSpan covers 12 to 14.
        if (skipOffset >= 0 && duration >= skipOffset && !closeHintShown) {
            countDownText.append("  |  ");
            countDownText.append("关闭");
            countDownText.setSpan(new ForegroundColorSpan(Color.GRAY), countDownText.length()
                    - 7, countDownText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownText.setSpan(new DetailClickSpan(this), countDownText.length() - 2, countDownText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpan inside the countdown
            // text.
            countDownButton.setMovementMethod(LinkMovementMethod.getInstance());
            closeHintShown = true;
        }

        // Remaining whole seconds, rounded down: for example 15000 − 3200 ms gives 11. Past the
        // end it stays at 0 rather than going negative.
        if (videoDuration >= duration) {
            countDownButton.setCount((videoDuration - duration) / 1000);
        } else {
            countDownButton.setCount(0);
        }
    }
}
