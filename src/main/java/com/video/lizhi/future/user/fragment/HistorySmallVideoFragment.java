/*
 * Shows one paged list of the user's small videos, either favorites or viewing history as chosen
 * by the isCollect argument, with pull-to-refresh, automatic load-more and a loading, empty or
 * error state. Every list request ends in responseListener, which replaces the list on page 1,
 * appends the parsed VideoModel items and decides whether more pages can load. Load-more requests
 * go through pageListener first, which drops stale replies and rolls back failed pages. The page
 * field is shared by refresh, load-more, retry and the delete and clear callbacks, and each reload
 * resets it to 1. Items picked for batch deletion are kept in the static selectedIds list, which
 * the select-all button fills and the delete button sends.
 */
package com.video.lizhi.future.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.HisSmallVideoAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own pull-to-refresh handler, load-more handler and click listener, so
 * onCreateView wires all three by passing this.
 */
public class HistorySmallVideoFragment extends BaseFragment implements LoadMoreHandler, PtrHandler,View.OnClickListener {
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;
    /** 内容区域 */
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private LinearLayoutManager layoutManager;
    private HisSmallVideoAdapter adapter;
    private StateLayoutHelper emptyView;
    /**
     * The adapter is given this list, and the list is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    ArrayList<VideoModel> videoList = new ArrayList<>();
    String requestTag = "HistorySmallVideoFragment";
    /**
     * Holds the last page requested, starting at 1. Load-more advances it, while refresh, retry,
     * delete and clear act on it or reset it.
     */
    int page = 1;
    private boolean isCollect;


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The recycler view is checked instead of the content argument, so a pull only starts when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * This is the shared end point for every list reply, whether from the first load, refresh,
     * retry, load-more or a reload after a delete or clear.
     */
    JsonArrayResponseCallback responseListener = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray data, int status, String msg, int totalcount, boolean netError) {
            if (data != null && status == 200) {
                LogUtil.d(data.toString());
                // A first-page reply replaces the list, and a later page is appended to it.
                if (page == 1) {
                    videoList.clear();
                }
                videoList.addAll(GsonUtils.jsonToList(data.toString(), VideoModel.class));
                // More pages are offered only if this reply held items and the whole list has at
                // least 6. For example, a first page of 4 items stops load-more, while a second
                // page of 3 on top of 6 keeps it on.
                if(GsonUtils.jsonToList(data.toString(), VideoModel.class).size()==0){
                    loadMoreContainer.loadMoreFinish(false, false);
                }
                else if(videoList.size()<6){
                    loadMoreContainer.loadMoreFinish(false,false);
                }
                else {
                    loadMoreContainer.loadMoreFinish(false,true);
                }
            } else {
                // On a missing array or a non-200 status, load-more is finished in its error
                // state. A failed later page has already had its page counter rolled back.
                loadMoreContainer.loadMoreFinish(true, false);
            }
            // The state layout is chosen from the whole list, so a failed later page still shows
            // the items already loaded.
            if(videoList.size()==0){
                emptyView.showEmpty();
            }
            else {
                emptyView.showContent();
            }
            adapter.notifyDataSetChanged();
            // This runs on every reply, load-more included, so a pull gesture never stays stuck in
            // its refreshing state.
            refreshLayout.refreshComplete();
            return false;
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once and cached, so a later onCreateView call returns the same
        // tree with its data and page intact.
        if (rootView == null) {
            // This requires arguments, so the fragment must be created through newInstance.
            isCollect = getArguments().getBoolean("isCollect");
            rootView = inflater.inflate(R.layout.fragment_smallvideo_his, null);
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            line=(RelativeLayout)rootView.findViewById(R.id.line);
            all=(TextView)rootView.findViewById(R.id.all);
            detele=(TextView)rootView.findViewById(R.id.detele);
            View rlRoot=rootView.findViewById(R.id.rl_root);

            all.setOnClickListener(this);
            detele.setOnClickListener(this);
            // selectedIds is static, so it is cleared here to keep selections left over from
            // another instance.
            selectedIds.clear();
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // With auto load-more on and the footer hidden, reaching the end of the list calls
            // onLoadMore without any visible control.
            loadMoreContainer.setFooterVisibility(View.GONE);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyView = new StateLayoutHelper(getActivity(),rlRoot);
            emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyView.showLoading();
            // Retry re-requests the current page rather than resetting to 1.
            emptyView.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyView.showLoading();
                    if (isCollect) {
                        API_User.ins().getCollectList(requestTag, page,2, responseListener);
                    } else {
                        API_User.ins().getReadList(requestTag, page,2, responseListener);
                    }
                }
            });
            if (isCollect) {
                emptyView.setEmptyImageRes(R.drawable.no_data);
                emptyView.setEmptyText("您还没有收藏内容");
            }
            else{
                emptyView.setEmptyImageRes(R.drawable.no_data);
                emptyView.setEmptyText("暂无浏览历史");
            }
            emptyView.showEmpty();
            adapter = new HisSmallVideoAdapter(getActivity(),videoList,isEditMode,isCollect);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // The first load always asks for page 1, because page starts at 1 on a fresh view.
            if (isCollect) {
                API_User.ins().getCollectList(requestTag, page,2, responseListener);
            } else {
                API_User.ins().getReadList(requestTag, page,2, responseListener);
            }

        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page counter advances before the request and is rolled back when the request
        // fails.
        page++;
        // The page number is captured when the request is sent, so the reply can be checked
        // against the page counter when it arrives.
        if (isCollect) {
            API_User.ins().getCollectList(requestTag, page,2, pageListener(page));
        } else {
            API_User.ins().getReadList(requestTag, page,2, pageListener(page));
        }
    }

    /**
     * Wraps responseListener for load-more replies, adding a stale-reply check and a page rollback
     * before passing the result on.
     */
    private JsonArrayResponseCallback pageListener(final int requestPage) {
        return new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray data, int status, String msg, int totalcount, boolean netError) {
                // If a refresh or reload changed page while this request was pending, the reply is
                // dropped. For example, a page-2 reply that arrives after a refresh set page to 1
                // is ignored.
                if (requestPage != page) {
                    return false;
                }
                // A failed page is undone so the next load-more asks for it again. For example, if
                // page 3 fails, page goes back to 2 and the next load-more requests 3.
                if ((data == null || status != 200) && page > 1) {
                    page--;
                }
                return responseListener.onJsonArrayResponse(data, status, msg, totalcount, netError);
            }
        };
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh goes straight to responseListener, which clears the list because page is 1.
        page = 1;
        if (isCollect) {
            API_User.ins().getCollectList(requestTag, page,2, responseListener);
        } else {
            API_User.ins().getReadList(requestTag, page,2, responseListener);
        }
    }
    private RelativeLayout line;
    private TextView all;
    private TextView detele;


    /**
     * Stores isCollect in the arguments, where onCreateView reads it.
     */
    public static HistorySmallVideoFragment newInstance(boolean isCollect) {
        HistorySmallVideoFragment fragment = new HistorySmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", isCollect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The fragment's own isCollect field picks which server list to clear. Page 1 is then reloaded
     * whatever status the clear call returns.
     */
    public void clearList(boolean isCollect){
        if (this.isCollect) {
            API_User.ins().clearCollectList(requestTag, "2", new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject data, int status, String msg, int totalcount, boolean netError) {
                    page = 1;
                    API_User.ins().getCollectList(requestTag, page,2, responseListener);
                    return false;
                }
            });
        } else {
            API_User.ins().clearReadList(requestTag, "2", new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject data, int status, String msg, int totalcount, boolean netError) {
                    page = 1;
                    API_User.ins().getReadList(requestTag, page,2, responseListener);
                    return false;
                }
            });
        }
    }
    /**
     * Being static, this selection is shared by every instance of the fragment and lasts beyond
     * any one view.
     */
    public static ArrayList<String> selectedIds=new ArrayList<>();
    boolean isEditMode = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // The contains check keeps ids from being duplicated when select-all is pressed
                // more than once.
                for(int i=0;i<videoList.size();i++){
                    if(!selectedIds.contains(videoList.get(i).getNews_id())){
                        selectedIds.add(videoList.get(i).getNews_id());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With nothing selected, no delete request is sent.
                if (selectedIds.size() == 0) {
                    return;
                }
                // The ids are joined with a comma after each one, and the substring then drops the
                // last comma. For example, ids a and b give "a,b," and then "a,b".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    stringBuilder.append(selectedIds.get(i)).append(",");
                }
                if (isCollect) {
                    API_User.ins().delectCollectList(requestTag, stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1), new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject data, int status, String msg, int totalcount, boolean netError) {
                            // Page 1 is reloaded and the selection is cleared only once the delete
                            // replies, whatever its status, so the ids stay selected while the
                            // request is pending.
                            page = 1;
                            API_User.ins().getCollectList(requestTag, page,2, responseListener);
                            selectedIds.clear();
                            return false;
                        }
                    });
                } else {
                    API_User.ins().getDeteleHisList(requestTag, stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1), new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject data, int status, String msg, int totalcount, boolean netError) {
                            page = 1;
                            API_User.ins().getReadList(requestTag, page,2, responseListener);
                            selectedIds.clear();
                            return false;
                        }
                    });
                }
                break;
        }
    }
}
