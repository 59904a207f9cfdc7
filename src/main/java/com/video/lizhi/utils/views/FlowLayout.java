/*
 * Lays out children left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure measures the children, then compute places each one
 * and stores its Rect in the child's tag; onLayout only applies those tags. The measured height is
 * a whole number of rows, capped at maxLnes, and the row count and row height it uses are kept in
 * fields. getLenths, getItemHeight and setMaxLines read those fields from the last measure.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动换行的布局
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Row height of this FlowLayout instance, set by its last measure.
	 */
	int rowsMaxHeight = 0;
	/**
	 * Last width and height values worked out by onMeasure.
	 */
	int measuredWidth=0;
	int measuredHeight=0;
	/**
	 * Row cap used by onMeasure; setMaxLines does not change it.
	 */
	private int maxLnes  = 5;
	/**
	 * Row count from the last measure, 0 when there are no children.
	 */
	private int lenths = 0;
	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 调用onMeasure让子View自己进行测量
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// 初始化自己的宽度和高度
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 这个宽度我们要求不包括padding
		Map<String, Integer> map = compute(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight());
		if (widthMode == MeasureSpec.EXACTLY) { // 精准值
			measuredWidth = widthSize;
		} else { // 最大值
			// In UNSPECIFIED mode the width is what the children use.
			measuredWidth = map.get("allChildWidth"); // 子View最大不可以超过自己的宽度
		}

		measuredHeight = map.get("allChildHeight");
		// 没有子View时行高为0，行数按0计
		lenths = rowsMaxHeight == 0 ? 0 : (measuredHeight+30)/ rowsMaxHeight;
		LogUtil.d("打印行数"+ lenths);
		LogUtil.d("打印控件高度集合"+ measuredHeight+"____"+heightSize+"_______"+ map.get("allChildHeight"));
		// The height is row height times rows, limited to maxLnes rows, so rows past the cap are
		// cut off.
		if(lenths >  maxLnes){
			setMeasuredDimension(measuredWidth,rowsMaxHeight * (maxLnes));
			LogUtil.d("AA打印高度"+ rowsMaxHeight * (maxLnes) );
		}else {
			LogUtil.d("AA打印高度"+ rowsMaxHeight * (lenths) );
			setMeasuredDimension(measuredWidth, rowsMaxHeight * (lenths));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			// Each child's tag must already hold the Rect set by compute during measure; the l, t,
			// r, b arguments are not used.
			Rect rect = (Rect) getChildAt(i).getTag();
			view.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	/**
	 * 计算
	 * 
	 * @return Map<String,Integer> key为"allChildWidth"与"allChildHeight"
	 * @param allowWidth 允许的最大宽度
	 */
	private Map<String, Integer> compute(int allowWidth) {
		int left = getPaddingLeft(); // left记录child的left
		int top = getPaddingTop(); // top记录child的top

		rowsMaxHeight = 0; // 记录一行中的最大高度
		// Stays true only while no child has wrapped, so that a single row can report its own used
		// width.
		boolean isMax = true;

		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			int width = view.getMeasuredWidth(); // 注意这些必须放到上面
			int height = view.getMeasuredHeight();

			MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams(); // 所有child都必须手动去写marginlayoutPrams

			// 如果一行的宽度加上当前的width也包括它自己自己本身的margin大于我最大的宽度就折行》
			int allChildWidth = width + params.leftMargin + params.rightMargin;
			int allChildHeight = height + params.topMargin + params.bottomMargin;

			// left already includes the left padding, and allowWidth is the width minus the right
			// padding.
			if (left + allChildWidth > allowWidth) {
				// 折行,把这个child放在最左边，把top换掉
				// 最左边的值
				left = getPaddingLeft();

				// 重新赋予top！
				top = top + rowsMaxHeight;
				// A wrapped child starts the new row, so the row height starts over from this
				// child.
				rowsMaxHeight = allChildHeight;
				isMax = false;
			}
			rowsMaxHeight = Math.max(rowsMaxHeight, allChildHeight);

			left += allChildWidth;
			// For example, with left at 10 before this child, a width of 100 and left and right
			// margins of 5: left becomes 120, and the Rect spans 15 to 115.
			Rect rect = new Rect(left - allChildWidth + params.leftMargin, top + params.topMargin, left
					- params.rightMargin, top + allChildHeight - params.bottomMargin);
			view.setTag(rect);
		}
		Map<String, Integer> map = new HashMap<String, Integer>();
		// One row reports the x where it ends, which is not padded on the right; once any child
		// has wrapped, the full allowed width is reported.
		if (isMax) {
			map.put("allChildWidth", left);
		} else {
			map.put("allChildWidth", allowWidth);
		}
		// The total height is the top of the last row plus that row's height plus the bottom
		// padding.
		map.put("allChildHeight", top + rowsMaxHeight + getPaddingBottom());
		return map;

	}

	public int getItemHeight(){
		return rowsMaxHeight;
	}

	public int getLenths(){
		return lenths;
	}
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Uses lenths and rowsMaxHeight from the last measure, so it only works after a measure pass.
	 * It sets the given view's height to at most maxLunine rows.
	 */
	public void setMaxLines(int maxLunine,View mFlowLayout){
		ViewGroup.LayoutParams layoutParams = mFlowLayout.getLayoutParams();
		if(lenths  > maxLunine){
			layoutParams.height = rowsMaxHeight * (maxLunine);
		}else {
			layoutParams.height = rowsMaxHeight * (lenths);
		}
		mFlowLayout.setLayoutParams(layoutParams);
	}
}
