/*
 * Builds a tab screen with one video page, a search entry and a hidden rank-time bar, and caches
 * its root view so later onCreateView calls reuse it. onCreateView logs an analytics event, wires
 * the two search areas to SearchActivity, sizes the status-bar spacer, adds the single tab title
 * and calls setupNavigator. setupNavigator builds the title strip from tabTitles, binds it to the
 * ViewPager and puts one AllVideoFragment page in the TabAdapter. messageHandler is registered
 * with EvtRunManager at creation and removed in onDestroy, and it moves the pager when certain app
 * events arrive.
 */
package com.video.lizhi.future.rankalbum.fragment;

import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.views.popup.RankTimePopup;

import java.util.ArrayList;
import java.util.HashMap;

public class PiankuFragment extends BaseFragment {
    private String tag = "DiscoverFragment";
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private RelativeLayout searchLayout;
    private LinearLayout searchContainer;
    private RelativeLayout hiddenLayout;
    /**
     * Supplies the navigator's tab count and title text; it must be filled before setupNavigator
     * runs, because that method returns without adding pages when the list is empty.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private TabAdapter tabAdapter;
    private TextView rankTimeText;
    private View rootView;
    /**
     * Assigned in setupNavigator; the rank-time popup callback calls notifyPageRefresh on it,
     * which posts a refresh event through EventBus.
     */
    private RankListFragment rankListFragment;
    private View rankRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check means the view is built once per fragment instance, so listeners, pages
        // and the event registration are not duplicated when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, null);
            // Records that this tab was opened, with the tab title as the "tabname" value.
            HashMap<String, String> adapp_map = new HashMap<>();
            adapp_map.put("tabname", "片库");
            UMUpLog.upLog(getActivity(), "click_discover_tab", adapp_map);
            rankTimeText = rootView.findViewById(R.id.tv_rank_time);
            rankRoot = rootView.findViewById(R.id.ll_rank_root);
            hiddenLayout = rootView.findViewById(R.id.rr);
            ImageView searchIco = rootView.findViewById(R.id.search_ico);
            // The search icon has a white variant for night mode and a default one otherwise.
            if (AppUtils.isNightMode(getActivity())) {
                searchIco.setBackgroundResource(R.drawable.ic_search_w);
            } else {
                searchIco.setBackgroundResource(R.drawable.ic_search);
            }
            // Both the hidden layout and the rank-time bar start as GONE; the page listener below
            // keeps rankRoot GONE on every page change.
            hiddenLayout.setVisibility(View.GONE);
            rankRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored at rankRoot and hands back the chosen time label,
                    // which is shown in rankTimeText, triggers a rank list refresh and is logged
                    // as "rank_time_select".
                    new RankTimePopup(getActivity(), new RankTimePopup.IndustryCallBack() {
                        @Override
                        public void IndusCallBack(String ind) {
                            rankTimeText.setText(ind);
                            rankListFragment.notifyPageRefresh();
                            HashMap<String, String> adapp_map = new HashMap<>();
                            adapp_map.put("time", ind);
                            UMUpLog.upLog(getActivity(), "rank_time_select", adapp_map);
                        }
                    }).show(rankRoot);
                }
            });
            rankRoot.setVisibility(View.GONE);
            // The spacer view is sized to the status bar height before its first layout, so the
            // content below it starts under the status bar.
            ImageView statusBginView = (ImageView) rootView.findViewById(R.id.tabar);
            statusBginView.getLayoutParams().height = AppUtils.getStatusBarHeight(getActivity());

            searchLayout = rootView.findViewById(R.id.rel_search);
            searchContainer = rootView.findViewById(R.id.ll_search);
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            // The child fragment manager makes the pager's pages children of this fragment rather
            // than of the activity.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            LogUtil.d("当前城市等级为===========" + PreferenceHelper.ins().getStringShareData("city_sort", "1"));
            // Adding the title before setupNavigator gives getCount a value of 1 and lets the page
            // creation step run.
            tabTitles.add("片库");
            setupNavigator();
            // Both search areas do the same thing: log "search_page_start" with source "discover"
            // and open SearchActivity with an empty query.
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> adapp_map = new HashMap<>();
                    adapp_map.put("source", "discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", adapp_map);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), "");
                }
            });
            searchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> adapp_map = new HashMap<>();
                    adapp_map.put("source", "discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", adapp_map);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), "");

                }
            });

            // setOnPageChangeListener keeps one listener slot; this listener only updates rankRoot
            // visibility and analytics.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 2) {
                        rankRoot.setVisibility(View.GONE);
                    } else {
                        rankRoot.setVisibility(View.GONE);
                    }
                    HashMap<String, String> adapp_map = new HashMap<>();
                    // Only position 0 gets a "tabname" value; any other position logs the event
                    // with an empty map.
                    if (position == 0) {
                        adapp_map.put("tabname", "片库");
                    }
                    LogUtil.d("position-=" + position);
                    UMUpLog.upLog(getActivity(), "click_discover_tab", adapp_map);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Registration happens inside the one-time block and is paired with the delect call in
            // onDestroy.
            EvtRunManager.Companion.startEvent(messageHandler);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops EvtRunManager from calling into this fragment after it is
        // destroyed.
        EvtRunManager.Companion.delect(messageHandler);
    }

    private void setupNavigator() {
        // A detached or finishing fragment has no usable context for the navigator, so setup is
        // skipped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when there are no titles, so the strip renders nothing instead of
                // indexing an empty list.
                if (tabTitles != null && tabTitles.size() > 0) {
                    return tabTitles.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // Night mode uses grey/white title colours; day mode uses grey/pink.
                if (AppUtils.isNightMode(getActivity())) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FD5C94"));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the tapped page without the scroll
                        // animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // no indicator line under the tabs
                return null;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // Binding makes the indicator follow the pager's scroll and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        if (tabTitles == null || tabTitles.size() == 0) {
            return;
        }
        // Three fragments are created, but only the AllVideoFragment is added as a page, so the
        // pager holds exactly one page; rankListFragment is kept for the popup callback.
        AlbumFragment albumFragment = AlbumFragment.newInstance();
        AllVideoFragment albTopFragment = AllVideoFragment.newInstance(null);
        rankListFragment = RankListFragment.newInstance();
        tabAdapter.addFragment(albTopFragment, "2");
        // The adapter is attached after the page is added, so the pager sees one item on its first
        // layout.
        viewPager.setAdapter(tabAdapter);
    }

    // switches the pager to the requested tab on app events
    MessageListener messageHandler = new MessageListener(){
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // The null checks cover events arriving before onCreateView has built the pager.
            // ViewPager clamps an index past the last page, so with one page a request for
            // position 2 ends on position 0.
            switch (what){
                case 20516:
                case 20517:
                    if(viewPager!=null){
                        viewPager.setCurrentItem(0);
                    }
                    break;
                case 20518:
                case 20519:
                    if(viewPager!=null){
                        viewPager.setCurrentItem(2);
                    }
                    break;
            }
        }
    };
}
