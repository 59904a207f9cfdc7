/*
 * Loads rank tag groups from API_Rank and turns them into a ViewPager of RankingPageFragment pages
 * under a MagicIndicator title strip with an underline indicator. onCreateView inflates the view
 * once, requests the tags and registers messageHandler with EvtRunManager. tagsCallback parses the
 * JSON into a list of maps, fills the parallel keys and names lists, switches the loading and
 * error views and calls setupIndicator, which builds the titles and pages. Tapping the error view,
 * or resuming while it is visible, requests the tags again. currentPosition is shared between the
 * page listener and the title clicks.
 */
package com.video.lizhi.future.rankalbum.fragment;

import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.util.UIUtil;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.titles.ColorTransitionPagerTitleView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_Rank;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListFragment extends BaseFragment implements View.OnClickListener {
    private String tag = "VideoFragment";
    private View rootView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    static boolean isFirstLoad = true;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private TabAdapter tabAdapter;


    private View loadingView;
    private View errorView;

    /**
     * Holds one page per tab in the order they were added; onResume checks its size to know
     * whether pages exist yet.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The parsed tag groups. Titles are read as rankData.get(i).get(keys.get(i)), which lines up
     * only when each map holds exactly one entry.
     */
    private List<HashMap<String, String>> rankData;

    /**
     * keys and names are parallel: index i in both lists comes from the same map entry and is
     * passed together to RankingPageFragment.newInstance.
     */
    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Updated by onPageSelected and read by the title click handlers to decide whether to animate.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, the first request and the event registration happen only once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_list_fragment, null);
            loadingView = rootView.findViewById(R.id.loding_pd);
            errorView = rootView.findViewById(R.id.error_bg);
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());

            // Keeps one page on each side of the current page alive, so switching to a neighbour
            // does not recreate it.
            viewPager.setOffscreenPageLimit(1);
            API_Rank.ins().getRunkTags(tag, tagsCallback);
            EvtRunManager.Companion.startEvent(messageHandler);
            LogUtil.d("打印DPI" + getActivity().getResources().getDisplayMetrics().densityDpi);
            // Tapping the error view repeats the same tag request with the same callback.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    API_Rank.ins().getRunkTags(tag, tagsCallback);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(messageHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so errorView is set here; a visible error view
        // means the last load failed, so the request is retried.
        if (errorView.getVisibility() == View.VISIBLE) {
            API_Rank.ins().getRunkTags(tag, tagsCallback);
        }
        if (viewPager != null && tabAdapter != null && fragments.size() > 0) {
            int position = viewPager.getCurrentItem();
            // Every page added in setupIndicator is a RankingPageFragment, so the cast holds for
            // any valid position.
            RankingPageFragment videoTopFragment = (RankingPageFragment) tabAdapter.getItem(position);
        }
    }

    StringResponseCallback tagsCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int what, String raw, int taskId, boolean bCache) {
            // A response counts as usable only when the body is non-empty and the status is 200;
            // anything else shows the network toast and the error view.
            if (!TextUtils.isEmpty(result) && what == 200) {
                try {

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<HashMap<String, String>>>() {
                    }.getType();
                    // Malformed JSON makes Gson throw, which the outer catch turns into the error
                    // view and the data toast.
                    List<HashMap<String, String>> list = gson.fromJson(result, type);
                    rankData = list;
                    names.clear();
                    keys.clear();
                    if (TextUtils.equals("1", AppUtils.quality)) {
                        // only the first rank group is shown
                        List<HashMap<String, String>> newlist = new ArrayList<>();
                        // An empty list makes get(0) throw IndexOutOfBoundsException, which ends
                        // in the same error path as bad JSON.
                        newlist.add(list.get(0));
                        for (HashMap<String, String> dataHashMap : newlist) {
                            // Gson builds each map as a HashMap, whose iteration order is not
                            // insertion order, so a map with several entries yields tabs in
                            // HashMap order.
                            for (Map.Entry<String, String> entry : dataHashMap.entrySet()) {
                                String key = entry.getKey();
                                keys.add(key);
                                names.add(entry.getValue());
                            }

                        }
                    } else {
                        // For example, [{"a":"A"},{"b":"B"}] gives keys [a, b] and names [A, B],
                        // which become two tabs.
                        for (HashMap<String, String> dataHashMap : list) {
                            for (Map.Entry<String, String> entry : dataHashMap.entrySet()) {
                                String key = entry.getKey();
                                keys.add(key);
                                names.add(entry.getValue());
                            }
                        }
                    }
                    // The first tab is logged here because onPageSelected does not fire for the
                    // page shown initially.
                    try {
                        if (names.size() != 0) {
                            HashMap<String, String> adapp_map = new HashMap<>();
                            adapp_map.put("tabName", names.get(0));
                            UMUpLog.upLog(getActivity(), "click_rank_tab_0", adapp_map);
                        }
                    } catch (Exception e) {

                    }
                    // Loading and error views are cleared before the tabs are built, so a
                    // successful retry removes an earlier error state.
                    loadingView.setVisibility(View.INVISIBLE);
                    errorView.setVisibility(View.GONE);
                    setupIndicator();
                } catch (Exception e) {
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtil.showCenterToast("数据出错啦");
                }

            } else {
                ToastUtil.showCenterToast("网络出错啦！");
                errorView.setVisibility(View.VISIBLE);
            }
            return false;
        }
    };


    private void setupIndicator() {
        // Setup needs a live activity context; if the response arrives after the activity is
        // finishing, nothing is built.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        navigator = new CommonNavigator(getContext());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                try {
                    HashMap<String, String> adapp_map = new HashMap<>();
                    adapp_map.put("tabName", names.get(position));
                    // The event name carries the position, so selecting position 2 logs
                    // "click_rank_tab_2"; the try block covers a position outside names.
                    UMUpLog.upLog(getActivity(), "click_rank_tab_" + position, adapp_map);
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows keys, so it matches the number of pages created below.
                if (keys != null && keys.size() > 0) {
                    return keys.size();
                } else {
                    return 0;
                }

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(rankData.get(index).get(keys.get(index)));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                if (AppUtils.isNightMode(getActivity())) {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#888888"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FD5C94"));
                }
                // Each title gets an underline drawable below its text, placed 40 px from it and
                // centred.
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.search_line);

                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without bounds it would not be visible.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                simplePagerTitleView.setCompoundDrawables(null, null, null, drawable);
                simplePagerTitleView.setCompoundDrawablePadding(40);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // jumps of more than one page skip the scroll animation
                        if (index - currentPosition > 1 || currentPosition - index > 1) {
                            // For example, with currentPosition 0, tapping index 3 (difference 3)
                            // jumps without animation, while tapping index 1 scrolls with
                            // animation.
                            viewPager.setCurrentItem(index, false);
                        } else {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line is offset 3 dp, has corners rounded by 1.5 dp and uses the same pink as
                // the selected title.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                linePagerIndicator.setColors(Color.parseColor("#FD5C94"));
                return linePagerIndicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // With no keys the empty navigator stays attached, but no pages or adapter are set.
        if (keys == null || keys.size() == 0) {
            return;
        }
        // setAdapter, onPageSelected(0) and setCurrentItem(0) run on every pass, so after the loop
        // the pager holds all pages and shows page 0.
        for (int i = 0; i < keys.size(); i++) {
            RankingPageFragment videoTopFragment = RankingPageFragment.newInstance(keys.get(i), names.get(i));
            fragments.add(videoTopFragment);
            tabAdapter.addFragment(videoTopFragment, rankData.get(i).get(keys.get(i)));
            viewPager.setAdapter(tabAdapter);
            magicIndicator.onPageSelected(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Takes no arguments, so the fragment has no Bundle; all data comes from the tag request.
     */
    public static RankListFragment newInstance() {
        RankListFragment rankListFragment = new RankListFragment();
        return rankListFragment;
    }


    MessageListener messageHandler = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 21888:
                    // The null check covers the event arriving before the first successful
                    // response has built the adapter.
                    if (navigatorAdapter != null) {
                        navigatorAdapter.b();
                    }
                    break;
                case 21767:
                    // Returns early if the navigator has not been built yet.
                    if (navigator == null) {
                        return;
                    }
                    // scroll height, capped at 505
                    int num = arg1 > 505 ? 505 : arg1;
                    // For example, arg1 = 300 gives num 300, sort 150 and colorVal 105, so rx is
                    // "69" and ax is "96"; sort stays between 0 and 252 and colorVal between 3 and
                    // 255.
                    int sort = num / 2;
                    int colorVal = 255 - sort;
                    String rx = Integer.toHexString(colorVal);
                    // Single-digit hex values are padded to two characters; arg1 = 20 gives sort
                    // 10, so ax "a" becomes "0a".
                    if (rx.length() == 1) {
                        rx = "0" + rx;
                    }
                    navigator.a();
                    String ax = Integer.toHexString(sort);
                    if (ax.length() == 1) {
                        ax = "0" + ax;
                    }

                    break;
            }
        }
    };

    /**
     * PiankuFragment calls this after a rank time is picked; the refresh goes out as an EventBus
     * post rather than a direct call into the pages.
     */
    public void notifyPageRefresh() {
        EventBus.getInstance().post(2384, 0, 0, null);
    }
}
