package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.fdt.utils.ScreenUtils;
import com.jd.ad.sdk.multi.R;

/**
 * 原生广告的 SDK 组件
 */
public class JADNativeWidget {

    /**
     * 摇一摇提示视图，由开发者放在原生开屏上
     */
    public static View getShakeAnimationView(Context context) {
        TextView view = new TextView(context);
        int padding = ScreenUtils.dip2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.color.jad_shake_background);
        view.setText(R.string.jad_shake_tip);
        return view;
    }
}
