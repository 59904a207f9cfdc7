/*
 * Shows a grid of short dramas fetched page by page from DPSdk, with a horizontal history strip
 * inside a header view above the grid. onCreateView inflates the layout once and caches it in
 * rootView, then initViews sets up the layout managers, pull-to-refresh and load-more, and
 * requests the first page; onResume reloads the history. Drama results are added to dramaList on
 * the handler 100 ms after the callback, and the handler's loadMessageWhat message then creates or
 * refreshes the grid adapter. On devices below Lollipop only the error view is shown and no list
 * is set up.
 */
package com.video.lizhi.duanju.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.duanju.activity.VideoHistoryActivity;
import com.video.lizhi.duanju.adapter.ShortVIdeoAdapter;
import com.video.lizhi.duanju.adapter.VIdeoHistoryAdapter;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShortVideoFragment extends Fragment {

    private View rootView;
    private TextView moreText;
    private View headerView;
    private View topView;

    private SmartRefreshLayout refreshLayout;


    private WrapRecyclerView videoRecycler;
    private WrapRecyclerView historyRecycler;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager historyLayoutManager;

    /**
     * Identifies the "data ready" message; removing pending copies before sending means results
     * that arrive close together cause a single adapter update.
     */
    private final int loadMessageWhat = 101;
    private ShortVIdeoAdapter videoAdapter;
    /**
     * 1-based number of the latest requested page, shared by refresh (sets it to 1), load-more
     * (raises it) and the failure path in loadDramas (lowers it).
     */
    private int page = 1;

    /**
     * Owned by the fragment and refilled in place by loadHistory, so each result passes the same
     * list object to the history adapter.
     */
    private ArrayList<DPDrama> historyDramas = new ArrayList<DPDrama>();

    private String TAG = ShortVideoFragment.class.getSimpleName();

    private LinearLayout historyLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once; if onCreateView runs again, the cached rootView is returned
        // with its widgets already bound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shortvideo, null);
            headerView = View.inflate(getActivity(), R.layout.shot_header, null);
            View viewById = rootView.findViewById(R.id.rl_error);

            try {
                // Below API 21 the error view is shown and the method returns before any widget is
                // bound or initViews runs, so the other view fields stay null on those devices.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    viewById.setVisibility(View.VISIBLE);
                    LogUtil.d("拦截低版本成功");
                    return rootView;
                } else {
                    LogUtil.d("拦截低版本失败");
                }
            } catch (Exception e) {
            }

            LogUtil.d("拦截低版本失败");

            refreshLayout = rootView.findViewById(R.id.smart_refresh);
            videoRecycler = rootView.findViewById(R.id.rv_community);
            moreText = headerView.findViewById(R.id.tv_more);
            historyLayout = headerView.findViewById(R.id.ll_history);
            historyRecycler = headerView.findViewById(R.id.rv_history);
            topView = rootView.findViewById(R.id.view_top);
            // Sizes the top spacer to the status bar height so the content starts below it.
            topView.getLayoutParams().height = AppUtils.getStatusBarHeight(getActivity());
            // The history strip stays hidden until loadHistory returns at least one drama.
            historyLayout.setVisibility(View.GONE);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same API 21 check as onCreateView: on older devices no widgets were bound, so history
        // loading and the status bar setup are skipped.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                return;
            } else {
                LogUtil.d("拦截低版本失败");
            }
        } catch (Exception e) {
        }

        loadHistory();
        StatusBarUtils.setStatusBarMode(getActivity(), true);
    }

    private void loadHistory() {
        // The history request is made only after the SDK reports a successful start; otherwise
        // nothing changes and the strip keeps its current visibility.
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory().getDramaHistory(0, 0, new IDPWidgetFactory.DramaCallback() {

                @Override
                public void onSuccess(final List<? extends DPDrama> dramas, Map<String, Object> extraInfo) {
                    // Each result replaces the list rather than adding to it; an empty result
                    // hides the strip and a non-empty one shows it.
                    historyDramas.clear();
                    historyDramas.addAll(dramas);
                    if (historyDramas.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                        // The adapter is made only on the first non-empty result; later results go
                        // through setData.
                        if (historyAdapter == null) {
                            historyAdapter = new VIdeoHistoryAdapter(getActivity(), historyDramas, 1);
                            historyRecycler.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setData(historyDramas);
                        }
                    } else {
                        historyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.d("------" + msg);
                }
            });
        }
    }


    private void loadDramas() {
        try {

            // page is copied so the callbacks act on the page this request was for, even if
            // refresh or load-more changes page before the answer comes.
            final int requestPage = page;
            // Asks for 21 dramas per page, which is seven full rows of the three-column grid.
            DPSdk.factory().requestAllDrama(requestPage, 21, true, new IDPWidgetFactory.DramaCallback() {
                @Override
                public void onSuccess(final List<? extends DPDrama> dramas, Map<String, Object> extraInfo) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 (first load or refresh) replaces the list and any later page
                            // is added to it; e.g. after three full pages, a refresh clears 63
                            // items and adds the new 21.
                            if (requestPage == 1) {
                                dramaList.clear();
                            }
                            dramaList.addAll(dramas);
                            // Drops any update message that is still pending, so only one adapter
                            // update runs for results that land together.
                            handler.removeMessages(loadMessageWhat);
                            handler.sendEmptyMessageDelayed(loadMessageWhat, 0);
                        }
                    }, 100);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.logWithTag(TAG, "request failed, code = " + code + ", msg = " + msg);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: page 3 fails while page is still 3, so page becomes 2. A
                            // failed page 1 is never rolled back, and if page has since moved, for
                            // instance a refresh reset it to 1, it is left alone.
                            if (requestPage > 1 && page == requestPage) {
                                page--;
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * On loadMessageWhat, the first run creates the grid adapter over dramaList; later runs pass
     * the same list to setData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == loadMessageWhat) {
                if (videoAdapter == null) {
                    videoAdapter = new ShortVIdeoAdapter(getActivity(), dramaList);
                    videoRecycler.setAdapter(videoAdapter);
                } else {
                    LogUtil.d("打印长度" + dramaList.size());
                    videoAdapter.setData(dramaList);
                }
                // The span lookup is installed again after each update so the header keeps a full
                // row.
                setupSpanLookup();
            }
        }
    };

    private void initViews() {
        // Stores 1 under "link_click", commits it, then reads it back for the log line.
        PreferenceHelper.ins().storeIntShareData("link_click", 1);
        PreferenceHelper.ins().commit();
        LogUtil.d("是否生效" + PreferenceHelper.ins().getIntShareData("link_click", 0));
        // Three-column grid for the dramas; the history strip scrolls horizontally.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        historyLayoutManager = new LinearLayoutManager(getActivity());
        historyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecycler.setLayoutManager(gridLayoutManager);
        historyRecycler.setLayoutManager(historyLayoutManager);
        // The header becomes grid position 0, so dramas start at position 1.
        videoRecycler.addHeaderView(headerView);
        // finishRefresh and finishLoadMore are called right after the requests start, so the
        // indicators close before any data arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the next drama result replace the list; history is
                // reloaded too.
                page = 1;
                loadDramas();
                loadHistory();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; a failed request rolls it back, so
                // that page is asked for again next time.
                page++;
                loadDramas();
                refreshLayout.finishLoadMore();
            }
        });
        // The first page is requested as soon as the views are set up.
        loadDramas();

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full history screen opens only when at least one history entry is loaded.
                if (historyDramas != null && historyDramas.size() > 0) {
                    VideoHistoryActivity.instens(getActivity(), historyDramas);
                }
            }
        });
    }

    /**
     * getSpanSize gives 3 (a full row) to position 0, the header, and 1 to each drama, so dramas
     * fill three per row.
     */
    private void setupSpanLookup() {
        try {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position <= 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Filled only inside the runnable posted from loadDramas and handed to the adapter by the
     * handler message.
     */
    ArrayList<DPDrama> dramaList = new ArrayList<DPDrama>();

    VIdeoHistoryAdapter historyAdapter;

}
