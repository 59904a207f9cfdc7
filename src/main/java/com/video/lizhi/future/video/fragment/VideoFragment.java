/*
 * Builds the home screen's tab strip and tab pager. On first view creation it asks the server for
 * a tab-type summary, then either reuses the tab list cached in preferences or fetches a fresh
 * one. showTabs turns that list into navigator title views and one child fragment per tab.
 * tabData, fragments and currentTabIndex are shared by the page-change listener, the sort button
 * and showTabs, and they are read by the same index. A sort dialog can reorder the tabs, with
 * pendingTabIndex and sortFragment carrying the selected tab into the next rebuild, and an
 * EvtRunManager listener handles three numeric message codes.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.rankalbum.fragment.AlbumFragment;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.constants.ThemeColors;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.AppSplashImageBean;
import com.video.lizhi.server.entry.TabTypeBeans;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.adapter.CalanderFragmentAdapter;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.dialog.PaiXuDialog;

import java.util.ArrayList;
import java.util.HashMap;

/*首页上的fragment*/
public class VideoFragment extends BaseFragment {
    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree and do not
     * register listeners or send requests again.
     */
    private View rootView;
    /**
     * Backs the pager adapter; showTabs clears and refills it in tab order, so index i matches
     * tabData.getList().get(i).
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CalanderFragmentAdapter pagerAdapter;
    private TextView searchTitle;
    private View loadingView;
    private RelativeLayout searchLayout;
    private RelativeLayout historyLayout;

    private RelativeLayout downloadLayout;

    /**
     * Filled from the stored search_date_list string split on ☆; the first entry becomes the
     * search hint.
     */
    private String[] searchDates = new String[0];
    private String lastSearchDate = "";
    /**
     * Colour strings rebuilt by showTabs from ThemeColors and by message 21767 from the scroll
     * value.
     */
    private String textColor;
    private String indicatorColor;
    private String searchDateList;
    private CommonNavigatorAdapter navigatorAdapter;
    private CommonNavigator commonNavigator;

    private View errorView;
    /**
     * Index of the page last reported by onPageSelected; the sort button and the title-click jump
     * logic both read it.
     */
    private int currentTabIndex = 0;

    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private ImageView shadowImage;
    private ImageView historyIcon;
    private ImageView moreIcon;
    private ImageView downloadIcon;

    /**
     * True until the first showTabs rebuild, which selects tab 0; later rebuilds select
     * pendingTabIndex.
     */
    private boolean firstLoad = true;
    /**
     * The list currently shown; onPageSelected and the sort dialog index into it, so it must match
     * fragments.
     */
    private VideoTab tabData;//全局的数据信
    private View topRelLayout;
    private LinearLayout topBgLayout;
    private ImageView topWhiteImage;
    /**
     * Index in the re-sorted list of the tab that was selected when the sort dialog opened; -1
     * when none, and reset to -1 at the end of each showTabs.
     */
    private int pendingTabIndex = -1;
    /**
     * Fragment of the tab selected when sorting started; showTabs puts it back at pendingTabIndex
     * instead of creating a new one, so that tab keeps its state.
     */
    private Fragment sortFragment;//需要加到选择的排序的fragment里面
    /**
     * Request tag passed with every API_GameVideo call from this fragment.
     */
    private String tag = "VideoFragment";
    /**
     * Set in onResume and cleared in onPause; message 2352 is ignored while this is false.
     */
    private boolean resumed=false;
    /**
     * Static, so the value is shared across instances; message 21767 sets it false once the title
     * bar alpha passes 0.8.
     */
    static boolean titleOpaque = true;
    /**
     * Creates the view tree only when rootView is null, wires the header buttons and the sort
     * button, starts the tab request and registers the message listener, then returns the cached
     * root.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, null);
            searchTitle = rootView.findViewById(R.id.search_title);
            loadingView = rootView.findViewById(R.id.loding_pd);
            loadingImage = (ImageView) rootView.findViewById(R.id.iv_loding);
            shadowImage = (ImageView) rootView.findViewById(R.id.iv_yinying);
            historyIcon = (ImageView) rootView.findViewById(R.id.iv_history);
            downloadIcon = (ImageView) rootView.findViewById(R.id.iv_download);
//            千人千面
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {

                // History and download icons show only when the stored int applock is not 1; with
                // no stored value the default 1 hides them.
                historyIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);

            } else {
                historyIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);

            }
            moreIcon = (ImageView) rootView.findViewById(R.id.iv_more);
            // The loading image's background must be an AnimationDrawable, or this cast throws; it
            // is started immediately and keeps running until loadingView is hidden.
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            loadingAnimation.setExitFadeDuration(50);
            loadingAnimation.start();

            topWhiteImage = (ImageView) rootView.findViewById(R.id.top_wite);
            topBgLayout = (LinearLayout) rootView.findViewById(R.id.top_bg);
            View v_titlebar = rootView.findViewById(R.id.v_titlebar);
            errorView = rootView.findViewById(R.id.error_bg);
            topRelLayout = rootView.findViewById(R.id.top_rl);
            View ll_paixu = rootView.findViewById(R.id.ll_paixu);
            // The top image gets the status-bar height plus 98dp, and the title spacer below gets
            // just the status-bar height.
            ViewGroup.LayoutParams layoutParams1 = topWhiteImage.getLayoutParams();
            layoutParams1.height = AppUtils.getStatusBarHeight(getActivity()) + DensityUtil.dpToPx(98.0F, getActivity());

            ViewGroup.LayoutParams layoutParams = v_titlebar.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
            v_titlebar.setLayoutParams(layoutParams);

            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            viewPager = rootView.findViewById(R.id.tabs_viewpager);
            // The adapter must exist before any response reaches showTabs, which attaches it to
            // the pager. loadSplashImages runs after the five image views are looked up, because
            // it loads into them.
            pagerAdapter = new CalanderFragmentAdapter(getChildFragmentManager(), fragments);
            //加载动态配置的首页图标
            loadSplashImages();
            searchLayout = rootView.findViewById(R.id.search_rel);
            historyLayout = rootView.findViewById(R.id.rel_history);
            // When AppUtils.quality is "1" the history entry is hidden; the check further down
            // also hides the download entry.
            if(TextUtils.equals(AppUtils.quality,"1")){
                historyLayout.setVisibility(View.GONE);
            }

//            首页的播放历史
            historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the click with source=home, then sends users to login (request code
                    // 10000) when isLoginStartAuto is true; otherwise it opens history.
                    HashMap<String, String> map = new HashMap<>();
                   map.put("source","home");
                    UMUpLog.upLog(getActivity(), "click_user_history",map);
                        if(UserManager.ins().isLoginStartAuto()){
                            LoginActivity.start(getActivity(),10000);
                            return;
                        }
                        HistoryActivity.startActivity(getActivity());

                }
            });

//            首页的下载功能
            downloadLayout = rootView.findViewById(R.id.rel_download);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source","home");
                    UMUpLog.upLog(getActivity(), "user_dowload",map);
                    DownloadTestActivity.startActivity(getActivity());
                }
            });
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current hint text is handed to the search screen, so the search starts
                    // from the tab's default text or the stored search date.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "home");
                    UMUpLog.upLog(getActivity(), "search_page_start", map);
                    LogUtil.debug("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(getActivity(), searchTitle.getText().toString() + "");
                }
            });
            // Final visibility rule for both entries: hidden when applock is 1 or quality is "1",
            // shown otherwise. It overrides the earlier quality check.
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals(AppUtils.quality,"1")) {

                historyLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);

            }
            LogUtil.debug("打印加载速度AAA");
//            调用tab流的接口
            API_GameVideo.ins().getVideoTabListType(tag, tabListCallback);
            // Registered once per created view; onDestroy removes the same listener instance.
            EvtRunManager.Companion.startEvent(eventListener);
            searchDateList = PreferenceHelper.ins().getStringShareData("search_date_list", "");
            if (!TextUtils.isEmpty(searchDateList)) {
                // For example, a stored "a☆b" gives searchDates ["a","b"], sets hint "a" and
                // records "a" as lastSearchDate.
                String[] dates = searchDateList.split("☆");
                searchDates = dates;
                if (dates.length > 0) {
                    setSearchText(dates[0]);
                    lastSearchDate = searchDates[0];
                }
            }
            //排序弹窗关闭后按新的顺序刷新tab
            ll_paixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing until a non-empty tab list has loaded; currentTabIndex then
                    // picks both the tab and its fragment, which relies on the two lists being
                    // aligned.
                    if (tabData != null && tabData.getList() != null && tabData.getList().size() != 0) {
                        final VideoTab.ListBean currentTab = tabData.getList().get(currentTabIndex);
                        sortFragment = fragments.get(currentTabIndex);
                        UMUpLog.upLog(getActivity(), "start_tab_sort");
                        final PaiXuDialog dialog = new PaiXuDialog(getActivity(), tabData);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // getUpData is called before getData is read, so the order of the
                                // data depends on what the dialog did with it.
                                dialog.getUpData();
                                // With tab_user_seeting_key true (also the default), the new order
                                // is reloaded from the server; otherwise the dialog's own list is
                                // shown directly.
                                boolean useServerTabs = PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true);
                                if (useServerTabs) {
                                    if (dialog.getData() != null) {
                                        // The loop does not break, so if names repeat the last
                                        // match wins; if nothing matches, pendingTabIndex keeps
                                        // its earlier value.
                                        for (int i = 0; i < dialog.getData().getList().size(); i++) {
                                            if (TextUtils.equals(dialog.getData().getList().get(i).getName(), currentTab.getName())) {
                                                pendingTabIndex = i;
                                            }
                                        }
                                        // loadVideoTabs ends in showTabs, which reads
                                        // pendingTabIndex and sortFragment as set just above.
                                        loadVideoTabs();
                                    }
                                } else if (dialog.getData() != null) {
                                    for (int i = 0; i < dialog.getData().getList().size(); i++) {
                                        if (TextUtils.equals(dialog.getData().getList().get(i).getName(), currentTab.getName())) {
                                            pendingTabIndex = i;
                                        }
                                    }
                                    showTabs(dialog.getData());
                                }
                            }
                        });
                    }
                }
            });
            if (TextUtils.equals("1", AppUtils.quality)) {
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the message listener so the events no longer reach this fragment's views after
        // destroy.
        EvtRunManager.Companion.delect(eventListener);
    }
    @Override
    public void onPause(){
        super.onPause();
        resumed=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed=true;
        // A visible error view means the last tab load failed, so coming back to the screen
        // retries the tab-type request.
        if(errorView.getVisibility()==View.VISIBLE){
            API_GameVideo.ins().getVideoTabListType(tag, tabListCallback);
        }
        // Resets the shared ThemeColors selection to -1 on every resume; onPageSelected does the
        // same.
        ThemeColors.selectedPosition = -1;

        //重置动态icon

        if(moreIcon!=null&& historyIcon !=null){
            // Picks the sort, history and download icons for the current night-mode setting on
            // every resume.
            if (AppUtils.isNightMode(getActivity())) {
                moreIcon.setImageResource(R.drawable.go_sort_w);
                historyIcon.setBackgroundResource(R.drawable.icon_video_history_w);
                downloadIcon.setBackgroundResource(R.drawable.icon_video_download_w);

            } else {
                moreIcon.setImageResource(R.drawable.go_sort);
                historyIcon.setBackgroundResource(R.drawable.icon_video_history);
                downloadIcon.setBackgroundResource(R.drawable.icon_video_download);

            }

        }
    }
    /**
     * Fetches the full tab list, caches it in preferences and rebuilds the tabs. It is used when
     * the cache is out of date, on the sort path, and after a failed type request.
     */
    private void loadVideoTabs(){

        //刷新的时候

        API_GameVideo.ins().getVideoTabList(tag, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorMessage, int inputArgs, boolean isPreemptiveResponse) {
                // Only a non-empty body with status 200 counts as success; anything else shows the
                // error view.
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    tabData = GsonUtils.json2Bean(response, VideoTab.class);

                    // The raw response is stored as the cache that tabListCallback may reuse, and
                    // the key is set true; each write is committed separately.
                    PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", response);
                    PreferenceHelper.ins().commit();
                    PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", true);
                    PreferenceHelper.ins().commit();
                    // Takes the hint from the first tab, so this success path expects at least one
                    // tab in the list.
                    searchTitle.setText(tabData.getList().get(0).getSearch_default_text());
                    loadingView.setVisibility(View.GONE);
                    showTabs(tabData);
                    errorView.setVisibility(View.GONE);
                } else {
                    //网络出错啦！
                    ToastUtil.showCenterToast("网络出错啦！");
                    errorView.setVisibility(View.VISIBLE);
                    // Tapping the error view retries through tabListCallback, the cache check, not
                    // through this method.
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            API_GameVideo.ins().getVideoTabListType(tag, tabListCallback);
                        }
                    });
                }
                return false;
            }
        });
    }
    /**
     * Applies icons from the cached splash config JSON. It returns early when no config is cached
     * or applock is 1, and applies only when is_show is 1.
     */
    private void loadSplashImages() {
        String stringShareData = PreferenceHelper.ins().getStringShareData("splash_image_result", "");
        if (!TextUtils.isEmpty(stringShareData)) {//防止数据为空的只有审核关闭的时候才加载数据
            //网络数据可以加载
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                return;
            }
            AppSplashImageBean appSplashImageBean = new Gson().fromJson(stringShareData, AppSplashImageBean.class);
            if (appSplashImageBean.getIs_show()==1) {

                // All five image URLs must be non-empty. If any is missing, none are loaded and
                // the layout's own images stay.
                if(!TextUtils.isEmpty(appSplashImageBean.getDynamic_main_bottom_bg())&&!TextUtils.isEmpty(appSplashImageBean.getDynamic_main_top_more_icon())&&!TextUtils.isEmpty(appSplashImageBean.getDynamic_main_top_shadow_icon())&&!TextUtils.isEmpty(appSplashImageBean.getDynamic_main_top_download_icon())&&!TextUtils.isEmpty(appSplashImageBean.getDynamic_main_top_history_icon())){



                    //首页底部顶部的动态图片icon
                    BitmapLoader.ins().loadImage(getActivity(), appSplashImageBean.getDynamic_main_bottom_bg(), topWhiteImage);
                    BitmapLoader.ins().loadImage(getActivity(), appSplashImageBean.getDynamic_main_top_more_icon(), moreIcon);
                    BitmapLoader.ins().loadImage(getActivity(), appSplashImageBean.getDynamic_main_top_shadow_icon(), shadowImage);
                    BitmapLoader.ins().loadImage(getActivity(), appSplashImageBean.getDynamic_main_top_history_icon(), historyIcon);
                    BitmapLoader.ins().loadImage(getActivity(), appSplashImageBean.getDynamic_main_top_download_icon(), downloadIcon);
                }



            }

        } else {
            return;
        }
    }


    /*设置搜索时的请求文字*/
    public void setSearchText(String text) {
        // Does nothing when the view has not been created, because searchTitle is still null.
        if (searchTitle != null) {
            searchTitle.setText(text);
            searchTitle.clearFocus();
        }
    }

    //响应
    MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int act, int arg1, int arg2, Object obj) {
            // Handles three message codes; other codes are ignored.
            switch (act) {
                case 2352:
                    if (!resumed) {
                        return;
                    }
                    // The stored value is -1 when nothing is saved. The full-screen ad loads then,
                    // or when TimeUtils.getDayLabel does not return 今天 for the stored seconds.
                    String returnhomad = PreferenceHelper.ins().getStringShareData("hom_retrun_ad", "-1");
                    if (returnhomad.equals("-1")) {
                        ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.RETURNHOM);
                    } else {
                        if (TimeUtils.getDayLabel(returnhomad).equals("今天")) {
                        } else {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.RETURNHOM);
                        }
                    }
                    // Records the current time in epoch seconds each time this code arrives while
                    // resumed, even when the ad was skipped.
                    PreferenceHelper.ins().storeShareStringData("hom_retrun_ad", System.currentTimeMillis() / 1000 + "");
                    PreferenceHelper.ins().commit();
                    break;
                case 9573666:
                    // Hides both header entries regardless of the applock and quality rules used
                    // at creation.
                    historyLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                    break;

                case 21767:
                // Skipped until showTabs has built a navigator. arg1 is treated as a scroll amount
                // and capped at 505.
                if (commonNavigator == null) return;
                arg1 = (arg1>505)?505:arg1;
                // Example: arg1=100 gives red 205, hex "cd", so textColor "#c0cdcdcd" and
                // indicatorColor "#FFcdcd". At the cap of 505, red is 3, padded to "03".
                int red = 255 - arg1 / 2;
                String redHex = Integer.toHexString(red);
                if (redHex.length() == 1) {
                    redHex = "0" + redHex;
                }
                textColor = "#c0" + redHex + "" + redHex + redHex;
                indicatorColor = "#FF" + redHex + redHex;
                commonNavigator.a();
                searchTitle.setTextColor(Color.parseColor(textColor));
                String trueRedHex = Integer.toHexString(arg1 / 2);
                if (trueRedHex.length() == 1) {
                    trueRedHex = "0" + trueRedHex;
                }
                // When arg2 is 100 the bar is made visible without changing its alpha. Otherwise
                // alpha is arg1/505, so arg1=404 gives 0.8 and any larger value sets titleOpaque
                // false.
                topRelLayout.setVisibility(View.VISIBLE);
                if(arg2!=100){
                    topRelLayout.setAlpha(arg1 / 505f);
                    if((arg1 / 505f)>0.8){
                        titleOpaque = false;
                    }else{
                        titleOpaque = true;
                    }
                }

                // The search box switches to the white shape background once arg1 reaches 255.
                if(arg1<255){
                    searchLayout.setBackgroundResource(R.drawable.shape_search_kuang_tm);
                }else{
                    searchLayout.setBackgroundResource(R.drawable.shape_search_kuang_tm_white);
                }
                    break;

            }
        }
    };

    /**
     * Rebuilds the navigator and the fragments for the given tab list, then selects tab 0 on the
     * first call or pendingTabIndex after that.
     */
    private void showTabs(VideoTab tabs) {
        // tabData is assigned before the null and empty checks, so a null or empty list still
        // replaces the list the listeners read.
        tabData = tabs;
        if (tabs == null) return;
        if (tabs.getList().size() == 0) {
            return;
        }

        // A first tab named 刷一刷 is removed from the list itself, so the caller's object and
        // tabData both lose it.
        if (TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
            tabs.getList().remove(0);
        }

        Integer[] color = new Integer[tabs.getList().size()];

        for (int i = 0; i < tabs.getList().size(); i++) {
            if (TextUtils.equals("刷一刷", tabs.getList().get(i).getName())) {
                color[i] = Color.parseColor(ThemeColors.refreshColor);
            } else {
                color[i] = Color.parseColor(ThemeColors.selectedColor);
            }
        }


        textColor = ThemeColors.normalColor;
        indicatorColor = ThemeColors.selectedColor;
        // The fields above are updated even when the activity is gone; no views are built in that
        // case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Analytics only; any exception here is swallowed so the rebuild goes on.
        try {
            if (!TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", tabs.getList().get(0).getName());
                LogUtil.logFormat("精选1",tabs.getList().get(0).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", map);
            }
        } catch (Exception e) {

        }
        // A new navigator is made on every rebuild. Its scroll callback hides the shadow when
        // isShadowShow is true and shows it otherwise.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setOnScrollChangger(new CommonNavigator.OnScrollListener() {
            @Override
            public void onScroll(boolean isShadowShow) {
                if (isShadowShow) {
                    shadowImage.setVisibility(View.GONE);
                } else {
                    shadowImage.setVisibility(View.VISIBLE);
                }

            }
        });
        // The listener is removed before it is added, so repeated rebuilds register it only once.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // getCount and getTitleView read the captured tabs list, so titles follow this rebuild's
        // list.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (tabs != null && tabs.getList().size() > 0) {
                    return tabs.getList().size();
                } else {
                    return 0;
                }

            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                LogUtil.debug("打印inext--" + index);
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabs.getList().get(index).getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                // A 刷一刷 tab at index 0 shows only the shuayishua drawable, with refreshColor for
                // both states and no text.
                if (index == 0 && TextUtils.equals("刷一刷", tabs.getList().get(index).getName())) {
                    titleView.setNormalColor(Color.parseColor(ThemeColors.refreshColor));
                    titleView.setSelectedColor(Color.parseColor(ThemeColors.refreshColor));
                    titleView.setText("");
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.shuayishua), null, null);
                } else {
                    titleView.setNormalColor(Color.parseColor(ThemeColors.normalColor));
                    titleView.setSelectedColor(Color.parseColor(ThemeColors.selectedColor));
                    titleView.setText(tabs.getList().get(index).getName());
                }

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps of more than one tab skip the animation. For example, with
                        // currentTabIndex 0, tapping index 3 calls setCurrentItem(3, false), while
                        // tapping 1 scrolls smoothly.
                        if (index - currentTabIndex > 1 || currentTabIndex - index > 1) {
                            viewPager.setCurrentItem(index, false);
                        } else {
                            viewPager.setCurrentItem(index);
                        }


                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager before the fragment list is rebuilt below.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The child list is cleared and refilled in the same order as the tabs, keeping index i
        // aligned with tab i.
        fragments.clear();

        for (int i = 0; i < tabs.getList().size(); i++) {
            BaseFragment newFragment;
            // The tab that was selected before sorting gets its old fragment back rather than a
            // new instance.
            if(pendingTabIndex == i ){//排序前选中的tab复用原来的fragment
                fragments.add(sortFragment);

                // The adapter is set and notified after every add, so the pager sees the list grow
                // one fragment at a time.
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();

            }else{
                // The fragment type is chosen by tab name: 刷一刷 or 短视频 get MovieListFragment, 颜值,
                // 直播 and 专题 get their own types, and every other name gets a TVFragment.
                if(TextUtils.equals("刷一刷", tabs.getList().get(i).getName())||TextUtils.equals("短视频", tabs.getList().get(i).getName())){
                    newFragment = MovieListFragment.newInstance("刷一刷",-1);
                }else{
                    if(TextUtils.equals("颜值", tabs.getList().get(i).getName())){
                        newFragment = YanZhiListFragment.newInstance("颜值_首页");
                    }else if(TextUtils.equals("直播", tabs.getList().get(i).getName())){
                        newFragment = TVLiveFragment.newInstanceByName(tabs.getList().get(i).getName());
                    }else if(TextUtils.equals("专题", tabs.getList().get(i).getName())){
                        newFragment = AlbumFragment.newInstance();
                    }else {
                        // TVFragment receives the column id, name, load-more flag, its index and
                        // the whole tab list.
                        newFragment = TVFragment.newInstance(tabs.getList().get(i).getColumn_id(), tabs.getList().get(i).getName(),tabs.getList().get(i).getIs_remove_load_more(),i,tabs.getList());
                    }
                }
                fragments.add(newFragment);
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
            }

        }
        // Later rebuilds select pendingTabIndex; if it is still -1 (no name matched, or no sort
        // since the last rebuild), that value is passed to the indicator and pager as is.
        if (firstLoad) {
            // Only the first rebuild forces tab 0 on both the indicator and the pager.
            firstLoad = false;
            magicIndicator.b(0);
            viewPager.setCurrentItem(0);
        } else {
            magicIndicator.b(pendingTabIndex);
            viewPager.setCurrentItem(pendingTabIndex);
        }
        // Cleared so a later rebuild without a new sort has no stale target.
        pendingTabIndex = -1;
    }

    /**
     * Keeps the hint, currentTabIndex and analytics in step with the visible page, reading
     * fragments and tabData at the selected index.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The instanceof check is made on fragments.get(i), while initViews is called on
            // pagerAdapter.getItem(i), so both must return the same object.
            if(fragments.get(i) instanceof TVFragment){
                ((TVFragment)(pagerAdapter.getItem(i))).initViews();
            }
            // Each tab carries its own default search text, which replaces the hint when the page
            // changes.
            searchTitle.setText(tabData.getList().get(i).getSearch_default_text());

            // Updated here so the sort dialog and the title-click jump logic see the page just
            // selected.
            currentTabIndex = i;
            navigatorAdapter.b();
            //加一个打点判断
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", tabData.getList().get(i).getName());
                map.put("column_id", tabData.getList().get(i).getColumn_id());
                LogUtil.logFormat("精选1",tabData.getList().get(i).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", map);
            } catch (Exception e) {
            }
            // Resets the shared selection on each page change, as onResume does.
            ThemeColors.selectedPosition = -1;
            LogUtil.debug("position2====" + ThemeColors.selectedPosition);
        }


        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    //tab的回调
    final StringResponseCallback tabListCallback = new StringResponseCallback() {
        // Decides whether the cached tab list can be reused, using the times value in the type
        // response.
        @Override
        public boolean onStringResponse(String data, int statusCode, String errorMessage, int inputArgs, boolean isPreemptiveResponse) {


            // A failed or empty response both reloads through loadVideoTabs and shows the error
            // view at once.
            if (!TextUtils.isEmpty(data) && statusCode == 200) {
//              对比是否改变的唯一标识
                String tabDatastring = PreferenceHelper.ins().getStringShareData("tab_user_seeting_string", "");
                // The int stored under tab_user_seeting_boolen holds the times value from the last
                // reload.
                int tabDataint = PreferenceHelper.ins().getIntShareData("tab_user_seeting_boolen", 0);
                int times = new Gson().fromJson(data, TabTypeBeans.class).getTimes();
                // A reload happens if times changed (for example server 5 against stored 4), if no
                // list is cached, or if tab_user_seeting_key is true. The cached list is used only
                // when none of these hold.
                if (times != tabDataint || TextUtils.isEmpty(tabDatastring) || PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true)) {
                    //不相等就重新网络加载,重置
                    PreferenceHelper.ins().storeIntShareData("tab_user_seeting_boolen", times);
                    PreferenceHelper.ins().commit();
                    // The new times value is stored and committed before the reload starts.
                    loadVideoTabs();
                } else {
                    //相等取数据
                    tabData = GsonUtils.json2Bean(tabDatastring, VideoTab.class);

                    // Uses the cached list without a network call and takes the hint from its
                    // first entry.
                    searchTitle.setText(tabData.getList().get(0).getSearch_default_text());
                    loadingView.setVisibility(View.GONE);
                    showTabs(tabData);
                    errorView.setVisibility(View.GONE);

                }


            } else {
                loadVideoTabs();
                UMUpLog.upLog(getActivity(), "network_service_procedure_error");
                ToastUtil.showCenterToast("网络出错啦！");
                errorView.setVisibility(View.VISIBLE);
                // The retry sends the type request again, which runs this same callback.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        API_GameVideo.ins().getVideoTabListType(tag, tabListCallback);
                    }
                });
            }
            return false;
        }
    };

}
