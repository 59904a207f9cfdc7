package com.evvolin.ssp.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.api.listener.AdInteractionListener;
import com.evvolin.ssp.ad.base.callback.AdCallback;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.core.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the native template views. init(bundle) reads the sizes and texts and has the template
 * lay out its views (initViews); renderView(bundle) binds the texts and images and sizes them
 * (bindData, updateSizes). Views with their own layout override initFromBundle and renderView.
 *
 * View ids: title 200001, media container 2010003, description 2010002, info bar 2010001 with the
 * ad logo 200006 and the ad tag 200007, close button 2000014.
 */
public abstract class BaseAdView extends RelativeLayout {
    /**
     * Index of this ad in its load (AD_INDEX), passed back in every callback.
     */
    protected int adData;
    /**
     * Click macros of the last touch, as the tracking urls name them.
     */
    protected Map<String, String> clickData = new HashMap<>();
    protected AdCallback innerListener;

    protected int adWidth;
    protected int imageWidth;
    protected int imageHeight;
    protected float titleTextSize = 16;
    protected String description;

    protected RelativeLayout mediaContainer;
    protected ImageView mainImageView;
    protected TextView titleView;
    protected ImageView closeButton;
    protected ImageView[] groupImageViews = new ImageView[3];

    protected RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    protected RelativeLayout.LayoutParams imageParams;
    protected RelativeLayout.LayoutParams infoBarParams;
    protected RelativeLayout.LayoutParams descriptionParams;
    protected RelativeLayout.LayoutParams leftImageParams;
    protected RelativeLayout.LayoutParams centerImageParams;
    protected RelativeLayout.LayoutParams rightImageParams;
    protected RelativeLayout.LayoutParams mediaContainerParams;

    public BaseAdView(Context context) {
        super(context);
        mediaContainer = new RelativeLayout(context);
        mediaContainer.setId(2010003);
        mainImageView = new ImageView(context);
        mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        titleView.setId(200001);
        titleView.setTextColor(SdkConfig.DEFAULT_TEXT_COLOR);
        closeButton = new ImageView(context);
        closeButton.setId(2000014);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) innerListener).onAdClose(adData);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAdClick(v);
            }
        });
    }

    public void init(Bundle bundle) {
        initFromBundle(getContext(), bundle);
    }

    /**
     * AD_WIDTH is in dp; without it the ad takes the screen width. The three group images share
     * the width with two gaps and are 9:16.
     */
    protected void initFromBundle(Context context, Bundle bundle) {
        adData = bundle.getInt(SdkConfig.AD_INDEX_EXTRA_KEY);
        adWidth = (int) (bundle.getInt(SdkConfig.AD_WIDTH_EXTRA_KEY) * DisplayUtil.getInstance().getDensity(context));
        if (adWidth <= 0) {
            adWidth = DisplayUtil.getInstance().getScreenWidth(context);
        }
        imageWidth = (adWidth - 2 * DisplayUtil.pt2px(2)) / 3;
        imageHeight = (int) (imageWidth * 0.5625);
        titleTextSize = bundle.getFloat(SdkConfig.TEXT_SIZE_EXTRA_KEY, titleTextSize);
        titleView.setTextSize(titleTextSize);
        description = bundle.getString(SdkConfig.SUB_TITLE_EXTRA_KEY);
        initViews(bundle);
    }

    /**
     * Binds TITLE, SUB_TITLE and IMAGE_URL. False when the template could not bind them.
     */
    public boolean renderView(Bundle bundle) {
        try {
            String[] texts = {bundle.getString(SdkConfig.TITLE_EXTRA_KEY), bundle.getString(SdkConfig.SUB_TITLE_EXTRA_KEY)};
            bindTexts(texts);
            bindData(bundle.getStringArray(SdkConfig.IMAGE_URL_EXTRA_KEY), texts);
            updateSizes();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void initViews(Bundle bundle) {
    }

    protected void bindData(String[] images, String[] texts) {
    }

    protected void updateSizes() {
    }

    public void setInnerListener(AdCallback listener) {
        this.innerListener = listener;
    }

    /**
     * The base templates show no compliance line; those that do override this.
     */
    public void setDownloadAppInfo(String appName, String appVersion, String developer, String pp, long size) {
    }

    public void destroy() {
        removeAllViews();
    }

    protected boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    /**
     * texts[0] is the title, texts[1] the description.
     */
    protected void bindTexts(String[] texts) {
        titleView.setText(texts[0]);
        TextView descriptionView = (TextView) findViewById(2010002);
        if (descriptionView != null && texts.length > 1) {
            descriptionView.setText(texts[1]);
        }
    }

    protected void loadImage(String url, ImageView imageView) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            com.evvolin.ssp.ad.resource.ResourceLoader.getImageLoader().into(url, imageView);
        }
    }

    protected void loadMainImage(String url) {
        loadImage(url, mainImageView);
    }

    protected void loadGroupImages(String[] urls) {
        for (int i = 0; i < groupImageViews.length && i < urls.length; i++) {
            loadImage(urls[i], groupImageViews[i]);
        }
    }

    protected TextView createDescriptionView() {
        TextView descriptionView = new TextView(getContext());
        descriptionView.setId(2010002);
        descriptionView.setText(description);
        descriptionView.setTextColor(SdkConfig.DARK_GRAY);
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        return descriptionView;
    }

    /**
     * The description drawn over the media: white with a shadow.
     */
    protected TextView createOverlayDescriptionView() {
        TextView descriptionView = createDescriptionView();
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setShadowLayer(3.0f, 0, 1, SdkConfig.LIGHT_GRAY);
        return descriptionView;
    }

    protected RelativeLayout createInfoBar() {
        return createInfoBar(true);
    }

    /**
     * The "广告" tag and the ad logo. onPage draws them for the page, in gray; otherwise they are
     * white, to sit over the media.
     */
    protected RelativeLayout createInfoBar(boolean onPage) {
        RelativeLayout infoBar = new RelativeLayout(getContext());
        infoBar.setId(2010001);
        TextView tag = new TextView(getContext());
        tag.setId(200007);
        tag.setText("广告");
        tag.setTextSize(10);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setTextColor(onPage ? SdkConfig.DARK_GRAY : Color.WHITE);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.pt2px(8));
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoBar.addView(tag, tagParams);
        ImageView logo = new ImageView(getContext());
        logo.setId(200006);
        logo.setImageDrawable(ResourceLoader.getImageDrawable(ResourceLoader.IC_LOGO));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DisplayUtil.pt2px(16), DisplayUtil.pt2px(8));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoBar.addView(logo, logoParams);
        return infoBar;
    }

    /**
     * A clear area that clicks the ad.
     */
    protected View createTouchArea() {
        View touchArea = new View(getContext());
        touchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAdClick(v);
            }
        });
        return touchArea;
    }

    /**
     * A dimming layer over the media; hidden until the template shows it, and never takes touches.
     */
    protected View createMaskView() {
        View mask = new View(getContext());
        mask.setBackgroundColor(SdkConfig.LIGHT_GRAY_BG);
        mask.setVisibility(GONE);
        return mask;
    }

    protected void performAdClick(View view) {
        if (innerListener != null) {
            innerListener.onAdClicked(adData, view, clickData);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            clickData.put(SdkConfig.CLICK_DOWN_X_KEY, String.valueOf((int) ev.getX()));
            clickData.put(SdkConfig.CLICK_DOWN_Y_KEY, String.valueOf((int) ev.getY()));
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            clickData.put(SdkConfig.CLICK_UP_X_KEY, String.valueOf((int) ev.getX()));
            clickData.put(SdkConfig.CLICK_UP_Y_KEY, String.valueOf((int) ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
