/*
 * Builds a tabbed home screen whose tabs come from a network request. The response is converted
 * into Tabs.DataBean entries in tabList, and a message to messageHandler then triggers setupTabs,
 * which fills the indicator titles and adds one list fragment per recognised style to tabAdapter.
 * The root view is inflated once and reused, so view lookups and the request happen only on first
 * creation. Page changes and onResume both write the selected tab's video type into the static
 * ThemeColors.currentVideoType. An "applock" preference value of 1 skips the request and hides the
 * content in onResume.
 */
package com.video.lizhi.future.home.fragment;

import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.constants.ThemeColors;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.JiaoYouListFragment;
import com.video.lizhi.future.video.fragment.MovieListFragment;
import com.video.lizhi.future.video.fragment.YanZhiListFragment;
import com.video.lizhi.server.api.API_Flvcd;
import com.video.lizhi.server.entry.Tabs;
import com.video.lizhi.server.entry.VideoTabsInfo;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment{
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private TabAdapter tabAdapter;
    private String tag = "HomeFragment";
    private View rootView;
    private View rootLayout;
    /**
     * Mirrors the pages added to tabAdapter; setupTabs appends each fragment here alongside its
     * adapter call.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout searchLayout;
    private ImageView loadingImage;
    private String searchKeyword = null;
    private View heightView;
    /**
     * Filled by the request callback and read by the navigator adapter, setupTabs, the page
     * listener and onResume; its order sets both title order and page order.
     */
    private ArrayList<Tabs.DataBean> tabList = new ArrayList<>();
    // 网络出错提示
    private View netErrorView;
    /**
     * Assigned only on a successful response; a failed response leaves the earlier value in place.
     */
    private ArrayList<VideoTabsInfo> videoTabs;
    /**
     * Message codes handled by messageHandler: one shows the error view, the other runs setupTabs.
     */
    private final int netErrorWhat = 1002;
    private final int loadTabsWhat = 1001;
    /**
     * Index of the page last selected, kept so onResume can restore the video type; it stays 0
     * until the user changes page.
     */
    private int currentPosition = 0;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the fragment and runs setupTabs and the error view change there, whatever thread
     * the callback runs on.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case loadTabsWhat:
                    setupTabs();
                    break;
                case netErrorWhat:
                    netErrorView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }

    };

    /**
     * Must run after tabList is filled, because both the navigator count and the page loop read
     * tabList at call time.
     */
    private void setupTabs(){
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the size of tabList, or 0 when it is empty, so the navigator shows no
                // titles.
                if(tabList!=null&&tabList.size()>0){
                    return tabList.size();
                }else{
                    return 0;
                }

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The two tabs matching these literal names show a background image instead of
                // text; every other tab shows its name.
                if(TextUtils.equals(tabList.get(position).getName(),"交友")){
                    simplePagerTitleView.setBackgroundResource(R.drawable.shua_jiaoyou);
                }else if(TextUtils.equals(tabList.get(position).getName(),"颜值")){
                    simplePagerTitleView.setBackgroundResource(R.drawable.shua_yanzhi);
                } else{
                    simplePagerTitleView.setText(tabList.get(position).getName()+"");
                }
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FD5C94"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator drawable, so selection
                // shows only through the title colours and backgrounds.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Binding makes the indicator follow viewPager's page changes and scroll offsets.
        ViewPagerHelper.bind(indicator, viewPager);
        // With no tabs the method returns here, which leaves the loading image visible.
        if(tabList == null ||tabList.size()== 0 ){
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            // Style is set in the request callback: type 100 gives -2, type 10003 gives -3, and
            // any other type gives -1. A tab with any other style adds no page.
            if(tabList.get(i).getStyle()==-1){
                //电影
                MovieListFragment movieListFragment = MovieListFragment.newInstance(tabList.get(i).getName(),tabList.get(i).getVideoType());
                fragments.add(movieListFragment);
                tabAdapter.addFragment(movieListFragment, tabList.get(i).getName());
            }else if(tabList.get(i).getStyle()==-2){
                //颜值
                YanZhiListFragment chasingListFragment = YanZhiListFragment.newInstance("颜值_热点");
                fragments.add(chasingListFragment);
                tabAdapter.addFragment(chasingListFragment, tabList.get(i).getName());
            }else if(tabList.get(i).getStyle()==-3){
                //交友
                JiaoYouListFragment jiaoYouListFragment = JiaoYouListFragment.newInstance("交友");
                fragments.add(jiaoYouListFragment);
                tabAdapter.addFragment(jiaoYouListFragment, tabList.get(i).getName());
            }
            viewPager.setAdapter(tabAdapter);
            // 设置第一次加载的Fragment
            indicator.onPageSelected(0);
            viewPager.setCurrentItem(0);
        }

        // Reached only when at least one tab was processed.
        loadingImage.setVisibility(View.GONE);
    }

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is kept in rootView, so repeated onCreateView calls return it without finding
        // the views again or repeating the tab request.
        if(rootView== null){
            rootView = inflater.inflate(R.layout.fragment_home,null);
            rootLayout = rootView.findViewById(R.id.rl_root);
            heightView = rootView.findViewById(R.id.height);
            // Sizes the spacer view to the status bar height so the content starts below it.
            heightView.getLayoutParams().height = AppUtils.getStatusBarHeight((Context) getActivity());
            searchLayout = rootView.findViewById(R.id.search_rel);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a search_page_start event with source "hot" before opening search;
                    // searchKeyword is assigned only in its declaration, so null is passed.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "hot");
                    UMUpLog.upLog(getActivity(), "search_page_start", map);
                    LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), searchKeyword);
                }
            });
            if (PreferenceHelper.ins().getIntShareData("applock", 1)==1) {
                searchLayout.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
            loadingImage = rootView.findViewById(R.id.iv_loding);
            indicator = rootView.findViewById(R.id.magic_indicator);
            viewPager = rootView.findViewById(R.id.tabs_viewpager);
            netErrorView = rootView.findViewById(R.id.net_error_root);
            // Using the child fragment manager ties the tab pages' lifecycles to this fragment.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored for onResume, which reapplies this tab's video type.
                    currentPosition = position;
                    LogUtil.d("position2="+ position);
                    // Posts an event on the library EventBus on every page change, before the
                    // video type is updated.
                    EventBus.getInstance().post(21761, 0,0,null);
                    // Guards against a page being selected before tabList holds that index.
                    if(tabList!=null&&tabList.size()>position){
                        ThemeColors.currentVideoType = tabList.get(position).getVideoType();
                        LogUtil.d("position2===="+ tabList.get(position).getVideoType());
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Tabs are requested only when applock is not 1; otherwise the pager gets the empty
            // adapter and setupTabs never runs.
            if (PreferenceHelper.ins().getIntShareData("applock", 1)!=1) {
                API_Flvcd.ins().getVideoTabs("",
                        new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String response, int errorNo, String errorMessage, int id, boolean showToast) {
                                // A response counts as a success only when it is non-empty and
                                // errorNo is 200.
                                if (!TextUtils.isEmpty(response) && errorNo == 200) {
                                    videoTabs = GsonUtils.jsonToList(response, VideoTabsInfo.class);
                                } else {
                                    // 请求失败时，则显示错误视图
                                    messageHandler.sendEmptyMessage(netErrorWhat);
                                    LogUtil.a((Object) "网络出错");
                                }
                                // When nothing was parsed, conversion is skipped, but the adapter
                                // is still set and setupTabs still runs; it then returns early on
                                // the empty list.
                                if (videoTabs != null && videoTabs.size() > 0) {
                                    for (int i = 0; i < videoTabs.size(); i++) {
                                        Tabs.DataBean dataBean = new Tabs.DataBean();
                                        dataBean.setName(videoTabs.get(i).getName());
                                        // For example, a tab of type 10003 becomes style -3, which
                                        // setupTabs turns into a JiaoYouListFragment; the type is
                                        // kept as videoType in every branch.
                                        if (videoTabs.get(i).getType() == 100) {
                                            dataBean.setStyle(-2);
                                            dataBean.setVideoType(videoTabs.get(i).getType());
                                        } else if (videoTabs.get(i).getType() == 10003) {
                                            dataBean.setStyle(-3);
                                            dataBean.setVideoType(videoTabs.get(i).getType());
                                        } else {
                                            dataBean.setStyle(-1);
                                            dataBean.setVideoType(videoTabs.get(i).getType());
                                        }

                                        // Inserting at index i appends the tabs in response order
                                        // when tabList starts empty.
                                        tabList.add(i, dataBean);
                                    }
                                }
                                viewPager.setAdapter(tabAdapter);
                                // Keeps two pages on each side of the current one alive instead of
                                // recreating them on swipe.
                                viewPager.setOffscreenPageLimit(2);
                                // The 1 ms delay queues setupTabs on the handler instead of
                                // calling it inside the callback.
                                messageHandler.sendEmptyMessageDelayed(loadTabsWhat,1);
                                return false;
                            }
                        });
            }else{
                viewPager.setAdapter(tabAdapter);
                viewPager.setOffscreenPageLimit(2);
            }

        }
        // Runs on every onCreateView, not only the first one, so the status bar styling is
        // reapplied each time the view is returned.
        StatusBarUtils.applyStatusBar(getActivity());
        // Registering a listener makes the error view clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the shared video type for the page last selected each time the fragment
        // resumes; the guard skips this while tabList is too short.
        if (tabList != null && tabList.size() > currentPosition) {
            ThemeColors.currentVideoType = tabList.get(currentPosition).getVideoType();
            LogUtil.d("onResumeposition2====" + currentPosition + "=====" + tabList.get(currentPosition).getVideoType());
        }
        // Hides all the content when applock is 1 or AppUtils.quality equals "1"; this class never
        // makes rootLayout visible again.
        if(PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals(AppUtils.quality, "1")){
            if(rootLayout!=null){
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

}
