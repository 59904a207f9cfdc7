/*
 * Shows a two-column grid of hot live rooms that API_NineShow loads page by page, with
 * pull-to-refresh, automatic load-more and an EmptyLayout for the loading, empty and error states.
 * The first load, the error retry and a refresh all reset page to 0 and share responseListener.
 * That listener clears hotList on page 0 and appends on any later page. Load-more advances page
 * and wraps the same listener so that stale replies are dropped. hotList is the adapter's own
 * data, so each change is followed by notifyDataSetChanged.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.YanZhiListAdapter;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_NineShow;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class YanZhiListFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener, PtrHandler {
    View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private EmptyLayout emptyView;
    private YanZhiListAdapter adapter;
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private GridLayoutManager gridLayoutManager;
    /**
     * Sent as "type" in the click log; read from the "columnname" argument that newInstance sets,
     * with a fixed fallback when the fragment has no arguments.
     */
    private String columnName;
    /**
     * Zero-based index of the newest page request; while it is 0, the next successful reply
     * replaces hotList instead of appending to it.
     */
    private int page = 0;
    /**
     * The adapter is given this exact list, so it is only changed in place and never reassigned.
     */
    private ArrayList<NineShowBean.DataBean.HotBean> hotList = new ArrayList<NineShowBean.DataBean.HotBean>();
    private String tag = "YanZhiListFragment";

    /**
     * Checks the recycler view rather than the content view handed in, so a pull starts a refresh
     * only when the list itself can be pulled down.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built once and kept; later calls return the cached view without
        // re-reading arguments or sending another request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie, null);
            if (getArguments() != null) {
                columnName = getArguments().getString("columnname");
            } else {
                columnName = "颜值_大ICON";
            }
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
            refreshLayout.disableWhenHorizontalMove(true);
            // This fragment answers the refresh callbacks, which pass through checkCanDoRefresh
            // and then onRefreshBegin.
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);

            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);

            // With auto load-more on and this fragment as handler, the container calls onLoadMore
            // on its own.
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyView = new EmptyLayout(getActivity(), recyclerView);
            emptyView.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            // The loading state stays until responseListener switches to content, empty or error.
            emptyView.showLoading();
            emptyView.setEmptyDrawable(R.drawable.no_comment);
            emptyView.setEmptyText("暂无数据");
            // The error retry restarts from the first page through the shared listener, so its
            // reply replaces any rows already held.
            emptyView.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyView.showLoading();
                    page = 0;
                    API_NineShow.ins().getNsRoomHotList(tag, page, responseListener);
                }
            });
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Each data row takes one of the two spans and the position just past the data takes
            // both; with 6 rows, positions 0 to 5 return 1 and pair into three grid rows, while
            // position 6 returns 2.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    // the item after the last data row takes the full width
                    if (hotList.size() == position) {
                        return 2;
                    } else {
                        return 1;
                    }

                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            // hotList is passed in directly, which is why responseListener edits that list and
            // then notifies the adapter.
            adapter = new YanZhiListAdapter(getActivity(), hotList);
            recyclerView.setAdapter(adapter);
            page = 0;
            // Initial request; its reply reaches responseListener while page is 0, so it clears
            // hotList and then fills it.
            API_NineShow.ins().getNsRoomHotList(tag, page, responseListener);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long itemId) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The tapped position indexes hotList directly, and that row's rid is logged
                    // together with the column name before the web page opens.
                    map.put("title", hotList.get(position).getRid());
                    map.put("type", columnName);
                    UMUpLog.upLog(getActivity(), "nineshow_liveroom", map);
                    GeneralWebActivity.start(getActivity(), "九秀直播", "https://h5.9xiu.com/?urlType=h5&nopost=true&jxiusr=YOUR_JXIUSR_ID");
                }
            });
        }
        return rootView;
    }

    /**
     * Stores the column name in the arguments Bundle under the same "columnname" key that
     * onCreateView reads back.
     */
    public static YanZhiListFragment newInstance(String columnName) {
        YanZhiListFragment newFragment = new YanZhiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnname", columnName);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer view) {
        // Nothing is loaded beyond page 0 while the grid is empty, so a failed or empty first load
        // does not advance page.
        if (hotList.size() == 0) {
            return;
        }
        // Example: page 1 becomes 2, so requestPage is 2; if a refresh sets page to 0 before the
        // reply arrives, 0 != 2 and the reply is dropped, so old page 2 rows never land after the
        // fresh page 0 rows.
        final int requestPage = ++page;
        API_NineShow.ins().getNsRoomHotList(tag, requestPage, new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray response, int resultCode, String errorMsg, int status, boolean iscache) {
                // A refresh or retry since this request was sent makes its rows stale.
                if (page != requestPage) {
                    return false;
                }
                // A current reply is handled like any other; page is above 0 here, so its rows are
                // appended.
                return responseListener.onJsonArrayResponse(response, resultCode, errorMsg, status, iscache);
            }
        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh header closes at once, and the grid changes only when the page 0 reply
        // reaches responseListener.
        refreshLayout.refreshComplete();
        page = 0;
        API_NineShow.ins().getNsRoomHotList(tag, page, responseListener);
    }

    /**
     * Handles the replies for the first load, the retry and refresh, and, through the wrapper in
     * onLoadMore, the load-more pages.
     */
    JsonArrayResponseCallback responseListener = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray response, int resultCode, String errorMsg, int status, boolean iscache) {
            if (response != null && resultCode == 200) {
                LogUtil.d(response.toString());
                // The list is cleared only on a successful page 0 reply, so a failed refresh keeps
                // the old rows on screen.
                if (page == 0) {
                    hotList.clear();
                }
                // Parsed from the array's JSON text; a null or empty result counts as a page with
                // no rows.
                ArrayList<NineShowBean.DataBean.HotBean> dataList = GsonUtils.jsonToList(response.toString(), NineShowBean.DataBean.HotBean.class);
                // The second flag passed to loadMoreFinish is true only when this reply added
                // rows.
                if (dataList == null || dataList.size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    hotList.addAll(dataList);
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            } else {
                loadMoreContainer.loadMoreFinish(false, false);
            }
            // Any rows show content, even after a failed page; no rows after a 200 reply shows the
            // empty view; no rows after a failure shows the error view with its retry.
            if (hotList.size() != 0) {
                emptyView.showContent();
            } else if (response != null && resultCode == 200) {
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    };
}
