/*
 * Builds a swipe-up hint: two stacked up-arrows with optional text under them. The arrows' size
 * comes from the measured width of the text. Each time the window becomes visible, the arrows
 * start repeating fade-outs, offset by half a cycle, so they appear to pulse upward.
 */
package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlideHintLayout extends RelativeLayout{
	boolean animated;
	public SlideHintLayout(Context context,boolean isShowHint ,boolean isAnimate) {
		super(context);
		animated = isAnimate;
		ImageView arrowCenter = new ImageView(getContext());
		ImageView arrowBelow = new ImageView(getContext());
		arrowCenter.setId(910201);
		arrowBelow.setId(910202);
		//设置提示文字
		TextView hint = (new TextView(getContext()));
		hint.setId(910203);
		hint.setText("向上滑动\n跳转详情或第三方应用");
		hint.setTextColor(Color.WHITE);
		hint.setGravity(Gravity.CENTER);
		hint.getPaint().setFakeBoldText(true);
		hint.setTextSize(16.0f);
		// INVISIBLE rather than GONE keeps the text's space, so the layout is the same whether or
		// not it is shown.
		if (!isShowHint) {
			hint.setVisibility(View.INVISIBLE);
		}
		int arrowLength;
		// The arrow side is 2/6 of the measured text width when animated and 2/5 otherwise. For a
		// 300px line that gives 100px or 120px.
		if (isAnimate) {
			arrowLength = (int) ((hint.getPaint().measureText("跳转详情或第三方应用")) / 6 * 2);
		}else{
			arrowLength = (int) ((hint.getPaint().measureText("跳转详情或第三方应用")) / 5 * 2);
		}
		arrowCenter.setImageDrawable(ResourceLoader.getImageDrawable("ubix/ic_arrow_up.webp"));
		arrowBelow.setImageDrawable(ResourceLoader.getImageDrawable("ubix/ic_arrow_up.webp"));
		arrowCenter.setScaleType(ImageView.ScaleType.FIT_XY);
		arrowBelow.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams centerParams = new LayoutParams(arrowLength,arrowLength);
		LayoutParams belowParams = new LayoutParams(arrowLength,arrowLength);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(CENTER_IN_PARENT);
		belowParams.addRule(BELOW, 910201);
		belowParams.addRule(CENTER_HORIZONTAL);
		// For a 100px arrow, the lower arrow overlaps the centre arrow by 20px. The text starts
		// 40px below the centre arrow's bottom, because it too is anchored to the centre arrow.
		double d = arrowLength;
		belowParams.topMargin = -(int) (0.2 * d);
		textParams.addRule(BELOW, 910201);
		textParams.topMargin = (int) (0.4 * d);
		addView(arrowCenter,centerParams);
		addView(arrowBelow, belowParams);
		addView(hint,textParams);
	}

	private void setAlphaAnimation(View view){
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		localAlphaAnimation.setDuration(1000L);
		// -1 is Animation.INFINITE, so the one-second fade repeats until the view's animation is
		// replaced or cleared.
		localAlphaAnimation.setRepeatCount(-1);
		view.startAnimation(localAlphaAnimation);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Runs on every change to visible. startAnimation replaces the view's current animation,
		// so repeated calls restart the fades instead of stacking them.
		if (visibility == VISIBLE){
			startArrowAnimation();
		}
	}

	/**
	 * Looks the arrows up by the ids set in the constructor and returns quietly if either is
	 * missing. The lower arrow starts at once and the centre arrow 500ms later, half of the 1000ms
	 * fade. Alpha is reset to 1 before each animation starts.
	 */
	protected void startArrowAnimation() {
		try {
			final ImageView arrowCenter = ((ImageView) findViewById(910201));
			final ImageView arrowBelow = ((ImageView) findViewById(910202));
			if (arrowCenter == null || arrowBelow == null) {
				return;
			}

			post(new Runnable() {

				@Override
				public void run() {
					arrowBelow.setAlpha(1.0F);
					setAlphaAnimation(arrowBelow);
				}
			});
			postDelayed(new Runnable() {

				@Override
				public void run() {
					arrowCenter.setAlpha(1.0F);
					setAlphaAnimation(arrowCenter);
				}
			},500L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
