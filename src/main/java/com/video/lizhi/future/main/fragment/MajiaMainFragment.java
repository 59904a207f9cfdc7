/*
 * Builds a tab strip and a ViewPager with one MaJiaFragment per tab, from a tab list fetched once
 * when the view is first created. tabListCallback turns the JSON into a VideoTab and passes it to
 * setupTabs. setupTabs builds the navigator's titles and indicator, binds it to the pager, adds
 * the tab fragments to tabAdapter and then sets the pager adapter. If the response is empty or its
 * code is not 200, no tabs are built and nothing retries.
 */
package com.video.lizhi.future.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.aldano.library.widget.magicindicator.titles.SimplePagerTitleView;
import com.aldano.library.widget.magicindicator.util.UIUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.adapter.TabAdapter;

public class MajiaMainFragment extends BaseFragment {
    private final String tag = "MajiaMainFragment";
    private View rootView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    /**
     * Built with the child fragment manager, so the tab fragments are nested inside this fragment.
     */
    private TabAdapter tabAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and the tab request are created only on the first call; later calls return the
        // cached rootView.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.activity_majia, null);
            // Sizes the title spacer to the status bar height.
            rootView.findViewById(R.id.im_title).getLayoutParams().height= AppUtils.getStatusBarHeight(getActivity());
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            viewPager = rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            API_GameVideo.ins().getDoubanVideoTabList(tag, tabListCallback);
        }
        return rootView;
    }

    StringResponseCallback tabListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String json, int code, String message, int pageId, boolean hasMore) {
            // setupTabs runs only for a non-empty body with code 200.
            if (!TextUtils.isEmpty(json) && code == 200) {
                VideoTab videoTab = GsonUtils.json2Bean(json, VideoTab.class);
                setupTabs(videoTab);
            }
            return false;
        }
    };

    /**
     * The navigator is bound before the pager has an adapter; the adapter is set last, after every
     * tab fragment has been added.
     */
    private void setupTabs(final VideoTab videoTab) {
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives 0 titles for a null tab object or an empty list.
                return (videoTab != null && videoTab.getList().size() > 0) ? videoTab.getList().size() : 0;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                // The indicator uses the same color as the selected title.
                indicator.setColors(Color.parseColor("#FD5C94"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Title i comes from list entry i, which also supplies the fragment at page i
                // below, so titles and pages stay aligned.
                titleView.setText(videoTab.getList().get(index).getName());
                titleView.setTextSize(17);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#FD5C94"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager, and the binding below moves the
                        // indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        if (videoTab != null && videoTab.getList().size() != 0) {
            for (int i = 0; i < videoTab.getList().size(); i++) {
                // Each tab's news_type becomes that fragment's column_id, and its name becomes the
                // column_name.
                MaJiaFragment currentFragment = MaJiaFragment.newInstance(videoTab.getList().get(i).getNews_type(), videoTab.getList().get(i).getName());
                tabAdapter.addFragment(currentFragment, videoTab.getList().get(i).getName());
            }
            // The adapter is set only when there is at least one tab.
            viewPager.setAdapter(tabAdapter);
        }
    }
}
