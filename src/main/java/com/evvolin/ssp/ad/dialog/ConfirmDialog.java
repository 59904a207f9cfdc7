/*
 * An abstract RelativeLayout base for the ad confirmation cards. The constructor reads the screen
 * density and the system font scale once and derives textSizeBase, which subclasses use to size
 * their text. Each subclass takes the hosting AdDialog and the callbacks through
 * setConfirmListener, and fills its views from a Bundle in setData. createComplianceText gives
 * subclasses a grey, shadowless compliance TextView.
 */
package com.evvolin.ssp.ad.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.core.ComplianceText;
import com.evvolin.ssp.ad.codec.AdDialog;
import com.evvolin.ssp.ad.codec.DisplayUtil;

public abstract class ConfirmDialog extends RelativeLayout implements View.OnClickListener {

    public interface ConfirmListener {
        /**
         * 当取消按钮被点击
         */
        public void onCanceled();

        /**
         * 当确认按钮被点击
         */
        public void onConfirmed();

        /**
         * 功能介绍
         */
        public void onIntroduceClicked();

        /**
         * 跳转权限
         */
        public void onPermissionClicked();

        /**
         * 跳转隐私
         */
        public void onPrivacyClicked();
    }
    /**
     * Starting value only; the constructor replaces it with the density reported by DisplayUtil.
     */
    protected double density = 3.0;
    protected AdDialog dialog;
    protected int textSizeBase =0;

    protected TextView createComplianceText() {
        TextView complianceText = ComplianceText.getComplianceLayout(getContext());
        complianceText.setTextColor(0xFF838383);
        complianceText.setShadowLayer(0, 0, 0, 0);
        return complianceText;
    }

    public abstract void setConfirmListener(AdDialog dialog, ConfirmListener listener);

    public abstract void setData(Bundle args);


    public ConfirmDialog(Context context) {
        super(context);
        this.density = DisplayUtil.getInstance().getDensity(getContext());
        //字号
        float fontSizeRate = getContext().getApplicationContext().getResources().getConfiguration().fontScale;
        // A scale below 1 is clamped to 1, so the divisions below can only shrink the base size
        // and never grow it.
        if(fontSizeRate<1) {
            fontSizeRate =1;
        }
        // The result is the smaller of a width-based size and 16, both divided by the font scale.
        // For a 1080 px wide screen at density 3 and scale 1: 1080/3/1/13 ≈ 27.7 gives 27, and
        // 16/1 gives 16, so the result is 16. At scale 1.3 the two values are 21 and 12, so the
        // result is 12.
        textSizeBase = Math.min((int)((double) DisplayUtil.getInstance().getScreenRealWidth(context)/density/fontSizeRate/13),(int)(16f/fontSizeRate));
    }
}
