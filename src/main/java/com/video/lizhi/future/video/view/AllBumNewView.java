/*
 * Wraps a titled grid list: initView inflates a layout, sets the title text and colour, gives the
 * inner list a grid with the given column count and makes the inflated tree this view's only
 * child. The view also listens on the shared EventBus for message 21768 and answers it by
 * smooth-scrolling the list to its first item. It registers in initView and again on attach, and
 * unregisters on detach. initView must run before setAdapter or scrollToTop, since both use the
 * list it looks up.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.graphics.Color;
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
import com.video.lizhi.R;

public class AllBumNewView extends RelativeLayout {

	private View rootView;
	private WrapRecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private Context context;
	private RelativeLayout enterAllLayout;
	private LinearLayout rootLayout;
	private DateSelectListener dateListener;

	/**
	 * 竖向、横向排列
	 */
	public enum RecyThem {VERTICAL, HORIZONTAL }

	/**
	 * color must be a string that Color.parseColor accepts, such as "#333333", or parsing throws
	 * before the view is added; count must be at least 1 for the GridLayoutManager.
	 */
	public void initView(Context context, String name, String color, int count) {
		this.context = context;
		EventBus.getInstance().register(21768, messageHandler);
		rootView = View.inflate(context, R.layout.vertical_recycler_allbum, null);
		enterAllLayout = rootView.findViewById(R.id.enter_all);
		recyclerView = rootView.findViewById(R.id.rcl_vertical);
		recyclerView.setFocusable(false);
		rootLayout = rootView.findViewById(R.id.ll_root);
		TextView titleView = rootView.findViewById(R.id.tv_title);
		titleView.setText(name);
		titleView.setTextColor(Color.parseColor(color));
		layoutManager = new GridLayoutManager(context, count);
		recyclerView.setLayoutManager((GridLayoutManager) layoutManager);
		// Clearing the children first means a second initView call replaces the old tree instead
		// of stacking another copy.
		removeAllViews();
		addView(rootView);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	/**
	 * The same field is passed to every register and unregister call, so one listener instance is
	 * both added and removed.
	 */
	MessageListener messageHandler = new MessageListener() {
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			// 滚动回顶部的消息
			if (what == 21768) {
				scrollToTop();
			}
		}
	};

	public void setDatePosition(DateSelectListener dateListener) {
		this.dateListener = dateListener;
	}

	public AllBumNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AllBumNewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AllBumNewView(Context context) {
		super(context);

	}

	public interface DateSelectListener {
		void select(int position);
	}

	public void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// recyclerView is null until initView runs, so a view attached before setup skips
		// registration. Unregistering first removes a listener already added by initView or an
		// earlier attach before adding it again.
		if (recyclerView != null) {
			EventBus.getInstance().unregister(21768, messageHandler);
			EventBus.getInstance().register(21768, messageHandler);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropping the listener on detach stops bus messages from scrolling a list that is no
		// longer on the window.
		EventBus.getInstance().unregister(21768, messageHandler);
		super.onDetachedFromWindow();
	}
}
