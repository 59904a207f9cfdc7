/*
 * A FrameLayout that the app places on screen to host a rendered paster ad. Each renderView
 * replaces the earlier inner layout with a new one. The new layout holds the ad content at full
 * width, plus a platform logo pinned at the bottom right. The logo is chosen from the SDK code in
 * the request context. The view also records whether it is currently attached to a window.
 */
package com.zaltelio.adtype.paster.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltelio.core.R;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.ui.UMNFrameLayout;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.DisplayUtils;

@SuppressWarnings("unused")
public class UMNPasterAdView extends FrameLayout {

    private static final String TAG = UMNPasterAdView.class.getSimpleName();
    public View mAdView;
    /**
     * True between attach and detach, and set only by the window callbacks below.
     */
    public boolean mIsInWindow;
    /**
     * Inner wrapper built by the last renderView. Each call removes it and builds a new one, so
     * repeated renders never stack content.
     */
    private FrameLayout innerLayout;


    public UMNPasterAdView(Context context) {
        super(context);
    }

    public UMNPasterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMNPasterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewGroup initFramLayout() {
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built on the shared BaseUtils context rather than this view's own context, and sized to
        // match its parent.
        FrameLayout mLayout = new UMNFrameLayout(BaseUtils.getContext());
        mLayout.setLayoutParams(mParams);
        return mLayout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsInWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsInWindow = false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void renderView(View contentView, AdRequestContext adContext) {


        try {
            // Clears and detaches the previous wrapper first, so only the newest ad content and
            // logo remain in this view.
            if (innerLayout != null) {
                innerLayout.removeAllViews();
                removeView(innerLayout);
            }

            mAdView = contentView;

            //调用initFramLayout方法创建framelayout，主要用来接收外部视图
            innerLayout = (FrameLayout) initFramLayout();

            LayoutInflater mLayoutInflater = (LayoutInflater) BaseUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup myView = null;
            // Looks up the platform name from the request's SDK code. A null adContext or config
            // throws into the catch below, and then nothing is added.
            String sdkName = CoreConstants.platformNames.getPlatformName(adContext.getBaseAdConfig().mSdkConfig.code);

            // One particular platform name gets an image logo layout. Every other platform gets a
            // text logo showing its name plus a fixed suffix. When the name is empty, the layout's
            // default text stays.
            if ("\u4f18\u91cf\u6c47".equals(sdkName)) {
                myView = (ViewGroup) mLayoutInflater.inflate(R.layout.umn_adn_logo_img, null);
            } else {
                myView = (ViewGroup) mLayoutInflater.inflate(R.layout.umn_adn_logo, null);
                TextView textView = myView.findViewById(R.id.tv_logo);
                if (!TextUtils.isEmpty(sdkName)) {
                    textView.setText(sdkName + "\u5e7f\u544a");
                }
            }
            //logo图标 大小固定wrap_content
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the logo 10dp in from the bottom and right edges of the wrapper.
            lp2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp2.bottomMargin = DisplayUtils.dp2px(10.0F);
            lp2.rightMargin = DisplayUtils.dp2px(10.0F);
            myView.setLayoutParams(lp2);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content takes the full width at its own height. The logo is added after it, so
            // the FrameLayout draws the logo on top.
            innerLayout.addView(mAdView, layoutParams);
            innerLayout.addView(myView, lp2);
            addView(innerLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
