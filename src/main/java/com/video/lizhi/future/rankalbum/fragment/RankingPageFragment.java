/*
 * Shows one ranking list in a pull-to-refresh RecyclerView that loads more automatically, fetching
 * pages of 20 items for the key given to newInstance. onCreateView builds everything once, binds
 * the adapter to the shared rankList and requests page 1. Refresh, load-more, a tap on the error
 * view and event 2384 all call the same API with the shared pageNum and responseListener.
 * responseListener replaces rankList on page 1, appends on later pages, and picks the load-more
 * footer state from the page size and the list length.
 */
package com.video.lizhi.future.rankalbum.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.adapter.RankDateAdapter;
import com.video.lizhi.server.api.API_Rank;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 排行榜列表页面
 */
public class RankingPageFragment extends BaseFragment implements LoadMoreHandler,PtrHandler, View.OnClickListener {
    private LinearLayoutManager layoutManager;
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;

    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private RankDateAdapter adapter;


    private String value;
    private String key;
    /**
     * Passed as the first argument of every getRunkList call here; the ranking request itself is
     * keyed by key.
     */
    private String tag = "SearchDateFragment";

    /**
     * Shared with the adapter, so responseListener changes this same list in place and then
     * notifies the adapter.
     */
    private ArrayList<RankInfo.Lists> rankList = new ArrayList<RankInfo.Lists>();

    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View errorView;


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks recyclerView rather than the passed content view, so pull-down only starts when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_bg) {
            // Retries at the current pageNum rather than resetting to page 1.
            API_Rank.ins().getRunkList(tag,key, pageNum, 20,responseListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so setup, the first request and the
        // event registration run only the first time.
        if (rootView == null) {
            value = getArguments().getString("value");
            key = getArguments().getString("key");
            rootView = inflater.inflate(R.layout.rank_data_layout,null);
            recyclerView = ((WrapRecyclerView) rootView.findViewById(R.id.rv_community));
            errorView = rootView.findViewById(R.id.error_bg);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            loadingLayout = rootView.findViewById(R.id.rl_loding);
            ImageView iv_loding = (ImageView) rootView.findViewById(R.id.iv_loding);
            loadingAnimation = (AnimationDrawable) iv_loding.getBackground();
            // 8 is the value of View.GONE, so the footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);

            initLayoutManager();
            adapter = new RankDateAdapter(getActivity(),rankList,value);
            recyclerView.setAdapter(adapter);
            errorView.setOnClickListener(this);

            // Page size 20 here matches the 20 that responseListener compares against to decide
            // whether more pages may follow.
            API_Rank.ins().getRunkList(tag,key, pageNum, 20,responseListener);
            // Paired with the removal in onDestroy, so events stop reaching this fragment once it
            // is destroyed.
            EvtRunManager.Companion.startEvent(eventListener);

            }
        return rootView;
    }

    MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int eventCode, int refreshCode, int isRefresh, Object obj) {
            switch (eventCode) {
                // 收到该事件且已有数据时，重新拉取第一页
                case 2384:
                    if (rankList != null && rankList.size() > 0) {
                        // Resetting to 1 makes responseListener clear rankList before adding the
                        // fresh page.
                        pageNum = 1;
                        API_Rank.ins().getRunkList(tag,key, pageNum, 20,responseListener);
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
    }



    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // pageNum advances before the request. An empty response to a load-more steps it back.
        pageNum++;
        API_Rank.ins().getRunkList(tag, key, pageNum, 20,responseListener);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The list is not cleared here; responseListener clears it only when page 1 returns data,
        // so a failed refresh leaves the old items in place.
        pageNum = 1;
        API_Rank.ins().getRunkList(tag,key, pageNum, 20,responseListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initLayoutManager(){
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }


    int pageNum = 1;
    int pageOffset = 0;



    StringResponseCallback responseListener = new StringResponseCallback() {

        @Override
        public boolean onStringResponse(String response, int code, String msg, int id, boolean cache) {
            // Runs first on every response, ending any pull-to-refresh animation whether or not
            // the request came from a refresh.
            refreshLayout.refreshComplete();

            // Example: if page 3 comes back as an empty string, pageNum drops back to 2, so the
            // next load-more asks for page 3 again; on page 1 only the number of items already in
            // rankList decides the footer state.
            if(TextUtils.isEmpty(response)){
                if(pageNum > 1){
                    pageNum--;
                    loadMoreContainer.loadMoreFinish(false, true);
                }else if(rankList.size() <=6){
                    loadMoreContainer.loadMoreFinish(true, false);
                }else{
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            } else {
                try {
                    RankInfo info = new Gson().fromJson(response, RankInfo.class);
                    // A response that parses to no items counts as an empty page: on page 1 the
                    // error view is shown, and on later pages only the footer state is updated.
                    if (info == null || info.getList() == null || info.getList().size() == 0) {
                        if(pageNum <=1) {
                            errorView.setVisibility(View.VISIBLE);
                        }else{
                            if(rankList.size() <=6){
                                loadMoreContainer.loadMoreFinish(true, false);
                            }else{
                                loadMoreContainer.loadMoreFinish(false, false);
                            }
                        }
                        return false;
                    }
                    errorView.setVisibility(View.GONE);
                    // Page 1 replaces the list, so a refresh or an event-driven reload does not
                    // duplicate items; later pages append.
                    if(pageNum == 1){
                        rankList.clear();
                    }
                    rankList.addAll(info.getList());

                    // Worked example: a full page of 20 gives (true, true); a page of 15 after 20
                    // earlier items makes 35 in the list, above 6, giving (false, false); a first
                    // page of 4 gives (true, false).
                    if (info.getList().size() != 0 && info.getList().size() >= 20) {
                        loadMoreContainer.loadMoreFinish(true, true);
                    } else if (rankList.size() <= 6) {
                        loadMoreContainer.loadMoreFinish(true, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                    if(adapter != null) {

                        adapter.notifyDataSetChanged();
                    }else{
                        // Fallback for when no adapter exists yet; onCreateView normally sets one
                        // over rankList.
                        adapter = new RankDateAdapter(getActivity(),rankList,value);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    // Any exception while parsing or updating, such as malformed JSON, shows the
                    // retry view and a toast instead of propagating.
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtil.showBottomToast("数据出错啦！");
                }
            }

            return false;
        }

    };


    /**
     * onCreateView reads key and value back from these arguments, so a fragment needs them set, as
     * this factory does.
     */
    public static RankingPageFragment newInstance(String key, String value) {
        RankingPageFragment fragment = new RankingPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("value", value);
        fragment.setArguments(bundle);
        return fragment;
    }

}
