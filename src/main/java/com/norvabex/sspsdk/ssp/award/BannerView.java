/*
 * Builds an ad banner view. bind copies the fields it needs from an AdItem and creates a core view
 * (an image by default), a close icon, a badge image and, depending on the click action, a
 * download button or a text button. It lays them out with ConstraintLayout rules chosen by the
 * banner style. Touches record the down position, which onClick packs with the click area and
 * download state into a ClickBean for the weakly held BannerListener. The close icon opens a
 * FeedbackPopup whose result is reported as a negative click, and the core image's load result is
 * forwarded as a render status. setCloseVisible must be called before bind to take effect.
 */
package com.norvabex.sspsdk.ssp.award;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;
import com.norvabex.sspsdk.tracking.model.AdItem;

import java.lang.ref.WeakReference;

/**
 * Subclasses can swap the core view through createCoreView, the aspect ratio through getImageRatio
 * and the click area through getClickType, while the rest of bind stays the same.
 */
class BannerView extends ConstraintLayout
        implements View.OnClickListener, View.OnTouchListener, TrueViewCallback<Integer>, FeedbackPopup.FeedbackListener {
    /**
     * Filled from the AdItem at the start of bind and read while the layout is built; only
     * advertiserName is changed later, and only in the title-below style.
     */
    protected String imageUrl;
    protected String materialType;
    protected String buttonText;
    protected String title;
    protected String advertiserName;
    protected String iconUrl;
    protected String packageUrl;
    /**
     * Chooses the button kind: DIRECT_DOWNLOAD gets a DownloadButton, any other value except
     * UNKNOWN gets a TextView button, and UNKNOWN gets no button.
     */
    protected ClickAction clickThroughType;
    protected String apkName;

    /**
     * Layout params from the last bind. Each style branch assigns only the ones it uses, so the
     * others can stay null.
     */
    private ConstraintLayout.LayoutParams coreParams, titleParams, nameParams, badgeParams, iconParams, buttonParams, guidelineParams,
            closeParams;
    /**
     * Child views stay null until bind creates the ones the chosen style needs, which is why
     * hideBadge and hideTitle check for null first.
     */
    private TextView titleView = null;
    private ImageView badgeView = null;
    private TextView nameView = null;
    private QYNiceImageView iconView = null;
    private Guideline titleGuideline = null;
    private DownloadButton downloadButton = null;
    private ImageView closeButton = null;

    /**
     * Held weakly, so the banner does not keep the listener alive. The caller must hold its own
     * reference, or notifyClick and onResult quietly drop events.
     */
    protected WeakReference<BannerListener> listener;
    protected QyBannerStyle style;
    protected AdItem adData;

    /**
     * Read only inside bind, so a change has effect only when made before bind. The default shows
     * the close icon.
     */
    private boolean closeVisible = true;
    /**
     * Set by createCoreView during bind; the other children are constrained against its id.
     */
    protected View coreView = null;
    /**
     * Created instead of downloadButton for click actions other than DIRECT_DOWNLOAD and UNKNOWN.
     * Both kinds share one id, so the same constraints work for either.
     */
    protected TextView downloadText = null;

    /**
     * Position of the last ACTION_DOWN seen by onTouch, in the coordinates CryptoUtils returns.
     * onClick sends it with the click, and it stays 0,0 until a down event arrives.
     */
    protected int downX = 0, downY = 0;

    public BannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Default core view is an image. This view is registered as its TrueViewCallback, so its
     * load result reaches onResult. Subclasses may override this to supply another core view, but
     * whatever they create must carry the id qy_banner_core, because the other views are
     * constrained against that id.
     */
    protected void createCoreView() {
        coreView = new QYNiceImageView(getContext());
        coreView.setId(R.id.qy_banner_core);
        ((QYNiceImageView) coreView).setCallback(BannerView.this);
        ((QYNiceImageView) coreView).setImageUrl(imageUrl);
        ((QYNiceImageView) coreView).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Used as the core view's dimensionRatio in the full-image, title-inside, title-below and
     * title-above layouts. With a ratio such as 2:1, a core resolved to 600 px wide becomes 300 px
     * tall.
     */
    protected String getImageRatio() {
        return style.getImageRadio();
    }

    /**
     * Removes every child, including those bind added, but the view fields still point at the
     * removed views.
     */
    protected void clearViews() {
        removeAllViews();
    }

    /**
     * Does nothing before bind, or when the render type created no badge. No other view is
     * constrained to the badge, so hiding it moves nothing else.
     */
    public void hideBadge() {
        ImageView badgeView = this.badgeView;
        if (badgeView != null) {
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * Acts only in the title-inside style, where the title overlays the core's bottom edge. In the
     * other styles the visibility bind gave the title is left unchanged.
     */
    protected final void hideTitle() {
        TextView titleView = this.titleView;
        if (titleView != null && style == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * bind registers this as the click listener of the close icon, the banner itself and the
     * download button or text, so all of their taps arrive here.
     */
    @Override
    public void onClick(View view) {
        // The close icon never reports a click directly; the popup's choice comes back through
        // onFeedback.
        if (view == closeButton) {
            new FeedbackPopup(getContext()).setListener(this).show(closeButton);
            return;
        }

        // The download button or text counts as a button click. Any other view, normally the
        // banner itself, gets its area from getClickType, which subclasses may override.
        ClickType clickArea = (view == downloadButton || view == downloadText) ? ClickType.BUTTON : getClickType(
                view);
        // The position is the last ACTION_DOWN recorded in onTouch, so it is only current if
        // onTouch ran for this gesture.
        ClickBean building = new ClickBean.Builder().setClickArea(clickArea)
                .setClickValue(CryptoUtils.getClickValue(view))
                .setClickPosition(downX, downY)
                .build();
        // The action type follows the download button state. State 5 sets action type 1 and
        // attaches the button's click data, and any other nonzero state sets action type 2. State
        // 0, or having no download button, leaves the action type unset.
        if (downloadButton != null) {
            if (downloadButton.getState() == 5) {
                building.setActionType(1);
                building.setClickData(downloadButton.getClickData());
            } else if (downloadButton.getState() != 0) {
                building.setActionType(2);
            }
        }
        notifyClick(building);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling never sees it. With
        // no listener set, no click fires at all. Move events are always consumed, so moving the
        // finger does not cancel the pending click.
        if (listener == null || event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        // Only the down event records a position. Other events fall through to return false, so
        // the normal click handling runs and ends in onClick.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) CryptoUtils.getTouchX(view, event);
            downY = (int) CryptoUtils.getTouchY(view, event);
        }
        return false;
    }

    /**
     * Creates and adds new children on every call without removing earlier ones; clearViews
     * removes them. closeVisible and the listener should be set before this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bind(AdItem ad, QyBannerStyle style) {
        // Children use this id as their parent anchor in their constraints, so it is set before
        // any of them is added.
        setId(R.id.qy_banner_view);
        this.adData = ad;
        this.style = style;
        // The ad fields are copied first because createCoreView and every style branch below read
        // them.
        imageUrl = ad.getMaterialUrl();
        materialType = ad.getRenderType();
        buttonText = ad.getButtonTitle();
        title = ad.getCreativeObject().optString("title");
        advertiserName = ad.getTunnelDataJson();
        iconUrl = ad.getAppIcon();
        packageUrl = ad.getClickThroughUrl();
        clickThroughType = ad.getClickType();
        apkName = ad.getCreativeObject().optString("apkName");

        // The close icon is created for every render type, but only the style branches add it, and
        // only when closeVisible is true.
        closeButton = new ImageView(getContext());
        closeButton.setId(R.id.qy_banner_close_icon);
        closeButton.setImageResource(R.drawable.qy_close_black);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setOnClickListener(this);
        // A null or empty render type is treated like image. Any other render type adds no
        // children, leaving only the listeners set at the end of the method.
        if (TextUtils.isEmpty(materialType) || materialType.equals("image") ||
                materialType.equals("video")) {
            createCoreView();

            badgeView = new ImageView(getContext());
            badgeView.setId(R.id.qy_ad_badge);
            badgeView.setImageResource(R.drawable.qy_ad_icon);
            badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // DIRECT_DOWNLOAD gets a DownloadButton whose presenter is bound to the click-through
            // URL and apkName. Other actions except UNKNOWN get a plain text button showing
            // buttonText, and UNKNOWN gets neither.
            if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                downloadButton = new DownloadButton(getContext());
                downloadButton.setId(R.id.qy_banner_download_btn);
                downloadButton.setWidth(DimenUtils.dp2px(getContext(), 85));
                downloadButton.setHeight(DimenUtils.dp2px(getContext(), 30));
                downloadButton.setButtonTextSize(12.0F);
                downloadButton.initStyle();
                DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton);
                presenter.bind(packageUrl, apkName);
                downloadButton.setPresenter(presenter);
                downloadButton.setOnClickListener(this);
                // With this touch listener on the button, a button click reports the down position
                // recorded from the button's own touch events.
                downloadButton.setOnTouchListener(this);
            } else if (!ClickAction.UNKNOWN.equals(clickThroughType)) {
                downloadText = new TextView(getContext());
                downloadText.setId(R.id.qy_banner_download_btn);
                // Uses the rounded drawable background from API 16, where setBackground exists;
                // older versions get a flat color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    downloadText.setBackground(
                            ContextCompat.getDrawable(getContext(), R.drawable.qy_player_button_corners_bg));
                } else {
                    downloadText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_button_bg));
                }
                downloadText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_player_btn_text_color));
                downloadText.setText(buttonText);
                downloadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 12));
                downloadText.setGravity(Gravity.CENTER);
                downloadText.setWidth(DimenUtils.dp2px(getContext(), 85));
                downloadText.setHeight(DimenUtils.dp2px(getContext(), 30));
                downloadText.setOnClickListener(this);
                downloadText.setOnTouchListener(this);
            }

            Logger.log("ssp_BannerView", "wrapper banner,click through:", clickThroughType, ",style:", this.style);
            // style must be non-null here, because a switch on a null enum reference throws
            // NullPointerException.
            switch (this.style) {
                case QYBANNER_STRIP:
                    // The banner_pic template lays out like the default full-image style. The core
                    // fills the banner at its ratio, with the badge and close icon in its top
                    // corners, each 5 dp in.
                    if (TextUtils.equals("banner_pic", adData.getTemplateType())) {
                        // Width and height of 0 with all four sides bound make the core match the
                        // banner, then dimensionRatio shrinks one dimension to fit.
                        coreParams = new Constraints.LayoutParams(0, 0);
                        coreParams.topToTop = R.id.qy_banner_view;
                        coreParams.leftToLeft = R.id.qy_banner_view;
                        coreParams.rightToRight = R.id.qy_banner_view;
                        coreParams.bottomToBottom = R.id.qy_banner_view;
                        coreParams.dimensionRatio = getImageRatio();
                        addView(coreView, coreParams);

                        badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        badgeParams.topToTop = R.id.qy_banner_core;
                        badgeParams.leftToLeft = R.id.qy_banner_core;
                        badgeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                        badgeParams.leftMargin = DimenUtils.dp2px(getContext(), 5);
                        addView(badgeView, badgeParams);

                        if (closeVisible) {
                            closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                    DimenUtils.dp2px(getContext(), 15));
                            closeParams.rightToRight = R.id.qy_banner_core;
                            closeParams.topToTop = R.id.qy_banner_core;
                            closeParams.rightMargin = DimenUtils.dp2px(getContext(), 5);
                            closeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                            addView(closeButton, closeParams);
                        }

                        if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                            // Kept GONE in the hierarchy, so it takes no space in the image
                            // layouts. Its presenter stays bound and onClick still reads its
                            // state.
                            downloadButton.setVisibility(GONE);
                            addView(downloadButton);
                        }
                    } else {
                        // Any other template is a single row. A 100x50 dp core sits at the start,
                        // the title in the middle and a 70x36 dp button at the end, with 5 dp
                        // gaps.
                        final int margin25 = DimenUtils.dp2px(getContext(), 5);

                        titleView = new TextView(getContext());
                        titleView.setId(R.id.qy_banner_title);
                        titleView.setText(title);
                        titleView.setTextColor(Color.BLACK);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 14));
                        titleView.getPaint().setFakeBoldText(true);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                        titleView.setLines(2);
                        // An empty title is INVISIBLE rather than GONE, so it keeps its slot
                        // between the core and the button and they stay where they would be with
                        // text.
                        titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
                        coreParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 100),
                                DimenUtils.dp2px(getContext(), 50));
                        coreParams.bottomToBottom = coreParams.topToTop = coreParams.startToStart = R.id.qy_banner_view;
                        coreParams.leftMargin = coreParams.bottomMargin = coreParams.topMargin = margin25;
                        addView(coreView, coreParams);

                        buttonParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 70), DimenUtils.dp2px(getContext(), 36));
                        buttonParams.topToTop = buttonParams.bottomToBottom = buttonParams.endToEnd = R.id.qy_banner_view;
                        // The title ends at the button's start and the button starts at the
                        // title's end, which forms a horizontal chain. The title's width of 0 lets
                        // it take the remaining width.
                        buttonParams.startToEnd = R.id.qy_banner_title;
                        buttonParams.topMargin = buttonParams.bottomMargin = buttonParams.leftMargin = margin25;
                        buttonParams.rightMargin = DimenUtils.dp2px(getContext(), 18);
                        if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                            addView(downloadButton, buttonParams);
                        } else if (!ClickAction.UNKNOWN.equals(clickThroughType)) {
                            addView(downloadText, buttonParams);
                        }

                        titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        titleParams.bottomToBottom = titleParams.topToTop = R.id.qy_banner_view;
                        titleParams.startToEnd = R.id.qy_banner_core;
                        titleParams.endToStart = R.id.qy_banner_download_btn;
                        titleParams.rightMargin = margin25;
                        titleParams.leftMargin = margin25;
                        titleParams.topMargin = margin25;
                        titleParams.bottomMargin = margin25;
                        addView(titleView, titleParams);

                        // The badge sits in the banner's bottom-start corner with no margins.
                        badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        badgeParams.bottomToBottom = badgeParams.startToStart = R.id.qy_banner_view;
                        addView(badgeView, badgeParams);

                        if (closeVisible) {
                            closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                    DimenUtils.dp2px(getContext(), 15));
                            closeParams.rightToRight = closeParams.topToTop = R.id.qy_banner_view;
                            closeParams.rightMargin = margin25;
                            closeParams.topMargin = margin25;
                            addView(closeButton, closeParams);
                        }
                    }
                    break;
                case QYBANNER_TITLEIN:
                    // Uses the same full-image core and top-left badge as the default style, with
                    // the title laid over the core's bottom edge.
                    coreParams = new Constraints.LayoutParams(0, 0);
                    coreParams.topToTop = R.id.qy_banner_view;
                    coreParams.leftToLeft = R.id.qy_banner_view;
                    coreParams.rightToRight = R.id.qy_banner_view;
                    coreParams.bottomToBottom = R.id.qy_banner_view;
                    coreParams.dimensionRatio = getImageRatio();
                    addView(coreView, coreParams);

                    badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    badgeParams.topToTop = R.id.qy_banner_core;
                    badgeParams.leftToLeft = R.id.qy_banner_core;
                    badgeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                    badgeParams.leftMargin = DimenUtils.dp2px(getContext(), 5);
                    addView(badgeView, badgeParams);

                    titleView = new TextView(getContext());
                    titleView.setId(R.id.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.WHITE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 16));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    // Width 0 between the core's left and right edges, less 12 dp on the left and
                    // 60 dp on the right, so the title keeps clear of the core's right 60 dp. Long
                    // text ends in an ellipsis on one line.
                    titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    titleParams.leftToLeft = R.id.qy_banner_core;
                    titleParams.rightToRight = R.id.qy_banner_core;
                    titleParams.bottomToBottom = R.id.qy_banner_core;
                    titleParams.leftMargin = DimenUtils.dp2px(getContext(), 12);
                    titleParams.rightMargin = DimenUtils.dp2px(getContext(), 60);
                    titleParams.bottomMargin = DimenUtils.dp2px(getContext(), 7);
                    addView(titleView, titleParams);

                    if (closeVisible) {
                        closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                DimenUtils.dp2px(getContext(), 15));
                        closeParams.rightToRight = R.id.qy_banner_core;
                        closeParams.topToTop = R.id.qy_banner_core;
                        closeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                        closeParams.rightMargin = DimenUtils.dp2px(getContext(), 5);
                        addView(closeButton, closeParams);
                    }

                    if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                        downloadButton.setVisibility(GONE);
                        addView(downloadButton);
                    }
                    break;
                case QYBANNER_TITLEBELOW:
                    // The core spans the banner width less 12 dp on each side and takes its height
                    // from the ratio. The title, name and button sit below it.
                    coreParams = new Constraints.LayoutParams(0, 0);
                    coreParams.leftToLeft = R.id.qy_banner_view;
                    coreParams.rightToRight = R.id.qy_banner_view;
                    coreParams.topToTop = R.id.qy_banner_view;
                    coreParams.topMargin = DimenUtils.dp2px(getContext(), 12);
                    coreParams.leftMargin = DimenUtils.dp2px(getContext(), 12);
                    coreParams.rightMargin = DimenUtils.dp2px(getContext(), 12);
                    coreParams.dimensionRatio = getImageRatio();
                    addView(coreView, coreParams);

                    // A vertical guideline at 60% of the width bounds the title and name on the
                    // right. On a 1000 px wide banner it sits at x = 600, so their text ends
                    // there.
                    titleGuideline = new Guideline(getContext());
                    titleGuideline.setId(R.id.qy_banner_title_btn_guideline_v);
                    guidelineParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    guidelineParams.leftToLeft = R.id.parent;
                    guidelineParams.rightToRight = R.id.parent;
                    guidelineParams.guidePercent = 0.6F;
                    guidelineParams.orientation = LinearLayout.VERTICAL;
                    addView(titleGuideline, guidelineParams);

                    titleView = new TextView(getContext());
                    titleView.setId(R.id.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    // An empty title is GONE in this style, which moves the name up toward the
                    // core; see goneTopMargin below.
                    titleView.setVisibility(StringUtils.isEmpty(title) ? GONE : VISIBLE);
                    titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    titleParams.startToStart = R.id.qy_banner_core;
                    titleParams.topToBottom = R.id.qy_banner_core;
                    titleParams.endToStart = R.id.qy_banner_title_btn_guideline_v;
                    titleParams.topMargin = DimenUtils.dp2px(getContext(), 7);
                    addView(titleView, titleParams);

                    nameView = new TextView(getContext());
                    nameView.setId(R.id.qy_banner_name);
                    // This changes the advertiserName field itself, so the prefix stays on it
                    // after bind(). If the tunnel data is null, only the prefix is shown.
                    advertiserName = "广告  " + (advertiserName == null ? "" : advertiserName);
                    nameView.setText(advertiserName);
                    nameView.setTextColor(0XFF888888);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 12));
                    nameView.getPaint().setFakeBoldText(true);
                    nameView.setSingleLine();
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    nameParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    nameParams.startToStart = R.id.qy_banner_core;
                    nameParams.topToBottom = R.id.qy_banner_title;
                    nameParams.bottomToBottom = R.id.qy_banner_view;
                    nameParams.rightToLeft = R.id.qy_banner_title_btn_guideline_v;
                    // When the title is gone, the name uses 7 dp instead of 2 dp, matching the
                    // title's own 7 dp gap below the core.
                    nameParams.goneTopMargin = DimenUtils.dp2px(getContext(), 7);
                    nameParams.topMargin = DimenUtils.dp2px(getContext(), 2);
                    nameParams.bottomMargin = DimenUtils.dp2px(getContext(), 7);
                    addView(nameView, nameParams);

                    if (closeVisible) {
                        closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                DimenUtils.dp2px(getContext(), 15));
                        // Top and bottom constraints center the close icon vertically in the strip
                        // between the core and the banner's bottom, 10 dp from the right edge.
                        closeParams.topToBottom = R.id.qy_banner_core;
                        closeParams.rightToRight = closeParams.bottomToBottom = R.id.qy_banner_view;
                        closeParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                        addView(closeButton, closeParams);
                    }
                    buttonParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    buttonParams.topToBottom = R.id.qy_banner_core;
                    buttonParams.bottomToBottom = R.id.qy_banner_view;
                    // The button's right end follows the close icon when it is shown, and
                    // otherwise the banner's right edge, always 10 dp away.
                    if (closeVisible) {
                        buttonParams.rightToLeft = R.id.qy_banner_close_icon;
                    } else {
                        buttonParams.rightToRight = R.id.qy_banner_view;
                    }
                    buttonParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                    if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                        addView(downloadButton, buttonParams);
                    } else if (!ClickAction.UNKNOWN.equals(clickThroughType)) {
                        addView(downloadText, buttonParams);
                    }
                    break;
                case QYBANNER_TITLEABOVE:
                    // A header row holds a 36 dp icon and the title above the core. Below the core
                    // a strip holds a fixed label, the advertiser name, the button and the close
                    // icon.
                    iconView = new QYNiceImageView(getContext());
                    iconView.setId(R.id.qy_banner_icon);
                    iconView.setImageUrl(iconUrl);
                    iconView.applyIconStyle();
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // With no icon URL the icon is GONE. The title's goneLeftMargin then replaces
                    // its 8 dp gap with 12 dp, the icon's own inset, so the title starts where the
                    // icon would.
                    iconView.setVisibility(StringUtils.isEmpty(iconUrl) ? GONE : VISIBLE);
                    iconParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 36),
                            DimenUtils.dp2px(getContext(), 36));
                    iconParams.topToTop = R.id.qy_banner_view;
                    iconParams.bottomToTop = R.id.qy_banner_core;
                    iconParams.leftToLeft = R.id.qy_banner_view;
                    iconParams.leftMargin = DimenUtils.dp2px(getContext(), 12);
                    iconParams.topMargin = DimenUtils.dp2px(getContext(), 10);
                    iconParams.bottomMargin = DimenUtils.dp2px(getContext(), 10);
                    addView(iconView, iconParams);

                    titleView = new TextView(getContext());
                    titleView.setId(R.id.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setVisibility(StringUtils.isEmpty(title) ? GONE : VISIBLE);
                    titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    titleParams.topToTop = R.id.qy_banner_view;
                    titleParams.bottomToTop = R.id.qy_banner_core;
                    titleParams.startToEnd = R.id.qy_banner_icon;
                    titleParams.endToEnd = R.id.qy_banner_view;
                    titleParams.leftMargin = DimenUtils.dp2px(getContext(), 8);
                    titleParams.rightMargin = DimenUtils.dp2px(getContext(), 74);
                    titleParams.goneLeftMargin = DimenUtils.dp2px(getContext(), 12);
                    addView(titleView, titleParams);

                    coreParams = new Constraints.LayoutParams(0, 0);
                    coreParams.dimensionRatio = getImageRatio();
                    coreParams.leftToLeft = R.id.qy_banner_view;
                    coreParams.rightToRight = R.id.qy_banner_view;
                    coreParams.topToTop = R.id.qy_banner_view;
                    // The top margin reserves the header: 10 dp + 36 dp icon + 10 dp = 56 dp. Only
                    // when both icon and title are gone, for example an empty iconUrl and an empty
                    // title, does it drop to 0 so the core starts at the top.
                    coreParams.topMargin = DimenUtils.dp2px(getContext(),
                            (iconView.getVisibility() == GONE && titleView.getVisibility() == GONE) ? 0 : 56);
                    addView(coreView, coreParams);

                    // A fixed label that is not kept in a field, so hideBadge does not affect it.
                    TextView badgeText = new TextView(getContext());
                    badgeText.setText("广告");
                    badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 12));
                    badgeText.setId(R.id.qy_ad_badge_text);
                    badgeText.setTextColor(0XFF6D7380);
                    badgeText.getPaint().setFakeBoldText(true);
                    LayoutParams params = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    params.topToBottom = R.id.qy_banner_core;
                    params.leftToLeft = R.id.qy_banner_view;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.leftMargin = DimenUtils.dp2px(getContext(), 12);
                    addView(badgeText, params);

                    nameView = new TextView(getContext());
                    nameView.setId(R.id.qy_banner_name);
                    nameView.setText(advertiserName);
                    nameView.setTextColor(0XFF6D7380);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.toTextSize(getContext(), 12));
                    nameView.getPaint().setFakeBoldText(true);
                    nameView.setSingleLine();
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    // An empty advertiser name hides the view. This style shows the tunnel data as
                    // is, without the prefix the title-below style adds.
                    nameView.setVisibility(StringUtils.isEmpty(advertiserName) ? GONE : VISIBLE);
                    nameParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    nameParams.leftToRight = R.id.qy_ad_badge_text;
                    // The name fills the space between the label and the button id, which both
                    // button kinds share.
                    nameParams.rightToLeft = R.id.qy_banner_download_btn;
                    nameParams.topToBottom = R.id.qy_banner_core;
                    nameParams.bottomToBottom = R.id.qy_banner_view;
                    nameParams.leftMargin = DimenUtils.dp2px(getContext(), 9);
                    nameParams.goneLeftMargin = DimenUtils.dp2px(getContext(), 12);
                    addView(nameView, nameParams);

                    if (closeVisible) {
                        closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                DimenUtils.dp2px(getContext(), 15));
                        closeParams.topToBottom = R.id.qy_banner_core;
                        closeParams.rightToRight = closeParams.bottomToBottom = R.id.qy_banner_view;
                        closeParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                        addView(closeButton, closeParams);
                    }

                    // Unlike the 0-width button in the title-below style, this button wraps its
                    // content, with 8 dp above and below it.
                    buttonParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    buttonParams.topToBottom = R.id.qy_banner_core;
                    buttonParams.bottomToBottom = R.id.qy_banner_view;
                    if (closeVisible) {
                        buttonParams.rightToLeft = R.id.qy_banner_close_icon;
                    } else {
                        buttonParams.rightToRight = R.id.qy_banner_view;
                    }
                    buttonParams.topMargin = DimenUtils.dp2px(getContext(), 8);
                    buttonParams.bottomMargin = DimenUtils.dp2px(getContext(), 8);
                    buttonParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                    if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                        addView(downloadButton, buttonParams);
                    } else if (!ClickAction.UNKNOWN.equals(clickThroughType)) {
                        addView(downloadText, buttonParams);
                    }
                    break;
                default:
                    // Any other style falls back to the full-image layout, with the same
                    // constraints as the banner_pic template.
                    coreParams = new LayoutParams(0, 0);
                    coreParams.topToTop = R.id.qy_banner_view;
                    coreParams.leftToLeft = R.id.qy_banner_view;
                    coreParams.rightToRight = R.id.qy_banner_view;
                    coreParams.bottomToBottom = R.id.qy_banner_view;
                    coreParams.dimensionRatio = getImageRatio();
                    addView(coreView, coreParams);

                    badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    badgeParams.leftToLeft = R.id.qy_banner_core;
                    badgeParams.topToTop = R.id.qy_banner_core;
                    badgeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                    badgeParams.leftMargin = DimenUtils.dp2px(getContext(), 5);
                    addView(badgeView, badgeParams);

                    if (closeVisible) {
                        closeParams = new Constraints.LayoutParams(DimenUtils.dp2px(getContext(), 15),
                                DimenUtils.dp2px(getContext(), 15));
                        closeParams.rightToRight = R.id.qy_banner_core;
                        closeParams.topToTop = R.id.qy_banner_core;
                        closeParams.topMargin = DimenUtils.dp2px(getContext(), 5);
                        closeParams.rightMargin = DimenUtils.dp2px(getContext(), 5);
                        addView(closeButton, closeParams);
                    }

                    if (ClickAction.DIRECT_DOWNLOAD.equals(clickThroughType)) {//应用下载
                        downloadButton.setVisibility(GONE);
                        addView(downloadButton);
                    }
                    break;
            }
        }
        // Set for every render type after all children are added. Taps on the banner go to onClick
        // with the area from getClickType, and onTouch records where they started.
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    /**
     * Read only inside bind; calling it afterwards neither adds nor removes the close icon.
     */
    public void setCloseVisible(boolean status) {
        this.closeVisible = status;
    }

    /**
     * Replaces any previous listener, so only the latest one receives clicks and render status.
     */
    public void setListener(@NonNull BannerListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Hook for subclasses. The base banner reports every tap outside the download button or text
     * as a graphic click.
     */
    protected ClickType getClickType(View view) {
        return ClickType.GRAPHIC;
    }

    private void notifyClick(@NonNull ClickBean value) {
        if (listener == null) {
            return;
        }
        // The weak reference is read into a local once, so the null check and the call see the
        // same object.
        final BannerListener listener = this.listener.get();
        if (listener == null) {
            return;
        }
        listener.onClick(value);
    }

    @Override
    public void onResult(Integer integer) {
        if (listener == null) {
            return;
        }
        final BannerListener listener = this.listener.get();
        if (listener == null) {
            return;
        }
        listener.onRenderStatus(integer);
    }

    @Override
    public void onFeedback(int reason, String content) {
        notifyClick(new ClickBean.Builder().setClickArea(ClickType.NEGATIVE).build());
    }
}
