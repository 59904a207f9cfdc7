/*
 * Builds a titled section that holds a content list and a horizontal timerRecyclerView, and
 * chooses the content list's shape from a theme type and a column count. initView inflates the
 * layout, configures both lists, can add a full-screen-width footer to the content list, and
 * installs the tree as the only child. setAdapter, scrollToTop and getLayoutManeger depend on
 * initView having run. EventBus message 21768 smooth-scrolls the content list to its first item;
 * registration happens in initView and on attach, and is removed on detach. getWeekName is a
 * static helper that maps a day offset from today to a Chinese weekday label.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.Calendar;

/**
 * h横向分类--默认都在一行
 * v竖向分类--竖向排列
 */

public class MyTVThmeRecyclerView extends RelativeLayout {

	private View rootView;
	private WrapRecyclerView recyclerView;
	private WrapRecyclerView timerRecyclerView;
	/**
	 * Belongs to timerRecyclerView only briefly; in the VERTICAL and HORIZONTAL cases initView
	 * replaces it with the content list's manager, which getLayoutManeger returns.
	 */
	private LinearLayoutManager layoutManager;
	private Context context;
	private int columnCount;
	private RecyThem themeType;
	private String label;
	private RelativeLayout enterAllLayout;
	private View footView;
	private TVSectionList section;
	private LinearLayout rootLayout;
	private TvDateSelectListener dateListener;

	/**
	 * 横向。单条数据左右滑动
	 * 竖向。可分行分列
	 */
	public enum RecyThem {VERTICAL, HORIZONTAL }

	public void initView(Context context, RecyThem type, String name, int count, boolean isLoadMore) {
		this.themeType = type;
		this.context = context;
		this.columnCount = count;
		EventBus.getInstance().register(21768, messageHandler);
		rootView = View.inflate(context, R.layout.vertical_tv_recycler_layout, null);
		enterAllLayout = rootView.findViewById(R.id.enter_all);
		recyclerView = rootView.findViewById(R.id.rcl_vertical);
		rootLayout = rootView.findViewById(R.id.ll_root);
		TextView titleView = rootView.findViewById(R.id.tv_title);
		footView = View.inflate(context, R.layout.trade_btn, null);
		timerRecyclerView = rootView.findViewById(R.id.rcl_timer);
		// Each list gets its own manager because a LayoutManager can be attached to only one
		// RecyclerView; the field is overwritten again below.
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		timerRecyclerView.setLayoutManager(layoutManager);

		titleView.setText(name);
		switch (type) {
		case VERTICAL:
			// A count of 1 or less falls back to a plain list, so count 3 gives a three-column
			// grid while 1 or 0 give a single column.
			if (count > 1) {
				layoutManager = new GridLayoutManager(context, count);
			} else {
				layoutManager = new LinearLayoutManager(context);
			}
			// GridLayoutManager extends LinearLayoutManager, so one orientation call covers both
			// choices.
			layoutManager.setOrientation(RecyclerView.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			break;
		case HORIZONTAL:
			layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(RecyclerView.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			break;
		default:
			break;
		}
		if (isLoadMore) {
			// The footer's inner ll_root is set to the full screen width before the footer is
			// appended to the content list.
			footView.findViewById(R.id.ll_root).getLayoutParams().width = AppUtils.getScreenWidth();
			recyclerView.addFootView(footView);
		}

		removeAllViews();
		addView(rootView);
	}

	/**
	 * Returns the footer inflated by initView even when isLoadMore was false and the footer was
	 * never added.
	 */
	public View getFootView() {
		return footView;
	}

	public LinearLayoutManager getLayoutManeger() {
		return layoutManager;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	MessageListener messageHandler = new MessageListener() {
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			// 滚动回顶部的消息
			if (what == 21768) {
				scrollToTop();
			}
		}
	};

	public void setDatePosition(TvDateSelectListener dateListener) {
		this.dateListener = dateListener;
	}

	public MyTVThmeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTVThmeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyTVThmeRecyclerView(Context context) {
		super(context);
	}

	public interface TvDateSelectListener {
		void select(int position);
	}

	/**
	 * 返回今天之后第day天的星期名称，0为今天
	 */
	public static String getWeekName(int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int dayOfWeek = (c.get(Calendar.DAY_OF_WEEK) + day) % 7;
		String name = new String("");
		switch (dayOfWeek) {
		case 0:
			name = "周六";
			break;
		case 1:
			name = "周日";
			break;
		case 2:
			name = "周一";
			break;
		case 3:
			name = "周二";
			break;
		case 4:
			name = "周三";
			break;
		case 5:
			name = "周四";
			break;
		case 6:
			name = "周五";
			break;
		default:
			break;
		}
		return name;
	}

	public void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers only once initView has set recyclerView.
		if (recyclerView != null) {
			EventBus.getInstance().register(21768, messageHandler);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops bus messages from reaching a view that is off the window.
		EventBus.getInstance().unregister(21768, messageHandler);
		super.onDetachedFromWindow();
	}
}
