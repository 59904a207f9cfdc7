/*
 * onCreate wires the views and listeners, then calls loadSceneConfig. Whatever the config outcome,
 * that method fetches the channel list with a ChannelDataCallback. The callback fills tabs, builds
 * the tab strip and calls setupViewPager. The tabs array is shared with the More panel's
 * TabAdapter, and each entry's "choose" flag tracks the selected page. Tab views use their index
 * as view id, which onClick turns into a page index.
 */
package com.zenretra.cpl.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.zenretra.R;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.cpl.adapter.TabAdapter;
import com.zenretra.cpl.widget.GridSpacingItemDecoration;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.hads.util.parse.StringParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News list screen. It fetches the scene config, then the channel list, then builds one tab and
 * one NewsListFragment per channel.
 */
public class CPLNewsListActivity extends FragmentActivity implements
        View.OnClickListener {

    LinearLayout tabContainer;
    HorizontalScrollView tabScrollView;

    ViewPager viewPager;
    /**
     * Screen width in pixels, used to center the selected tab in the strip.
     */
    int screenWidth;
    /**
     * Initial page index as a string from the "cpl_newsInfo" extra. ScrollToSelectedRunnable
     * parses it as an int.
     */
    String newsInfo;

    /**
     * Replaced by ChannelDataCallback with the server's "data" array. The "choose" field of each
     * entry marks the selected tab.
     */
    JSONArray tabs = new JSONArray();
    private RecyclerView moreRecyclerView;
    private ArrayList fragments;

    LinearLayout contentView;
    LinearLayout noDataView;

    /**
     * Static, so it is shared by every instance. It is filled from the config reply's
     * "_nativeModel" array.
     */
    public static JSONArray channelList;
    LinearLayout moreView;
    TabAdapter tabAdapter;
    TextView titleView, subtitleView;

    @Override
    public void onClick(View view) {

        // Tab TextViews carry their index as view id, set in ChannelDataCallback, so the id is the
        // page to show.
        if (viewPager != null && view != null) {
            viewPager.setCurrentItem(view.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_cpl_activity_news_list);
        com.zenretra.core.parser.CountFormatter.applyWindowStyle(this, 1);
        try {

            viewPager = (ViewPager) findViewById(R.id.viewpager);

            // A missing or empty extra becomes "0". The value is later parsed as the starting page
            // index.
            newsInfo = getIntent().getStringExtra("cpl_newsInfo");
            if (TextUtils.isEmpty(newsInfo)) {
                newsInfo = "0";
            }

            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;

            View backIv = (View) findViewById(R.id.newslist_back_iv);
            backIv.setOnClickListener(new BackClickListener(this));

            moreView = (LinearLayout) findViewById(R.id.hh_lv_more_view);
            contentView = (LinearLayout) findViewById(R.id.cpl_newscontent_ll);
            noDataView = (LinearLayout) findViewById(R.id.no_news_data_ll);
            findViewById(R.id.iv_hh_news_more).setOnClickListener(new MoreClickListener(this));
            findViewById(R.id.iv_hh_more_close)
                    .setOnClickListener(new CloseMoreClickListener(this));

            moreRecyclerView = (RecyclerView) findViewById(R.id.more_recyclerview);
            titleView = (TextView) findViewById(R.id.tasktitle_tv);
            subtitleView = (TextView) findViewById(R.id.topdes_tv);

            // The adapter starts with this tabs array. ChannelDataCallback later replaces the
            // field, so MoreClickListener re-points the adapter before showing the panel.
            tabAdapter = new TabAdapter(CPLNewsListActivity.this, tabs);
            // Four columns for the More panel's tab grid.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                    4, StaggeredGridLayoutManager.VERTICAL);
            moreRecyclerView.setLayoutManager(layoutManager);
            moreRecyclerView.setAdapter(tabAdapter);
            moreRecyclerView.addItemDecoration(new GridSpacingItemDecoration());
            // Picking a tab in the More panel hides the panel and switches the pager.
            tabAdapter.tabClickListener = new TabSelectListener(this);

            // Tapping the no-data view restarts the whole load from the config request.
            noDataView.setOnClickListener(new RetryClickListener(this));

            loadSceneConfig("newsList");

            // The result is set at once, so the caller gets RESULT_OK when the screen closes,
            // unless an earlier step in this block threw.
            setResult(RESULT_OK, new Intent());

        } catch (Throwable e) {

        }
    }

    @SuppressLint("NewApi")
    public final void setupViewPager() {
        try {

            // Needs tabs already filled by ChannelDataCallback. With none, the pager is left
            // without an adapter.
            if (tabs == null || tabs.length() == 0) {
                return;
            }

            // One fragment per tab in tab order, so the page index equals the tab index. An entry
            // that fails to build is skipped, which shifts the pages after it relative to the
            // tabs.
            fragments = new ArrayList<Fragment>();
            for (int i = 0; i < tabs.length(); i++) {
                try {
                    JSONObject tab = (JSONObject) tabs.getJSONObject(i);
                    String channelId = tab.optString("channelId");

                    final NewsListFragment fragment = NewsListFragment
                            .newInstance(channelId);
                    fragments.add(fragment);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
            ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(
                    getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            // On each page change, the "choose" flags are rewritten so only the selected entry is
            // "1", which keeps the More panel in step. The strip is then scrolled and restyled.
            viewPager
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public final void onPageSelected(int arg0) {
                            try {

                                try {
                                    for (int i = 0; i < tabs.length(); i++) {
                                        JSONObject channel = (JSONObject) tabs
                                                .getJSONObject(i);
                                        if (i == arg0) {
                                            channel.put("choose", "1");
                                        } else {
                                            channel.put("choose", "0");
                                        }
                                    }

                                    try {
                                        if (tabScrollView == null) {
                                            return;
                                        }
                                        LinearLayout container = (LinearLayout) tabScrollView
                                                .getChildAt(0);
                                        for (int j = 0; j < container
                                                .getChildCount(); j++) {

                                            TextView oneTextView = (TextView) container
                                                    .getChildAt(arg0);

                                            int width = oneTextView
                                                    .getMeasuredWidth();
                                            int left = oneTextView.getLeft();
                                            // Target that centers the selected tab. Example: left
                                            // 300, width 100 and screen 1080 give 300 + 50 - 540 =
                                            // -190, which smoothScrollTo clamps to 0.
                                            int toleft = left + width / 2
                                                    - screenWidth / 2;

                                            tabScrollView.smoothScrollTo(toleft,
                                                    0);

                                            TextView itemTextView = (TextView) container
                                                    .getChildAt(j);
                                            if (arg0 == j) {
                                                itemTextView.setTextColor(Color.RED);
                                                itemTextView.setTextSize(16);
                                            } else {
                                                itemTextView
                                                        .setTextColor(Color.BLACK);
                                                itemTextView.setTextSize(14);
                                            }

                                        }

                                    } catch (Throwable t) {

                                    }

                                } catch (Throwable t) {

                                }

                            } catch (Throwable e) {

                            }

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
        } catch (Throwable e) {

        }
    }

    /**
     * Posts the app key, package name and scene code as JSON. Every outcome then requests the
     * channel list, including a failure, an unexpected code or a parse error, so the tab load
     * never depends on this config.
     */
    final void loadSceneConfig(String scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", AdSdkManager.appId);
            jsonObject.put("packName", getPackageName());
            jsonObject.put("sceneCode", scene);
        } catch (Throwable t) {
        }
        // The host can be overridden with the zenretra.news.host system property.
        String url = System.getProperty("zenretra.news.host", "https://api.newsfeed.example") + "/reward/ad/config";

        // 1281 is passed with the request and is also the response code onSuccess checks for.
        HttpClient.post(url, jsonObject.toString(), 1281, new StringParser(), new HttpResponse.ResponseCallback() {
            @Override
            public final void onFailure(Object result) {
                HttpClient.get(System.getProperty("zenretra.news.host", "https://api.newsfeed.example") + "/reward/article/largeClass", new StringParser(), new ChannelDataCallback(CPLNewsListActivity.this));
            }

            @Override
            public final void onSuccess(Object result) {

                try {
                    HttpResponse response = (HttpResponse) result;
                    // Only a reply with that code is parsed. Its data._nativeModel array is stored
                    // in the static channelList before the channel request.
                    if (response.code == 1281) {
                        String json = (String) response.body;
                        JSONObject reply = new JSONObject(json);
                        JSONObject data = reply.getJSONObject("data");
                        channelList = data.getJSONArray("_nativeModel");
                        HttpClient.get(System.getProperty("zenretra.news.host", "https://api.newsfeed.example") + "/reward/article/largeClass", new StringParser(), new ChannelDataCallback(CPLNewsListActivity.this));
                        return;
                    }
                    HttpClient.get(System.getProperty("zenretra.news.host", "https://api.newsfeed.example") + "/reward/article/largeClass", new StringParser(), new ChannelDataCallback(CPLNewsListActivity.this));
                } catch (Throwable t) {
                    HttpClient.get(System.getProperty("zenretra.news.host", "https://api.newsfeed.example") + "/reward/article/largeClass", new StringParser(), new ChannelDataCallback(CPLNewsListActivity.this));
                }
            }
        });

    }
}
