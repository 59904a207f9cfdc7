/*
 * Builds one section from a TVSectionList: a titled content list, a horizontal timerRecyclerView
 * of date or label tabs, and optional more, title-link and special-topic controls. initView reads
 * the section and lays out the content list by theme type. When the type is null, it replaces the
 * list with a special-topic banner and footer instead. It then calls setcilick to wire the more
 * controls and installs the tree as the only child. setTitleItem, called after initView, can
 * reveal the tab row and forwards tab picks to the listener from setDatePosition. Clicks log
 * UMUpLog events before opening other screens, and EventBus message 21768 scrolls the content list
 * back to its top.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.search.adapter.SearchTabAdapter;
import com.video.lizhi.future.video.activity.TVHotActivity;
import com.video.lizhi.future.video.adapter.TimerSelectAdapter;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * h横向分类--默认都在一行
 * v竖向分类--竖向排列
 */

public class MyVideoThmeRecyclerView extends RelativeLayout {

	private View rootView;
	private WrapRecyclerView recyclerView;
	private WrapRecyclerView timerRecyclerView;
	private LinearLayoutManager layoutManager;
	private Context context;
	private int columnCount;
	private RecyThem themeType;
	/**
	 * Used as a tag in analytics maps and passed on to every screen this view opens.
	 */
	private String columnName;
	private RelativeLayout enterAllLayout;
	private View footView;
	/**
	 * Set by initView and read later by click handlers, setcilick and setTitleItem, so those only
	 * work after initView.
	 */
	private TVSectionList section;
	private LinearLayout rootLayout;
	private VideoDateSelectListener dateListener;
	private TextView moreView;
	private TextView specialTitle;
	private View specialRoot;

	/**
	 * 竖向、横向排列
	 */
	public enum RecyThem {VERTICAL, HORIZONTAL }

	/**
	 * section must not be null because its name is read at once. A null type selects the
	 * special-topic layout instead of a list.
	 */
	public void initView(Context context, String columnName, RecyThem type, TVSectionList section, int count,
			boolean isLoadMore) {
		this.themeType = type;
		this.columnName = columnName;
		this.context = context;
		this.section = section;
		this.columnCount = count;
		String title = this.section.getName();
		EventBus.getInstance().register(21768, messageHandler);
		rootView = View.inflate(context, R.layout.vertical_recycler_layout, null);
		enterAllLayout = rootView.findViewById(R.id.enter_all);
		moreView = rootView.findViewById(R.id.iv_rgt);

		recyclerView = rootView.findViewById(R.id.rcl_vertical);
		View imageView = rootView.findViewById(R.id.iv_special);
		specialRoot = rootView.findViewById(R.id.speical_root);
		specialTitle = rootView.findViewById(R.id.tv_speical_title);
		// The special-topic parts start hidden and are shown again only in the null-type branch.
		specialRoot.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		rootLayout = rootView.findViewById(R.id.ll_root);
		TextView titleView = rootView.findViewById(R.id.tv_title);

		ImageView iv_banner = rootView.findViewById(R.id.album_im);
		footView = View.inflate(context, R.layout.trade_btn, null);
		timerRecyclerView = rootView.findViewById(R.id.rcl_timer);

		// Any is_jump_more value other than "0", including null, leaves the ll_refresh row
		// visible.
		if (TextUtils.equals("0", section.getIs_jump_more())) {
			rootView.findViewById(R.id.ll_refresh).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.ll_refresh).setVisibility(View.VISIBLE);
		}
		// timerRecyclerView gets its own horizontal manager; the field is reassigned below when a
		// type is given.
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		timerRecyclerView.setLayoutManager(layoutManager);
		// The title becomes a link only when name_is_jump is "1" and name_jump_url is non-empty.
		if (TextUtils.equals(section.getName_is_jump(), "1") && !TextUtils.isEmpty(section.getName_jump_url())) {
			titleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The intent carries only the parsed URI and no action, so the system picks a
					// handler from the data. If no activity matches, startActivity throws and the
					// catch shows a toast instead.
					Intent intent = new Intent();
					Uri data = Uri.parse(section.getName_jump_url());
					LogUtil.d("打印QQ跳转" + section.getName_jump_url());
					LogUtil.d("1打印QQ跳转mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_GROUP_KEY");
					intent.setData(data);
					// The link URL is logged under "linkurl" before the launch is attempted, so
					// the event is recorded even when the launch fails.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("linkurl", section.getName_jump_url());
					UMUpLog.upLog(getContext(), "click_weblink_app", map);
					try {
						context.startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showBottomToast("请检查是否安装了QQ软件");
					}
				}
			});
		}
		if (type != null) {
			titleView.setText(title);
			switch (type) {
			case VERTICAL:
				// Same column rule as the TV section: a count above 1 gives a grid and anything
				// else gives a single-column list.
				if (count > 1) {
					layoutManager = new GridLayoutManager(context, count);
				} else {
					layoutManager = new LinearLayoutManager(context);
				}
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
			// The footer goes onto the content list only in this typed branch; the null-type
			// branch attaches it to rootLayout instead.
			if (isLoadMore) {
				footView.findViewById(R.id.ll_root).getLayoutParams().width = AppUtils.getScreenWidth();
				recyclerView.addFootView(footView);
			}
		} else {
			// The null-type branch shows a special-topic banner instead of a list.
			specialRoot.setVisibility(View.VISIBLE);
			titleView.setText(title);
			if (this.section.getSpecial_list() != null && !TextUtils.isEmpty(this.section.getSpecial_list().getPic()	)) {
				BitmapLoader.ins().loadTagImage(context, this.section.getSpecial_list().getPic(), R.drawable.def_fanqie, iv_banner);
			}
			// The banner keeps a 375:150 ratio at screen width; a 1080-pixel screen gives a height
			// of 1080 * 150 / 375 = 432.
			iv_banner.getLayoutParams().width = AppUtils.getScreenWidth();
			iv_banner.getLayoutParams().height = AppUtils.getScreenWidth() * 150 / 375;
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// A null special_list ends the click without navigating; the toast appears
						// only when AppUtils.debugEnabled is true.
						if (section.getSpecial_list() == null) {
							if (AppUtils.debugEnabled) {
								ToastUtil.showBottomToast("专题配置出错");
							}
							return;
						}
						HashMap<String, String> map = new HashMap<>();
						map.put("speccial_id", section.getSpecial_list().getId());
						map.put("title", section.getSpecial_list().getTitle());
						map.put("column_name", columnName);
						map.put("column_name_id", columnName + "_" + section.getSpecial_list().getId());
						map.put("column_name_title", columnName + "_" + section.getSpecial_list().getTitle());
						map.put("column_click_location", columnName + "_单独");
						// An is_new value of 1 opens AllBumNewActivity and tags the event "新版";
						// any other value opens AlbumDetailActivity with "老版".
						if (section.getSpecial_list().getIs_new() == 1) {
							map.put("is_new", "新版");
							AllBumNewActivity.startActivity(context, section.getSpecial_list().getId(), columnName);
						} else {
							map.put("is_new", "老版");
							AlbumDetailActivity.startActivity(context, section.getSpecial_list().getId(), columnName);
						}
						// The event is logged after the screen starts, so a throw during the
						// launch skips the log and shows the generic toast.
						UMUpLog.upLog(context, "click_album_list_item", map);
					} catch (Exception e) {
						ToastUtil.showBottomToast("意外的异常");
					}
				}
			};

			// Exceptions while reading the special title are swallowed, leaving specialTitle
			// unchanged.
			try {
				if (section.getSpecial_list() != null && !TextUtils.isEmpty(section.getSpecial_list().getTitle())) {
					specialTitle.setText(section.getSpecial_list().getTitle() + "");
				}
			} catch (Exception e) {
			}

			iv_banner.setOnClickListener(onClickListener);
			// Both lists are hidden, and the footer joins rootLayout directly rather than as a
			// list footer, with 20 dp of top padding converted by DeviceUtil.
			timerRecyclerView.setVisibility(View.GONE);
			recyclerView.setVisibility(GONE);
			rootLayout.addView(footView);
			footView.setPadding(0, DeviceUtil.dipToPixel(20, context), 0, 0);
			rootLayout.findViewById(R.id.rl_fash).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_refresh).setVisibility(View.GONE);
			// The lookup starts at the footer itself, so this click lands on the footer, which
			// was just added to rootLayout.
			footView.findViewById(R.id.ll_root).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (section.getSpecial_list() == null) {
						if (AppUtils.debugEnabled) {
							ToastUtil.showBottomToast("专题配置出错");
						}
						return;
					}
					// Sends message 20516 with zero arguments over the EventBus instead of opening
					// a screen here.
					EventBus.getInstance().post(20516, 0, 0, 0);
				}
			});
			// The special image becomes visible only at the end of this branch, after being hidden
			// at the start of initView.
			imageView.setVisibility(View.VISIBLE);
		}

		// Runs for both branches and hides timerRecyclerView, so setTitleItem must come afterwards
		// to show the tabs.
		setcilick(context);

		removeAllViews();
		addView(rootView);
	}

	/**
	 * When show_more is 1, the more icon and enterAllLayout both launch TVHotActivity with the
	 * same arguments; otherwise the icon is hidden and the layout made unclickable. It relies on
	 * initView having set section and looked up the views.
	 */
	public void setcilick(Context context) {
		if (section.getShow_more() == 1) {
			moreView.setVisibility(VISIBLE);
			enterAllLayout.setClickable(true);
			moreView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					UMUpLog.upLog(getContext(), "user_click_adds_like");
					TVHotActivity.startTVHotActivity(context, section, section.getName(), columnName, "1");
				}
			});
			enterAllLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					UMUpLog.upLog(getContext(), "user_click_adds_like");
					TVHotActivity.startTVHotActivity(context, section, section.getName(), columnName, "1");
				}
			});
		} else {
			enterAllLayout.setClickable(false);
			moreView.setVisibility(GONE);
		}
		timerRecyclerView.setVisibility(GONE);

	}

	public View getFootView() {
		return footView;
	}

	/**
	 * After a typed initView this is the content list's manager; after a null type it is still the
	 * one given to timerRecyclerView.
	 */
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

	public void setDatePosition(VideoDateSelectListener dateListener) {
		this.dateListener = dateListener;
	}

	/**
	 * Style "8" ignores titles and builds seven tabs, 今天 followed by six weekday names. Style "9"
	 * uses titles as given, and any other style hides the row. Both adapters start at position 0
	 * and report picks to dateListener only when one is set.
	 */
	public void setTitleItem(ArrayList<String> titles) {
		if (TextUtils.equals("8", section.getStyle())) {
			timerRecyclerView.setVisibility(VISIBLE);
			ArrayList<String> titleItem = new ArrayList<>();
			titleItem.add("今天");
			// The i + 1 gives offsets 1 to 6, so on a Friday the labels after 今天 run from 周六
			// through 周四.
			for (int i = 0; i < 6; i++) {
				titleItem.add(getWeekName(i + 1));
			}
			TimerSelectAdapter adapter = new TimerSelectAdapter(context, titleItem, 0, new
					SearchTabAdapter.TabSelectListener() {
						@Override
						public void onTabSelected(int position) {
							if (dateListener != null) {
								dateListener.select(position);
							}
						}
					}, 15);
			timerRecyclerView.setAdapter(adapter);
		} else if (TextUtils.equals("9", section.getStyle())) {
			timerRecyclerView.setVisibility(VISIBLE);

			TimerSelectAdapter adapter = new TimerSelectAdapter(context, titles, 0, new SearchTabAdapter
					.TabSelectListener() {
				@Override
				public void onTabSelected(int position) {
					if (dateListener != null) {
						dateListener.select(position);
					}
				}
			}, 16);
			timerRecyclerView.setAdapter(adapter);
		} else {
			timerRecyclerView.setVisibility(GONE);
		}
	}

	public MyVideoThmeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoThmeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyVideoThmeRecyclerView(Context context) {
		super(context);
	}

	public interface VideoDateSelectListener {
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
		// Unregistering on detach stops bus messages from scrolling a list that is no longer on
		// the window.
		EventBus.getInstance().unregister(21768, messageHandler);
		super.onDetachedFromWindow();
	}
}
