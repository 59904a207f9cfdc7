/*
 * Shows a paged album list with pull-to-refresh and load-more, fed by the album API. Tapping a row
 * opens a new-style or old-style detail screen and logs the click. onCreateView builds the views
 * once, caches them in rootView and requests page 1. A pull, a tap on the error view and reaching
 * the bottom all request a page through the same responseListener. Each of them sets the shared
 * pageIndex before requesting, because the callback reads pageIndex to decide whether to replace
 * or append rows.
 */
package com.video.lizhi.future.rankalbum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.rankalbum.adapter.AlbumAdapter;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * name：排行榜-专辑
 **/
public class AlbumFragment extends BaseFragment  implements PtrHandler, LoadMoreHandler {
    private View rootView;
    private String requestTag ="DiscoverFragment";
    private WrapRecyclerView recyclerView;
    /**
     * The adapter is built over this same list, so every change made here is followed by a notify
     * call on the adapter.
     */
    private ArrayList<AlbumListEntry.DataBean> albumList = new ArrayList<>();

    private StateLayoutHelper emptyView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;

    /**
     * One-based number of the page most recently requested. The callback compares it with 1 to
     * detect a fresh load and with the page count to detect the last page.
     */
    private int pageIndex = 1;
    private AlbumAdapter adapter;
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull test uses recyclerView rather than the passed content view, so a pull starts
        // only when the list is scrolled to its top.
        return com.aldano.library.widget.refresh.PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }
    public static AlbumFragment newInstance() {
        AlbumFragment f = new AlbumFragment();
        return f;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are built and the first request is sent only on the first call. Later calls return
        // the cached view, keeping the loaded rows and the page number.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album, null);
            recyclerView = rootView.findViewById(R.id.rv_community);
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);

            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 8 is View.GONE, so the load-more footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            // 底部滑动 加载
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);
            // The helper wraps recyclerView and switches between the loading, error, empty and
            // content states.
            emptyView = new StateLayoutHelper(getActivity(), recyclerView);
            emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyView.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();// 点击刷新 则为等待数据
                    // Resetting to page 1 makes the response replace the list rather than append
                    // to it.
                    pageIndex = 1;
                    API_Album.ins().getAlbumList(requestTag, pageIndex, responseListener);
                }
            });
            emptyView.setEmptyImageRes(R.drawable.his_nodata);
            emptyView.setEmptyText("暂无专题");

            adapter = new AlbumAdapter(getActivity(), albumList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    HashMap<String, String> hashMap=new HashMap<>();
                    // The position indexes albumList directly, so adapter positions must match
                    // list order.
                    hashMap.put("speccial_id",albumList.get(position).getId());
                    hashMap.put("title",albumList.get(position).getTitle());

                    hashMap.put("column_name", "发现");
                    hashMap.put("column_name_id", "发现"+"_"+albumList.get(position).getId());
                    hashMap.put("column_name_title", "发现"+"_"+albumList.get(position).getTitle());
                    hashMap.put("column_click_location", "发现"+"_"+"专题列表");

                    // An is_new of 1 opens AllBumNewActivity; any other value opens
                    // AlbumDetailActivity. The choice is also recorded in the log map.
                    if (albumList.get(position).getIs_new()==1) {
                        hashMap.put("is_new", "新版");
                        AllBumNewActivity.startActivity(getActivity(), albumList.get(position).getId(),"发现");
                    }else {
                        hashMap.put("is_new", "老版");
                        AlbumDetailActivity.startActivity(getActivity(), albumList.get(position).getId(),"发现");
                    }
                    UMUpLog.upLog(getActivity(),"click_album_list_item",hashMap);
                }
            });
            // Initial request, for page 1.
            API_Album.ins().getAlbumList(requestTag, pageIndex, responseListener);
        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page number is increased before the request, so the callback sees the page being
        // loaded; for example, after page 1 a scroll to the bottom asks for page 2.
        pageIndex++;
        API_Album.ins().getAlbumList(requestTag, pageIndex, responseListener);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull resets to page 1, so the callback clears old rows and re-arms load-more.
        pageIndex = 1;
        API_Album.ins().getAlbumList(requestTag, pageIndex, responseListener);
    }



    StringResponseCallback responseListener = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int url, String error_msg, int error_code, boolean syncCallback) {
            if (!TextUtils.isEmpty(response)) {
                AlbumListEntry entry = GsonUtils.json2Bean(response, AlbumListEntry.class);
                // On page 1 the old rows are dropped and load-more is reset before the new rows
                // are added, so a refresh replaces the list.
                if (pageIndex == 1) {
                    albumList.clear();
                    loadMoreContainer.resetLoadMore();
                }

                //将获取到的entry数据添加进albumList中
                if (entry!=null&& entry.getData()!=null) {
                    albumList.addAll(entry.getData());
                }

                // When earlier pages are already present, the list size differs from this page's
                // size. The new page's rows are notified as inserted, after a 100 ms delay. For
                // example, 20 old plus 10 new gives 30 rows, and items 20 to 29 are inserted.
                if (entry!=null&& entry.getData()!=null&& albumList.size()!=entry.getData().size()) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemRangeInserted(albumList.size()-entry.getData().size(), entry.getData().size());
                        }
                    }, 100);
                }else {
                    // Reached when the list holds only this page, or when there is no parsed data;
                    // the whole list is then redrawn.
                    adapter.notifyDataSetChanged();
                }

                try {
                    // If this page equals the page count, load-more is finished with (false,
                    // false); otherwise with (true, true). For example, with pageCount 3, page 2
                    // gives (true, true) and page 3 gives (false, false). A null entry throws here
                    // and is handled like the last page.
                    if (pageIndex == entry.getPageCount()) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(true, true);
                    }
                } catch (Exception e) {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            } else {
                // An empty response changes no rows and ends load-more as if no pages remain.
                loadMoreContainer.loadMoreFinish(false, false);
            }
            //根据列表中数据的个数判断显示内容还是空视图
            if (albumList.size() != 0) {
                emptyView.showContent();
            } else {
                emptyView.showEmpty();
            }
            // Runs after every response, including load-more ones, so the pull header is always
            // released.
            refreshLayout.refreshComplete();
            return false;
        }
    };
}
