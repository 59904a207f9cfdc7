/*
 * Lays out a three-image group ad: the title at the top, a row of three rounded images below the
 * view with id 200001, an optional description, and the info bar. initViews creates the three
 * RoundImageViews with a dark placeholder background and stores them in groupImageViews slots 0 to
 * 2. bindData fills those slots through loadGroupImages, and updateSizes resizes them. Inside
 * mediaContainer, the images are placed left, center and right.
 */
package com.evvolin.ssp.ad.template;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.core.widget.image.RoundImageView;

public class ThreeImageAdView extends BaseAdView {
    public ThreeImageAdView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(String[] images, String[] texts) {
        super.loadGroupImages(images);
    }

    @Override
    protected void initViews(Bundle bundle) {
        infoBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RoundImageView imageView1 = new RoundImageView(getContext());
        imageView1.setId(200003);
        RoundImageView imageView2 = new RoundImageView(getContext());
        imageView2.setId(200004);
        RoundImageView imageView3 = new RoundImageView(getContext());
        imageView3.setId(200005);

        imageView1.setSupportRound(true);
        imageView2.setSupportRound(true);
        imageView3.setSupportRound(true);

        imageView1.setBackgroundColor(0xff333333);
        imageView2.setBackgroundColor(0xff333333);
        imageView3.setBackgroundColor(0xff333333);

        // groupImageViews needs at least three slots. These entries are the ones updateSizes later
        // resizes.
        this.groupImageViews[0] = imageView1;
        this.groupImageViews[1] = imageView2;
        this.groupImageViews[2] = imageView3;

        // config
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Each image is adWidth/3.3 wide and 0.5625 of that tall, computed as a double and then
        // truncated. For example, an adWidth of 990 gives 300×168.
        leftImageParams = new RelativeLayout.LayoutParams((int) ((double) adWidth / 3.3), (int) ((double) adWidth / 3.3 * 0.5625));
        leftImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        centerImageParams = new RelativeLayout.LayoutParams((int) ((double) adWidth / 3.3), (int) ((double) adWidth / 3.3 * 0.5625));
        centerImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rightImageParams = new RelativeLayout.LayoutParams((int) ((double) adWidth / 3.3), (int) ((double) adWidth / 3.3 * 0.5625));
        rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(titleView, titleParams);

        // Group图集
        mediaContainer.addView(imageView1, leftImageParams);
        mediaContainer.addView(imageView2, centerImageParams);
        mediaContainer.addView(imageView3, rightImageParams);
        mediaContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image row sits below the view with id 200001, with 4 pt margins above and below.
        mediaContainerParams.addRule(RelativeLayout.BELOW, 200001);
        mediaContainerParams.setMargins(0, DisplayUtil.pt2px(4), 0, DisplayUtil.pt2px(4));
        addView(mediaContainer, mediaContainerParams);

        if (hasDescription()) {
            descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionParams.addRule(RelativeLayout.BELOW, 2010003);
            // With a description, the description goes below the view with id 2010003 and the info
            // bar follows the view with id 2010002.
            infoBarParams.addRule(RelativeLayout.BELOW, 2010002);
            addView(createDescriptionView(), descriptionParams);
        } else {
            // Without a description, the info bar goes directly below the view with id 2010003.
            infoBarParams.addRule(RelativeLayout.BELOW, 2010003);
        }
        infoBarParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);
        addView(createInfoBar(), infoBarParams);
    }

    @Override
    protected void updateSizes() {
        // The sizes computed in initViews are replaced by the inherited imageWidth and imageHeight
        // values. The container is set as tall as one image.
        groupImageViews[0].getLayoutParams().width = imageWidth;
        groupImageViews[0].getLayoutParams().height = imageHeight;
        groupImageViews[1].getLayoutParams().width = imageWidth;
        groupImageViews[1].getLayoutParams().height = imageHeight;
        groupImageViews[2].getLayoutParams().width = imageWidth;
        groupImageViews[2].getLayoutParams().height = imageHeight;
        mediaContainer.getLayoutParams().width = adWidth;
        mediaContainer.getLayoutParams().height = imageHeight;

        // The tip layout, when present, and the title are stretched to the full ad width.
        RelativeLayout adTipLayout = (RelativeLayout) findViewById(2010001);
        if (adTipLayout != null && adTipLayout.getLayoutParams() != null) {
            adTipLayout.getLayoutParams().width = adWidth;
        }
        titleView.getLayoutParams().width = adWidth;
    }
}
