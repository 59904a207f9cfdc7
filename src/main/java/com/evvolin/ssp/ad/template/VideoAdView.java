/*
 * Lays out a landscape video ad: a 16:9 media area holding a cover image, a MediaAdView and a mask
 * on top, with the title, an optional description and the info bar stacked below. bindData loads
 * the first image into the view with id 200024 and passes the texts on. destroy releases the
 * MediaAdView before the base teardown. updateSizes sizes the image and the container from
 * adWidth.
 */
package com.evvolin.ssp.ad.template;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.constant.MediaAdView;

public class VideoAdView extends BaseAdView {
    private boolean ready = false;

    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(String[] images, String[] texts) {
        // Null or empty arrays are skipped, so either the image or the texts can be absent.
        if (images != null && images.length > 0) {
            super.loadImage(images[0], (ImageView) findViewById(200024));
        }
        if (texts != null && texts.length > 0) {
            super.bindTexts(texts);
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // config
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mediaLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.addRule(RelativeLayout.BELOW, 2010003);
        titleParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);

        // The id 2060001 is what destroy uses to find this view again.
        FrameLayout mediaLayout = new MediaAdView(getContext(), bundle);
        mediaLayout.setId(2060001);

        // Main image
        // 大图
        mediaContainer.addView(mainImageView, imageParams);
        // The media view is added after the cover image, so it draws above it.
        mediaContainer.addView(mediaLayout, imageParams);
        mediaLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(mediaContainer);
        addView(titleView, titleParams);

        if (hasDescription()) {
            // The description height is adWidth/7, capped at 150 px. An adWidth of 700 gives 100,
            // while 1400 gives 200, which is capped to 150.
            descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(150, adWidth / 7));
            descriptionParams.addRule(RelativeLayout.BELOW, 200001);
            // With a description, the info bar follows the view with id 2010002 instead of the
            // view with id 200001.
            infoBarParams.addRule(RelativeLayout.BELOW, 2010002);
            descriptionParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);
            addView(createDescriptionView(), descriptionParams);
        } else {
            infoBarParams.addRule(RelativeLayout.BELOW, 200001);
        }
        infoBarParams.setMargins(0, DisplayUtil.pt2px(2), 0, 0);
        addView(createInfoBar(), infoBarParams);
        // The mask is added last, so it covers both the cover image and the media view.
        mediaContainer.addView(createMaskView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destroy() {
        // If initViews never added the media view, the lookup finds nothing and only the base
        // teardown runs.
        MediaAdView mediaView = (MediaAdView) findViewById(2060001);
        if (mediaView != null) {
            mediaView.destroy();
        }
        // The base teardown runs after the media view is destroyed, so the player is released
        // while the view is still found by its id.
        super.destroy();
    }

    @Override
    protected void updateSizes() {
        ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
        layoutParams.width = adWidth;
        // The image and the container are sized 16:9 from adWidth using integer division. For
        // example, an adWidth of 720 gives a height of 405.
        layoutParams.height = adWidth * 9 / 16;
        mainImageView.setLayoutParams(layoutParams);
        mainImageView.invalidate();

        ViewGroup.LayoutParams flLayoutParams = mediaContainer.getLayoutParams();
        flLayoutParams.width = adWidth;
        flLayoutParams.height = adWidth * 9 / 16;
        mediaContainer.setLayoutParams(flLayoutParams);
        mediaContainer.requestLayout();
        // The tip layout, when present, and the title are stretched to the full ad width.
        RelativeLayout adTipLayout = (RelativeLayout) findViewById(2010001);
        if (adTipLayout != null && adTipLayout.getLayoutParams() != null) {
            adTipLayout.getLayoutParams().width = adWidth;
        }
        titleView.getLayoutParams().width = adWidth;
    }
}
