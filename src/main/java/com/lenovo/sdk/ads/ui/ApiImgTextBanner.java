/*
 * Builds an 80dp-tall white ad banner and fills it from an AdHolder. The poster sits on the left,
 * with a small image over its bottom-left corner. A title and a description are stacked to the
 * right of the poster, a back icon sits at the top right and an ad-tag icon at the bottom right.
 * The constructor calls createView, which also creates the visibility tracker through the
 * superclass, so every child view exists before start() fills in images and text and starts
 * tracking. A tap anywhere on the banner reports event type 75 and then hands control to
 * AdHolder.start.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AdHolder;
import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.AppInstallChecker;
import com.lenovo.sdk.il.LXImageView;

public class ApiImgTextBanner extends LXBannerView implements LXImageView.ImageLoadListener ,View.OnClickListener {

    TextView titleText;
    TextView descText;
    LXImageView posterImage;
    LXImageView sideImage;
    RelativeLayout contentLayout;
    ImageView adTagIcon;
    ImageView backIcon;


    public ApiImgTextBanner(Context context, ViewGroup view, AdItem result, AdHolder adHandler) {
        super(context, view, result, adHandler);
        // This runs after the superclass constructor has already added this view to the container,
        // so createView can adjust the LayoutParams that the container assigned.
        createView();
    }

    @Override
    public void start() {

        // Without a holder, start returns before super.start(), so the visibility tracker never
        // starts and no click listener is installed.
        if (adHandler == null) {
            return;
        }
        super.start();
        if (null != posterImage) {
            posterImage.setImageUrl(adHandler.getImageUrl());
        }
        if (null != sideImage) {
            sideImage.setImageUrl(adHandler.getIconUrl());
        }
        if (null != titleText) {
            titleText.setText(adHandler.getTitle());
        }
        if (null != descText) {
            descText.setText(adHandler.getDescription());
        }
        // The click listener is set on the whole banner, and only after the content has been
        // filled, so a banner whose start() was skipped never reacts to taps.
        setOnClickListener(this);

    }


    @Override
    public void createView() {
        super.createView();
        // Every size below is in dp multiplied by the display density; at density 2.0, for
        // example, the 80dp height becomes 160px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        // When LayoutParams already exist, for example those set when the constructor added this
        // view to its container, only the height is overridden and the existing width is kept;
        // otherwise the width becomes MATCH_PARENT.
        if (null != params) {
            params.height = (int) (scale * 80);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (scale * 80)));
        }
        setBackgroundColor(Color.parseColor("#ffffff"));
        contentLayout = new RelativeLayout(getContext());

        adTagIcon = new ImageView(getContext());
        adTagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        adTagIcon.setImageResource(R.drawable.lx_ad_tag);

        backIcon = new ImageView(getContext());
        backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        backIcon.setImageResource(R.drawable.lx_web_back);

        posterImage = new LXImageView(getContext());
        // The poster and the title need view IDs because the RIGHT_OF, ALIGN_LEFT and BELOW rules
        // below refer to them by ID.
        posterImage.setId(AppInstallChecker.newViewId(R.id.txt_banner_poster));
        posterImage.setImageLoadListener(this);
        posterImage.setScaleType(ImageView.ScaleType.FIT_XY);

        titleText = new TextView(getContext());
        titleText.setId(AppInstallChecker.newViewId(R.id.txt_banner_title));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleText.setTextColor(Color.parseColor("#1f2022"));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        descText = new TextView(getContext());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        descText.setTextColor(Color.parseColor("#787878"));
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        sideImage = new LXImageView(getContext());


        // The text block fills the space to the right of the poster, is centered vertically, and
        // keeps a 20dp margin from the right edge.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(CENTER_VERTICAL);
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF,posterImage.getId());
        contentLayoutParams.rightMargin = (int) (scale * 20);

        // The poster is 95dp by 70dp with 5dp top and bottom margins, so 70 + 5 + 5 fills the
        // banner's 80dp height exactly.
        RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams((int) (scale * 95),(int) (scale * 70));
        posterLayoutParams.addRule(CENTER_VERTICAL);
        posterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        posterLayoutParams.leftMargin = (int) (scale * 10);
        posterLayoutParams.rightMargin = (int) (scale * 10);
        posterLayoutParams.topMargin = (int) (scale * 5);
        posterLayoutParams.bottomMargin = (int) (scale * 5);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayoutParams.rightMargin = (int) (scale * 5);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Inside contentLayout the description sits 7dp below the title; this depends on the title
        // having its ID set earlier.
        textLayoutParams.addRule(RelativeLayout.BELOW,titleText.getId());
        textLayoutParams.topMargin = (int) (scale * 7);

        RelativeLayout.LayoutParams sideLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side image lines up with the poster's left edge and sits 10dp above the banner
        // bottom, so it overlaps the lower part of the poster.
        sideLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,posterImage.getId());
        sideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sideLayoutParams.bottomMargin = (int) (scale * 10);

        RelativeLayout.LayoutParams adTagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            adTagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adTagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adTagLayoutParams.rightMargin = (int) (scale * 5);
        adTagLayoutParams.bottomMargin = (int) (scale * 5);

        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        // RelativeLayout draws children in the order they are added, so the back and ad-tag icons,
        // added last, are drawn above the poster and the text.
        contentLayout.addView(titleText,titleLayoutParams);
        contentLayout.addView(descText,textLayoutParams);
        addView(posterImage, posterLayoutParams);
        addView(sideImage,sideLayoutParams);
        addView(contentLayout,contentLayoutParams);
        addView(backIcon,backLayoutParams);
        addView(adTagIcon, adTagLayoutParams);

        backIcon.setOnClickListener(new BannerCloseListener(this));

    }

    /**
     * This banner registers for image-load results but takes no action on success or on failure.
     */
    @Override
    public void onLoadSucceeded() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onClick(View v) {

        // Type 75 is sent on tap, while LXBannerView sends type 74 when the banner becomes
        // visible; the event is sent before the holder's start is called.
        if (null != actionListener) {
            actionListener.setCallback(new AdEvent().setType(75).setAdHolder(adHandler));
        }
        if(adHandler != null) {

            // The context is taken from the view that was tapped, not from the container.
            adHandler.start(v.getContext());
        }
    }
}
