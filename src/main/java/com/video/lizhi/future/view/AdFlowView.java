/*
 * Shows a floating guide ad in one of five layouts chosen by a type code, filled from the global
 * guide config in AppUtils.dispatchInfo. setData(type) inflates the layout for that type and finds
 * the hand image, background, close button and container. When the matching config entry has
 * status 1, it loads both images, sets the close icon and starts a looping pulse on the hand
 * through showAnimation. Tapping the hand or the background opens DialogUtils.FLowDialog with the
 * same type; tapping close hides the container. The click handlers cast the stored context to
 * Activity.
 */
package com.video.lizhi.future.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;

/**
 * The constructors only record the context. Nothing is inflated or shown until setData is called.
 */
public class AdFlowView extends RelativeLayout {

    /**
     * Set by setData to the inflated layout. A non-null value tells the next setData call to clear
     * the earlier views first.
     */
    private View                  contentView;
    private ImageView             handImage;
    private ImageView             adBgImage;
    private ImageView             closeImage;

    /**
     * Kept from the constructor for inflate and image loading, and cast to Activity when the
     * dialog is opened.
     */
    private Context               context;
    private RelativeLayout        adLayout;

    public AdFlowView(Context context){
        super(context);
        setContext(context);

    }

    /**
     * Types 1 and 2 share ad_flow_layout, while 3, 4 and 5 each have their own layout. Any other
     * code returns early, so the child views are never looked up. Example: setData(3) inflates
     * ad_flow_mine_layout and reads the getMine() config entry.
     */
    public void setData(final int type) {
        // Clearing first keeps repeated calls from stacking one layout on top of another.
        if (contentView!=null){
            this.removeAllViews();
        }
        if(type == 1 || type == 2){
            contentView = inflate(context,R.layout.ad_flow_layout,null);

        }else if(type == 3){
            contentView = inflate(context,R.layout.ad_flow_mine_layout,null);

        }else if(type == 4){
            contentView = inflate(context,R.layout.ad_flow_header_layout,null);

        }else if(type == 5){
            contentView = inflate(context,R.layout.ad_flow_footer_layout,null);

        }else {
            return;
        }
        addView(contentView);

        handImage = (ImageView) contentView.findViewById(R.id.img_ad_go);
        adBgImage = (ImageView) contentView.findViewById(R.id.img_ad_bg);
        closeImage  = (ImageView) contentView.findViewById(R.id.img_close);
        adLayout  = (RelativeLayout) contentView.findViewById(R.id.rl_ad);

        // With no dispatch info or guide config, no image is loaded and the hand and background
        // get no click handler. Only the close listener below is attached.
        DisparkInfo disparkInfo = AppUtils.dispatchInfo;
        if(disparkInfo != null && disparkInfo.getGuide_show_conf() != null){
            // Any exception, such as a null entry for this type, is swallowed. The click listeners
            // later in the block are then skipped, because they sit after the failing call.
            try {
                if(type == 1){
                    // Status 1 enables the entry. With any other status nothing is loaded or
                    // animated, but the click listeners below are still attached.
                    if(AppUtils.dispatchInfo.getGuide_show_conf().getPlay_error().getStatus() == 1){
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getPlay_error().getHand_img(), handImage);
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getPlay_error().getImg(), adBgImage);
                        // Types 1, 2 and 4 use the flow_cha close icon; types 3 and 5 use
                        // flow_close.
                        closeImage.setImageResource(R.drawable.flow_cha);
                        showAnimation();
                    }
                }else if(type == 2){
                    if(AppUtils.dispatchInfo.getGuide_show_conf().getPlay_web().getStatus() == 1){
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getPlay_web().getHand_img(), handImage);
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getPlay_web().getImg(), adBgImage);
                        closeImage.setImageResource(R.drawable.flow_cha);
                        showAnimation();
                    }

                }else if(type == 3){
                    if(AppUtils.dispatchInfo.getGuide_show_conf().getMine().getStatus() == 1){
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getMine().getHand_img(), handImage);
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getMine().getImg(), adBgImage);
                        closeImage.setImageResource(R.drawable.flow_close);
                        showAnimation();
                    }
                }else if(type == 4){
                    if(AppUtils.dispatchInfo.getGuide_show_conf().getAsk_top().getStatus() == 1){
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getAsk_top().getHand_img(), handImage);
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getAsk_top().getImg(), adBgImage);
                        closeImage.setImageResource(R.drawable.flow_cha);
                        showAnimation();
                    }
                }else if(type == 5){
                    if(AppUtils.dispatchInfo.getGuide_show_conf().getAsk_bottom().getStatus() == 1){
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getAsk_bottom().getHand_img(), handImage);
                        BitmapLoader.ins().loadImage(context, AppUtils.dispatchInfo.getGuide_show_conf().getAsk_bottom().getImg(), adBgImage);
                        closeImage.setImageResource(R.drawable.flow_close);
                        showAnimation();
                    }
                }

                // The hand and the background pass the same type to the dialog, so the dialog
                // matches the entry shown.
                handImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.FLowDialog((Activity) context,type,null);
                    }
                });
                adBgImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.FLowDialog((Activity) context,type,null);
                    }
                });

            }catch (Exception e){}
        }

        // Attached outside the try, so close works even when the config is missing or reading it
        // threw. It only hides adLayout; the view stays in the hierarchy.
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adLayout.setVisibility(View.GONE);
            }
        });

    }

    private void setContext(Context context) {
        this.context = context;
    }

    public AdFlowView(Context context, AttributeSet attrs){
        super(context, attrs);
        setContext(context);
    }



    public AdFlowView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Makes the container visible, then pulses the hand image between 80% and 100% scale around
     * its centre. With REVERSE and INFINITE repeats, it grows over 300 ms, shrinks over 300 ms,
     * and loops until the animation is cleared.
     */
    private void showAnimation(){
        adLayout.setVisibility(View.VISIBLE);
        try {
            Animation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(true);
            handImage.startAnimation(animation);
        }catch (Exception e){
        }
    }
}
