/*
 * Builds and lays out a card for an app download ad entirely in code. initViews creates the name,
 * icon, title, rating, count, heart and download-button views from values stored through the
 * setters, and layoutCardView attaches them with ConstraintLayout constraints chosen by a layout
 * mode and the AwardViewType. The card, its icon, its action text and its download button all use
 * this class as click and touch listener, so one touch filter and one click path serve every one
 * of them. onTouch records the down point and disarms clicks after a drag, and onClick turns an
 * armed click into a ClickBean for the ButtonStateListener. Callers must set the strings and the
 * view type, then call initViews, then layoutCardView, before starting any animation.
 */
package com.norvabex.sspsdk.ssp.award;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AwardViewType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.dispatch.callback.ButtonStateListener;
import com.norvabex.sspsdk.ui.rating.StarRatingBar;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.Random;

/**
 * A ConstraintLayout whose children are created in code, with no XML inflated, so every child id
 * used in a constraint comes from the setId calls in initViews and createDownloadButton.
 */
public final class AwardCardView extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Receives every accepted click through onBind; it must be set before the first click, because
     * onClick calls it without a null check.
     */
    private ButtonStateListener buttonStateListener;
    private ImageView heartImage;
    private LayoutParams heartParams;
    private Guideline guideline;
    private LayoutParams guidelineParams;
    private AnimatorSet scaleAnimatorSet;
    private AnimatorSet heartAnimatorSet;
    /**
     * Seed for the pseudo download count in initViews; it must be non-null by then, since its
     * hashCode is taken.
     */
    private String seedKey;
    private QYNiceImageView iconImage;
    private TextView nameText;
    private TextView titleText;
    protected TextView actionButtonText;
    private DownloadButton downloadButton;
    private StarRatingBar starsBar;
    private TextView countText;
    private ImageView countIcon;
    /**
     * Passed with downloadName to a new DownloadButtonPresenter each time createDownloadButton
     * runs, so it must be set before initViews.
     */
    private String downloadId;
    private ClickAction extraClickType;
    private String title;
    private String appName;
    private String iconUrl;
    private String buttonText;
    private String downloadName;
    private AwardViewType awardViewType;
    /**
     * Set in initViews and shown by layoutCardView in one of three text formats, depending on mode
     * and view type.
     */
    private int downloadCount;
    private LayoutParams nameParams;
    private LayoutParams iconParams;
    private LayoutParams titleParams;
    private LayoutParams starsParams;
    private LayoutParams countTextParams;
    private LayoutParams downloadButtonParams;
    private LayoutParams countIconParams;
    private final String trueViewTag = "ssp_trueview";
    /**
     * Position of the last ACTION_DOWN, as returned by CryptoUtils.getTouchX and getTouchY; it
     * serves as the drag origin in onTouch and as the click position in onClick.
     */
    protected int touchX;
    protected int touchY;
    /**
     * True from an ACTION_DOWN until the first move past the drag threshold; while it is false,
     * onClick drops the click.
     */
    private boolean clickEnabled;
    private Context context;

    /**
     * Starts with clicks armed and the touch point at 0,0, so a click that arrives without a
     * preceding ACTION_DOWN is still reported, at position 0,0.
     */
    public AwardCardView(@NonNull Context context) {
        super(context);
        this.touchX = 0;
        this.touchY = 0;
        this.clickEnabled = true;
        this.context = context;
        // Registering this instance as its own listener sends taps on empty card area through the
        // same drag filter and click path as taps on the child views.
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * These setters only store values, and initViews reads them once, so they must all be called
     * before initViews; later calls do not change views already built.
     */
    public final void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public final void setAppName(String str) {
        this.appName = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setDownloadName(String str) {
        this.downloadName = str;
    }

    public final void setDownloadId(String str) {
        this.downloadId = str;
    }

    public final void setButtonText(String str) {
        this.buttonText = str;
    }

    public final void setSeedKey(String str) {
        this.seedKey = str;
    }

    /**
     * Builds a ClickBean for an armed click and hands it to buttonStateListener.onBind. Every bean
     * carries ClickType.BUTTON as its area, whichever registered view was tapped (card, icon,
     * action text or download button). It also carries the value CryptoUtils.getClickValue gives
     * for that view and the stored down point as its position.
     */
    @Override
    public final void onClick(View view) {
        if (this.clickEnabled) {
            ClickBean build = new ClickBean.Builder().setClickArea(ClickType.BUTTON).setClickValue(CryptoUtils.getClickValue(view)).setClickPosition(this.touchX, this.touchY).build();
            // Only when a download button exists and reports state 5 does the bean get action type
            // 1 and the button's own click data; in any other state it is sent without them.
            if (this.downloadButton != null && this.downloadButton.getState() == 5) {
                build.setActionType(1);
                build.setClickData(this.downloadButton.getClickData());
            }
            // Throws NullPointerException if setButtonStateListener was never called.
            this.buttonStateListener.onBind(build);
        }
    }

    /**
     * Touch filter shared by every registered view. Action 2 is ACTION_MOVE and action 0 is
     * ACTION_DOWN. Example: a down at 100,200 and a move to 112,203 give dx 12, which exceeds 10,
     * so clickEnabled turns false and that move is consumed by returning true. A later ACTION_UP
     * can still make the view call onClick, which then ignores the click.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A move of more than 10px from the touch-down point cancels the click
        if (motionEvent.getAction() == 2 && (Math.abs(CryptoUtils.getTouchX(view, motionEvent) - this.touchX) > 10.0f || Math.abs(CryptoUtils.getTouchY(view, motionEvent) - this.touchY) > 10.0f)) {
            this.clickEnabled = false;
            return true;
        }
        // A new down re-arms clicks and resets the origin, so one drag blocks only the click of
        // its own gesture.
        if (motionEvent.getAction() == 0) {
            this.touchX = (int) CryptoUtils.getTouchX(view, motionEvent);
            this.touchY = (int) CryptoUtils.getTouchY(view, motionEvent);
            this.clickEnabled = true;
        }
        // Returning false for down, up and small moves leaves the view's normal press and click
        // handling in place.
        return false;
    }

    public final void setExtraClickType(ClickAction clickType2) {
        this.extraClickType = clickType2;
    }

    /**
     * Rocks the download button between -5 and +5 degrees about its centre (pivot type 1 is
     * RELATIVE_TO_SELF at 0.5, 0.5), 300 ms per swing, reversing with no end. The animation is not
     * kept in a field, and stopAnimations does not cancel it. downloadButton must already exist,
     * so initViews must have run.
     */
    public final void startShakeAnimation() {
        View view = this.downloadButton;
        RotateAnimation rotateAnimation = new RotateAnimation(-5.0f, 5.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(300L);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(2);
        // The view keeps this animation attached until it is cleared, and start() makes it begin
        // on the next drawn frame.
        view.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    /**
     * Pulses the download button from 1.0 to 1.1 and back on both axes, 1000 ms per cycle. Reverse
     * mode (2) and infinite repeats (-1) mean the pulse never ends by itself. The set is stored so
     * stopAnimations can cancel it, and each call overwrites that field, so only the latest set
     * can be reached from there.
     */
    public final void startScaleAnimation() {
        DownloadButton downloadButton = this.downloadButton;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(downloadButton, "scaleX", 1.0f, 1.1f, 1.0f);
        scaleX.setRepeatMode(2);
        scaleX.setRepeatCount(-1);
        scaleX.setDuration(1000L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(downloadButton, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleY.setRepeatMode(2);
        scaleY.setRepeatCount(-1);
        scaleY.setDuration(1000L);
        this.scaleAnimatorSet = new AnimatorSet();
        this.scaleAnimatorSet.playTogether(scaleX, scaleY);
        this.scaleAnimatorSet.start();
    }

    /**
     * Over each 1000 ms cycle the heart grows to 2.5 times its size in the first 500 ms and holds
     * that size for the last 500 ms, while alpha falls from 1 to 0 across the whole cycle. Restart
     * mode (1) snaps it back to full size and opacity for the next cycle. As with the scale set,
     * only the latest set is stored for stopAnimations.
     */
    public final void startHeartAnimation() {
        ImageView heartImg = this.heartImage;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heartImg, "scaleX", 1.0f, 2.5f, 2.5f);
        scaleX.setRepeatMode(1);
        scaleX.setRepeatCount(-1);
        scaleX.setDuration(1000L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heartImg, "scaleY", 1.0f, 2.5f, 2.5f);
        scaleY.setRepeatMode(1);
        scaleY.setRepeatCount(-1);
        scaleY.setDuration(1000L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(heartImg, "alpha", 1.0f, 0.0f);
        alpha.setDuration(1000L);
        alpha.setRepeatMode(1);
        alpha.setRepeatCount(-1);
        alpha.setTarget(heartImg);
        this.heartAnimatorSet = new AnimatorSet();
        this.heartAnimatorSet.playTogether(scaleX, scaleY, alpha);
        this.heartAnimatorSet.start();
    }

    /**
     * Cancels the stored scale and heart sets when they are running; the null checks let it run
     * before either animation was started.
     */
    public final void stopAnimations() {
        if (this.scaleAnimatorSet != null && this.scaleAnimatorSet.isRunning()) {
            this.scaleAnimatorSet.cancel();
        }
        if (this.heartAnimatorSet != null && this.heartAnimatorSet.isRunning()) {
            this.heartAnimatorSet.cancel();
        }
    }

    /**
     * Attaches the views built by initViews to the card, with constraints chosen first by
     * layoutMode and then by awardViewType. Only modes 3 and 7 do anything; any other mode returns
     * without changes. awardViewType must be set, because a switch on a null enum throws
     * NullPointerException.
     */
    public final void layoutCardView(int layoutMode) {
        Logger.log("layoutCardView:", Integer.valueOf(layoutMode), ",style:", this.awardViewType);
        switch (layoutMode) {
            // Mode 3 adds views without clearing the card first, so it relies on them having no
            // parent yet. addView throws IllegalStateException for a child that already has one,
            // so a second mode-3 pass over the same views fails.
            case 3:
                switch (this.awardViewType) {
                    case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                        // Width and height 0, with top and bottom constraints and ratio H,1:1,
                        // make the icon a square whose side is the card height minus the two 16 dp
                        // margins; a 100 dp tall card gives a 68 dp icon.
                        this.iconParams = new Constraints.LayoutParams(0, 0);
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.bottomToBottom = R.id.qy_card_view;
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.iconParams.leftMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.iconParams.bottomMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.iconParams.dimensionRatio = "H,1:1";
                        addView(this.iconImage, this.iconParams);
                        this.nameParams = new Constraints.LayoutParams(0, -2);
                        this.nameParams.leftToRight = R.id.qy_card_icon_img;
                        this.nameParams.topToTop = R.id.qy_card_view;
                        this.nameParams.rightToLeft = R.id.qy_card_download_btn;
                        this.nameParams.leftMargin = DimenUtils.dp2px(this.context, 8.0f);
                        this.nameParams.topMargin = DimenUtils.dp2px(this.context, 24.0f);
                        this.nameParams.rightMargin = DimenUtils.dp2px(this.context, 16.0f);
                        // goneLeftMargin applies when the icon is GONE because iconUrl was empty:
                        // the name then sits 80 dp from the card's left edge instead of 8 dp from
                        // the icon.
                        this.nameParams.goneLeftMargin = DimenUtils.dp2px(this.context, 80.0f);
                        addView(this.nameText, this.nameParams);
                        this.titleParams = new Constraints.LayoutParams(0, -2);
                        this.titleParams.leftToRight = R.id.qy_card_icon_img;
                        this.titleParams.bottomToBottom = R.id.qy_card_view;
                        this.titleParams.rightToLeft = R.id.qy_card_download_btn;
                        this.titleParams.leftMargin = DimenUtils.dp2px(this.context, 8.0f);
                        this.titleParams.bottomMargin = DimenUtils.dp2px(this.context, 24.0f);
                        this.titleParams.rightMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.titleParams.goneLeftMargin = DimenUtils.dp2px(this.context, 80.0f);
                        addView(this.titleText, this.titleParams);
                        // This branch keeps the 74 x 28 dp button built by initViews instead of
                        // calling createDownloadButton, wraps it to its content and centres it
                        // vertically with 30 dp above and below.
                        this.downloadButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.downloadButtonParams.topToTop = R.id.qy_card_view;
                        this.downloadButtonParams.bottomToBottom = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.rightMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.downloadButtonParams.topMargin = DimenUtils.dp2px(this.context, 30.0f);
                        this.downloadButtonParams.bottomMargin = DimenUtils.dp2px(this.context, 30.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        // The heart is a 14 dp square centred on the download button by
                        // constraining all four of its sides to the button; because it is added
                        // after the button, it draws on top.
                        this.heartParams = new LayoutParams(DimenUtils.dp2px(this.context, 14.0f), DimenUtils.dp2px(this.context, 14.0f));
                        this.heartParams.topToTop = R.id.qy_card_download_btn;
                        this.heartParams.leftToLeft = R.id.qy_card_download_btn;
                        this.heartParams.rightToRight = R.id.qy_card_download_btn;
                        this.heartParams.bottomToBottom = R.id.qy_card_download_btn;
                        this.heartParams.dimensionRatio = "H,1:1";
                        addView(this.heartImage, this.heartParams);
                        return;
                    // Guideline orientation 0 is horizontal; guidePercent 0.5 places it at half
                    // the card height.
                    case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                        this.guideline = new Guideline(this.context);
                        this.guideline.setId(R.id.qy_card_guideline);
                        this.guidelineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.guidelineParams.bottomToBottom = R.id.qy_card_view;
                        this.guidelineParams.topToTop = R.id.qy_card_view;
                        this.guidelineParams.guidePercent = 0.5f;
                        this.guidelineParams.orientation = 0;
                        addView(this.guideline, this.guidelineParams);
                        // A fixed 70 dp icon placed 126 dp down and 48 dp in from the left; the
                        // name, stars and count hang off its right edge.
                        this.iconParams = new LayoutParams(DimenUtils.dp2px(this.context, 70.0f), DimenUtils.dp2px(this.context, 70.0f));
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 126.0f);
                        this.iconParams.leftMargin = DimenUtils.dp2px(this.context, 48.0f);
                        addView(this.iconImage, this.iconParams);
                        // This style change stays on the shared nameText, so the mode-7 branch for
                        // this type sets its own size and colour again.
                        this.nameText.setTextColor(Color.WHITE);
                        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 21.0f));
                        this.nameParams = new LayoutParams(0, -2);
                        this.nameParams.leftToRight = R.id.qy_card_icon_img;
                        this.nameParams.rightToRight = R.id.qy_card_view;
                        this.nameParams.topToTop = R.id.qy_card_icon_img;
                        this.nameParams.leftMargin = DimenUtils.dp2px(this.context, 17.0f);
                        this.nameParams.rightMargin = DimenUtils.dp2px(this.context, 48.0f);
                        this.nameParams.goneLeftMargin = DimenUtils.dp2px(this.context, 48.0f);
                        addView(this.nameText, this.nameParams);
                        this.starsBar.setMinimumHeight(DimenUtils.dp2px(this.context, 12.0f));
                        this.starsBar.setMinimumWidth(DimenUtils.dp2px(this.context, 12.0f));
                        this.starsBar.setStarSpacing(DimenUtils.dp2px(this.context, 8.0f));
                        this.starsParams = new LayoutParams(DimenUtils.dp2px(this.context, 85.0f), DimenUtils.dp2px(this.context, 14.0f));
                        this.starsParams.leftToRight = R.id.qy_card_icon_img;
                        this.starsParams.topToBottom = R.id.qy_card_name_text;
                        this.starsParams.topMargin = DimenUtils.dp2px(this.context, 20.0f);
                        this.starsParams.leftMargin = DimenUtils.dp2px(this.context, 17.0f);
                        addView(this.starsBar, this.starsParams);
                        // Shows the seeded count followed by a ratings label. The text is set here
                        // rather than in initViews because each branch uses its own format.
                        this.countText.setText(this.downloadCount + "个评分");
                        this.countText.setTextColor(Color.WHITE);
                        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.countTextParams.leftToRight = R.id.qy_card_score_stars_bar;
                        this.countTextParams.bottomToBottom = R.id.qy_card_score_stars_bar;
                        this.countTextParams.leftMargin = DimenUtils.dp2px(this.context, 12.0f);
                        addView(this.countText, this.countTextParams);
                        // createDownloadButton replaces the field with a new button built at 260 x
                        // 50 with text size 19, so the initViews button is not the one attached
                        // here.
                        createDownloadButton(260.0f, 50.0f, 19.0f);
                        this.downloadButtonParams = new LayoutParams(DimenUtils.dp2px(this.context, 260.0f), DimenUtils.dp2px(this.context, 49.0f));
                        this.downloadButtonParams.bottomToBottom = R.id.qy_card_view;
                        this.downloadButtonParams.leftToLeft = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.bottomMargin = DimenUtils.dp2px(this.context, 110.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        return;
                    // Both landscape-host types share one row: a square icon at the left, the name
                    // at the top and the rating row at the bottom to its right, and a fixed-size
                    // button at the right edge.
                    case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                    case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                        this.iconParams = new LayoutParams(0, 0);
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.bottomToBottom = R.id.qy_card_view;
                        this.iconParams.leftMargin = DimenUtils.dp2px(this.context, 15.0f);
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 8.5f);
                        this.iconParams.bottomMargin = DimenUtils.dp2px(this.context, 8.5f);
                        this.iconParams.dimensionRatio = "H,1:1";
                        addView(this.iconImage, this.iconParams);
                        this.nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.nameParams.leftToRight = R.id.qy_card_icon_img;
                        this.nameParams.topToTop = R.id.qy_card_view;
                        this.nameParams.leftMargin = DimenUtils.dp2px(this.context, 12.0f);
                        this.nameParams.topMargin = DimenUtils.dp2px(this.context, 13.0f);
                        this.nameParams.goneLeftMargin = DimenUtils.dp2px(this.context, 16.0f);
                        addView(this.nameText, this.nameParams);
                        // The title view is reused here as a fixed grey label, so the title string
                        // set earlier is not shown in this layout, and a title left GONE by
                        // initViews becomes visible.
                        this.titleText.setTextColor(Color.GRAY);
                        this.titleText.setText("评价");
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.titleParams.leftToRight = R.id.qy_card_icon_img;
                        this.titleParams.bottomToBottom = R.id.qy_card_view;
                        this.titleParams.leftMargin = DimenUtils.dp2px(this.context, 12.0f);
                        this.titleParams.bottomMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.titleParams.goneLeftMargin = DimenUtils.dp2px(this.context, 16.0f);
                        addView(this.titleText, this.titleParams);
                        this.starsBar.setMinimumHeight(DimenUtils.dp2px(this.context, 12.0f));
                        this.starsBar.setMinimumWidth(DimenUtils.dp2px(this.context, 12.0f));
                        this.starsBar.setStarSpacing(DimenUtils.dp2px(this.context, 4.0f));
                        this.starsParams = new LayoutParams(DimenUtils.dp2px(this.context, 85.0f), DimenUtils.dp2px(this.context, 14.0f));
                        this.starsParams.leftToRight = R.id.qy_card_title_text;
                        this.starsParams.topToTop = R.id.qy_card_title_text;
                        this.starsParams.bottomToBottom = R.id.qy_card_title_text;
                        this.starsParams.leftMargin = DimenUtils.dp2px(this.context, 8.0f);
                        addView(this.starsBar, this.starsParams);
                        // The count followed by a downloads label, in grey.
                        this.countText.setText(this.downloadCount + "人已下载");
                        this.countText.setTextColor(Color.GRAY);
                        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.countTextParams.topToTop = R.id.qy_card_title_text;
                        this.countTextParams.leftToRight = R.id.qy_card_score_stars_bar;
                        this.countTextParams.leftMargin = DimenUtils.dp2px(this.context, 24.0f);
                        addView(this.countText, this.countTextParams);
                        // The button is built at 260 x 50 with text size 17, then placed on the
                        // card with 110 x 36 dp layout params.
                        createDownloadButton(260.0f, 50.0f, 17.0f);
                        this.downloadButtonParams = new LayoutParams(DimenUtils.dp2px(this.context, 110.0f), DimenUtils.dp2px(this.context, 36.0f));
                        this.downloadButtonParams.topToTop = R.id.qy_card_view;
                        this.downloadButtonParams.bottomToBottom = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.rightMargin = DimenUtils.dp2px(this.context, 20.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        // The same centred 14 dp heart as in the portrait branch, without the 1:1
                        // ratio, since both sides are already fixed.
                        this.heartParams = new LayoutParams(DimenUtils.dp2px(this.context, 14.0f), DimenUtils.dp2px(this.context, 14.0f));
                        this.heartParams.topToTop = R.id.qy_card_download_btn;
                        this.heartParams.leftToLeft = R.id.qy_card_download_btn;
                        this.heartParams.rightToRight = R.id.qy_card_download_btn;
                        this.heartParams.bottomToBottom = R.id.qy_card_download_btn;
                        addView(this.heartImage, this.heartParams);
                        return;
                    default:
                        return;
                }
            // Mode 7 first removes every child, so it can follow a mode-3 pass that used the same
            // view instances. No mode-7 branch adds the heart image again.
            case 7:
                removeAllViews();
                switch (this.awardViewType) {
                    // A centred vertical column: a 100 dp icon, a large bold name, the stars bar,
                    // a count row, and a 260 x 50 dp button 60 dp above the bottom.
                    case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                        this.iconParams = new LayoutParams(DimenUtils.dp2px(this.context, 100.0f), DimenUtils.dp2px(this.context, 100.0f));
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.rightToRight = R.id.qy_card_view;
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 58.0f);
                        addView(this.iconImage, this.iconParams);
                        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 26.0f));
                        this.nameText.getPaint().setFakeBoldText(true);
                        this.nameText.setTextColor(Color.BLACK);
                        this.nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.nameParams.leftToLeft = R.id.qy_card_view;
                        this.nameParams.rightToRight = R.id.qy_card_view;
                        this.nameParams.topToBottom = R.id.qy_card_icon_img;
                        this.nameParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        // 174 dp is the icon's 58 dp top margin plus its 100 dp height plus this
                        // 16 dp gap, so when the icon is GONE the name stays where it would
                        // otherwise have been.
                        this.nameParams.goneTopMargin = DimenUtils.dp2px(this.context, 174.0f);
                        addView(this.nameText, this.nameParams);
                        this.starsBar.setMinimumHeight(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setMinimumWidth(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setStarSpacing(DimenUtils.dp2px(this.context, 10.0f));
                        // Width 0 with both sides constrained and 108 dp margins makes the stars
                        // bar span the card width minus 216 dp; a 360 dp wide card gives 144 dp.
                        this.starsParams = new LayoutParams(0, DimenUtils.dp2px(this.context, 24.0f));
                        this.starsParams.leftToLeft = R.id.qy_card_view;
                        this.starsParams.rightToRight = R.id.qy_card_view;
                        this.starsParams.topToBottom = R.id.qy_card_name_text;
                        this.starsParams.leftMargin = DimenUtils.dp2px(this.context, 108.0f);
                        this.starsParams.rightMargin = DimenUtils.dp2px(this.context, 108.0f);
                        this.starsParams.topMargin = DimenUtils.dp2px(this.context, 32.0f);
                        // Takes the place of the 32 dp gap when the name is GONE because appName
                        // was empty.
                        this.starsParams.goneTopMargin = DimenUtils.dp2px(this.context, 240.0f);
                        addView(this.starsBar, this.starsParams);
                        // The count icon aligns to the icon's left edge and the count text to its
                        // right edge, so the count row spans the icon's 100 dp width.
                        this.countIconParams = new LayoutParams(DimenUtils.dp2px(this.context, 18.0f), DimenUtils.dp2px(this.context, 18.0f));
                        this.countIconParams.leftToLeft = R.id.qy_card_icon_img;
                        this.countIconParams.topToBottom = R.id.qy_card_score_stars_bar;
                        this.countIconParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        addView(this.countIcon, this.countIconParams);
                        // The count shown in parentheses; for example 12345 becomes ( 12345 ).
                        this.countText.setText("( " + this.downloadCount + " )");
                        this.countText.setTextColor(Color.GRAY);
                        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(this.context, 18.0f));
                        this.countTextParams.topToBottom = R.id.qy_card_score_stars_bar;
                        this.countTextParams.rightToRight = R.id.qy_card_icon_img;
                        this.countTextParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        addView(this.countText, this.countTextParams);
                        // Rebuilds the download button at 260 x 50 with text size 25, replacing
                        // whatever button the field held; the earlier instance was detached by
                        // removeAllViews above.
                        createDownloadButton(260.0f, 50.0f, 25.0f);
                        this.downloadButtonParams = new LayoutParams(DimenUtils.dp2px(this.context, 260.0f), DimenUtils.dp2px(this.context, 50.0f));
                        this.downloadButtonParams.bottomToBottom = R.id.qy_card_view;
                        this.downloadButtonParams.leftToLeft = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.bottomMargin = DimenUtils.dp2px(this.context, 60.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        return;
                    // The same column as the portrait branch, except that the count text aligns to
                    // the bottom of the count icon and the button stretches between 58 dp side
                    // margins.
                    case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                        this.iconParams = new LayoutParams(DimenUtils.dp2px(this.context, 100.0f), DimenUtils.dp2px(this.context, 100.0f));
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.rightToRight = R.id.qy_card_view;
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 58.0f);
                        addView(this.iconImage, this.iconParams);
                        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 26.0f));
                        this.nameText.getPaint().setFakeBoldText(true);
                        this.nameText.setTextColor(Color.BLACK);
                        this.nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.nameParams.leftToLeft = R.id.qy_card_view;
                        this.nameParams.topToBottom = R.id.qy_card_icon_img;
                        this.nameParams.rightToRight = R.id.qy_card_view;
                        this.nameParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.nameParams.goneTopMargin = DimenUtils.dp2px(this.context, 174.0f);
                        addView(this.nameText, this.nameParams);
                        this.starsBar.setMinimumHeight(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setMinimumWidth(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setStarSpacing(DimenUtils.dp2px(this.context, 10.0f));
                        this.starsParams = new LayoutParams(0, DimenUtils.dp2px(this.context, 24.0f));
                        this.starsParams.leftToLeft = R.id.qy_card_view;
                        this.starsParams.rightToRight = R.id.qy_card_view;
                        this.starsParams.topToBottom = R.id.qy_card_name_text;
                        this.starsParams.leftMargin = DimenUtils.dp2px(this.context, 108.0f);
                        this.starsParams.rightMargin = DimenUtils.dp2px(this.context, 108.0f);
                        this.starsParams.topMargin = DimenUtils.dp2px(this.context, 32.0f);
                        this.starsParams.goneTopMargin = DimenUtils.dp2px(this.context, 240.0f);
                        addView(this.starsBar, this.starsParams);
                        // Wrap-content size lets the count icon show at its drawable's own size,
                        // unlike the fixed 18 dp in the other mode-7 branches.
                        this.countIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.countIconParams.leftToLeft = R.id.qy_card_icon_img;
                        this.countIconParams.topToBottom = R.id.qy_card_score_stars_bar;
                        this.countIconParams.leftMargin = DimenUtils.dp2px(this.context, 2.0f);
                        this.countIconParams.topMargin = DimenUtils.dp2px(this.context, 15.0f);
                        addView(this.countIcon, this.countIconParams);
                        this.countText.setText("( " + this.downloadCount + " )");
                        this.countText.setTextColor(Color.GRAY);
                        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.countTextParams.bottomToBottom = R.id.qy_card_download_counts_img;
                        this.countTextParams.rightToRight = R.id.qy_card_icon_img;
                        this.countTextParams.rightMargin = DimenUtils.dp2px(this.context, 2.0f);
                        addView(this.countText, this.countTextParams);
                        createDownloadButton(260.0f, 50.0f, 25.0f);
                        // Width 0 between 58 dp margins; on a 360 dp wide card the button is 244
                        // dp wide, and its height wraps its content.
                        this.downloadButtonParams = new LayoutParams(0, -2);
                        this.downloadButtonParams.bottomToBottom = R.id.qy_card_view;
                        this.downloadButtonParams.leftToLeft = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.leftMargin = DimenUtils.dp2px(this.context, 58.0f);
                        this.downloadButtonParams.rightMargin = DimenUtils.dp2px(this.context, 58.0f);
                        this.downloadButtonParams.bottomMargin = DimenUtils.dp2px(this.context, 60.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        return;
                    // A compact column for landscape hosts: an 88 dp icon 45 dp from the top,
                    // stars with 83 dp side margins, and a 185 x 48 button placed 25 dp below the
                    // count icon instead of pinned to the bottom.
                    case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                    case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                        this.titleText.setVisibility(View.GONE);
                        this.iconParams = new LayoutParams(DimenUtils.dp2px(this.context, 88.0f), DimenUtils.dp2px(this.context, 88.0f));
                        this.iconParams.leftToLeft = R.id.qy_card_view;
                        this.iconParams.rightToRight = R.id.qy_card_view;
                        this.iconParams.topToTop = R.id.qy_card_view;
                        this.iconParams.topMargin = DimenUtils.dp2px(this.context, 45.0f);
                        addView(this.iconImage, this.iconParams);
                        this.nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.nameParams.leftToLeft = R.id.qy_card_view;
                        this.nameParams.topToBottom = R.id.qy_card_icon_img;
                        this.nameParams.rightToRight = R.id.qy_card_view;
                        this.nameParams.leftMargin = DimenUtils.dp2px(this.context, 50.0f);
                        this.nameParams.rightMargin = DimenUtils.dp2px(this.context, 50.0f);
                        this.nameParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.nameParams.goneTopMargin = DimenUtils.dp2px(this.context, 154.0f);
                        addView(this.nameText, this.nameParams);
                        this.starsBar.setMinimumHeight(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setMinimumWidth(DimenUtils.dp2px(this.context, 24.0f));
                        this.starsBar.setStarSpacing(DimenUtils.dp2px(this.context, 10.0f));
                        this.starsParams = new LayoutParams(0, DimenUtils.dp2px(this.context, 24.0f));
                        this.starsParams.leftToLeft = R.id.qy_card_view;
                        this.starsParams.rightToRight = R.id.qy_card_view;
                        this.starsParams.topToBottom = R.id.qy_card_name_text;
                        this.starsParams.leftMargin = DimenUtils.dp2px(this.context, 83.0f);
                        this.starsParams.rightMargin = DimenUtils.dp2px(this.context, 83.0f);
                        this.starsParams.topMargin = DimenUtils.dp2px(this.context, 16.0f);
                        this.starsParams.goneTopMargin = DimenUtils.dp2px(this.context, 200.0f);
                        addView(this.starsBar, this.starsParams);
                        // startToStart, and endToEnd below, are the layout-direction-aware forms
                        // of the left and right pairs used in the other branches, so this count
                        // row mirrors in right-to-left locales.
                        this.countIconParams = new LayoutParams(DimenUtils.dp2px(this.context, 18.0f), DimenUtils.dp2px(this.context, 18.0f));
                        this.countIconParams.startToStart = R.id.qy_card_icon_img;
                        this.countIconParams.topToBottom = R.id.qy_card_score_stars_bar;
                        this.countIconParams.topMargin = DimenUtils.dp2px(this.context, 10.0f);
                        addView(this.countIcon, this.countIconParams);
                        this.countText.setText("( " + this.downloadCount + " )");
                        this.countText.setTextColor(Color.GRAY);
                        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.countTextParams.topToTop = R.id.qy_card_download_counts_img;
                        this.countTextParams.bottomToBottom = R.id.qy_card_download_counts_img;
                        this.countTextParams.endToEnd = R.id.qy_card_icon_img;
                        addView(this.countText, this.countTextParams);
                        createDownloadButton(185.0f, 48.0f, 19.0f);
                        this.downloadButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        this.downloadButtonParams.topToBottom = R.id.qy_card_download_counts_img;
                        this.downloadButtonParams.leftToLeft = R.id.qy_card_view;
                        this.downloadButtonParams.rightToRight = R.id.qy_card_view;
                        this.downloadButtonParams.topMargin = DimenUtils.dp2px(this.context, 25.0f);
                        addView(this.downloadButton, this.downloadButtonParams);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Creates a new DownloadButton and stores it in the field, replacing any previous instance
     * without detaching it. width and height are dp values converted to pixels here; textSize is
     * passed to setButtonTextSize unchanged. The presenter is bound to downloadId and downloadName
     * at creation, so later changes to those fields do not reach an existing button.
     */
    private void createDownloadButton(float width, float height, float textSize) {
        this.downloadButton = new DownloadButton(getContext());
        this.downloadButton.setId(R.id.qy_card_download_btn);
        this.downloadButton.setNormalText(this.buttonText);
        this.downloadButton.setWidth(DimenUtils.dp2px(getContext(), width));
        this.downloadButton.setHeight(DimenUtils.dp2px(getContext(), height));
        this.downloadButton.setButtonTextSize(textSize);
        this.downloadButton.setCornerRadius(DimenUtils.dp2px(getContext(), 4.0f));
        this.downloadButton.initStyle();
        DownloadButtonPresenter downloadButtonPresenter = new DownloadButtonPresenter(this.downloadButton);
        downloadButtonPresenter.bind(this.downloadId, this.downloadName);
        this.downloadButton.setPresenter(downloadButtonPresenter);
        // Routing the button's clicks and touches through this class gives button taps the drag
        // filter, and lets onClick add the button's state-5 click data.
        this.downloadButton.setOnClickListener(this);
        this.downloadButton.setOnTouchListener(this);
        this.downloadButton.setDownloadColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
        this.downloadButton.setDownloadingColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color));
    }

    /**
     * Must be set before layoutCardView, which switches on it.
     */
    public final void setAwardViewType(AwardViewType awardViewType) {
        this.awardViewType = awardViewType;
    }

    /**
     * Animates any float property from 0 to endValue over 500 ms; for example animateProperty(v,
     * "translationY", 40) slides v from 0 to 40 px. The start is always 0, whatever the property's
     * current value.
     */
    public static void animateProperty(View view, String propertyName, float endValue) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, propertyName, 0.0f, endValue);
        ofFloat.setDuration(500L);
        ofFloat.setTarget(view);
        ofFloat.start();
    }

    /**
     * Fades the view from fully transparent to opaque over the given number of milliseconds; the
     * view jumps to alpha 0 first, whatever its current alpha.
     */
    public static void fadeIn(View view, long duration) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ofFloat.setDuration(duration);
        ofFloat.setTarget(view);
        ofFloat.start();
    }

    /**
     * Clips the view to a rounded rectangle of the given radius in pixels on API 21 and above; on
     * older versions it does nothing.
     */
    public final void setRoundCorner(View view, float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view2, Outline outline) {
                    // The framework asks for the outline again when the view's size changes, so
                    // the rounded rectangle always matches the current width and height.
                    outline.setRoundRect(0, 0, view2.getWidth(), view2.getHeight(), radius);
                }
            });
            // Without clipToOutline the outline would shape only the shadow, not the drawn
            // content.
            view.setClipToOutline(true);
        }
    }

    /**
     * onClick needs this listener, so it must be set before the card can receive a click.
     */
    public final void setButtonStateListener(ButtonStateListener buttonStateListener) {
        this.buttonStateListener = buttonStateListener;
    }

    /**
     * Creates every child view from the stored values and must run before layoutCardView and
     * before the animation starters. appName, title and seedKey must be non-null because length()
     * or hashCode() is called on them. An empty appName, iconUrl or title makes the matching view
     * GONE, which is what the gone margins in layoutCardView respond to.
     */
    public final void initViews() {
        this.nameText = new TextView(this.context);
        this.nameText.setId(R.id.qy_card_name_text);
        if (this.appName.length() > 10) {
            this.downloadName = this.appName.substring(0, 9);
        }
        this.nameText.setText(this.appName);
        this.nameText.setTextColor(Color.BLACK);
        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 14.0f));
        this.nameText.getPaint().setFakeBoldText(true);
        this.nameText.setSingleLine();
        this.nameText.setVisibility(StringUtils.isEmpty(this.appName) ? View.GONE : View.VISIBLE);
        this.iconImage = new QYNiceImageView(this.context);
        this.iconImage.setId(R.id.qy_card_icon_img);
        this.iconImage.setImageUrl(this.iconUrl);
        this.iconImage.setOnClickListener(this);
        this.iconImage.setOnTouchListener(this);
        this.iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Corners are rounded at 12 dp through the outline clip.
        setRoundCorner((View) this.iconImage, (float) DimenUtils.dp2px(this.context, 12.0f));
        // The 0.5 dp padding leaves a thin ring in which the border drawable, set as the
        // background, shows around the image.
        this.iconImage.setPadding(DimenUtils.dp2px(this.context, 0.5f), DimenUtils.dp2px(this.context, 0.5f), DimenUtils.dp2px(this.context, 0.5f), DimenUtils.dp2px(this.context, 0.5f));
        this.iconImage.setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.drawable.qy_trueview_appicon_border));
        this.iconImage.setVisibility(StringUtils.isEmpty(this.iconUrl) ? View.GONE : View.VISIBLE);
        this.titleText = new TextView(getContext());
        this.titleText.setId(R.id.qy_card_title_text);
        // Titles longer than 10 characters keep only their first 10; a 14-character title is cut
        // to 10. The cut text is also stored back in the field.
        if (this.title.length() > 10) {
            this.title = this.title.substring(0, 10);
        }
        this.titleText.setText(this.title);
        this.titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_title_color));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 13.0f));
        this.titleText.setSingleLine();
        this.titleText.setVisibility(StringUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        // Builds the default small button, 74 x 28 with text size 13; the mode-3 portrait branch
        // attaches it as it is, and the other branches replace it.
        createDownloadButton(74.0f, 28.0f, 13.0f);
        // A plain text button with the same 74 x 28 dp footprint, sharing the card's click and
        // touch listeners.
        this.actionButtonText = new TextView(getContext());
        // setBackground exists from API 16; older versions get a flat colour instead of the
        // rounded drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.actionButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.qy_player_button_corners_bg));
        } else {
            this.actionButtonText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_button_bg));
        }
        this.actionButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_player_btn_text_color));
        this.actionButtonText.setText(this.buttonText);
        this.actionButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 12.0f));
        this.actionButtonText.setGravity(Gravity.CENTER);
        this.actionButtonText.setWidth(DimenUtils.dp2px(getContext(), 74.0f));
        this.actionButtonText.setHeight(DimenUtils.dp2px(getContext(), 28.0f));
        this.actionButtonText.setOnClickListener(this);
        this.actionButtonText.setOnTouchListener(this);
        this.starsBar = new StarRatingBar(this.context);
        this.starsBar.setId(R.id.qy_card_score_stars_bar);
        // The cast applies to Math.random() first; halving and adding 4.5 then give a rating in
        // [4.5, 5.0). For example, 0.6 gives 4.8. Unlike the count, the rating is drawn again on
        // every call.
        this.starsBar.setRating((float) Math.random() * 1.0f / 2.0f + 4.5f);
        this.starsBar.setNumStars(5);
        this.starsBar.setIsIndicator(true);
        this.starsBar.setVisibility(View.VISIBLE);
        this.starsBar.setClickable(false);
        // Tinting the progress needs API 21; earlier versions keep the default star colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.starsBar.setProgressTintList(StarRatingBar.createTintList(getResources().getColor(R.color.qy_trueview_star_color), getResources().getColor(R.color.qy_trueview_star_bg_color)));
        }
        // Pseudo download count, stable for the same seed key
        this.downloadCount = new Random(this.seedKey.hashCode()).nextInt(15000) + 5000;
        // The count computed above lies between 5000 and 19999, because nextInt(15000) returns 0
        // to 14999 and 5000 is added.
        this.countText = new TextView(this.context);
        this.countText.setId(R.id.qy_count_down_btn);
        this.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 13.0f));
        this.countText.setSingleLine();
        this.countText.setGravity(Gravity.CENTER);
        this.countText.setVisibility(StringUtils.isEmpty(String.valueOf(this.downloadCount)) ? View.GONE : View.VISIBLE);
        // A static icon beside the count; because it is not clickable, taps on it pass to the
        // card's own listener.
        this.countIcon = new ImageView(this.context);
        this.countIcon.setId(R.id.qy_card_download_counts_img);
        this.countIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.countIcon.setImageResource(R.drawable.qy_trueview_acount);
        this.countIcon.setClickable(false);
        // The heart has no click listener, and only the mode-3 layouts place it, centred over the
        // download button, where startHeartAnimation pulses it.
        this.heartImage = new ImageView(this.context);
        this.heartImage.setImageResource(R.drawable.qy_trueview_cycle);
        this.heartImage.setId(R.id.qy_card_download_cycle_heart_img);
        this.heartImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
