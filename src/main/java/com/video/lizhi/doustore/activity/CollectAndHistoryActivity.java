/*
 * Shows two pages of the same fragment class under a tab strip, with one shared button that
 * switches the current page into or out of a delete mode. The first page is labelled favourites
 * and the second history. initView binds the views and publishes the activity, pager and mode flag
 * in static fields. initData then builds the fragments, hands them the button and calls
 * initMainTabs, which wires tabs, strip and pager together. The mode is read from the button's
 * text, and the static isscroll flag mirrors it for the tab clicks.
 */
package com.video.lizhi.doustore.activity;

import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.base.BaseActivity;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.video.lizhi.R;
import com.video.lizhi.doustore.fragment.CollectFragment;
import com.video.lizhi.doustore.view.MyViewPager;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;

/**
 * 我的收藏和历史记录
 */
public class CollectAndHistoryActivity extends BaseActivity {

    private MagicIndicator magic_indicator;
    private TextView tv_delete;
    private ImageView img_back;
    public static CollectAndHistoryActivity instance;//自己
    /**
     * Static so code outside this activity can reach the pager; it is replaced each time initView
     * runs.
     */
    public static MyViewPager tabs_viewpager;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private ArrayList<String> tab_ads = new ArrayList<>();
    private TabAdapter fragmentPagerAdapter;
    private CollectFragment fragment1;
    private CollectFragment fragment2;
    /**
     * true outside delete mode; toggled only in onClick and read by the tab title listeners to
     * choose between an instant and an animated page change.
     */
    public static boolean isscroll = true;//是否未处于管理模式


    public static void instens(Context context) {
        Intent intent = new Intent(context, CollectAndHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collect_history_layout;
    }

    @Override
    public void initData() {
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        tab_ads.add("我的收藏");
        tab_ads.add("历史记录");
        // fragment1 (argument 2) goes with the first label and fragment2 (argument 1) with the
        // second, because initMainTabs adds them to the pager in that order.
        fragment1 = CollectFragment.newInstance(2);
        fragment2 = CollectFragment.newInstance(1);
        // Both fragments receive tv_delete, so initView must have run before this method;
        // otherwise they are given null.
        fragment1.setManageText(tv_delete);
        fragment2.setManageText(tv_delete);
        initMainTabs();
    }


    @Override
    public void initView() {
        instance = this;
        setSwipeBackEnable(false);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        tabs_viewpager = (MyViewPager) findViewById(R.id.tabs_viewpager);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        img_back = (ImageView) findViewById(R.id.img_back);

        tv_delete.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    /**
     * Builds the tab strip from tab_ads, binds it to the pager so each follows the other, then
     * fills the pager; the two fragments are only added when there is at least one label.
     */
    private void initMainTabs() {
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the label count, 2 after initData, and 0 for an empty list so the strip
                // shows no titles.
                if (tab_ads != null && tab_ads.size() > 0) {
                    return tab_ads.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tab_ads.get(position));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside delete mode the page jumps straight to the tapped tab; in delete
                        // mode the change is animated.
                        if (isscroll == true) {
                            tabs_viewpager.setCurrentItem(position, false);
                        } else {
                            tabs_viewpager.setCurrentItem(position, true);
                        }

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; selection is shown through the title colours, grey
                // #999999 for other tabs and #333333 for the selected one.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, tabs_viewpager);
        if (tab_ads == null || tab_ads.size() == 0) {
            return;
        }

        // The titles "1" and "2" given to TabAdapter differ from the visible labels, which come
        // from tab_ads.
        fragmentPagerAdapter.addFragment(fragment1, "1");
        fragmentPagerAdapter.addFragment(fragment2, "2");

        tabs_viewpager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete://编辑删除
                // The mode is decided by the button's current text: "管理" means entering delete
                // mode, any other text means leaving it.
                if (tv_delete.getText().toString().equals("管理")) {//进入删除模式
                    tabs_viewpager.setNoScroll(false);
                    isscroll = false;
                    tv_delete.setText("取消");
                    // Only the page in view enters edit mode, so the other page keeps its normal
                    // state until the mode is left.
                    if (tabs_viewpager.getCurrentItem() == 0) {//当前收藏
                        fragment1.setEditMode(true);
                    } else {//当前历史
                        fragment2.setEditMode(true);
                    }
                } else {//退出删除模式
                    tabs_viewpager.setNoScroll(true);
                    isscroll = true;
                    tv_delete.setText("管理");
                    // Both fragments leave edit mode: the one that entered it may no longer be the
                    // current page after a tab switch.
                    fragment1.setEditMode(false);
                    fragment2.setEditMode(false);
                }
                break;
            case R.id.img_back://返回
                finish();
                break;
        }
    }
}
