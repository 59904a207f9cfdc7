/*
 * Shows one column's video list as a three-column grid with a banner pager above it, and supports
 * pull-to-refresh and automatic loading of more items. onCreateView inflates the layout once,
 * reads the column arguments and calls initViews, which wires the views and sends the first
 * request with pageId "0". The first load, the error retry, pull refresh and load more all send
 * their requests with the same tag and columnId, reply into dataCallback, and share the pageId
 * field. In dataCallback, "0" clears the grid and any other value appends to it. The banner
 * advances through message 110 on autoScrollHandler, which is rescheduled on each page change and
 * cleared in onDestroy.
 */
package com.video.lizhi.future.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.JsonUtils2;
import com.aldano.library.widget.StateLayoutHelper;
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
import com.video.lizhi.doustore.adapter.MajiaPagerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.future.video.adapter.MajiaAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FilterTVBean;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The fragment is its own PtrHandler for pull refresh and its own LoadMoreHandler for paging.
 */
@SuppressLint("ValidFragment")
public class MaJiaFragment extends BaseFragment implements PtrHandler, LoadMoreHandler {
    /**
     * Passed as the first argument of every doubanlist request this fragment sends.
     */
    private final String tag = "MaJiaFragment";
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private WrapRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private StateLayoutHelper emptyLayout;
    private MajiaAdapter adapter;
    /**
     * columnId is read from the arguments and sent with every request.
     */
    private String columnId, columnName;


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the recyclerView rather than the content view, so a pull only starts a refresh
        // when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * Needs rootView to be inflated already, and is called only once, from onCreateView.
     */
    public void initViews() {

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Keeps horizontal swipes, such as those on the banner pager, from being taken as a
        // pull-down.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);

        loadMoreContainer = rootView.findViewById(R.id.load_more);

        recyclerView = rootView.findViewById(R.id.rv_community);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(WrapRecyclerView.OVER_SCROLL_NEVER);

        // 8 is View.GONE, so the load-more footer stays hidden.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));

        View pager=View.inflate(getActivity(),R.layout.majiaviewpage,null);
        // The banner becomes header position 0, which the span lookup below gives the full row.
        recyclerView.addHeaderView(pager);
        headerPager=(ViewPager) pager.findViewById(R.id.vp_header);
        // Gives the banner a 16:9 shape across the screen width less 32dp, for example (1080 - 96)
        // * 9 / 16 = 553px at density 3.
        headerPager.getLayoutParams().height=(AppUtils.getScreenWidth()-DensityUtil.dp2px(32,getActivity()))*9/16;
        headerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection cancels any pending 110 and schedules a new one 5 seconds out
                // with the current position, so a manual swipe restarts the timer, and the
                // handler's own setCurrentItem lands here again and continues the loop.
                Message message=new Message();
                message.what=110;
                message.arg1=position;
                autoScrollHandler.removeMessages(110);
                autoScrollHandler.sendMessageDelayed(message,5000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the loading state over the list until the first response arrives.
        emptyLayout = new StateLayoutHelper(getActivity(), recyclerView);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        emptyLayout.showLoading();
        emptyLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                // Resetting the cursor makes the retried response clear the grid instead of
                // appending to it.
                pageId="0";
                API_TV.ins().doubanlist(tag, columnId, pageId, dataCallback);
            }
        });
        emptyLayout.setEmptyImageRes(R.drawable.his_nodata);
        emptyLayout.setEmptyText("暂无数据");
        adapter = new MajiaAdapter(getActivity(), videoList);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Position 0 is the banner header and spans all 3 columns. Position
                // videoList.size() + 1 spans 3 columns as well, while every video cell takes one
                // column.
                return (position == videoList.size() + 1 || position == 0) ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // With pageId "0" and bannerList still empty, the first response both clears the grid and
        // fills the banner.
        pageId = "0";
        API_TV.ins().doubanlist(tag, columnId, pageId, dataCallback);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                TVNotVideoActivity.startActivity(getActivity(), videoList.get(position).getTv_id());
            }
        });

    }

    /**
     * "0" means the first page; any other value is the tv_id of the last item shown, which
     * onLoadMore sets. dataCallback reads it when a response arrives.
     */
    String pageId = "0";

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The cursor for the next page is the tv_id of the last item shown, not a page number: the
        // last grid item, or the last banner while a first page short enough to fill only the
        // banner leaves the grid empty.
        ArrayList<FilterTVBean> shown = videoList.isEmpty() ? bannerList : videoList;
        pageId = shown.get(shown.size() - 1).getTv_id();
        // Because pageId is no longer "0", the response is appended to videoList.
        API_TV.ins().doubanlist(tag, columnId, pageId, dataCallback);
    }

    // advances the header banner every five seconds
    Handler autoScrollHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==110){
                if((msg.arg1+1)<bannerList.size()){
                    headerPager.setCurrentItem(msg.arg1+1);
                }else{
                    headerPager.setCurrentItem(0);
                }
            }
        }
    };
    /**
     * rootView is cached, so a later view re-creation reuses the same tree and sends no new
     * request; the arguments are expected to come from newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv_majia, null);
            columnId = getArguments().getString("column_id");
            columnName = getArguments().getString("column_name");
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 110 messages so the handler does not page the banner after the fragment is
        // destroyed.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh resets the cursor, so the response replaces videoList; bannerList is kept.
        pageId = "0";
        API_TV.ins().doubanlist(tag, columnId, pageId, dataCallback);
    }
    ViewPager headerPager;
    MajiaPagerAdapter pagerAdapter;
     ArrayList<FilterTVBean> videoList=new ArrayList<>();
     ArrayList<FilterTVBean> bannerList=new ArrayList<>();
    /**
     * The callback's int pageId parameter hides the field, so the field is read through
     * MaJiaFragment.this.
     */
    JsonArrayResponseCallback dataCallback=new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray json, int code, String message, int pageId, boolean hasMore) {
            if(json!=null){
                if(code==200){
                    // Clearing happens only when the response arrives, so the old items stay
                    // visible while the request is in flight.
                    if(TextUtils.equals(MaJiaFragment.this.pageId,"0")){
                        videoList.clear();
                    }
                    ArrayList<FilterTVBean> list= (ArrayList<FilterTVBean>) JsonUtils2.fromJsonToArrayList(json.toString(), FilterTVBean.class);
                    // The banner is built only while bannerList is empty. For example, 12 items
                    // give 5 banners and 7 grid cells, and 3 items give 3 banners and an empty
                    // grid.
                    if(bannerList.size()==0){
                        // the first five items fill the header banner, the rest go to the grid
                        int bannerCount=Math.min(5,list.size());
                        bannerList.addAll(list.subList(0,bannerCount));
                        pagerAdapter=new MajiaPagerAdapter(getActivity(),bannerList);
                        headerPager.setAdapter(pagerAdapter);
                        videoList.addAll(list.subList(bannerCount,list.size()));
                        Message msg=new Message();
                        msg.what=110;
                        msg.arg1=0;
                        // Starts the auto-scroll chain: after 5 seconds arg1 = 0 moves the banner
                        // to page 1.
                        autoScrollHandler.sendMessageDelayed(msg,5000);
                    }else{
                        videoList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyLayout.showContent();
                    // An empty page passes false as the second argument, which stops further
                    // load-more calls; a non-empty page keeps them going.
                    if (list.size()!=0)
                        loadMoreContainer.loadMoreFinish(false, true);
                    else
                        loadMoreContainer.loadMoreFinish(false, false);
                }
            }
            // On failure, the error view is shown only if no banner has loaded yet, so existing
            // content stays. Load more is finished with true so it can be tried again.
            if(json==null||code!=200){
                if(bannerList.isEmpty()){
                    emptyLayout.showError();
                }
                loadMoreContainer.loadMoreFinish(false, true);
            }
            // Runs for every response, so the pull-refresh header is always released.
            refreshLayout.refreshComplete();
            return false;
        }
    };



    /**
     * Stores the arguments that onCreateView reads the first time it runs.
     */
    public static MaJiaFragment newInstance(String columnId, String columnName) {
        MaJiaFragment fragment = new MaJiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("column_id", columnId);
        bundle.putString("column_name", columnName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
