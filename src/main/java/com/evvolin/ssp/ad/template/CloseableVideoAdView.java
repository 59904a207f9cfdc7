/*
 * Builds a portrait video ad card whose media area is 9:16 in aspect and carries a close button in
 * its top-right corner. initViews stacks a cover image, a MediaAdView, an optional overlaid
 * description, the info bar, the close button, a touch area and a mask inside mediaContainer, then
 * adds the title below it. bindData loads the cover image, the texts and a logo. updateSizes
 * resizes these views from adWidth and reads the layout params that initViews attached, so
 * initViews must run first.
 */
package com.evvolin.ssp.ad.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.constant.MediaAdView;
import com.evvolin.ssp.ad.core.ResourceLoader;

public class CloseableVideoAdView extends BaseAdView {
    private boolean ready = false;

    public CloseableVideoAdView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(String[] images, String[] texts) {
        // Only the first image URL is used, and it is loaded into the view with id 200024. A null
        // or empty array leaves that view untouched.
        if (images != null && images.length > 0) {
            super.loadImage(images[0], (ImageView) findViewById(200024));
        }
        if (texts != null && texts.length > 0) {
            super.bindTexts(texts);
        }
        // Advideo logo
        ImageView logoView = (ImageView) findViewById(200006);
        // findViewById returns null when no view with this id is in the hierarchy, so the logo is
        // set only when that view exists.
        if (logoView != null) {
            logoView.setImageDrawable(ResourceLoader.getImageDrawable("ubix/ic_logo.webp"));
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The close button is an 11×11 pt square converted to pixels. It is pinned to the
        // top-right corner with 5 pt insets.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.pt2px(11), DisplayUtil.pt2px(11));
        RelativeLayout.LayoutParams mediaLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.rightMargin = DisplayUtil.pt2px(5);
        closeLayoutParams.topMargin = DisplayUtil.pt2px(5);

        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The title sits below the view with id 2010003, with 3 pt side margins and 6 pt top and
        // bottom margins.
        titleParams.addRule(RelativeLayout.BELOW, 2010003);
        titleParams.setMargins(DisplayUtil.pt2px(3), DisplayUtil.pt2px(6), DisplayUtil.pt2px(3), DisplayUtil.pt2px(6));

        // MediaAdView receives the same bundle passed to initViews. The id 2060001 lets other code
        // look it up later.
        FrameLayout mediaLayout = new MediaAdView(getContext(), bundle);
        mediaLayout.setId(2060001);


        // The cover image and the media view share imageParams, so both align to the top. The
        // media view is added second, so it draws above the image.
        mediaContainer.addView(mainImageView, imageParams);
        mediaContainer.addView(mediaLayout, imageParams);
        mediaLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(mediaContainer);
        addView(titleView, titleParams);

        // The description is overlaid at the top of the media area, to the left of the view with
        // id 2000014, instead of being stacked below the title.
        if (hasDescription()) {
            descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            descriptionParams.addRule(RelativeLayout.LEFT_OF, 2000014);
            descriptionParams.setMargins(DisplayUtil.pt2px(2), DisplayUtil.pt2px(4), DisplayUtil.pt2px(2), 0);
            mediaContainer.addView(createOverlayDescriptionView(), descriptionParams);
        }

        infoBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoBarParams.setMargins(DisplayUtil.pt2px(4), DisplayUtil.pt2px(2), DisplayUtil.pt2px(4), 0);
        // The info bar is anchored to the bottom of the media area, with 4 pt side margins and a 2
        // pt top margin.
        mediaContainer.addView(createInfoBar(false), infoBarParams);

        // Title
        titleView.setTextSize(titleTextSize);
        titleView.setSingleLine();
        closeButton.setBackground(ResourceLoader.getImageDrawable("ubix/ic_close_gray.webp"));
        // The close button is added after the description and the info bar, so it draws above
        // them.
        mediaContainer.addView(closeButton, closeLayoutParams);

        // The touch area spans the height between the view with id 2000014 and the view with id
        // 2010001. It is added after the close button, so it is higher in drawing order.
        RelativeLayout.LayoutParams btnClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnClose.addRule(RelativeLayout.ABOVE, 2010001);
        btnClose.addRule(RelativeLayout.BELOW, 2000014);
        mediaContainer.addView(createTouchArea(), btnClose);

        // The mask is added last, which makes it the topmost child of mediaContainer, covering its
        // whole area.
        mediaContainer.addView(createMaskView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void updateSizes() {
        // The cover image and the container both get width adWidth and height adWidth*16/9 using
        // integer division. For example, an adWidth of 360 gives a height of 640.
        ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adWidth * 16 / 9;
        mainImageView.setLayoutParams(layoutParams);
        mainImageView.invalidate();

        ViewGroup.LayoutParams flLayoutParams = mediaContainer.getLayoutParams();
        flLayoutParams.width = adWidth;
        flLayoutParams.height = adWidth * 16 / 9;
        mediaContainer.setLayoutParams(flLayoutParams);
        mediaContainer.requestLayout();

        // When present, the view with id 200100 is made 20 pt narrower than the ad. Its params are
        // changed in place, so the new width applies on the next layout pass.
        View topView = findViewById(200100);
        if (topView != null) {
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            if (lp != null) {
                lp.width = adWidth - DisplayUtil.pt2px(20);
            }
        }
        // AD Icon
        ImageView ad_icon = (ImageView) findViewById(200006);
        if (ad_icon != null && ad_icon.getLayoutParams() != null) {
            ad_icon.getLayoutParams().width = DisplayUtil.pt2px(16);
            ad_icon.getLayoutParams().height = DisplayUtil.pt2px(8);
        }
        // The tag text is forced to white, with a black shadow at about 40% alpha offset 1 px
        // downward.
        TextView tag = (TextView) findViewById(200007);
        if (tag != null) {
            tag.setTextColor(0xffffffff);
            tag.setShadowLayer(3.0f, 0, 1, 0x66000000);
            tag.setTextSize(DisplayUtil.dp2px(4.2f));
        }

        // The logo's bottom margin grows by half the currently visible height of the view with id
        // 2030001. Because += is used, every call adds to the margin left by the previous call.
        ImageView logo = (ImageView) findViewById(200019);
        if (logo != null && logo.getLayoutParams() != null) {
            RelativeLayout adTipLayout = (RelativeLayout) findViewById(2030001);
            if (adTipLayout != null) {
                Rect rect = new Rect();
                adTipLayout.getLocalVisibleRect(rect);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logo.getLayoutParams();
                params.bottomMargin += rect.height() / 2;
            }
        }
        // The same view with id 2030001 then has its background cleared to transparent.
        if (findViewById(2030001) != null) {
            findViewById(2030001).setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
