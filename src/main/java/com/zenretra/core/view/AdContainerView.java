package com.zenretra.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenretra.core.model.AdInfo;
import com.zenretra.core.model.ChannelInfo;

/**
 * 承载第三方开屏广告的容器；记录每次点击是否落在广告的跳转按钮上（上报时带 bt）
 */
public final class AdContainerView extends FrameLayout {

    public boolean firstClick = true;
    public boolean buttonClicked;
    public boolean clickEnabled = true;
    public boolean pendingExposure = true;
    AdInfo adInfo;
    ChannelInfo channelInfo;
    boolean guideShown;
    int guideStyle;

    public AdContainerView(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setChaInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setGS(boolean shown) {
        guideShown = shown;
    }

    public void setBtn(int style) {
        guideStyle = style;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (clickEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            buttonClicked = channelInfo != null && channelInfo.matched
                    && channelInfo.area.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return super.onInterceptTouchEvent(event);
    }
}
