/*
 * Shows a feed ad as a title with a large cover image on top and an optional caption, inflated
 * from the floating-title top-image layout. init(Context) assigns the child views, including the
 * inherited rootView and closeView, and sets the cover to center-crop. setAd(Ad) sets the title,
 * shows the caption only when the ad has a description, hides the video widgets and this whole
 * view, then downloads the ad's src image. The view becomes visible and adRenderListener is told
 * of success only after the bitmap arrives. Download errors and exceptions while starting the load
 * go to onAdRenderFail with code 50009.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;

public class NativeTopImgFloatAdView extends BaseFeedView {

    private View itemView;

    private TextView source;
    private TextView title;
    private TextView comment;
    private TextView time;
    private ImageView cover;
    private VideoView videoView;
    private RelativeLayout rl_video;
    private TextView video_duration;
    private TextView floatText;
    private View line;
    private RelativeLayout Rl_bot1;
    private RelativeLayout Rl_bot2;

    public NativeTopImgFloatAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_top_float,  null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        // The VideoView and its centre overlay are fetched only so that setAd can hide them; this
        // class plays no video.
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
        // The caption view is read here; setAd decides whether it is shown.
        floatText = itemView.findViewById(R.id.ptg_tv_float_title);
        // -1 is MATCH_PARENT for width and height, and since inflate had no parent these are the
        // child's only layout params.
        addView(itemView, -1, -1);
        // CENTER_CROP fills the cover's bounds and trims whatever overflows, keeping the image's
        // aspect ratio.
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
        // Requests a new layout pass and a redraw once the view is in a window.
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
            // TextUtils.isEmpty is true for null or zero-length text, so the caption is set and
            // shown only for a non-empty description; otherwise its text and visibility are left
            // as they were.
            if (!TextUtils.isEmpty(ad.getDesc())){
                floatText.setText(ad.getDesc());
                floatText.setVisibility(VISIBLE);
            }
            Rl_bot1.setVisibility(VISIBLE);
            // Hides both video widgets, so only the still cover and caption show.
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // The card stays GONE until the cover loads; onError does not reveal it, so a failed
            // download keeps the ad hidden.
            setVisibility(GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // Runs once the download finishes: cover, visibility and then the success
                    // callback, so listeners receive a view that is already visible with its
                    // image.
                    cover.setImageBitmap(bitmap);
                    setVisibility(VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeTopImgFloatAdView.this);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderFail(NativeTopImgFloatAdView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // Catches exceptions raised before any download starts, for example a null ad or a
            // view field that init has not assigned.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(this, 50009, e);
            }
        }


    }

    public NativeTopImgFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }


    @SuppressLint("NewApi")
    public NativeTopImgFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

}
