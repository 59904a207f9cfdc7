package com.torvalia.ptgapi.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdEnhance;
import com.torvalia.ptgapi.utils.ShakeHelper;

import java.util.List;

/**
 * 广告视图的基类：构造时调用 init 加载布局，setAd 渲染素材并通过 AdRenderListener 报告结果。
 * 点击方式由广告的 sdk_ctl（AdEnhance）决定：uiClickType 为 1 时只有热区可点；
 * actionClickType 含 2 时打开摇一摇，摇动即点击。
 */
public abstract class BaseCustomView extends LinearLayout {
    public static final int UI_CLICK_HOT_AREA_ONLY = 1;
    public static final int ACTION_CLICK_SHAKE = 2;

    protected View mRoot;
    protected AdRenderListener adRenderListener;
    protected AdClickListener adClickListener;
    private boolean renderSuccess;
    private Animation shakeAnimation;

    public BaseCustomView(Context context) {
        super(context);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected abstract void init(Context context);

    protected abstract void setAd(Ad ad);

    protected abstract void startAnimation();

    protected abstract void initAttr(AttributeSet attrs, int defStyle);

    protected void destroy() {
        adClickListener = null;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdRenderListener(AdRenderListener adRenderListener) {
        this.adRenderListener = adRenderListener;
    }

    protected void tagRenderSuccess() {
        renderSuccess = true;
    }

    public boolean isRenderSuccess() {
        return renderSuccess;
    }

    /**
     * 渲染成功后按 AdEnhance 打开点击区域与摇一摇
     */
    protected void showControlView(Ad ad, View adView, TextView hotArea, LinearLayout shakeLayout) {
        AdEnhance enhance = ad == null ? null : ad.getAdEnhance();
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adClickListener != null) {
                    adClickListener.onClick(v);
                }
            }
        };
        if (hotArea != null) {
            hotArea.setVisibility(VISIBLE);
            hotArea.setOnClickListener(click);
        }
        if (adView != null && (enhance == null || enhance.getUiClickType() != UI_CLICK_HOT_AREA_ONLY)) {
            adView.setOnClickListener(click);
        }
        List<Integer> actions = enhance == null ? null : enhance.getActionClickType();
        boolean shake = actions != null && actions.contains(ACTION_CLICK_SHAKE);
        if (shakeLayout != null) {
            shakeLayout.setVisibility(shake ? VISIBLE : GONE);
        }
        if (shake) {
            final View shakeView = shakeLayout != null ? shakeLayout : this;
            ShakeHelper.registerSensor(getContext(), enhance.getActionShakeStrength() > 0
                    ? enhance.getActionShakeStrength() : enhance.getBaseShakeStrength(), new ShakeHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    if (adClickListener != null) {
                        adClickListener.onClick(shakeView);
                    }
                }
            });
        }
    }

    protected void initShakeAnim() {
        shakeAnimation = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(300);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
    }

    protected void startShakeAnim(ImageView shakeIv) {
        if (shakeIv != null && shakeAnimation != null && shakeIv.isShown()) {
            shakeIv.startAnimation(shakeAnimation);
        }
    }

    protected void destroyShakeAnim(ImageView shakeIv) {
        if (shakeIv != null) {
            shakeIv.clearAnimation();
        }
    }
}
