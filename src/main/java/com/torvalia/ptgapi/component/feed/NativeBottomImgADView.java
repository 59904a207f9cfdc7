/*
 * Renders a feed ad whose image sits below the title. init inflates the ptg_native_img_bottom
 * layout, binds its child views and attaches it at full size. setAd then fills the title, hides
 * the video parts and the whole view, and downloads the ad image. The view becomes visible only
 * when the image arrives, and adRenderListener is then told of success. A download error, or any
 * exception inside setAd, reports failure with code 50009 and leaves the view hidden.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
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
 * @Description: 下图广告
 */
public class NativeBottomImgADView extends BaseFeedView {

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
    VideoView videoView;
    private TextView title;

    /**
     * Each constructor hands its arguments to BaseFeedView and then calls initAttr with the same
     * attributes and style, or with null and 0 in the code-only form.
     */
    public NativeBottomImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeBottomImgADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    /**
     * SuppressLint NewApi keeps lint from flagging API-level use inside this three-argument
     * constructor.
     */
    @SuppressLint("NewApi")
    public NativeBottomImgADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Needs API 23 (M). Each findViewById returns null if the inflated layout lacks that id, and a
     * null cover would make the setScaleType call at the end throw.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout root's own layout params, which is why
        // addView below supplies MATCH_PARENT in both directions.
        itemView = mInflater.inflate(R.layout.ptg_native_img_bottom,null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        // rootView and closeView are inherited fields, so the base class receives the layout's
        // item container and close button from here.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // CENTER_CROP scales the bitmap to fill the whole ImageView while keeping its aspect
        // ratio, and crops whatever overflows.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    /**
     * After attaching, a new layout pass and redraw are requested so the inflated content is
     * measured against the parent it now has.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        invalidate();
    }

    /**
     * Order matters here. The view hides itself before the download starts and only onLoad shows
     * it again, so a failed load never leaves an empty cover on screen.
     */
    @Override
    protected void setAd(Ad ad) {
        try{
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            setVisibility(GONE);
            // The task gets the application context through ContextUtils rather than this view's
            // context. The callbacks reach this view through NativeBottomImgADView.this.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {


                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    setVisibility(VISIBLE);
                    // The listener is optional. With none set, the image is still shown but no one
                    // is notified.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderSuccess(NativeBottomImgADView.this);
                    }
                }
                @Override
                public void onError(Exception e) {
                    // The view stays GONE from the earlier step, and the cover keeps whatever
                    // bitmap it already had.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderFail(NativeBottomImgADView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // Any exception while filling views or starting the task, such as one from a null Ad,
            // is printed and reported with the same 50009 code as a download error. Callers
            // therefore cannot tell the two cases apart by code.
            e.printStackTrace();
            if(adRenderListener!=null){
                adRenderListener.onAdRenderFail(NativeBottomImgADView.this, 50009, e);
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
