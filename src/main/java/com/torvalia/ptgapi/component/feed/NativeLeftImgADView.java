/*
 * Renders a feed ad with the image on the left of the title. init inflates a layout found by name
 * through ResourceUtil, binds the title, cover and bottom bar, and attaches the layout at full
 * size. setAd sets the title, shows the bottom bar, hides the view, and downloads the image into
 * the cover. The view becomes visible and adRenderListener hears of success only when the bitmap
 * arrives. A download error or an exception in setAd reports code 50009 and leaves the view
 * hidden.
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
import com.torvalia.ptgapi.utils.ResourceUtil;

public class NativeLeftImgADView  extends BaseFeedView {

    private View itemView;
    private TextView source;
    private View line;
    private ImageView cover;
    private RelativeLayout rl_video;
    private TextView comment;
    private TextView time;
    private RelativeLayout Rl_bot2;
    private RelativeLayout Rl_bot1;
    private VideoView videoView;
    private TextView title;

    /**
     * The constructors call BaseFeedView and then initAttr, with null and 0 when created from
     * code.
     */
    public NativeLeftImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeLeftImgADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    /**
     * Suppresses lint's NewApi check on this constructor.
     */
    @SuppressLint("NewApi")
    public NativeLeftImgADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Requires API 23 (M). The cover comes from the id ptg_img_1, and no scale type is set here,
     * so it keeps whatever the layout declares.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout id comes from ResourceUtil.getLayoutId with the name "ptg_native_img_left"
        // rather than from an R.layout constant. Inflating with a null root drops the root's
        // params, so addView supplies MATCH_PARENT.
        itemView = mInflater.inflate(ResourceUtil.getLayoutId(context, "ptg_native_img_left"),null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        // Fills the inherited rootView and closeView with the layout's item container and close
        // button.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_1);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void setAd(Ad ad) {
        try{
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            // The view is hidden before the download and shown only in onLoad, so it never appears
            // with an empty cover.
            setVisibility(GONE);
            // The task uses the application context from ContextUtils, and the callback reaches
            // this view as NativeLeftImgADView.this.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    setVisibility(VISIBLE);
                    // Success is reported after the cover is set and the view is visible. A null
                    // listener just skips the notification.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderSuccess(NativeLeftImgADView.this);
                    }
                }
                @Override
                public void onError(Exception e) {
                    // On error the view remains GONE and the cover is not changed.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderFail(NativeLeftImgADView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // The exception is passed to the listener with the same 50009 code as a download error
            // but is not printed. With no listener set, the failure leaves no trace.
            if(adRenderListener!=null){
                adRenderListener.onAdRenderFail(NativeLeftImgADView.this, 50009, e);
            }
        }
    }

    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void startAnimation() {
    }

    @Override
    protected void destroy() {

    }
}
