/*
 * Hosts two tabs over a ViewPager, each a list fragment built with a fixed column name, under a
 * MagicIndicator tab strip whose titles switch pages when tapped. onCreateView builds everything
 * once. It sizes a spacer view to the status bar height, finds the indicator and the pager, and
 * creates tabAdapter on the child fragment manager. Only then does it call initTabs, which needs
 * all three. titles drives the strip while tabAdapter drives the pages, so both must list the same
 * tabs in the same order.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import com.aldano.library.widget.magicindicator.util.UIUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class YanzhiJiaoyouFragment extends BaseFragment {
    private View rootView;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private TabAdapter tabAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager viewPager;
    /**
     * Holds the same two page fragments that are added to tabAdapter; only initTabs fills it.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String tag = "YanzhiJiaoyouFragment";
    /**
     * Tab labels in page order; getCount and the title views both read from this array.
     */
    String[] titles = new String[]{"颜值", "交友"};

    /**
     * Must run after viewPager, magicIndicator and tabAdapter are assigned, because it uses all
     * three.
     */
    private void initTabs() {
        navigator = new CommonNavigator(getContext());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setText(titles[position]);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                commonPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#FD5C94"));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A line indicator in the selected title colour, offset and rounded by sizes
                // converted from dp to pixels.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#FD5C94"));
                indicator.setRoundRadius(UIUtil.dip2px(context, (double) 1.5));
                return indicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);

        // Each list fragment gets its column name through newInstance, and the labels here match
        // titles at the same positions.
        YanZhiListFragment yanzhiFragment = YanZhiListFragment.newInstance("颜值");
        JiaoYouListFragment jiaoyouFragment = JiaoYouListFragment.newInstance("交友");
        fragments.add(yanzhiFragment);
        fragments.add(jiaoyouFragment);
        tabAdapter.addFragment(yanzhiFragment, "颜值");
        tabAdapter.addFragment(jiaoyouFragment, "交友");
        // The adapter is attached after both pages are added, so the pager starts with both.
        viewPager.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
        // Binding makes the strip follow pager swipes, while the title clicks drive the pager from
        // the strip side.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; a recreated view reuses this tree, so initTabs and its addFragment calls do
        // not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_yanzhijiaoyou, null);
            View height = rootView.findViewById(R.id.height);
            ViewGroup.LayoutParams layoutParams = height.getLayoutParams();
            // The params object is changed in place before the view is attached, so the first
            // layout already uses the status bar height.
            layoutParams.height = AppUtils.getStatusBarHeight((Context) getActivity());
            magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            // The child fragment manager makes the pages children of this fragment rather than of
            // the activity.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            initTabs();
        }
        return rootView;
    }
}
