/*
 * Shows a two-column grid of room entries fetched page by page from
 * API_NineShow.getNsRoomVideoList, with pull-to-refresh, automatic load-more and a loading/empty
 * overlay. onCreateView builds the views once and requests page 1. Every response, whether from
 * the first load, a retry, a refresh or a load-more, ends in dataCallback, which merges rows into
 * hotList and then updates the load-more footer, the overlay and the adapter. The fields page and
 * refreshCount are shared by the request senders and the callbacks: page decides whether a
 * response replaces or extends hotList, and refreshCount lets refresh and load-more responses that
 * have gone stale be dropped.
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

import com.aldano.library.callback.DataCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.YanZhiListAdapter;
import com.video.lizhi.server.api.API_NineShow;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FangYingTingListFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener, PtrHandler {
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private WrapRecyclerView recyclerView;
    private YanZhiListAdapter adapter;
    private GridLayoutManager layoutManager;
    View rootView;
    /**
     * Page number of the most recent request; while it is 1, a successful response replaces
     * hotList instead of appending to it.
     */
    private int page=1;
    /**
     * Raised on each pull-to-refresh; callbacks built by callbackFor compare their captured value
     * with it.
     */
    private int refreshCount;
    /**
     * Rows behind the adapter, which is built over this same list; it is cleared only when a
     * page-1 response succeeds.
     */
    private ArrayList<NineShowBean.DataBean.HotBean> hotList = new ArrayList<>();
    private EmptyLayout emptyView;
    private String tag="YanZhiListFragment";
    private String columnName;

    /**
     * The column name is stored under the "columnname" key, which onCreateView reads back and
     * later sends as the type field of click logs.
     */
    public static FangYingTingListFragment newInstance(String columnName){
        FangYingTingListFragment liveFragment = new FangYingTingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnname",columnName);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a recreated view gets the same hierarchy and
        // the setup and first request run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie, null);
            // A fragment constructed directly instead of through newInstance has no arguments and
            // falls back to a fixed column name.
            if(getArguments()!=null){
                columnName=getArguments().getString("columnname");
            }else {
                columnName="放映厅";
            }
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = rootView.findViewById(R.id.load_more);
            recyclerView = rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            loadMoreContainer.setLoadFullType(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyView = new EmptyLayout(getActivity(), recyclerView);
            emptyView.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            // The overlay stays in its loading state until the first response reaches
            // dataCallback.
            emptyView.showLoading();
            emptyView.setEmptyImage(R.drawable.no_comment);
            emptyView.setEmptyText("暂无数据");
            // A retry resets to page 1 and passes dataCallback unwrapped, so its response is not
            // checked against refreshCount.
            emptyView.setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    page=1;
                    API_NineShow.ins().getNsRoomVideoList(tag, page, dataCallback);
                }
            });
            layoutManager = new GridLayoutManager(getActivity(), 2);
            // Each row takes one of two columns; for example, with 5 rows, positions 0 to 4 take
            // one column each and position 5 takes both.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // the footer row after the last item spans the full width
                    if(hotList.size()==position){
                        return 2;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            adapter = new YanZhiListAdapter(getActivity(),hotList);
            recyclerView.setAdapter(adapter);
            page=1;
            // dataCallback is already set here because field initializers run at construction,
            // before onCreateView.
            API_NineShow.ins().getNsRoomVideoList(tag, page, dataCallback);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {// 点击事件处理
                @Override
                public void onItemClick(View view, int position, long rid) {
                    HashMap<String,String> map = new HashMap<String, String>();
                    map.put("title",hotList.get(position).getRid());
                    map.put("type",columnName);
                    UMUpLog.upLog(getActivity(), "nineshow_liveroom",map);
                }
            });
        }
        return rootView;
    }

    DataCallback dataCallback = new DataCallback() {
        @Override
        public boolean onData(JSONArray datas, int e_code, String msg, int pageSize, boolean isCache) {
            if (datas != null && e_code == 200) {
                LogUtil.d(datas.toString());
                if(page==1){
                    hotList.clear();
                }
                ArrayList<NineShowBean.DataBean.HotBean> list =GsonUtils.jsonToList(datas.toString(), NineShowBean.DataBean.HotBean.class);
                if(list!=null && list.size()!= 0){
                    hotList.addAll(list);
                    loadMoreContainer.loadMoreFinish(false,true);
                    // A first page with other than 20 rows is taken as the whole list: for
                    // example, 12 rows arrive, the earlier "more available" call is overridden and
                    // the full-list text is hidden.
                    if(page==1 && list.size()!= 20){
                        loadMoreContainer.loadMoreFinish(false,false);
                        loadMoreContainer.setLoadFullText(View.GONE,"");
                    }
                }else{
                    loadMoreContainer.loadMoreFinish(false,false);
                }
            } else {
                loadMoreContainer.loadMoreFinish(false,false);
            }
            // The overlay depends only on whether hotList has rows, so a failed first load shows
            // the same empty state as an empty result.
            if(hotList.size()!=0){
                emptyView.showContent();
            }else {
                emptyView.showEmpty();
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    };

    /**
     * Example: a load-more sent while refreshCount is 2 and answered after a refresh raised it to
     * 3 is dropped, so its rows are not appended to the new page 1.
     */
    private DataCallback callbackFor(final int count) {
        return new DataCallback() {
            @Override
            public boolean onData(JSONArray datas, int e_code, String msg, int pageSize, boolean isCache) {
                // Responses to requests sent before the latest pull-to-refresh are ignored.
                if (count != refreshCount) {
                    return false;
                }
                return dataCallback.onData(datas, e_code, msg, pageSize, isCache);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // No paging until at least one row has loaded; the first page comes from onCreateView, a
        // retry or a refresh.
        if(hotList.size()==0)
            return;
        // page is raised before the request goes out, so dataCallback sees the requested page when
        // it checks for page 1.
        page++;
        API_NineShow.ins().getNsRoomVideoList(tag, page, callbackFor(refreshCount));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // recyclerView is passed instead of content, so a pull starts only when the list is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh header closes at once; the list updates later, when the request below is
        // answered.
        refreshLayout.refreshComplete();
        // Raising refreshCount before sending makes every pending wrapped response stale, while
        // this request carries the new value.
        refreshCount++;
        page = 1;
        API_NineShow.ins().getNsRoomVideoList(tag, page, callbackFor(refreshCount));
    }
}
