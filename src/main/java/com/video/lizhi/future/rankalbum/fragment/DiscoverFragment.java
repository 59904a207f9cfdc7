/*
 * Builds a discovery screen with a tab bar and a ViewPager, holding an optional album tab and a
 * ranking tab, plus two search entry points. onCreateView runs its setup once: it fills titles,
 * then calls initMagicIndicator. That method binds the indicator to the pager and adds pages to
 * tabAdapter under the same preference check used for titles, which keeps tab labels and pages in
 * the same order. A MessageListener registered with EvtRunManager in onCreateView and removed in
 * onDestroy moves the pager when it receives certain message types. The rank-time row starts
 * hidden; tapping it shows a RankTimePopup, and the value chosen there refreshes the ranking
 * fragment.
 */
package com.video.lizhi.future.rankalbum.fragment;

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
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.titles.SimplePagerTitleView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.views.popup.RankTimePopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * name：排行榜
 **/
public class DiscoverFragment extends BaseFragment {
    private View rootView;

    private String requestTag ="DiscoverFragment";
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private RelativeLayout searchRel;
    private LinearLayout searchLayout;
    private TabAdapter tabAdapter;

    private TextView rankTimeView;
    private View rankRoot;
    /**
     * Tab labels. Their order must match the fragments added to tabAdapter, which is why both are
     * guarded by the same preference check.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Kept so the time popup can ask the ranking page to refresh; it is assigned in
     * initMagicIndicator.
     */
    private RankListFragment rankListFragment;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, null);
            rankTimeView=rootView.findViewById(R.id.tv_rank_time);
            rankRoot=rootView.findViewById(R.id.ll_rank_root);
            ImageView searchIco = (ImageView) rootView.findViewById(R.id.search_ico);

            // In night mode the search icon uses its white variant.
            if (AppUtils.isNightMode(getActivity())) {// 是否夜间模式
                searchIco.setBackgroundResource(R.drawable.ic_search_w);
            } else {
                searchIco.setBackgroundResource(R.drawable.ic_search);
            }

            rankRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to rankRoot. The chosen text becomes the label, the
                    // ranking page is refreshed, and the choice is logged under "time".
                    new RankTimePopup(getActivity(), new RankTimePopup.IndustryCallBack() {
                        @Override
                        public void IndusCallBack(String cateNames) {
                            rankTimeView.setText(cateNames);
                            rankListFragment.notifyPageRefresh();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("time",cateNames);
                            UMUpLog.upLog(getActivity(), "rank_time_select", hashMap);
                        }
                    }).show(rankRoot);
                }
            });
            // The row starts hidden, and page changes also set it to GONE.
            rankRoot.setVisibility(View.GONE);
            ImageView mTabar = (ImageView) rootView.findViewById(R.id.tabar);
            // The spacer view is given the status bar's height so the content below starts under
            // the status bar.
            mTabar.getLayoutParams().height = AppUtils.getStatusBarHeight(getActivity());// 修改高度

            searchRel = rootView.findViewById(R.id.rel_search);

            searchLayout = rootView.findViewById(R.id.ll_search);

            indicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());

            LogUtil.d("当前城市等级为===========" + PreferenceHelper.ins().getStringShareData("city_sort", "1"));
            // The album tab is added only when "applock" is not 1 and "city_sort" is not "1". The
            // defaults are 1 and "1", so missing preferences give a single tab. For example,
            // applock 0 with city_sort "2" gives ["专题", "榜单"]; any other case gives ["榜单"].
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1 && !PreferenceHelper.ins().getStringShareData("city_sort", "1").equals("1")) {
                titles.add("专题");
            }
            titles.add("榜单");
            // Must run after titles is filled: the navigator count reads titles, and no pages are
            // added when titles is empty.
            initMagicIndicator();
            // Both search views log the same event with source "discover" and open search with an
            // empty keyword.
            searchRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("source","discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", hashMap);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), "");
                }
            });

            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("source","discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", hashMap);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), "");
                }
            });

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (position==2){
                        rankRoot.setVisibility(View.GONE);
                    }else {
                        rankRoot.setVisibility(View.GONE);
                    }

                    HashMap<String,String> hashMap=new HashMap<>();
                    // Positions 0 and 1 get a tab name; any other position logs an empty map.
                    if (position==0){
                        hashMap.put("tabname","专题");
                    }else if (position==1){
                        hashMap.put("tabname","榜单");
                    }

                    LogUtil.d("position-="+position);
                    UMUpLog.upLog(getActivity(), "click_discover_tab", hashMap);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Registered once together with the views; the matching removal is in onDestroy.
            EvtRunManager.Companion.startEvent(messageHandler);
        }

        return rootView;
    }

    MessageListener messageHandler=new MessageListener() {
        @Override
        public void handleMessage(int type, int arg1, int arg2, Object obj) {
            // Message types 20516 and 20517 select page 0; 20518 and 20519 select page 2.
            switch (type) {
                case 20516:
                case 20517:
                    // The check covers messages that arrive when viewPager has not been assigned.
                    if (viewPager!=null) {
                        viewPager.setCurrentItem(0);
                    }
                    break;
                case 20518:
                case 20519:
                    if (viewPager!=null) {
                        viewPager.setCurrentItem(2);
                    }
                    break;
            }
        }
    };
    private void initMagicIndicator() {

        // Nothing is built if the activity is gone or finishing.
        if (getActivity()==null||getActivity().isFinishing()) {
            return;
        }
        navigator = new CommonNavigator(getContext());

        //初始化顶部
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null or empty titles list gives zero tabs.
                return titles == null || titles.size() <= 0 ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                if (AppUtils.isNightMode(getActivity())) {// 是否夜间模式
                    // Normal and selected title colours depend on night mode.
                    simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FD5C94"));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without a smooth scroll.
                        viewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }
        };

        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        // The binding keeps the indicator's selection in step with pager scrolling and page
        // changes.
        ViewPagerHelper.bind(indicator, viewPager);
        //没有标签时不添加页面

        if (titles==null||titles.size()==0){
            return;
        }


        AlbumFragment   albumFragment=AlbumFragment.newInstance();
        AllVideoFragment.newInstance((SkipListBean) null);
        rankListFragment =RankListFragment.newInstance();//排行榜

        // The same condition as the one that added the album title, so tab i always shows page i.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1 && !PreferenceHelper.ins().getStringShareData("city_sort", "1").equals("1")) {
            tabAdapter.addFragment(albumFragment, "1");
        }

        // The ranking page is always added last, with the tag "3".
        tabAdapter.addFragment(rankListFragment, "3");
        // The adapter is set only after every page has been added.
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops page-switch messages from reaching this fragment after it is
        // destroyed.
        EvtRunManager.Companion.delect(messageHandler);
    }
}
