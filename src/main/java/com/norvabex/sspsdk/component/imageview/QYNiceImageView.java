package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.ssp.award.TrueViewCallback;
import com.norvabex.sspsdk.util.BitmapLoader;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * An image view that loads its picture from a url off the main thread, and tells its callback 1
 * when the picture shows or 0 when it could not be had.
 */
public class QYNiceImageView extends ImageView {
    private TrueViewCallback<Integer> callback;
    private volatile String url;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(TrueViewCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Only the last url given shows; an empty one reports 0.
     */
    public void setImageUrl(final String url) {
        this.url = url;
        if (StringUtils.isEmpty(url)) {
            report(0);
            return;
        }
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapLoader.loadBitmap(url);
                // Not the view's queue: a view not attached yet (a splash) runs it only once attached.
                TaskExecutor.MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(QYNiceImageView.this.url)) {
                            return;
                        }
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        }
                        report(bitmap != null ? 1 : 0);
                    }
                });
            }
        });
    }

    /**
     * An app icon: corners rounded by 8dp.
     */
    public void applyIconStyle() {
        final float radius = DimenUtils.dp2px(getContext(), 8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    private void report(int status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }
}
