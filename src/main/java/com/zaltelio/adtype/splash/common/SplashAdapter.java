package com.zaltelio.adtype.splash.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.R;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.DisplayUtils;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Base of the splash adapters that show a native ad as a splash: the adapter puts its material
 * (a media view, or an image loaded with loadImg) into the layout that inflate built, which has
 * the network's ad label and a skip button.
 */
public abstract class SplashAdapter extends UMNCustomSplashAdapter {
    public View materialView;
    public UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
    private FrameLayout splashView;
    private ImageView imageView;

    /**
     * Builds the splash layout at the size asked for in params (dp; 0 fills the container).
     */
    public void inflate(String logoText, UMNSplashParams params) {
        splashView = new FrameLayout(BaseUtils.getContext());
        int width = params != null && params.width > 0 ? DisplayUtils.dp2px(params.width) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null && params.height > 0 ? DisplayUtils.dp2px(params.height) : ViewGroup.LayoutParams.MATCH_PARENT;
        splashView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        splashView.setBackgroundColor(Color.BLACK);

        imageView = new ImageView(BaseUtils.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(BaseUtils.getContext());
        logo.setText(logoText);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundResource(R.color.umn_logo_background);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        splashView.addView(logo, logoParams);

        TextView skip = new TextView(BaseUtils.getContext());
        skip.setText(R.string.umn_skip);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundResource(R.color.umn_logo_background);
        int padding = DisplayUtils.dp2px(8);
        skip.setPadding(padding, padding / 2, padding, padding / 2);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashInfo.isSkip = true;
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        skipParams.topMargin = padding;
        skipParams.rightMargin = padding;
        splashView.addView(skip, skipParams);
    }

    /**
     * Downloads the image into the layout, then reports the load: success once the image is in,
     * no fill when it can't be had.
     */
    public void loadImg(final String url, final AdRequestContext info) {
        ScheduleExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    showLog(customTag, "loadImg " + e);
                }
                final Bitmap image = bitmap;
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener == null) {
                            return;
                        }
                        if (image == null) {
                            loadListener.onNoAdError(new ErrorInfo("-1000", "开屏图片加载失败").setInfo(info));
                        } else {
                            imageView.setImageBitmap(image);
                            loadListener.onAdCacheSuccess(info);
                        }
                    }
                });
            }
        });
    }

    /**
     * The network's own container that must hold the ad view, or null.
     */
    public ViewGroup getCustomView() {
        return null;
    }

    @Override
    public void show(ViewGroup container) {
        if (container == null || splashView == null) {
            return;
        }
        if (materialView != null && materialView.getParent() == null) {
            splashView.addView(materialView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup root = getCustomView();
        if (root == null) {
            root = new FrameLayout(container.getContext());
        }
        root.addView(splashView);
        container.addView(root);
        regist(root);
    }

    /**
     * The whole splash is the click area.
     */
    public void regist(ViewGroup container) {
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(splashView);
        extraInfo.setClickViewList(clickViews);
    }

    @Override
    public void destory() {
        materialView = null;
        splashView = null;
    }
}
