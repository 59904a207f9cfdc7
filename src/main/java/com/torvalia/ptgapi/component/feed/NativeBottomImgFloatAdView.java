/*
 * Renders a bottom-image feed ad that can also carry a text label laid over the image. init
 * inflates ptg_native_img_bottom_float, binds the views including the float label, and attaches
 * the layout at full size. setAd sets the title, fills and shows the label only when the ad has a
 * description, hides the video parts and the view itself, and downloads the image. On success the
 * view appears and adRenderListener is told. A download error or an exception in setAd reports
 * code 50009 and leaves the view hidden.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;

/**
 * @Description: 带有quan标的下图广告
 */
public class NativeBottomImgFloatAdView extends BaseFeedView {

    private View itemView;
    private TextView source;
    private View line;
    private ImageView cover;
    private RelativeLayout rl_video;
    private TextView video_duration;
    private TextView comment;
    private TextView time;
    RelativeLayout Rl_bot2;
    private RelativeLayout Rl_bot1;
    private TextView floatText;
    VideoView videoView;
    private TextView title;

    /**
     * Every constructor defers to BaseFeedView first and then calls initAttr, passing null and 0
     * when no XML attributes exist.
     */
    public NativeBottomImgFloatAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeBottomImgFloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    /**
     * The NewApi suppression covers API-level lint checks on this constructor's super call.
     */
    @SuppressLint("NewApi")
    public NativeBottomImgFloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Requires API 23 (M). The lookups assume the layout holds each id, because a missing cover
     * would make setScaleType below throw a NullPointerException.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a null root the layout's top-level params are discarded, so the addView call
        // supplies MATCH_PARENT width and height.
        itemView = mInflater.inflate(R.layout.ptg_native_img_bottom_float,null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        // Fills the inherited rootView and closeView with this layout's item container and close
        // button.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        // The float label is the only view this variant binds beyond the plain bottom-image
        // layout's set.
        floatText = itemView.findViewById(R.id.ptg_tv_float_title);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // CENTER_CROP fills the cover completely and crops the parts of the bitmap that do not fit
        // its aspect ratio.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    /**
     * A layout pass and redraw are forced once attached, so sizes are computed against the real
     * parent.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        invalidate();
    }

    @Override
    protected void setAd(Ad ad) {
        try{
            title.setText(ad.getTitle());
            // TextUtils.isEmpty is true for both null and "", so in either case the label is left
            // untouched. It then keeps its layout visibility, or the text and visibility an
            // earlier setAd call gave it.
            if(!TextUtils.isEmpty(ad.getDesc())){
                floatText.setText(ad.getDesc());
                floatText.setVisibility(VISIBLE);
            }
            Rl_bot1.setVisibility(VISIBLE);
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // The view is hidden before the download starts and shown again only in onLoad, so
            // nothing appears until the cover has an image.
            setVisibility(GONE);
            // The download runs with the application context from ContextUtils, and the callbacks
            // reach this view via NativeBottomImgFloatAdView.this.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {


                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    setVisibility(VISIBLE);
                    // Success is reported only after the bitmap is set and the view made visible.
                    // With a null listener the ad still shows.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderSuccess(NativeBottomImgFloatAdView.this);
                    }
                }
                @Override
                public void onError(Exception e) {
                    // On failure the view stays GONE and no bitmap is set.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderFail(NativeBottomImgFloatAdView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // Exceptions from filling the views or starting the task, for example a null Ad, are
            // printed and reported with the same 50009 code used for download failures.
            e.printStackTrace();
            if(adRenderListener!=null){
                adRenderListener.onAdRenderFail(NativeBottomImgFloatAdView.this, 50009, e);
            }
        }
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void startAnimation() {
    }

    @Override
    protected void destroy() {

    }
}
