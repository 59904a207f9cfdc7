/*
 * Shows a feed ad as a title with a large cover image on top, inflated from a top-image layout
 * that also holds a video area. init(Context) assigns the child views, including the inherited
 * rootView and closeView, and sets the cover to center-crop. setAd(Ad) sets the title, hides the
 * video widgets and this whole view, then downloads the ad's src image. Only when that bitmap
 * arrives is the cover set, the view made visible and adRenderListener told of success. Download
 * errors and exceptions while starting the load are reported to onAdRenderFail with code 50009.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;

public class NativeTopImgAdView extends BaseFeedView {

    private View itemView;

    private TextView source;
    private TextView title;
    private TextView comment;
    private TextView time;
    private ImageView cover;
    private VideoView videoView;
    private RelativeLayout rl_video;
    private TextView video_duration;
    private View line;
    private RelativeLayout Rl_bot1;
    private RelativeLayout Rl_bot2;

    public NativeTopImgAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_top,  null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        // The VideoView and its centre overlay are looked up here so that setAd can hide them; no
        // video is played in this class.
        videoView = itemView.findViewById(R.id.ptg_videoView);
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        // -1 is MATCH_PARENT in both dimensions; inflate got no parent, so these are the only
        // layout params the inflated tree has.
        addView(itemView, -1, -1);
        // CENTER_CROP scales the bitmap to fill the cover's bounds and trims the overflow, so a
        // cover of any aspect ratio fills the slot without stretching.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void startAnimation() {

    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a new measure and redraw once the view is attached.
        requestLayout();
        invalidate();
    }

    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void setAd(final Ad ad) {
        try {
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            // Both video widgets are hidden, so only the still cover shows, whatever the layout
            // declares for them.
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // The whole view stays GONE until onLoad runs; onError leaves it hidden, so an ad
            // whose cover fails to load is never shown.
            setVisibility(GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // The cover is set before the view becomes visible and before the success
                    // callback, so a listener never sees an empty cover.
                    cover.setImageBitmap(bitmap);
                    setVisibility(VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeTopImgAdView.this);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderFail(NativeTopImgAdView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // Reached when something throws before the download starts, for example a null ad or a
            // view field that init has not yet assigned.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(this, 50009, e);
            }
        }

    }


    public NativeTopImgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }


    @SuppressLint("NewApi")
    public NativeTopImgAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

}
