/*
 * Shows a banner ad made of a single image. init inflates ptg_native_banner, binds the cover,
 * rootView and closeView, and attaches the layout at full size. It also gives this view full width
 * and a content-driven height. setAd only downloads the image at ad.getSrc() into the cover, then
 * reports success, or failure with code 50009, to adRenderListener. The view never hides itself,
 * so it remains visible with an empty cover while the download runs or after it fails.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;

public class NativeExpressBannerADView  extends BaseFeedView {

    private View itemView;
    ImageView cover;

    /**
     * Each constructor calls the BaseFeedView constructor and then initAttr, with null and 0 when
     * built from code alone.
     */
    public NativeExpressBannerADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeExpressBannerADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    /**
     * Suppresses lint's NewApi check for this constructor.
     */
    @SuppressLint("NewApi")
    public NativeExpressBannerADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Requires API 23 (M) and writes an error-level log entry on every call.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        Log.e("custom func", "init");
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The null root drops the layout's own params, so addView below sets MATCH_PARENT on the
        // inflated tree.
        itemView = mInflater.inflate(R.layout.ptg_native_banner,null);
        // Fills the inherited rootView and closeView from the inflated banner layout.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        cover = itemView.findViewById(R.id.ptg_img_video);
        closeView = itemView.findViewById(R.id.ptg_img_close);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These params belong to this view itself: full width, with a height that follows the
        // inflated content. A parent may still replace them when it adds the view.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    /**
     * Only the image is bound here. No title or description is read from the Ad.
     */
    @Override
    protected void setAd(Ad ad) {
        try{
            // The task is given the application context from ContextUtils, and its callbacks refer
            // back through NativeExpressBannerADView.this.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // The listener hears of success only after the bitmap is in the cover. A null
                    // listener just means no notification.
                    cover.setImageBitmap(bitmap);
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderSuccess(NativeExpressBannerADView.this);
                    }
                }
                @Override
                public void onError(Exception e) {
                    // On failure the cover keeps whatever it held before.
                    if(adRenderListener!=null){
                        adRenderListener.onAdRenderFail(NativeExpressBannerADView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        }catch (Exception e){
            // An exception while building or starting the task, such as one from a null Ad, is
            // printed and reported with the same 50009 code as a download failure.
            e.printStackTrace();
            if(adRenderListener!=null){
                adRenderListener.onAdRenderFail(NativeExpressBannerADView.this, 50009, e);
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
