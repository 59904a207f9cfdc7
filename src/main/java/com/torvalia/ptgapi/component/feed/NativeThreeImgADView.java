/*
 * Shows a feed ad as a title above three images, inflated from the three-image layout.
 * init(Context) assigns the child views and the inherited rootView and closeView. setAd(Ad) sets
 * the title and makes the bottom bar and divider visible. It then fetches the ad's src plus the
 * first two ext_urls in one BatchDownloadImageTask. When the batch callback delivers its
 * URL-to-bitmap map, each image view gets the bitmap stored under its URL, and adRenderListener is
 * told that rendering succeeded. Any exception thrown while setting up or starting the batch goes
 * to onAdRenderFail with code 50009.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.BatchDownloadImageTask;
import com.torvalia.adsdk.lib.utils.ContextUtils;

import java.util.Map;

public class NativeThreeImgADView extends BaseFeedView {

    private View itemView;

    private TextView source;
    private TextView title;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView comment;
    private TextView time;
    private LinearLayout ll_img;
    private View line;
    private RelativeLayout Rl_bot1;
    RelativeLayout Rl_bot2;

    public NativeThreeImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        // Logs at error level on every call to init.
        Log.e("custom func", "init");
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_threeimg,  null);
        source = itemView.findViewById(R.id.ptg_source);
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        ll_img = itemView.findViewById(R.id.ptg_ll_img);
        title = itemView.findViewById(R.id.ptg_tv_title);
        line = itemView.findViewById(R.id.ptg_line);
        img1 = itemView.findViewById(R.id.ptg_img1);
        img2 = itemView.findViewById(R.id.ptg_img2);
        img3 = itemView.findViewById(R.id.ptg_img3);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        // -1 is MATCH_PARENT for both width and height; inflate got no parent, so these are the
        // only layout params the inflated tree receives.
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
        // Asks for a fresh measure and redraw once the view is attached to a window.
        requestLayout();
        invalidate();
    }
    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void setAd(final Ad ad) {
        try {
            // The view is not hidden while the images load, so the title shows with empty image
            // slots until onLoad runs.
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
            // ext_urls must hold at least two entries. With fewer, get(1) throws before execute is
            // reached, and the catch below reports the failure instead of starting a download.
            new BatchDownloadImageTask(ContextUtils.getApplication(this)).callback(new BatchDownloadImageTask.Callback() {
                @Override
                public void onLoad(Map<String, Bitmap> images) {
                    // Each slot is looked up by the same URL string passed to execute, so the map
                    // has to be keyed by those URLs; a URL missing from the map gives null for
                    // that slot.
                    img1.setImageBitmap(images.get(ad.getSrc()));
                    img2.setImageBitmap(images.get(ad.getExt_urls().get(0)));
                    img3.setImageBitmap(images.get(ad.getExt_urls().get(1)));
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeThreeImgADView.this);
                    }
                }
            }).execute(ad.getSrc(), ad.getExt_urls().get(0), ad.getExt_urls().get(1));
        }catch (Exception e){
            // This view overrides no error callback on the batch task, so this catch is the only
            // place where it reports a render failure.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(this, 50009, e);
            }
        }

    }



    public NativeThreeImgADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }


    @SuppressLint("NewApi")
    public NativeThreeImgADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

}
