/*
 * Shows one tab of the community list, loading pages from API_SeekVideo.communityIndex into a
 * records list that ForumListAdapter draws. Each request sends both a lastId cursor, the id of the
 * last record held, and a page number; pull-to-refresh and the event messages 10349 and 10351
 * reset both and reload, while load-more only advances the page. The tab label given to
 * newInstance picks the status filter and the static ForumActivity.FORUM_STATUS picks the sort
 * order, both read when each request is built. The event listener is registered in initViews and
 * removed in onDestroy.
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
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.adpater.ForumListAdapter;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 求片社区列表页面
 */

public class ForumListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private ForumListAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private String listId;
    private View rootView;
    private View emptyView;
    /**
     * The list given to ForumListAdapter; each successful response appends to it and then notifies
     * the adapter.
     */
    private ArrayList<ForumRecordListInfo> records = new ArrayList<>();
    /**
     * Cursor sent with each request: "0" starts from the beginning, and after a successful
     * response it holds the id of the last record in records.
     */
    private String lastId = "0";
    /**
     * Registered with EvtRunManager in initViews and removed in onDestroy, so it receives messages
     * only between those two calls.
     */
    MessageListener eventHandler = new MessageListener() {
        @Override
        public void handleMessage(int what, int index, int status, Object obj) {
            switch (what) {
                // 10349 and 10351 both restart the list from scratch, resetting the cursor and
                // page.
                case 10349:
                    records.clear();
                    lastId = "0";
                    page = 1;
                    loadList();
                    break;
                case 10350://获取评论数
                    // Comment-count updates go to the adapter with obj cast to String; any that
                    // arrive before initViews has built the adapter are dropped.
                    if (adapter != null) {
                        adapter.updateCommentCount((String) obj ,index,status);

                        LogUtil.d("打印获取值"+(String) obj);

                    }
                    break;
                case 10351:
                    records.clear();
                    lastId = "0";
                    page = 1;
                    loadList();
                    break;
            }
        }
    };

    /**
     * Page number sent together with lastId; it starts at 1, grows by one per load-more and
     * returns to 1 on every reset.
     */
    int page = 1;

    private void loadList() {
        String sortStatus;
        // Maps the sort label to its request code: 默认排序 0, 最新发布 1, 最多评论 2, 最新评论 3, and any other
        // label 0.
        switch (ForumActivity.FORUM_STATUS) {
            case "默认排序":
                sortStatus = "0";
                break;
            case "最新发布":
                sortStatus = "1";
                break;
            case "最多评论":
                sortStatus = "2";
                break;
            case "最新评论":
                sortStatus = "3";
                break;
            default:
                sortStatus = "0";
                break;
        }

        String status;
        // Maps the tab label to its status code: 全部 0, 求片中 1, 已解决 2, anything else 0. listId must
        // already be set by onCreateView.
        switch (listId) {
            case "全部":
                status = "0";
                break;
            case "求片中":
                status = "1";
                break;
            case "已解决":
                status = "2";
                break;
            default:
                status = "0";
                break;
        }
        API_SeekVideo.ins().communityIndex("", lastId, status, sortStatus, page, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int errorNo, String msg, int pageIndex, boolean isCache) {
                try {
                    // Stops the pull-to-refresh spinner for every response before the result is
                    // inspected.
                    refreshLayout.refreshComplete();
                    if (errorNo == 200 && !TextUtils.isEmpty(result)) {
                        emptyView.setVisibility(View.GONE);
                        ArrayList<ForumRecordListInfo> records = GsonUtils.jsonToList(result, ForumRecordListInfo.class);
                        ForumListFragment.this.records.addAll(records);
                        adapter.notifyDataSetChanged();
                        // If the page holds no records and nothing was held before, get(-1) throws
                        // and the catch shows the empty view; when earlier records exist, lastId
                        // stays on the last of them.
                        lastId = ForumListFragment.this.records.get(ForumListFragment.this.records.size() - 1).getId();
                        // The test uses this page's size, so a short or empty page disables
                        // load-more.
                        if (records.size() < 10) {
                            loadMoreContainer.loadMoreFinish(true, false);
                        } else {
                            loadMoreContainer.loadMoreFinish(true, true);
                        }
                    } else {
                        // A failed or empty response ends load-more and shows the empty view only
                        // when no records are held, so an error on a later page keeps the rows
                        // already shown.
                        loadMoreContainer.loadMoreFinish(false, false);
                        if (ForumListFragment.this.records.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    loadMoreContainer.loadMoreFinish(false, false);
                    if (ForumListFragment.this.records.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the activity's static isScollTop flag is set and the list
        // is scrolled to its top.
        return ForumActivity.isScollTop && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is inflated and set up once; when the fragment's view is recreated, the
        // same rootView is returned without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_forum, null);
            Bundle bundle = this.getArguments();
            listId = bundle.getString("listId");
            LogUtil.d("打印IDDDDDD---" + listId);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventHandler);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Only page advances here; lastId was already moved to the last held record by the
        // previous response.
        page++;
        loadList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Rows are cleared and the adapter notified before the request, so old rows vanish at
        // once, and lastId and page return to their starting values.
        records.clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        page = 1;
        loadList();
    }

    public static ForumListFragment newInstance(String s) {
        ForumListFragment newFragment = new ForumListFragment();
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
        // 8 is View.GONE, which hides the load-more footer.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        // Marks the container as able to load more before the first response sets the real state.
        loadMoreContainer.loadMoreFinish(true, true);
        recyclerView = v.findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ForumListAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        // The first request is sent only after the adapter is attached, because its callback
        // notifies that adapter.
        loadList();
        EvtRunManager.Companion.startEvent(eventHandler);

        v.findViewById(R.id.tv_go_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> record = new HashMap<>();
                // Logs an enter_qiupian event tagged with this tab's label, then opens
                // ForumEarnestlyActivity.
                record.put("type", "求片社区_" + listId);
                UMUpLog.upLog(getActivity(), "enter_qiupian", record);
                ForumEarnestlyActivity.statrt(getActivity());
            }
        });
    }
}
