/*
 * Hosts a forum screen with three tabbed lists, each a ForumListFragment built from its tab title,
 * under a collapsible header. The header's scroll position sets the static isScollTop flag. A sort
 * order is picked in a SortPopup; the chosen label is stored in the static FORUM_STATUS and
 * announced through EventBus event 10349. Each onResume requests counts from API_SeekVideo. The
 * response fills the content total and a new-reply badge, and keeps reply_count for the entrance
 * popup opened from add_popup.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.ForumListFragment;
import com.video.lizhi.future.view.AdFlowView;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.VideoStyleInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.views.MyBehavior;
import com.video.lizhi.utils.views.popup.SelectEntrancePopup;
import com.video.lizhi.utils.views.popup.SortPopup;

import java.util.ArrayList;

public class ForumActivity extends BaseActivity {

    private ViewPager pg_pager;
    private MagicIndicator magic_indicator;
    private TabAdapter fragmentPagerAdapter;
    private View add_popup, iv_rote;
    /**
     * Static, so it outlives this instance and can be read from other classes; the scroll callback
     * set up in initView rewrites it on every reported offset.
     */
    public static boolean isScollTop = true;
    /**
     * Current sort label; initView resets it to the default whenever the screen is built, and the
     * sort popup callback replaces it.
     */
    public static String FORUM_STATUS = "最新发布";

    private CommonNavigatorAdapter commonNavigatorAdapter;
    private CommonNavigator commonNavigator;
    private TextView tv_sort, list_number;
    /**
     * Filled by the onResume response; until one succeeds it is null when handed to
     * SelectEntrancePopup.
     */
    private String reply_count;
    private TextView remind;
    private AdFlowView ad_flow_view;

    /**
     * Plain launcher with no extras; nothing in this screen reads the intent.
     */
    public static void statrt(Context context) {
        Intent intent = new Intent(context, ForumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Reset because the static value may still hold a sort picked during an earlier visit to
        // this screen.
        FORUM_STATUS = "最新发布";
        setSwipeBackEnable(false);
        pg_pager = (ViewPager) findViewById(R.id.pg_pager);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        View rl_tvi = findViewById(R.id.rl_tvi);
        View rl_bh = findViewById(R.id.rl_bh);
        add_popup = findViewById(R.id.add_popup);
        remind = (TextView) findViewById(R.id.remind);
        add_popup.setOnClickListener(this);
        View iv_back = findViewById(R.id.iv_back);
        tv_sort = findViewById(R.id.tv_sort);
        iv_rote = findViewById(R.id.iv_rote);
        ad_flow_view = findViewById(R.id.ad_flow_view);
        findViewById(R.id.ll_sort).setOnClickListener(this);
        list_number = findViewById(R.id.list_number);
        tv_sort.setOnClickListener(this);
        iv_rote.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        MyBehavior myBehavior = new MyBehavior(new MyBehavior.MyScollCallBack() {
            @Override
            public void ScollCallY(int y) {
                // True only when y is exactly minus the sum of the title bar height and the status
                // bar height. For example, with rl_tvi at 150px and a 60px status bar, y = -210
                // sets true and any other y sets false.
                if (y + (rl_tvi.getHeight() + StatusBarUtils.getStatusBarHeight((Context) ForumActivity.this)) == 0) {
                    isScollTop = true;
                } else {
                    isScollTop = false;
                }
            }
        });
        // The cast needs rl_bh to sit directly inside a CoordinatorLayout; otherwise it throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rl_bh.getLayoutParams();
        layoutParams.setBehavior(myBehavior);
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        ArrayList<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("已解决");
        strings.add("求片中");
        // List order is page order, and each title is also the argument used to create its
        // fragment.
        initMainTabs(strings);
        ad_flow_view.setData(4);
    }

    private void initMainTabs(ArrayList<String> strings) {
        commonNavigator = new CommonNavigator(this);
        pg_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null or empty list gives zero tabs, matching the early return after the
                // navigator is wired.
                if (strings != null && strings.size() > 0) {
                    return strings.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView badgePagerTitleView = new ColorTransitionPagerTitleView(context);
                badgePagerTitleView.setText(strings.get(index));
                // Titles are 14dip and fade between grey when unselected and blue when selected.
                badgePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                badgePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                badgePagerTitleView.setSelectedColor(Color.parseColor("#567CE7"));
                // Tapping a title switches the pager; the other direction, page to title, comes
                // from ViewPagerHelper.bind below.
                badgePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pg_pager.setCurrentItem(index);
                    }
                });
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selected tab is marked by its title color
                // alone.
                return null;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, pg_pager);
        // The navigator is already wired at this point even for an empty list, but then no
        // fragments are added and no adapter is set.
        if (strings == null || strings.size() == 0) {
            return;
        }
        for (int i = 0; i < strings.size(); i++) {
            ForumListFragment fragment = ForumListFragment.newInstance(strings.get(i));
            fragmentPagerAdapter.addFragment(fragment, strings.get(i));
            // Adapter and selection are reapplied on every pass. After the last pass the pager
            // holds one fragment per title, in list order, with page 0 selected.
            pg_pager.setAdapter(fragmentPagerAdapter);
            magic_indicator.onPageSelected(0);
            pg_pager.setCurrentItem(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_popup://弹窗
                // reply_count comes from the latest successful onResume response and is null if
                // none has arrived yet.
                new SelectEntrancePopup(ForumActivity.this, reply_count).show(add_popup);
                break;
            case R.id.iv_back:
                // Skips finish() when the activity is already finishing, so repeated taps do
                // nothing extra.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.ll_sort:
            case R.id.tv_sort:
            case R.id.iv_rote:
                // The arrow turns to 90 degrees while the popup is open and returns to 270 when it
                // is dismissed.
                iv_rote.setRotation(90);
                // The label currently shown is passed to the popup together with the callback that
                // applies a new choice.
                SortPopup sortPopup = new SortPopup(tv_sort.getText().toString(), ForumActivity.this, new SortPopup.IndustryCallBack() {
                    @Override
                    public void IndusCallBack(String status) {
                        tv_sort.setText(status);
                        // FORUM_STATUS is set before event 10349 is posted, so any receiver that
                        // reads it sees the new sort.
                        FORUM_STATUS = status;
                        EventBus.getInstance().post(10349, 0, 0, null);
                    }
                });
                sortPopup.show(tv_sort);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_rote.setRotation(270);
                    }
                });
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts and the badge refresh after returning from other
        // screens.
        API_SeekVideo.ins().newstReplyCount("", "0", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int apicode, boolean isCache) {
                // Only a 200 code with a non-empty body is handled; any other response leaves the
                // views and reply_count as they were.
                if (errcode == 200 && !TextUtils.isEmpty(response)) {
                    VideoStyleInfo info = new Gson().fromJson(response, VideoStyleInfo.class);
                    reply_count = info.getReply_count();
                    String all_ask_count = info.getAll_ask_count();
                    if (TextUtils.isEmpty(all_ask_count)) {
                        list_number.setVisibility(View.GONE);
                    } else {
                        // all_ask_count must be a decimal integer string, because Long.parseLong
                        // throws NumberFormatException otherwise; the value is shortened by
                        // formatWanCompact and followed by a content label.
                        list_number.setText(StringUtil.formatWanCompact(Long.parseLong(all_ask_count)) + "  内容");
                    }
                    // The badge shows only when the count is present and not "0".
                    if (!TextUtils.isEmpty(reply_count) && !reply_count.equals("0")) {
//                        有新消息
                        remind.setVisibility(View.VISIBLE);
                        // For example, reply_count "5" shows the badge reading 5, while "0" or an
                        // empty value hides it.
                        remind.setText(reply_count);
                    } else {
                        remind.setVisibility(View.GONE);
                    }

                }
                return false;
            }
        });
    }

}
