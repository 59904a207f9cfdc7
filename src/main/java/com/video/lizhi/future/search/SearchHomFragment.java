/*
 * Shows the search landing screen: the saved search history as tappable tags in a flow layout, and
 * hot-search lists in a tab strip linked to a ViewPager, with a bottom ad. History lives in
 * preferences as one "☆"-separated string, which refreshHistoryViews reads back into historyList
 * to rebuild the tags, and addSearchHistory rewrites it. The hot list arrives through
 * hotListCallback and fills hotItems, a list held by both adapters. A tap on a history tag or a
 * hot keyword hands the keyword to the hosting SearchActivity, so the fragment must be attached to
 * that activity.
 */
package com.video.lizhi.future.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchTabAdapter;
import com.video.lizhi.future.search.adapter.SearchTabItemAdapter;
import com.video.lizhi.future.search.adapter.SearchTabPagerAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchHomFragment extends BaseFragment implements View.OnClickListener {

    private FlowLayout historyFlow;
    /**
     * Shared by every history tag: wrap content with 5dp side margins and 6dp top and bottom
     * margins, built once in onCreateView.
     */
    private LinearLayout.LayoutParams tagLayoutParams;
    private View expandButton;
    private View rootView;
    private View titleLayout;
    /**
     * Passed as the tag of the hot-list request.
     */
    private String requestTag = "SearchHomFragment";
    private WrapRecyclerView tabRecycler;
    private ViewPager tabPager;
    private SearchTabPagerAdapter pagerAdapter;
    private SearchTabAdapter tabAdapter;
    /**
     * Created in setupContent for the bottom ad; the lifecycle methods below pause, resume and
     * stop it.
     */
    private TXVodPlayer player;
    /**
     * In-memory copy of the stored history, newest first; rebuilt from preferences on each
     * refresh.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Passed by reference to both adapters, so it is filled in place and never replaced.
     */
    private ArrayList<SearchHotItem> hotItems = new ArrayList<>();
    private RelativeLayout historyContainer;

    /**
     * Handles the hot-list reply: only a non-empty body with status 200 is parsed; otherwise the
     * error message is shown as a toast, provided the application object exists.
     */
    StringResponseCallback hotListCallback = new StringResponseCallback() {

        @Override
        public boolean onStringResponse(String content, int statusCode, String errorMsg, int requestType, boolean isCache) {
            if (!TextUtils.isEmpty(content) && statusCode == 200) {
                ArrayList<SearchHotItem> beans = (ArrayList<SearchHotItem>) GsonUtils.jsonToList(content, SearchHotItem.class);
                // Clearing and refilling the shared list keeps the pager adapter's reference valid
                // before it is notified.
                hotItems.clear();
                hotItems.addAll(beans);
                pagerAdapter.notifyDataSetChanged();
                tabAdapter.setTabs(beans);
            } else {
                if (AppUtils.getApplication() != null)
                    ToastUtil.showBottomToast("" + errorMsg);
            }
            return false;
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached, so a recreated fragment view reuses the same tree
        // and skips setup and the network request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_hom, null);
            historyFlow = (FlowLayout) rootView.findViewById(R.id.fl_history);
            expandButton = rootView.findViewById(R.id.v_down);
            tabRecycler = rootView.findViewById(R.id.wl_tab);
            historyContainer = rootView.findViewById(R.id.rl_history);
            tabPager = rootView.findViewById(R.id.pg_pager);
            rootView.findViewById(R.id.tv_calen).setOnClickListener(this);
            titleLayout = rootView.findViewById(R.id.search_root_title);
            expandButton.setOnClickListener(this);
            tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagLayoutParams.setMargins(DeviceUtil.dipToPixel(5, getActivity()), DeviceUtil.dipToPixel(6, getActivity()), DeviceUtil.dipToPixel(5, getActivity()), DeviceUtil.dipToPixel(6, getActivity()));
            refreshHistoryViews();
            setupContent();
        }
        return rootView;
    }

    /**
     * Clears all tags, reloads history from preferences, adds one tag per entry, then sizes the
     * container once layout has run.
     */
    private void refreshHistoryViews() {

        if (historyFlow != null)
            historyFlow.removeAllViews();
        String seekList = PreferenceHelper.ins().getStringShareData("video_seeklist", "");
        if (!TextUtils.isEmpty(seekList)) {
            historyList.clear();
            // String.split drops trailing empty strings, so a stored "a☆b☆" yields ["a", "b"].
            String[] all = seekList.split("☆");
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(all));
            historyList.addAll(list);
        } else {
            // With nothing stored, historyList is left as it is and the history header is hidden.
            titleLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < historyList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.search_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_item);
            final String keyword = historyList.get(i);
            // Labels over 10 characters are cut: "abcdefghijkl" shows as "abcdefghij...", while a
            // tap still sends the full keyword.
            if (historyList.get(i).length() > 10) {
                textView.setText(historyList.get(i).substring(0, 10) + "...");
            } else {
                textView.setText(historyList.get(i));
            }
            historyFlow.addView(view, tagLayoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchActivity) getActivity()).setSearchDate(keyword);
                }
            });
        }
        // Posting with no delay runs after the pending layout pass, so the flow's measured values
        // are ready to read.
        historyFlow.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At 3 or below the expand button is hidden; above 3 the container is clamped to
                // three item heights and the button is shown.
                if (historyFlow.getLenths() <= 3) {
                    expandButton.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) historyContainer.getLayoutParams();
                    layoutParams.height = historyFlow.getItemHeight() * 3;
                    historyContainer.setLayoutParams(layoutParams);
                    expandButton.setVisibility(View.VISIBLE);
                    LogUtil.d("打印当前的ITme高度" + historyFlow.getItemHeight());
                }
            }
        }, 0);

    }

    /**
     * Scratch buffer for the rest of the history string; reset to empty after each write.
     */
    private String historyBuffer = "";

    private boolean removingHistory = false;

    /**
     * Moves name to the front of the history. An existing copy is removed first, so there are no
     * duplicates. The rest is written back after it, and the tags are rebuilt. For example, stored
     * "a☆b☆" with name "b" becomes "b☆a☆".
     */
    public void addSearchHistory(String name) throws Exception {
        if (historyList.contains(name)) {
            historyList.remove(name);
            removingHistory = true;
        }
        // Drops at most one entry, the one at index 30, on each call.
        if (historyList.size() > 30) {
            historyList.remove(30);
        }

        //先拿到历史记录,单独放到一个变量
        for (int i = 0; i < historyList.size(); i++) {
            historyBuffer += historyList.get(i) + "☆";
        }
        // Removes any tag whose shown text equals name; refreshHistoryViews below clears every tag
        // anyway.
        for (int i = 0; i < historyFlow.getChildCount(); i++) {
            View v = historyFlow.getChildAt(i);
            TextView contentText = (TextView) v.findViewById(R.id.tv_item);
            if (contentText.getText().equals(name)) {
                historyFlow.removeView(historyFlow.getChildAt(i));
            }
        }
        removingHistory = false;
        // The new keyword goes first, followed by the remaining entries, each ending in "☆".
        PreferenceHelper.ins().storeShareStringData("video_seeklist", name + "☆" + historyBuffer.toString());
        PreferenceHelper.ins().commit();
        historyBuffer = "";
        historyList.add(0, name);
        // Rebuilding rereads preferences, so historyList ends up matching the string just stored.
        refreshHistoryViews();
        titleLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_down:
                // Expands the history to five lines; the button is hidden because the history
                // cannot collapse again.
                historyFlow.setMaxLines(5, historyContainer);
                expandButton.setVisibility(View.GONE);
                break;
            // Clears history in memory, on screen and in preferences, storing an empty string.
            case R.id.tv_calen:
                titleLayout.setVisibility(View.GONE);
                historyList.clear();
                historyFlow.removeAllViews();
                PreferenceHelper.ins().storeShareStringData("video_seeklist", "");
                PreferenceHelper.ins().commit();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        // If the player still reports playing after pause, it is stopped without clearing the last
        // frame.
        if (player != null && player.isPlaying()) {
            player.stopPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.resume();
    }

    private void setupContent() {
        // Tapping a hot keyword logs an analytics event with the keyword as "hot_title", then
        // starts the search in SearchActivity.
        pagerAdapter = new SearchTabPagerAdapter(getActivity(), hotItems, new SearchTabItemAdapter.KeywordClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                HashMap<String, String> map = new HashMap<>();
                map.put("hot_title", keyword);
                UMUpLog.upLog(getActivity(), "search_proceed_hot", map);
                ((SearchActivity) getActivity()).setSearchDate(keyword);
            }
        });
        // Selecting a tab moves the pager to it; onPageSelected below syncs it back, so strip and
        // pager stay on the same index.
        tabAdapter = new SearchTabAdapter(getActivity(), hotItems, new SearchTabAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                tabPager.setCurrentItem(index);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        tabRecycler.setLayoutManager(linearLayoutManager);
        tabRecycler.setAdapter(tabAdapter);

        tabPager.setAdapter(pagerAdapter);
        tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sent after both adapters exist, because the callback uses them.
        API_Search.ins().getHotList(requestTag, hotListCallback);

        //==============广告===================
        View searchAdRl = rootView.findViewById(R.id.rl_detil_bom_ad);
        View search_ad = rootView.findViewById(R.id.rl_video_bottom);
        View search_ad_close = rootView.findViewById(R.id.ad_close);
        // The player is created only once and reused if setup runs again.
        if (player == null) {
            player = new TXVodPlayer(getActivity());
        }
        DetilUtils.showSearchBomAd(searchAdRl, search_ad, player, getActivity());
        if (search_ad_close != null) {
            search_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides only the outer ad container; the player keeps running until
                    // pause or destroy.
                    searchAdRl.setVisibility(View.GONE);
                }
            });
        }

    }
}
