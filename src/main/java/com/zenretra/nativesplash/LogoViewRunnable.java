/*
 * Adds a 40 by 20 dp ad badge to the SplashAdLoader's container when run, placing it by left and
 * top margins. The constructor leaves position null, so the badge lands in the container's
 * bottom-right corner. The container must already be laid out: before layout its size reads 0 and
 * both margins come out negative. Any exception, such as one caused by a cleared context
 * reference, is swallowed and no badge is added.
 */
package com.zenretra.nativesplash;

import android.graphics.Point;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenretra.R;
import com.zenretra.ui.util.ViewUtils;

final class LogoViewRunnable implements Runnable {
    final SplashAdLoader loader;
    final Point position;

    LogoViewRunnable(SplashAdLoader loader) {
        this.loader = loader;
        this.position = null;
    }

    /**
     * 添加广告logo，未指定位置时放在容器右下角
     */
    @Override
    public void run() {
        try {
            ImageView logo = new ImageView(loader.contextRef.get());
            logo.setImageResource(R.drawable.qa_amp_ad_logo);
            int width = ViewUtils.dpToPx(loader.contextRef.get(), 40.0F);
            int height = ViewUtils.dpToPx(loader.contextRef.get(), 20.0F);
            logo.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            // On M and above, params come from SplashAdLoader.createLogoParams. Below that,
            // margins are set by hand, and only FrameLayout and RelativeLayout containers get a
            // logo; any other container gets none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (position == null) {
                    // Example: a 1080 by 1920 px container and a 120 by 60 px badge give left 960
                    // and top 1860, so the badge's right and bottom edges meet the container's.
                    loader.container.addView(logo, SplashAdLoader.setMargins(logo, loader.container.getWidth() - width, loader.container.getHeight() - height));
                } else {
                    loader.container.addView(logo, SplashAdLoader.setMargins(logo, position.x, position.y));
                }

            } else {
                if (loader.container instanceof FrameLayout) {
                    FrameLayout.LayoutParams frameParams;
                    if (position == null) {
                        frameParams = new FrameLayout.LayoutParams(width, height);
                        // With no gravity set, FrameLayout places the child at its top-left offset
                        // by these margins, which yields the bottom-right position.
                        frameParams.topMargin = loader.container.getHeight() - height;
                        frameParams.leftMargin = loader.container.getWidth() - width;
                        loader.container.addView(logo, frameParams);
                    } else {
                        frameParams = new FrameLayout.LayoutParams(width, height);
                        frameParams.leftMargin = position.x;
                        frameParams.topMargin = position.y;
                        loader.container.addView(logo, frameParams);
                    }
                } else if (loader.container instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams relParams;
                    if (position == null) {
                        relParams = new RelativeLayout.LayoutParams(width, height);
                        // With no alignment rules, RelativeLayout also starts the child at the
                        // top-left, so the same margins give the bottom-right position.
                        relParams.topMargin = loader.container.getHeight() - height;
                        relParams.leftMargin = loader.container.getWidth() - width;
                        loader.container.addView(logo, relParams);
                    } else {
                        relParams = new RelativeLayout.LayoutParams(width, height);
                        relParams.leftMargin = position.x;
                        relParams.topMargin = position.y;
                        loader.container.addView(logo, relParams);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }
}
