package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One feed ad as a view the host adds to its layout.
 */
public abstract class FeedsBaseADView extends FrameLayout {

    public FeedsBaseADView(Context context) {
        super(context);
    }

    /**
     * 广告出价
     */
    public abstract int getPrice();

    /**
     * 竞价成功，上报价格
     */
    public abstract void sendWinNotice(int price);

    /**
     * 渲染广告，在加入布局之后调用
     */
    public abstract void render();

    public abstract void destroy();
}
