/*
 * Lists either collected products or browsing history, chosen by the isCollect argument that
 * newInstance stores: 2 requests getCollectList and 1 requests getHistoryList. The first load, the
 * error retry, pull-to-refresh and the reload after a delete all pass their replies to
 * collectListener, and load-more wraps it to drop stale pages. collectListener appends into
 * historyList, which HisCollectAdapter displays, and skips product ids already present. The host
 * switches edit mode through setEditMode and supplies the manage label through setManageText.
 * Deleting sends the ids in the static selectedIds joined by commas, then reloads page one.
 */
package com.video.lizhi.doustore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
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
import com.umeng.message.PushAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.CollectAndHistoryActivity;
import com.video.lizhi.doustore.adapter.HisCollectAdapter;
import com.video.lizhi.server.api.API_ShopInfo;
import com.video.lizhi.server.entry.CollectHisBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectFragment extends BaseFragment implements LoadMoreHandler, PtrHandler, View.OnClickListener {

    /**
     * Cached so onCreateView builds the views, the adapter and the first request only once; later
     * calls return the same tree without refetching.
     */
    private View rootView;
    private WrapRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private RelativeLayout lineLayout;
    private LinearLayout selectAllLayout;
    private TextView deleteText;
    private LinearLayoutManager layoutManager;
    private ImageView selectAllIcon;
    private PushAgent pushAgent;
    private TextView manageText; // 管理按钮
    private HisCollectAdapter adapter;
    private StateLayoutHelper emptyLayout;

    /**
     * The same list object the adapter was built with; collectListener mutates it in place and
     * then notifies the adapter.
     */
    ArrayList<CollectHisBean> historyList = new ArrayList<>();
    /**
     * Static, so one list is shared by every CollectFragment instance, both collect and history.
     * It is cleared by each first onCreateView, by leaving edit mode and by the post-delete
     * callbacks.
     */
    public static ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Passed as the first argument of every API_ShopInfo request made here.
     */
    String tag = "CollectFragment";
    private int type;
    //1.历史浏览 2.商品收藏
    private boolean allSelected = false;
    /**
     * One-based page counter. collectListener reads this field, not the page number in the reply,
     * to decide whether to start the list over.
     */
    int pageIndex = 1;

    /**
     * Holds the product ids, as strings, already placed in historyList, so a product repeated on a
     * later page is added once. It is emptied together with historyList when page 1 arrives.
     */
    ArrayList<String> selectedIdList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            pushAgent = PushAgent.getInstance(AppUtils.getApplication());
            // The fragment must come from newInstance: without arguments, getArguments returns
            // null and this call throws.
            type = getArguments().getInt("isCollect");
            rootView = inflater.inflate(R.layout.fragment_collect_his, null);
            selectedIds.clear();
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            lineLayout = (RelativeLayout) rootView.findViewById(R.id.line);
            selectAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_all);
            deleteText = (TextView) rootView.findViewById(R.id.detele);
            selectAllIcon = (ImageView) rootView.findViewById(R.id.img_remove);
            deleteText.setOnClickListener(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            loadMoreContainer.loadMoreFinish(true, false);
            selectAllLayout.setOnClickListener(this);
            emptyLayout = new StateLayoutHelper(getActivity(), recyclerView);
            emptyLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyLayout.showLoading();
            if (type == 2) {    //收藏
                deleteText.setBackgroundResource(R.drawable.collect_delete);
            } else {    //浏览记录
                deleteText.setBackgroundResource(R.drawable.his_delete);
            }
            // A retry repeats the request for the current pageIndex through the same
            // collectListener.
            emptyLayout.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayout.showLoading();
                    if (type == 2) {
                        API_ShopInfo.ins().getCollectList(tag, pageIndex, 1, collectListener);
                    } else if (type == 1) {
                        API_ShopInfo.ins().getHistoryList(tag, pageIndex, 1, collectListener);
                    }
                }
            });
            if(type == 2){
                emptyLayout.setEmptyText("您还没有收藏内容");
            } else if(type == 1){
                emptyLayout.setEmptyText("暂无浏览历史");
            }
            // The loading state shows until the first response switches to content or empty.
            // The adapter gets editMode's value at this point, which is false; later changes reach
            // it only through setEditMode.
            adapter = new HisCollectAdapter(getActivity(), historyList, editMode,type);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            if (type == 2) {    //收藏
                pageIndex = 1;
                API_ShopInfo.ins().getCollectList(tag, pageIndex, 1, collectListener);
                selectedIds.clear();
            } else if (type == 1) { //浏览记录
                pageIndex = 1;
                API_ShopInfo.ins().getHistoryList(tag, pageIndex, 1, collectListener);
                selectedIds.clear();
            }
        }
        return rootView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is decided against recyclerView itself rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * 上拉加载更多
     *
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The counter advances before the request is sent, and page keeps this request's number.
        // From page 2, a load-more asks for page 3, and its reply is accepted only while pageIndex
        // is still 3.
        pageIndex++;
        final int page = pageIndex;
        // A refresh sent while this page loads resets pageIndex; the late page is then dropped.
        JsonArrayCallback moreListener = new JsonArrayCallback() {
            @Override
            public boolean onArrayResponse(JSONArray entry, int total, String error, int pageIndex, boolean isCache) {
                return page == CollectFragment.this.pageIndex && collectListener.onArrayResponse(entry, total, error, pageIndex, isCache);
            }
        };
        if (type == 2) {    //收藏
            API_ShopInfo.ins().getCollectList(tag, pageIndex, 1, moreListener);

        } else if (type == 1) { //浏览记录
            API_ShopInfo.ins().getHistoryList(tag, pageIndex, 1, moreListener);

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 first makes collectListener clear historyList and the duplicate set when
        // the reply arrives, instead of appending.
        pageIndex = 1;
        if (type == 2) {//收藏
            API_ShopInfo.ins().getCollectList(tag, pageIndex, 1, collectListener);

        } else if (type == 1) {
            API_ShopInfo.ins().getHistoryList(tag, pageIndex, 1, collectListener);

        }
    }

    JsonArrayCallback collectListener = new JsonArrayCallback() {
        @Override
        public boolean onArrayResponse(JSONArray entry, int total, String error, int pageIndex, boolean isCache) {
            // A reply counts as data only with a non-null array, status 200 and non-empty text.
            // Anything else keeps the current list and only updates the load-more and empty
            // states.
            if(entry!=null&&total==200 && !TextUtils.isEmpty(entry.toString())){
                LogUtil.d(entry.toString());
                if (CollectFragment.this.pageIndex == 1) {
                    historyList.clear();
                    selectedIdList.clear();
                }
                ArrayList<CollectHisBean> mlist = GsonUtils.jsonToList(entry.toString(),CollectHisBean.class);
                // Duplicate filter example: page 1 with ids 7 and 8, then page 2 with 8 and 9,
                // leaves 7, 8 and 9 in historyList.
                for (CollectHisBean innerDataList : mlist){
                    if(!selectedIdList.contains(""+innerDataList.getProduct_id())){
                        historyList.add(innerDataList);
                        LogUtil.d("打印datalist"+historyList.size());
                        selectedIdList.add(""+innerDataList.getProduct_id());
                    }
                }
                LogUtil.d("打印datalist"+historyList.size());


                // The reply is parsed again only to test whether this page was empty. A non-empty
                // page passes true while the whole list, after de-duplication, holds fewer than 6
                // items, so a first page of 4 passes true and one of 10 passes false.
                if (GsonUtils.jsonToList(entry.toString(),CollectHisBean.class).size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    if(historyList.size() < 6){
                        loadMoreContainer.loadMoreFinish(true, false);
                    }else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                }
            }else{
                loadMoreContainer.loadMoreFinish(true, false);
            }
            LogUtil.d("打印datalist"+historyList.size());
            // Decided from the accumulated list on every reply, so a failed first load shows the
            // empty text rather than an error view.
            if (historyList.size() == 0) {
                emptyLayout.showEmpty();
            } else {
                emptyLayout.showContent();
            }
            adapter.notifyDataSetChanged();
            // Runs after every reply, failed ones included, so the pull-to-refresh header always
            // closes.
            refreshLayout.refreshComplete();
            return false;
        }
    };
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The tab type goes into the arguments Bundle, which onCreateView reads.
     */
    public static CollectFragment newInstance(int isCollect) {
        CollectFragment msgFragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isCollect", isCollect);
        msgFragment.setArguments(bundle);
        return msgFragment;
    }

    boolean editMode = false;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.detele) {//删除
            // With nothing selected the tap is ignored and edit mode stays on.
            if (selectedIds.size() == 0) {
                return;
            }
            // The id string is built before setEditMode(false) below clears selectedIds. Ids 3 and
            // 9 give "3,9," and the substring drops the trailing comma to send "3,9".
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < selectedIds.size(); i++) {
                ids.append(selectedIds.get(i));
                ids.append(",");
            }
            if(type ==2 ){  //收藏
                API_ShopInfo.ins().collectDel(tag,1,ids.toString().substring(0,ids.toString().length()-1), new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject entry, int total, String error, int pageIndex, boolean isCache) {
                        if (total == 200) {
                            ToastUtil.showBottomToast("删除成功");
                        }
                        // Page 1 is reloaded and the selection cleared whether or not the reply
                        // reported 200, so the list refreshes either way.
                        CollectFragment.this.pageIndex = 1;
                        API_ShopInfo.ins().getCollectList(tag, CollectFragment.this.pageIndex, 1, collectListener);
                        selectedIds.clear();
                        return false;
                    }
                });
            }else if(type == 1){//浏览历史
                API_ShopInfo.ins().historyDel(tag, 1, ids.toString().substring(0, ids.toString().length() - 1), new ResponseCallback(){
                    @Override
                    public boolean onResponse(Object entry, int total, String error, int pageIndex, boolean isCache) {
                        if (total == 200) {
                            ToastUtil.showBottomToast("删除成功");
                        }
                        // Same reload as the collect branch, but through the history list request.
                        CollectFragment.this.pageIndex = 1;
                        API_ShopInfo.ins().getHistoryList(tag, CollectFragment.this.pageIndex, 1, collectListener);
                        selectedIds.clear();
                        return super.onResponse(entry, total, error, pageIndex, isCache);
                    }
                });
            }
            // These steps run right after the delete request is sent, without waiting for the
            // reply; the success toast shows only when the reply reports success.
            setEditMode(false);
            // Relies on setManageText having been called, since manageText is assigned nowhere
            // else.
            manageText.setText("管理");
            CollectAndHistoryActivity.tabs_viewpager.setNoScroll(true); //禁止viewpager滑动
            CollectAndHistoryActivity.isscroll = true;
        } else if (id == R.id.ll_all) {//全选
            // The first tap adds the id of every item loaded so far, leaving out pages not yet
            // fetched. The second tap clears every selected id, including ones picked one by one.
            if (!allSelected) {
                allSelected = true;
                selectAllIcon.setBackgroundResource(R.drawable.icon_his_select);
                if (historyList != null && historyList.size() > 0) {
                    for (int i = 0; i < historyList.size(); i++) {
                        selectedIds.add("" + historyList.get(i).getProduct_id());
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                allSelected = false;
                selectAllIcon.setBackgroundResource(R.drawable.icon_his_nor);
                selectedIds.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // The adapter exists only after onCreateView, so the host must not call this earlier.
        adapter.setEditMode(editMode);
        if (editMode) {
            lineLayout.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode clears the selection and resets allSelected and its icon.
            selectedIds.clear();
            allSelected = false;
            selectAllIcon.setBackgroundResource(R.drawable.icon_his_nor);
            lineLayout.setVisibility(View.GONE);
        }
    }

    // 设置管理按钮的引用
    public void setManageText(TextView manageText) {
        // Kept so a delete can reset the label to 管理 when it leaves edit mode.
        this.manageText = manageText;
    }
}
