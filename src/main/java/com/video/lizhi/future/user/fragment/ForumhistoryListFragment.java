/*
 * Shows the user's own request records for one tab, loading pages from API_SeekVideo.getAskRecord
 * into a records list that ForumAdapter draws. Paging uses only the lastId cursor: each successful
 * response moves it to the id of the last record held, load-more sends it again, and
 * pull-to-refresh clears the list and resets it to "0". The tab label passed to newInstance picks
 * the status filter sent with every request. Unlike ForumListFragment, refresh does not depend on
 * any activity flag and no event listener is registered.
 */
package com.video.lizhi.future.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.adpater.ForumAdapter;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 求片记录页面
 */

public class ForumhistoryListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private ForumAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private String listId;
    private View rootView;
    private View emptyView;
    private ArrayList<ForumRecordListInfo> records = new ArrayList<>();
    /**
     * Cursor for getAskRecord: "0" requests from the start, otherwise it holds the id of the last
     * record held.
     */
    private String lastId = "0";

    private void loadHistory() {
        String status;
        // Same tab-label mapping as ForumListFragment: 全部 0, 求片中 1, 已解决 2, anything else 0; listId
        // must already be set by onCreateView.
        switch (listId) {
            case "全部":
                status = "0";
                break;
            case "已解决":
                status = "2";
                break;
            case "求片中":
                status = "1";
                break;
            default:
                status = "0";
                break;
        }
        API_SeekVideo.ins().getAskRecord("", lastId, status, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int errorNo, String msg, int pageIndex, boolean isCache) {
                // Runs before any check, so the refresh spinner stops for every response, success
                // or failure.
                refreshLayout.refreshComplete();
                if (errorNo == 200 && !TextUtils.isEmpty(result)) {
                    // Parse or empty-page errors end load-more here, and the empty view is shown
                    // when nothing is held.
                    try {
                        emptyView.setVisibility(View.GONE);
                        ArrayList<ForumRecordListInfo> records = GsonUtils.jsonToList(result, ForumRecordListInfo.class);
                        // Records build up across pages until onRefreshBegin clears them.
                        ForumhistoryListFragment.this.records.addAll(records);
                        adapter.notifyDataSetChanged();
                        // An empty successful page makes size() - 1 equal -1 and throws into the
                        // catch.
                        lastId = ForumhistoryListFragment.this.records.get(ForumhistoryListFragment.this.records.size() - 1).getId();
                        // Compares the size of this page, so a short page turns load-more off.
                        if (records.size() < 10) {
                            // For example, a page of 7 records after 10 earlier ones leaves lastId
                            // on the 17th and stops auto load-more, while a page of 10 or more
                            // keeps it on.
                            loadMoreContainer.loadMoreFinish(true, false);
                        } else {
                            loadMoreContainer.loadMoreFinish(true, true);
                        }
                    }catch (Exception e){
                        loadMoreContainer.loadMoreFinish(false, false);
                        if ( ForumhistoryListFragment.this.records.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // A failed request keeps the rows already shown and shows the empty view only
                    // if none are held.
                    loadMoreContainer.loadMoreFinish(false, false);
                    if ( ForumhistoryListFragment.this.records.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed whenever the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and sets up the view once; a recreated fragment view reuses rootView without
        // sending a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_forum, null);
            Bundle bundle = this.getArguments();
            listId = bundle.getString("listId");
            LogUtil.print((Object) ("打印IDDDDDD==" + listId));
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // There is no page counter here: the next page is chosen only by the lastId left by the
        // previous response.
        loadHistory();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Rows are cleared and redrawn empty before the request, so the reload starts from a blank
        // list with lastId back at "0".
        records.clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static ForumhistoryListFragment newInstance(String s) {
        ForumhistoryListFragment newFragment = new ForumhistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listId", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void initViews(View v) {
        refreshLayout = v.findViewById(R.id.refresh_layout);
        emptyView = v.findViewById(R.id.rl_go_forum);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = v.findViewById(R.id.load_more);
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        // Allows load-more before the first response arrives; each response then sets whether more
        // can load.
        loadMoreContainer.loadMoreFinish(true, true);
        recyclerView = v.findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ForumAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        // The first request is sent only after the adapter is attached, because the callback
        // notifies it.
        loadHistory();
        v.findViewById(R.id.tv_go_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> record = new HashMap<>();
                // Logs enter_qiupian with a 求片记录_ tag plus the tab label, then opens
                // ForumEarnestlyActivity.
                record.put("type", "求片记录_" + listId);
                UMUpLog.upLog(getActivity(), "enter_qiupian", record);
                ForumEarnestlyActivity.statrt(getActivity());
            }
        });
    }
}
