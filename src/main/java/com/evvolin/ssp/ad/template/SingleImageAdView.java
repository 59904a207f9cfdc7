/*
 * Lays out a single-image ad: a 16:9 main image inside mediaContainer, the title below it, an
 * optional description, and then the info bar. initViews places the info bar below the description
 * when there is one, and directly below the view with id 200001 otherwise. bindData loads the main
 * image, and updateSizes sizes the image, the container, the tip layout and the title from
 * adWidth.
 */
package com.evvolin.ssp.ad.template;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.codec.DisplayUtil;

public class SingleImageAdView extends BaseAdView {
    float ratio = 0f;

    public SingleImageAdView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(String[] images, String[] texts) {
        // Only the first URL is loaded. A null or empty images array throws here.
        super.loadMainImage(images[0]);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // config
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.addRule(RelativeLayout.BELOW, 2010003);
        titleParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);

        // Main image                                                                       // 大图
        mediaContainer.addView(mainImageView, imageParams);
        addView(mediaContainer);
        addView(titleView, titleParams);

        if (hasDescription()) {
            // The description height is adWidth/16 as read at this moment, using integer division.
            // For example, an adWidth of 1024 gives 64 px.
            descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adWidth / 16);
            descriptionParams.addRule(RelativeLayout.BELOW, 200001);

            // With a description, the info bar follows the view with id 2010002 rather than the
            // view with id 200001.
            infoBarParams.addRule(RelativeLayout.BELOW, 2010002);
            descriptionParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);
            addView(createDescriptionView(), descriptionParams);
        } else {
            infoBarParams.addRule(RelativeLayout.BELOW, 200001);
        }
        infoBarParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);
        addView(createInfoBar(), infoBarParams);
    }

    @Override
    protected void updateSizes() {
        ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
        layoutParams.width = adWidth;
        // The height is adWidth*9/16 using integer division. For example, an adWidth of 720 gives
        // 405.
        layoutParams.height = adWidth * 9 / 16;
        mainImageView.setLayoutParams(layoutParams);
        mainImageView.invalidate();
        ViewGroup.LayoutParams flLayoutParams = mediaContainer.getLayoutParams();
        flLayoutParams.width = adWidth;
        flLayoutParams.height = adWidth * 9 / 16;
        mediaContainer.setLayoutParams(flLayoutParams);
        mediaContainer.requestLayout();
        RelativeLayout adTipLayout = (RelativeLayout) findViewById(2010001);
        if (adTipLayout != null && adTipLayout.getLayoutParams() != null) {
            adTipLayout.getLayoutParams().width = adWidth;
        }
        // The title is kept as wide as the ad, to match the image above it.
        titleView.getLayoutParams().width = adWidth;
    }
}
