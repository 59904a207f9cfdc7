package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;

import java.util.List;

/**
 * A native ad: the first ad of the answer laid out in a template view (1: image beside the texts,
 * otherwise image above them) and handed to the listener, which puts it where it wants.
 */
public class HmNativeAd extends AbsNormalAd {

    /**
     * One ad of a native answer.
     */
    public interface NativeResponse {

        String getTitle();

        String getDesc();

        String getImageUrl();

        /**
         * Height over width of the image, 0 when unknown.
         */
        float getImageRatio();

        /**
         * Reports that the ad's view is shown.
         */
        void recordImpression(View view);

        /**
         * Handles a click on the ad's view.
         */
        void handleClick(View view);
    }

    private final int template;

    private NativeAdListener mNativeAdListener;

    public HmNativeAd(Activity activity, String slotId, int template) {
        super(activity, slotId, ConstantPool.AdFormat.NATIVE);
        this.template = template;
    }

    public void requestAd(NativeAdListener listener) {
        mNativeAdListener = listener;
        loadAd();
    }

    @Override
    public void setNativeEventListener(NativeEventListener nativeEventListener) {
        mEventListener = nativeEventListener;
    }

    @Override
    protected void nativeResponseSuccess(final List<NativeResponse> resp) {
        Utils.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAdListener != null && !resp.isEmpty()) {
                    mNativeAdListener.onAdReach(createTemplateView(resp.get(0)));
                }
            }
        });
    }

    @Override
    public void onAdError(final String msg, final int code) {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdError(msg, code);
                }
            }
        });
        super.onAdError(msg, code);
    }

    private View createTemplateView(final NativeResponse response) {
        final FrameLayout root = new FrameLayout(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(template == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        CustomImageView image = new CustomImageView(mContext);
        image.setScal(response.getImageRatio() > 0 ? response.getImageRatio() : 9f / 16);
        content.addView(image, template == 1
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadImage(image, response.getImageUrl());

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(createText(response.getTitle(), 16, Color.BLACK));
        texts.addView(createText(response.getDesc(), 13, Color.DKGRAY));
        texts.addView(createText("广告", 10, Color.GRAY));
        content.addView(texts, new LinearLayout.LayoutParams(template == 1 ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(content);

        TextView close = createText("×", 18, Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.removeSelf(root);
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdClose();
                }
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(v);
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdClick();
                }
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                response.recordImpression(v);
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    private TextView createText(String text, int sizeSp, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setSingleLine();
        view.setPadding(8, 4, 8, 4);
        return view;
    }

    @Override
    protected NormalAdView createAdView(Context context) {
        return new NativeAdView(context);
    }

    @Override
    protected void onAdClose(int closeType) {
        removeSelf();
    }

    /**
     * Gives the request its size; the ad itself is shown in the template view.
     */
    final class NativeAdView extends NormalAdView {

        NativeAdView(Context context) {
            super(context);
        }

        @Override
        public int[] getViewSize() {
            return new int[]{screenSizes[0], screenSizes[0] * 9 / 16};
        }

        @Override
        protected void drawView(Canvas canvas) {
        }
    }
}
