/*
 * Shows one column of a short-video feed in a pull-to-refresh, auto-load-more list and plays the
 * video of one row at a time with a single shared player. The column id and name come from the
 * fragment arguments and pick both the list layout and the adapter mode. Page results go through
 * one JSON callback. That callback inserts extra marker rows and hot-room rows, appends the batch
 * to the shared movies list and switches the empty view between its loading, content, empty and
 * error states. Scroll listeners, visibility callbacks and event-bus messages all move one play
 * index. They stop the player when the playing row leaves the screen and start the next row by
 * simulating a tap on that row's player button.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.MovieListAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.DetilAdShowBean;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.server.entry.ShortMovieBean.ShortMovie;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ScreenUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh handler, load-more handler and click listener, so the refresh
 * layout and load-more container call straight back into this fragment.
 */
public class MovieListFragment extends BaseFragment implements PtrHandler, LoadMoreHandler, View.OnClickListener {

    private LinearLayoutManager layoutManager;

    private View rootView;

    private LoadMoreRecycleViewContainer loadMoreContainer;
    private PtrClassicFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private EmptyLayout emptyView;

    private MovieListAdapter adapter;
    /**
     * One player instance is shared by every row of the adapter, so starting a new row and
     * stopping the old one both go through this object.
     */
    private TXVodPlayer videoPlayer;
    /**
     * Read from the "clumnid" argument. The value -1 selects firstPlayIndex as the play index
     * everywhere below, and any other value selects secondPlayIndex.
     */
    private int columnId;
    private String columnName;
    /**
     * Static, so all instances of this fragment share one flag, and whichever instance last ran
     * onPause, onResume or setUserVisibleHint decides its value.
     */
    public static boolean visibleToUser = false;
    /**
     * Starts at 1. It is reset to 1 by create, reload and refresh and incremented only by
     * onLoadMore. The response callback reads it to decide whether to clear the list.
     */
    private int page = 1;
    /**
     * Sent with each request: 1 for a first-page load (create, reload, refresh) and 0 for a
     * following page.
     */
    private int loadType = 1;
    /**
     * Adapter position of the row that should play, used only when columnId is -1.
     */
    private int firstPlayIndex = 0;
    /**
     * Adapter position of the row that should play, used for every columnId other than -1.
     */
    private int secondPlayIndex = 0;
    /**
     * 0 means no pending move. 1 means the playing row was pushed out past the bottom and play
     * should move up one row, and 2 means it left past the top and play should move down. The
     * value is consumed when scrolling goes idle.
     */
    private int scrollDirection = 0;

    /**
     * The adapter holds this same list, so every change to it must be followed by a notify call on
     * the adapter.
     */
    private ArrayList<ShortMovie> movies = new ArrayList<>();
    /**
     * Passed as the tag of every list request made by this fragment.
     */
    private String requestTag = "MovieListFragment";

    /**
     * Uses recyclerView rather than the content view passed in, so pull-down depends on whether
     * the list itself can still be pulled down.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, footer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView. When the view is created again, setup and the
        // first request are skipped and the same hierarchy is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie, null);
            // getArguments() is only non-null when the fragment was built through newInstance.
            // These keys must match the ones written there.
            columnName = getArguments().getString("columnname");
            columnId = getArguments().getInt("clumnid");
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
            refreshLayout.setRefreshEnabled(true);
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 8 is View.GONE, so the load-more footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            // Starts in the loading state and stays there until the first response calls
            // showContent, showEmpty or showError.
            emptyView = new EmptyLayout(getActivity(), recyclerView);
            emptyView.setEmptyBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyView.showLoading();
            emptyView.setEmptyImage(R.drawable.no_comment);
            emptyView.setEmptyText("暂无数据");
            // Retrying restarts from page 1 with a first-page load type, just like the first
            // request.
            emptyView.setOnReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyView.showLoading();
                    page = 1;
                    loadType = 1;
                    API_TV.ins().getShortMovieList(requestTag, page, columnId, loadType, responseCallback);
                }
            });
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The two-column grid is used by columns 4, 5, 21, 22 and 23. Because
            // GridLayoutManager extends LinearLayoutManager, the casts to LinearLayoutManager in
            // the scroll listeners still hold for it.
            GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
            videoPlayer = new TXVodPlayer(getActivity());
            // Each column gets a view mode and a manager: 0 with the vertical list for 1, 2, 3 and
            // unknown ids, 2 with the grid for 4, 5, 21, 22 and 23, and 1 with the vertical list
            // for 100.
            switch (columnId) {
                case 1:
                    adapter = new MovieListAdapter(getActivity(), 0, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
                case 2:
                    adapter = new MovieListAdapter(getActivity(), 0, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
                case 3:
                    adapter = new MovieListAdapter(getActivity(), 0, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
                case 4:
                    adapter = new MovieListAdapter(getActivity(), 2, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager1);
                    break;
                case 5:
                    adapter = new MovieListAdapter(getActivity(), 2, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager1);
                    break;
                case 21:
                    adapter = new MovieListAdapter(getActivity(), 2, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager1);
                    break;
                case 22:
                    adapter = new MovieListAdapter(getActivity(), 2, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager1);
                    break;
                case 23:
                    adapter = new MovieListAdapter(getActivity(), 2, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager1);
                    break;
                case 100:
                    adapter = new MovieListAdapter(getActivity(), 1, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
                default:
                    //其他页签默认部分布局
                    adapter = new MovieListAdapter(getActivity(), 0, movies, videoPlayer, columnName, layoutManager, columnId);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
            }
            recyclerView.setAdapter(adapter);
            // Stops playback as soon as the playing row, or failing that the selected row, is
            // outside the visible position range, so no off-screen row keeps playing.
            recyclerView.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
                @Override
                public void onScrollY(int scrollY) {
                    // These positions come from the manager attached to the RecyclerView, which is
                    // the grid manager in grid columns.
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // A play index of -1 means nothing is playing. For example, with rows 3 to 7
                    // visible and play index 9, the player is stopped and the index cleared.
                    if (videoPlayer != null && adapter.getPlayIndex() != -1 && (adapter.getPlayIndex() < firstVisibleItem || adapter.getPlayIndex() > lastVisibleItem)) {
                        LogUtil.info("暂停" + adapter.getPlayIndex());
                        if (videoPlayer.isPlaying()) {
                            LogUtil.debug("暂停11111");
                            videoPlayer.setVodListener(null);
                            videoPlayer.stopPlay(false);
                        }
                        if (adapter != null) {
                            adapter.clearPlayIndex();
                        }
                    } else if (videoPlayer != null && (adapter.getSelectedIndex() < firstVisibleItem || adapter.getSelectedIndex() > lastVisibleItem)) {
                        if (videoPlayer.isPlaying()) {
                            videoPlayer.setVodListener(null);
                            videoPlayer.stopPlay(false);
                        }
                        if (adapter != null) {
                            adapter.clearPlayIndex();
                        }
                    }
                }
            });
            // onScrolled only records which way the playing row left the screen. The play index is
            // moved and the next video started once the list settles in onScrollStateChanged.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs only once scrolling has stopped and onScrolled has flagged a direction,
                    // so a small scroll that keeps most of the row on screen changes nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDirection != 0 && adapter != null) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        switch (scrollDirection) {
                            // The row was pushed out at the bottom. If the last visible row is
                            // still the playing one, play moves up by one. Otherwise it moves to
                            // the row above the last visible one, for example last visible 5 gives
                            // 4.
                            case 1:
                                int visibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                if (visibleItem == (columnId == -1 ? firstPlayIndex : secondPlayIndex)) {
                                    if (columnId == -1) {
                                        firstPlayIndex = firstPlayIndex - 1;
                                    } else {
                                        secondPlayIndex = secondPlayIndex - 1;
                                    }
                                } else {
                                    if (columnId == -1) {
                                        firstPlayIndex = visibleItem - 1;
                                    } else {
                                        secondPlayIndex = visibleItem - 1;
                                    }
                                }
                                break;
                            // The row left at the top. If the first visible row is still the
                            // playing one, play moves down by one. Otherwise it moves to the row
                            // below the first visible one, for example first visible 2 gives 3.
                            case 2:
                                int visibleItem1 = linearLayoutManager.findFirstVisibleItemPosition();
                                if (visibleItem1 == (columnId == -1 ? firstPlayIndex : secondPlayIndex)) {
                                    if (columnId == -1) {
                                        firstPlayIndex = firstPlayIndex + 1;
                                    } else {
                                        secondPlayIndex = secondPlayIndex + 1;
                                    }
                                } else {
                                    if (columnId == -1) {
                                        firstPlayIndex = visibleItem1 + 1;
                                    } else {
                                        secondPlayIndex = visibleItem1 + 1;
                                    }
                                }
                                break;
                        }
                        // Starts the row at the new play index, then clears the direction so the
                        // next idle state does not move the index again.
                        playCurrentVideo();
                        scrollDirection = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // findViewByPosition returns null when the playing row is not laid out, and
                    // then no direction is recorded.
                    View vifView1 = linearLayoutManager.findViewByPosition(columnId == -1 ? firstPlayIndex : secondPlayIndex);
                    if (vifView1 != null) {
                        int leftT = ScreenUtils.getViewScreenLocation(MovieListFragment.this.recyclerView)[1];
                        int rightT = MovieListFragment.this.recyclerView.getHeight() + leftT;

                        int localtion[] = ScreenUtils.getViewScreenLocation(vifView1);
                        int playY = localtion[1];
                        int playRight = playY + vifView1.getHeight();

                        if (dy > 0) { //上滑,判断当前播放view的顶部是否已超出recyclerView的top一半以上
                            // The direction is set once more than half the row is above the list's
                            // top edge. For example, with the list top at y=200, a 400px row whose
                            // top is at y=-10 is 210px over, which is more than 200, so it gives
                            // direction 2.
                            if (leftT > playY && (leftT - playY) > (vifView1.getHeight() * 1.0f / 2)) {
                                scrollDirection = 2;
                            }
                        } else if (dy < 0) {
                            // This mirrors the upward case for the bottom edge: the row's bottom
                            // has to be more than half its height below the list's bottom.
                            if (playRight > rightT && (playRight - rightT) > (vifView1.getHeight() * 1.0f / 2)) {
                                scrollDirection = 1;
                            }
                        }
                    }
                }
            });
            // This first load runs only when the view is first built, because it sits inside the
            // rootView null check.
            page = 1;
            loadType = 1;
            API_TV.ins().getShortMovieList(requestTag, page, columnId, loadType, responseCallback);
        }
        // Registration runs on every onCreateView, and onDestroy is the only place that
        // unregisters the listener.
        EventBus.getInstance().register(2369, messageListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(2369, messageListener);
    }

    /**
     * Called by the load-more container when auto load-more reaches the end of the list. The
     * adapter is told the new page number before the request is sent.
     */
    @Override
    public void onLoadMore(LoadMoreContainer e) {
        // No next page is requested until the first page has produced rows.
        if (movies.size() == 0) return;
        page++;
        adapter.setCurrentPage(page);
        loadType = 0;
        API_TV.ins().getShortMovieList(requestTag, page, columnId, loadType, responseCallback);
    }

    /**
     * Pauses and then stops the player if it still reports playing. Clearing the play index lets
     * the adapter draw no row as playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stopPlay(false);
        }
        if (adapter != null) {
            adapter.clearPlayIndex();
        }
    }

    /**
     * Refresh resets paging and the play index to 0 and stops playback. It then marks row 0 as
     * selected so it can autoplay after the reload.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh header is closed at once instead of waiting for the response. The list keeps
        // its old rows until the callback clears them for page 1.
        refreshLayout.refreshComplete();
        page = 1;
        loadType = 1;
        if (columnId == -1) {
            firstPlayIndex = 0;
        } else {
            secondPlayIndex = 0;
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stopPlay(false);
        }
        if (adapter != null) {
            adapter.clearPlayIndex();
            adapter.setSelectedIndex(columnId == -1 ? firstPlayIndex : secondPlayIndex);
        }
        API_TV.ins().getShortMovieList(requestTag, page, columnId, loadType, responseCallback);
    }

    /**
     * Logs a column-view event with the column id and name every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("clumnid", columnId + "");
        map.put("clumnName", columnName);
        UMUpLog.upLog(getActivity(), "load_clum_log", map);
    }

    /**
     * May be called before onCreateView, so the player and adapter are null-checked. When the
     * adapter is still null, becoming visible starts nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.stopPlay(false);
            }
            if (adapter != null) {
                adapter.clearPlayIndex();
            }
        } else {
            // Posts message 2406 with zero arguments and no object each time this fragment becomes
            // visible.
            EventBus.getInstance().post(2406, 0, 0, null);
            if (adapter != null) {
                // Any video left running is stopped first, so playCurrentVideo always restarts the
                // row at the stored play index.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.setVodListener(null);
                    videoPlayer.stopPlay(false);
                    if (adapter != null) {
                        adapter.clearPlayIndex();
                    }
                }
                adapter.setSelectedIndex(columnId == -1 ? firstPlayIndex : secondPlayIndex);
                playCurrentVideo();
            }
        }
    }


    /**
     * Stores the name under "columnname" and the id under "clumnid", the same keys that
     * onCreateView reads.
     */
    public static MovieListFragment newInstance(String table, int id) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putString("columnname", table);
        args.putInt("clumnid", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Listens for bus messages about the row that arg2 points to. Both cases return early when
     * arg2 is the last row of movies.
     */
    MessageListener messageListener = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Message 2369 moves play to the row after arg2 and taps its player. For example, arg2
            // = 3 in a list of 10 starts row 4.
            if (2369 == what) {
                if (arg2 == movies.size() - 1) return;
                int position = arg2 + 1;
                if (columnId == -1) {
                    firstPlayIndex = position;
                } else {
                    secondPlayIndex = position;
                }
                clickPlayerAt(position);
            } else if (2400 == what) {
                if (arg2 == movies.size() - 1) return;
                if (columnId == -1) {
                    firstPlayIndex = arg2;
                } else {
                    secondPlayIndex = arg2;
                }
            }
        }
    };

    /**
     * The batch being built by the response callback. The page-1 ad callback may also add to it
     * before its rows are copied into movies.
     */
    ArrayList<ShortMovie> pendingMovies = null;
    final JsonResponseCallback responseCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject response, int errno, String msg, int retry_delay, boolean cache) {
            // Only a non-null response with errno 200 counts as success. Any other result closes
            // load-more with no further pages and drops the pending batch.
            if (null != response && errno == 200) {
                LogUtil.debug(response.toString());
                // Page 1 replaces the list, so the old rows are removed before the new batch is
                // appended below.
                if (page == 1) {
                    movies.clear();
                }
                ShortMovieBean movieBean = (ShortMovieBean) GsonUtils.json2Bean(response.toString(), ShortMovieBean.class);
                pendingMovies = movieBean.getList();
                // Marker rows are inserted only on API 21 and above. The list grows during the
                // loop, so markers land at 1, 6, 10, 14 and so on. For example, 10 items grow to
                // 13 entries with markers at 1, 6 and 10.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    for (int i = 0; i < pendingMovies.size(); i++) {
                        if ((i > 2 && (i - 2) % 4 == 0) || i == 1) {
                            ShortMovie shortMovie1 = new ShortMovie();
                            shortMovie1.setCsjVIdeo(true);
                            pendingMovies.add(i, shortMovie1);
                        }
                    }
                }
                // Each room-list entry is wrapped as a row and inserted at its own index. Entries
                // whose index is not less than the current size are dropped.
                for (int i = 0; i < movieBean.getRoom_list().size(); i++) {
                    ShortMovie shortMovie = new ShortMovie();
                    shortMovie.setHotBean((NineShowBean.DataBean.HotBean) movieBean.getRoom_list().get(i));
                    if (pendingMovies.size() > ((NineShowBean.DataBean.HotBean) movieBean.getRoom_list().get(i)).getIndex()) {
                        pendingMovies.add(((NineShowBean.DataBean.HotBean) movieBean.getRoom_list().get(i)).getIndex(), shortMovie);
                    }
                }
                // The ad row is added only for column -1.
                if (page == 1) {
                    // This callback may run after pendingMovies has already been copied into
                    // movies. When it does, the ad is inserted into movies directly. Position 4
                    // requires at least four items.
                    DetilUtils.showBrushListData(getActivity(), new DetilUtils.GetDeBean() {
                        @Override
                        public void call(DetilAdShowBean bean) {
                            if (bean == null) {
                                return;
                            }
                            if (columnId == -1) {
                                //第一个栏目，追加广告位
                                ShortMovie shortMovie1 = new ShortMovie();
                                shortMovie1.setId(bean.getId());
                                shortMovie1.setNews_title(bean.getTitle());
                                shortMovie1.setVideo_img(bean.getImage());
                                shortMovie1.setUrl(bean.getUrl());
                                shortMovie1.setVideo_url(bean.getVideo_url());
                                shortMovie1.setNews_type(-1);
                                // Position 4 is used in movies when it already holds four rows.
                                // Otherwise it goes into the pending batch if that batch is large
                                // enough, and with neither the ad is discarded.
                                if (movies.size() >= 4) {
                                    movies.add(4, shortMovie1);
                                    adapter.notifyDataSetChanged();
                                } else if (pendingMovies != null && pendingMovies.size() >= 4) {
                                    pendingMovies.add(4, shortMovie1);
                                }
                            }
                        }
                    });
                }
                // More pages are reported until page equals the server's page count. For example,
                // page 3 of 3 stops auto load-more.
                if (page == movieBean.getPageCount()) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            } else {
                loadMoreContainer.loadMoreFinish(false, false);
                pendingMovies = null;
            }
            // The first batch triggers a full redraw. Later batches announce the rows inserted
            // at the old end.
            if (movies.size() == 0 && pendingMovies != null && pendingMovies.size() > 0) {
                movies.addAll(pendingMovies);
                adapter.notifyDataSetChanged();///更新整个list
            } else{
                if (pendingMovies != null && pendingMovies.size() > 0) {
                    movies.addAll(pendingMovies);
                    adapter.notifyItemRangeInserted(movies.size() - pendingMovies.size(), pendingMovies.size());
                }
            }
            // The empty view shows content whenever any rows exist, even if this request failed.
            // It shows the empty image only on success with no rows.
            if (movies.size() != 0) {
                emptyView.showContent();
            } else if (null != response && errno == 200) {
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }
            // The return value is always false.
            return false;
        }
    };

    private int pendingIndex = 0;
    private int currentPosition = 0;

    /**
     * Starts the row at the play index when a row is selected and either nothing is playing or the
     * playing row is a different one. It then records that row as selected.
     */
    private void playCurrentVideo() {
        if (videoPlayer != null && adapter.getSelectedIndex() != -1 && (!videoPlayer.isPlaying() || (columnId == -1 ? firstPlayIndex : secondPlayIndex) != adapter.getSelectedIndex())) {
            clickPlayerAt(columnId == -1 ? firstPlayIndex : secondPlayIndex);
            adapter.setSelectedIndex(columnId == -1 ? firstPlayIndex : secondPlayIndex);
        }
    }

    //模拟点击
    private void clickPlayerAt(final int position) {
        // If the row at position is not laid out, findViewByPosition returns null and the
        // exception is swallowed, so nothing starts playing.
        try {
            // The lookup goes through the linear manager field, and the click is posted to the UI
            // thread so the row's own player handler starts playback.
            ImageView playerView = layoutManager.findViewByPosition(position).findViewById(R.id.player);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playerView != null) {
                        playerView.performClick();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
