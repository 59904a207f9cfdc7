/*
 * Shows a feed ad as a title beside one cover image, inflated from the right-image layout.
 * init(Context) builds the child tree and assigns the child views, including the inherited
 * rootView and closeView. setAd(Ad) then sets the title, hides this whole view and downloads the
 * ad's src image. Only once the bitmap arrives does it set the cover, reveal the view and notify
 * adRenderListener. Download errors, and any exception while starting the load, go to
 * adRenderListener.onAdRenderFail with code 50009. The constructors only forward to initAttr,
 * which is empty here, so no XML attributes are read.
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

public class NativeRightImgADView extends BaseFeedView {

    private View itemView;

    private TextView source;
    private TextView title;
    private ImageView cover;
    private TextView comment;
    private TextView time;
    private View line;
    private RelativeLayout rl_video;
    private RelativeLayout Rl_bot1;
    RelativeLayout Rl_bot2;
    VideoView videoView;

    public NativeRightImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_right,  null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        // rootView and closeView are not declared in this class; init is where this view assigns
        // them.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_1);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        // -1 is MATCH_PARENT, so the inflated tree fills this view in both dimensions; because
        // inflate was given no parent, these are the only layout params the child gets.
        addView(itemView, -1, -1);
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
    }
    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void setAd(final Ad ad) {
        try {
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            // The view stays GONE until onLoad runs, and onError does not change visibility, so a
            // failed cover download leaves the whole view hidden.
            setVisibility(GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    // The bitmap is set before the view is revealed and before the success
                    // callback, so listeners see a view that already shows its cover.
                    setVisibility(VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeRightImgADView.this);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        // Uses the same code 50009 as the catch below, so only the exception tells
                        // a download failure apart from a failure while starting the load.
                        adRenderListener.onAdRenderFail(NativeRightImgADView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // Catches exceptions raised before the download starts, such as a NullPointerException
            // when ad is null or init has not assigned title or Rl_bot1.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeRightImgADView.this, 50009, e);
            }
        }
    }

    public NativeRightImgADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }


    @SuppressLint("NewApi")
    public NativeRightImgADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

}
