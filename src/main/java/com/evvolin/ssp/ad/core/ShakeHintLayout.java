/*
 * Builds a vertical, centred hint for shake interactions: a shake icon with optional explanatory
 * text under it. The icon size is derived from the measured width of the hint's second line, so
 * the icon scales with the text size.
 */
package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.codec.AdUtils;

public class ShakeHintLayout extends LinearLayout{
	private boolean smallIcon;
	private boolean showHint;
	public ShakeHintLayout(Context context,boolean isShowHint,boolean isSmallIcon){
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		smallIcon = isSmallIcon;
		showHint = isShowHint;

		ImageView arrowCenter = new ImageView(getContext());
		TextView hint = new TextView(getContext());

		arrowCenter.setId(910101);
		hint.setId(910102);

		hint.setText("摇动手机\n跳转详情或第三方应用");
		hint.setTextColor(Color.WHITE);
		hint.getPaint().setFakeBoldText(true);
		hint.setTextSize(16.0f);
		hint.setGravity(Gravity.CENTER_HORIZONTAL);
		// When the hint is shown, the icon gets padding here and a round background below. When
		// hidden, the text is GONE and takes no space.
		if (isShowHint) {
			arrowCenter.setPadding(16, 16, 16, 16);
			hint.setVisibility(View.VISIBLE);
		}else{
			hint.setVisibility(View.GONE);
		}

		//文本宽度
		int textWidth = (int) hint.getPaint().measureText("跳转详情或第三方应用");

		LinearLayout.LayoutParams centerParams;
		// Icon sides are 30% of the text width for a small icon and 40% otherwise. For a 300px
		// line that gives 90px or 120px.
		if (isSmallIcon) {
			centerParams = new LinearLayout.LayoutParams((int) (textWidth * 0.3), (int) (textWidth * 0.3));
		}else{
			centerParams = new LinearLayout.LayoutParams((int)(textWidth * 0.4),(int)(textWidth * 0.4));
		}
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0 , 20 , 0 ,0);

		if (isShowHint) {
			arrowCenter.setBackground(AdUtils.getColorDrawable(getContext(),0x26000000, 140, Color.WHITE));
		}
		arrowCenter.setImageDrawable(ResourceLoader.getImageDrawable("ubix/ic_shake.webp"));
		arrowCenter.setVisibility(View.VISIBLE);



		addView(arrowCenter,centerParams);
		addView(hint,textParams);

	}
}
