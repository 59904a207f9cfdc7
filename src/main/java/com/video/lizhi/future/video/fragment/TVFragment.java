/*
 * Shows one TV column: a header with an auto-advancing banner pager, a text flipper of news
 * banners and a horizontal nav-tab strip, above a grid of sections and video items. loadData sends
 * up to three requests at once: themeCallback fills the header, columnCallback fills sections page
 * by page, and an optional guess-you-like request inserts a recommend section at index 0.
 * Load-more walks the column pages until totalPages is passed, then switches to a second list
 * endpoint whose results fill items. A Handler drives the banner auto-scroll every five seconds,
 * and lifecycle and visibility callbacks start and stop it. The static tabList and tabCallback are
 * shared by every instance.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.adapter.TVHeadPagerAdapter;
import com.video.lizhi.future.video.adapter.TVHeaderTabAdapter;
import com.video.lizhi.future.video.adapter.VideoRootTVtemAdapter;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.server.entry.NavbarTabListModle;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TVThmeListBean;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.MyCustomItemAnimator;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.DotManagerDou;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views are built lazily: onCreateView only inflates the root, and initViews runs from onResume
 * once the fragment is visible. Page state lives in page, totalPages, sections and items.
 */
@SuppressLint("ValidFragment")
public class TVFragment extends BaseFragment {

    private final String TAG = "TVFragment";

    private View rootView;

    /**
     * Flat list of grid items appended by listCallback. It is cleared when page 1 of the column
     * list arrives, and both content adapters read it.
     */
    private ArrayList<VideoThmeStyleModel> items = new ArrayList<>();

    private WrapRecyclerView communityRecycler;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;
    private ViewFlipper newsFlipper;

    private LinearLayout topBg;
    private RelativeLayout headerTabLayout;
    private WrapRecyclerView headerTabRecycler;
    private TVHeaderTabAdapter headerTabAdapter;

    /**
     * 轮播
     */
    private ViewPager headerPager;
    //分类id
    private String columnId;
    /**
     * Used for the "精选" reload check in onResume, for analytics keys and as an adapter argument.
     */
    private String columnName;
    private DotManagerDou dotManager;
    /**
     * Handler message codes: auto-scroll advances the header pager, reset jumps it back to page 0,
     * and banner runs showBanner.
     */
    private final int MSG_AUTO_SCROLL = 401;
    private final int MSG_RESET_PAGE = -401;
    private final int MSG_LOAD_MORE = 402;
    private final int MSG_BANNER = 405;
    /**
     * Carousel entries from the theme response. Pager positions are mapped into them with position
     * % size.
     */
    private ArrayList<BannerList> banners;
    /**
     * Section list shown before the items. Index 0 may hold the recommend section
     * (interpositionType 1), and a style "101" section is appended as a marker once list-endpoint
     * data arrives.
     */
    private ArrayList<TVSectionList> sections = new ArrayList<>();
    /**
     * Shared with headerTabAdapter and updated in place, so notifyDataSetChanged is enough to show
     * new tabs.
     */
    private ArrayList<NavbarTabListModle> navTabs = new ArrayList<>();
    /**
     * 2 selects a two-column grid; any other value selects three columns.
     */
    private int style;

    private TVHeadPagerAdapter headPagerAdapter;
    private ViewPager.OnPageChangeListener bannerPageListener;

    private EmptyLayout statusView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as a VideoRootThreeItemAdapter and is replaced by a VideoRootTVtemAdapter when page 1
     * of the column list arrives.
     */
    private RecyclerView.Adapter contentAdapter;

    private boolean scrollPending;
    private int scrollTarget;
    /**
     * Entries for the news flipper; flipper row clicks pass their index to onBannerClick.
     */
    private ArrayList<BannerList> newBanners;
    /**
     * Kept so that a page-1 column response, which clears sections, can re-insert it at index 0.
     */
    private TVSectionList recommendSection;
    /**
     * Keeps the "101" section to a single copy until a pull-to-refresh resets the flag.
     */
    private boolean footerAdded = false;
    /**
     * 5000 ms between banner auto-scroll steps.
     */
    private final int AUTO_SCROLL_DELAY = 5 * 1000; //滚动消息 时间间隔
    /**
     * When false, an arriving auto-scroll message is dropped and not rescheduled.
     */
    private boolean autoScrolling = false;
    /**
     * 1-based page counter. Refresh resets it, load-more increments it.
     */
    private int page = 1;
    /**
     * Column page count from the last column response, -1 before any. Pages past it are fetched
     * from the list endpoint.
     */
    private int totalPages = -1;
    /**
     * Index of this fragment's tab in tabList.
     */
    private int position;
    //为1时不处理加载更多的数据
    private int removeLoadMore = 0;

    private int unusedCount = 0;
    /**
     * Static, so every instance shares it; each first onCreateView and each setTabList call
     * replace it.
     */
    private static ArrayList<VideoTab.ListBean> tabList = new ArrayList<>();
    /**
     * Set once initViews has built the views. Until then onResume builds them instead of
     * reloading.
     */
    private boolean viewsInitialized = false;

    /**
     * The position argument is not stored; onCreateView reads position from the arguments bundle
     * that newInstance fills.
     */
    @SuppressLint("ValidFragment")
    public TVFragment(int position) {
    }

    /**
     * Inflates only once and caches rootView, so a re-created view hierarchy gets the same view
     * and keeps its state. The arguments are read only on that first inflate, so they must have
     * been set, as newInstance does. Returns null if there is neither a cached view nor an
     * activity.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null && getActivity() != null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv, null);
            columnId = getArguments().getString("column_id");
            columnName = getArguments().getString("column_name");
            position = getArguments().getInt("position");
            removeLoadMore = getArguments().getInt("remove_load_more");
            // Overwrites the shared static list with this fragment's copy from the bundle.
            tabList = (ArrayList) getArguments().getSerializable("tab_list");
        }
        return rootView;
    }

    /**
     * Filled from AppUtils.pageIds in initViews.
     */
    private ArrayList<Integer> integerIds;

    /**
     * Clears every pending handler message so no callback touches views after destruction, and
     * unregisters the event listener that initViews registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.removeMessages(MSG_RESET_PAGE);
        handler.removeMessages(MSG_LOAD_MORE);
        handler.removeMessages(MSG_BANNER);
        EvtRunManager.Companion.delect(eventListener);

    }

    /**
     * Stops the banner timer; the handler also drops auto-scroll messages while the fragment is
     * not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    /**
     * Last value passed to setUserVisibleHint. It gates the lazy initViews call, auto-scroll and
     * event handling.
     */
    private boolean visibleToUser;

    /**
     * On the first visible resume this builds everything. Later, if AppUtils.isMuted is set and
     * this is the "精选" column, the flag is cleared, page 1 is reloaded and event 21768 is posted,
     * the same steps a pull-to-refresh takes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!viewsInitialized && visibleToUser) {
            initViews();
        } else {
            if (viewsInitialized && AppUtils.isMuted && TextUtils.equals("精选",columnName)) {
                AppUtils.isMuted = false;
                page = 1;
                handler.removeMessages(MSG_AUTO_SCROLL);
                loadData();
                EventBus.getInstance().post(21768, 0, 0, null);
            }
        }
        // Forces the flipper's private user-present flag to true, which ViewFlipper needs before
        // its flip cycle runs. Reflection failures are printed and ignored.
        if (newsFlipper != null && newsFlipper.getVisibility() == View.VISIBLE) {
            try {
                Field mReceiver = ViewFlipper.class.getDeclaredField("mUserPresent");//mUserPresent是ViewFlipper中的私有变量
                mReceiver.setAccessible(true);
                mReceiver.set(newsFlipper, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fragment当前状态是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When shown, schedules auto-scroll and notifies tabCallback: onTabBackTop if the tab is
        // flagged and this fragment has loaded past page 1, otherwise onTabShown.
        // tabList.get(position) needs position inside the list. When hidden, the timer stops.
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            autoScrolling = true;
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);

            if (tabList != null) {
                if ((page > 1 && tabList.get(position).isBacktop())) {
                    if (tabCallback != null) tabCallback.onTabBackTop(tabList, position);
                } else {
                    if (tabCallback != null) tabCallback.onTabShown();
                }

            }
        } else {
            autoScrolling = false;
            handler.removeMessages(MSG_AUTO_SCROLL);
            //表示不可见
        }

        // The analytics event is sent on every visibility change, both shown and hidden.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tab_name", columnName);
        map.put("column_id", columnId);
        UMUpLog.upLog(getActivity(), "click_tab_classify", map);
    }

    /**
     * Runs only when the "C_TJ" preference (default true) is on. A successful response is stored
     * as recommendSection and marked interpositionType 1. It is inserted at index 0 unless index 0
     * is already a recommend section, so repeat loads do not duplicate it. With the preference
     * off, an existing recommend section at index 0 is switched to style "120" instead.
     */
    private void loadGuessYouLike() {

        if (PreferenceHelper.ins().getBooleanShareData("C_TJ", true)) {
            API_TV.ins().getGuessYouLike("add_you_like", new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String content, int type, String s_content, int page, boolean ishasoher) {
                    if (getActivity() == null) return false;
                    if (!TextUtils.isEmpty(content) && type == 200) {
                        recommendSection = new Gson().fromJson(content, TVSectionList.class);
                        recommendSection.setInterpositionType(1);
                        if (sections.size() > 0) {
                            if (sections.get(0).getInterpositionType() == 1) {
                                return false;
                            }
                        }
                        // Without an adapter, the section is only stored, and the next page-1
                        // column response adds it.
                        if (contentAdapter != null) {
                            sections.add(0, recommendSection);
                            contentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        LogUtil.print("猜你喜欢为空");
                    }
                    return false;
                }
            });
        } else {
            if (sections != null && sections.size() > 0) {
                if (sections.get(0).getInterpositionType() == 1) {
                    sections.get(0).setStyle("120");
                    contentAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 拉取数据
     */
    private void loadData() {
        // The three requests run at once, and their callbacks may arrive in any order. columnId
        // must parse as an integer here, or parseInt throws. The guess-you-like request is sent
        // only when the tab's is_show_recommend is 1.
        API_TV.ins().getItemTVList("TAG", Integer.parseInt(columnId), themeCallback);
        API_TV.ins().getColumntList("", page, columnId, columnCallback);
        if (tabList.get(position).getIs_show_recommend() == 1) {

            loadGuessYouLike();
        }

    }

    /**
     * 展示轮播
     */
    private void showBanner() {
        // Runs from MSG_BANNER. An empty or null banner list hides the pager and skips both the
        // flipper and the pager setup, so setupBannerPager always gets at least one banner.
        if (getActivity() == null) return;
        if (banners == null || banners.size() == 0) {
            headerPager.setVisibility(View.GONE);
            return;
        } else {
            headerPager.setVisibility(View.VISIBLE);
            showNewBanners();
        }
        setupBannerPager(banners);
    }

    /**
     * Inflates one full-screen-width row per news banner and adds it to the flipper. Each row's
     * click passes its index to onBannerClick. The flipper is then set to auto-start with in/out
     * animations and a 3000 ms interval.
     */
    private void showNewBanners() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (newBanners == null || newBanners.size() <= 0) {
            newsFlipper.setVisibility(View.GONE);
        } else {
            newsFlipper.setVisibility(View.GONE);
            if (newBanners.size() > 0) {

                for (int i = 0; i < newBanners.size(); i++) {
                    View convertView = View.inflate(getActivity(), R.layout.fipper_layout, null);
                    View ll_root = convertView.findViewById(R.id.ll_root);
                    ll_root.getLayoutParams().width = AppUtils.getScreenWidth();
                    TextView tv_task_name = convertView.findViewById(R.id.tv_title1);
                    ImageView divide_view = convertView.findViewById(R.id.iv_ico);
                    tv_task_name.setText(newBanners.get(i).getTitle());
                    BitmapLoader.ins().loadImage(getActivity(), newBanners.get(i).getImg_url(), divide_view);
                    // Effectively final copy of the loop index, captured by the click listener.
                    int finalI = i;
                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBannerClick(finalI);
                        }
                    });
                    newsFlipper.addView(convertView);

                }
                newsFlipper.setInAnimation(getActivity(), R.anim.new_in);
                newsFlipper.setOutAnimation(getActivity(), R.anim.new_out);
                newsFlipper.setAutoStart(true);
                newsFlipper.setFlipInterval(3000);
            }
        }
    }

    //初始化
    public void initViews() {

        LogUtil.d("加载第一页A");
        if(!isAdded()) return;
        LogUtil.d("加载第一页C");
        EvtRunManager.Companion.startEvent(eventListener);
        integerIds = AppUtils.pageIds;

        if (!autoScrolling) {
            autoScrolling = true;
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        }
        // A null topBg marks views not yet built, so a second call skips this block.
        if (topBg == null && rootView != null) {
            LogUtil.d("加载第一页D");
            topBg = rootView.findViewById(R.id.top_bg);
            refreshLayout = rootView.findViewById(R.id.smart_refresh);
            communityRecycler = rootView.findViewById(R.id.rv_community);

            communityRecycler.setHasFixedSize(false);
            communityRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Wraps the recycler and shows loading until themeCallback calls showContent or
            // showError. Retry shows loading again and reloads every request.
            statusView = new EmptyLayout(getActivity(), communityRecycler);
            statusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            statusView.showLoading();
            statusView.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击无网络刷新重新加载
                    statusView.showLoading();
                    loadData();
                }
            });
            statusView.setEmptyImage(R.drawable.his_nodata);
            statusView.setEmptyText("暂无影片");

            // The header is added as a recycler header view, so it takes adapter position 0;
            // setGridSpan subtracts 1 for it.
            View headerView = View.inflate(getActivity(), R.layout.cell_tv_header, null);
            headerTabLayout = headerView.findViewById(R.id.rl_header_tab);
            headerTabRecycler = headerView.findViewById(R.id.wr_header_tab);
            newsFlipper = headerView.findViewById(R.id.vf_news);
            LinearLayoutManager headerTabLayoutManager = new LinearLayoutManager(getActivity());
            headerTabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headerTabRecycler.setLayoutManager(headerTabLayoutManager);
            headerTabAdapter = new TVHeaderTabAdapter(getActivity(), navTabs, columnName);
            headerTabRecycler.setAdapter(headerTabAdapter);
            headerPager = headerView.findViewById(R.id.vp_title);
            titleView = headerView.findViewById(R.id.tv_title);
            dotManager = headerView.findViewById(R.id.dotmanager);
            View rl_head_root = headerView.findViewById(R.id.rl_head_root);
            communityRecycler.addHeaderView(headerView);
            communityRecycler.setItemViewCacheSize(20);
            // 提高RecyclerView的滑动流畅性
            communityRecycler.setDrawingCacheEnabled(true);
            communityRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Header keeps a 375:203 ratio to screen width. For example, a width of 1080 gives a
            // height of 1080*203/375 = 584 in integer math.
            ViewGroup.LayoutParams layoutParams = rl_head_root.getLayoutParams();
            layoutParams.width = AppUtils.getScreenWidth();
            layoutParams.height = (AppUtils.getScreenWidth() * 203 / 375);
            rl_head_root.setLayoutParams(layoutParams);
            // Temporary linear layout and adapter; page 1 of the column response swaps in a grid
            // manager and a VideoRootTVtemAdapter.
            contentAdapter = new VideoRootThreeItemAdapter(getActivity(), items, this.columnName, "");
            layoutManager = new LinearLayoutManager(getActivity());
            communityRecycler.setLayoutManager(layoutManager);
            communityRecycler.setAdapter(contentAdapter);
            // Set before loadData so that an onResume during loading takes the reload branch
            // instead of building again.
            viewsInitialized = true;
            loadData();
            communityRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int totalItemCount, int lastVisibleItemPosition) {
                    super.onScrolled(recyclerView, totalItemCount, lastVisibleItemPosition);

                }
            });
            // Load-more stays off until the first column response turns it on.
            refreshLayout.setEnableLoadMore(false);
        }
        // Pull-to-refresh resets footerAdded and page, then reloads. The refresh indicator is
        // closed at once, not when the responses arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                footerAdded = false;
                page = 1;
                handler.removeMessages(MSG_AUTO_SCROLL);
                loadData();
                EventBus.getInstance().post(21768, 0, 0, null);
                refreshlayout.finishRefresh();

            }
        });

        // Each load-more flags the tab for back-to-top and tells tabCallback. Pages up to
        // totalPages come from the column list; later pages go to the list endpoint with a page
        // number counted past totalPages. For example, with totalPages 3, page 4 requests list
        // page 1 and page 5 requests list page 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                page++;

                if (page > 1) {
                    if (tabList != null) {
                        tabList.get(position).setBacktop(true);
                    }

                    if (tabCallback != null) tabCallback.onTabBackTop(tabList, position);
                }
                if (page > totalPages) {
                    API_TV.ins().getListbyColumnt("TAG", columnId, page - totalPages, listCallback);
                } else {
                    API_TV.ins().getColumntList("TAG", page, columnId, columnCallback);

                }
                refreshlayout.finishLoadMore();
            }
        });


    }

    /**
     * Header data handler. On success it clears the ad views held by the grid adapter; while the
     * initial three-item adapter is still set, the cast throws and is ignored. The response then
     * goes to applyThemeBean. On failure the status view shows an error and the server message is
     * toasted.
     */
    StringResponseCallback themeCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int type, String s_content, int page, boolean ishasoher) {
            if (getActivity() == null) return false;
            if (!TextUtils.isEmpty(content) && type == 200) {
                try {
                    VideoRootTVtemAdapter videoRootTVtemAdapter = (VideoRootTVtemAdapter) contentAdapter;
                    videoRootTVtemAdapter.clearAdViews();
                } catch (Exception e) {
                }
                TVThmeListBean bean = new Gson().fromJson(content, TVThmeListBean.class);
                applyThemeBean(bean);
            } else {
                statusView.showError();
                ToastUtil.showBottomToast(s_content);
            }

            return false;
        }
    };

    /**
     * Section page handler. Load-more and the auto-scroll timer are enabled whatever the outcome.
     * TVFragment.this.page is used because the callback's own page parameter hides the field.
     */
    StringResponseCallback columnCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int type, String s_content, int page, boolean ishasoher) {
            if (getActivity() == null) return false;

            refreshLayout.setEnableLoadMore(true);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            if (!TextUtils.isEmpty(content) && type == 200) {
                TVThmeListBean bean = new Gson().fromJson(content, TVThmeListBean.class);
                ArrayList<TVSectionList> sectionLists = bean.getSection_list();
                totalPages = bean.getSection_total_page();
                // Page 1 starts over: items and sections are cleared and the recommend section, if
                // one is stored, goes back to index 0.
                if (TVFragment.this.page == 1) {
                    items.clear();
                    sections.clear();
                    if (recommendSection != null) {

                        sections.add(0, recommendSection);
                    }
                }
                sections.addAll(sectionLists);
                TVFragment.this.style = bean.getStyle();
                communityRecycler.setItemViewCacheSize(0);

                // Page 1 builds a new grid manager (2 spans for style 2, otherwise 3) and a new
                // adapter over the same lists. Later pages only notify.
                if (TVFragment.this.page == 1) {
                    int spanCount;
                    if (style == 2) {
                        spanCount = 2;
                        layoutManager = new GridLayoutManager(getActivity(), spanCount);
                    } else {
                        spanCount = 3;
                        layoutManager = new GridLayoutManager(getActivity(), spanCount);
                    }
                    communityRecycler.setLayoutManager(layoutManager);
                    contentAdapter = new VideoRootTVtemAdapter(getActivity(), items, sections,columnName, spanCount);
                    communityRecycler.setAdapter(contentAdapter);
                } else {
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                }
                appendSections(sectionLists, sections);


                LogUtil.d("打印浮层数据" + TVFragment.this.page + "--" + PreferenceHelper.ins().getBooleanShareData("user_srcoll_hit", false));
                // On the third page, event 2375 is posted unless the "user_srcoll_hit" preference
                // is already true.
                if ((TVFragment.this.page == 3) && !PreferenceHelper.ins().getBooleanShareData("user_srcoll_hit", false)) {
                    EventBus.getInstance().post(2375, 0, 0, null);
                }
                // The span lookup is rebuilt with the current section and item counts so that new
                // rows get the right widths.
                if (bean.getStyle() == 2) {
                    setGridSpan(2, sections.size(), items.size());
                } else {
                    setGridSpan(3, sections.size(), items.size());
                }

            } else {
                // On failure, a retry footer is added; tapping it removes the footer and requests
                // the same page again.
                View xview = View.inflate(getActivity(), R.layout.cell_error, null);
                xview.findViewById(R.id.foot_rel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        communityRecycler.removeFootView();
                        API_TV.ins().getColumntList("", TVFragment.this.page, columnId, columnCallback);
                    }
                });
                communityRecycler.addFootView(xview);
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    };

    /**
     * List-endpoint handler for pages past totalPages. It does nothing when removeLoadMore is 1,
     * on an unparsable bean or on an empty batch. Otherwise it appends a "101" section at most
     * once per refresh cycle, appends the batch to items, and rebuilds the span lookup.
     */
    StringResponseCallback listCallback = new StringResponseCallback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean onStringResponse(String content, int type, String s_content, int page, boolean ishasoher) {
            if (getActivity() == null) return false;
            if (removeLoadMore == 1) {
                return false;
            }
            if (!TextUtils.isEmpty(content) && type == 200) {
                TVThmeListBean bean = GsonUtils.json2Bean(content, TVThmeListBean.class);
                if (bean == null || bean.getList().size() == 0) {

                    return false;
                }
                if (sections.size() == 0 || !TextUtils.equals("101", sections.get(sections.size() - 1).getStyle()) || removeLoadMore == 0) {

                    if (!footerAdded) {

                        TVSectionList vsub = new TVSectionList();
                        vsub.setStyle("101");
                        sections.add(vsub);
                        footerAdded = true;
                        if (contentAdapter != null) {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                List<VideoThmeStyleModel> itemlse = bean.getList();
                items.addAll(itemlse);

                if (bean.getStyle() == 2) {
                    setGridSpan(2, sections.size(), items.size());
                } else {
                    setGridSpan(3, sections.size(), items.size());
                }

                // The adapter is notified only when the list and this batch hold at least one
                // item. setGridSpan above has already updated the spans.
                if (items.size() > 0 && bean.getList().size() > 0) {
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                }
                if (content.length() > 0) {

                }
            } else {
                ToastUtil.showBottomToast(s_content);
            }
            return false;
        }
    };

    /**
     * Shows the nav tabs only when the list is non-empty and copies them in place. It stores both
     * banner lists and posts MSG_BANNER with no delay, so showBanner runs on a later message-loop
     * pass. It then restarts the timer and swaps the loading view for content.
     */
    private void applyThemeBean(TVThmeListBean bean) {
        if (bean.getNavbar_list() == null || bean.getNavbar_list().size() == 0) {
            headerTabLayout.setVisibility(View.GONE);
        } else {
            navTabs.clear();
            navTabs.addAll(bean.getNavbar_list());
            headerTabLayout.setVisibility(View.VISIBLE);
            if (headerTabAdapter != null) {
                headerTabAdapter.notifyDataSetChanged();
            }
        }
        banners = bean.getBanner_list();
        newBanners = bean.getNew_banner_list();
        handler.sendEmptyMessageDelayed(MSG_BANNER, 0);
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        statusView.showContent();
    }


    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    // Dropped without rescheduling while paused or hidden; setUserVisibleHint,
                    // initViews, the callbacks, page selection and event 2355 schedule it again.
                    if (!isResumed() || !visibleToUser) {
                        return;
                    }
                    if (!autoScrolling) {
                        handler.removeMessages(MSG_AUTO_SCROLL);
                    } else {
                        // Reschedules before advancing, so a pager exception, such as before the
                        // header exists, does not stop the timer chain.
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                        if (visibleToUser) {
                            try {
                                headerPager.setCurrentItem(headerPager.getCurrentItem() + 1);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case MSG_RESET_PAGE:
                    // Jumps back to the first page without animation; setupBannerPager sends this
                    // message once a position past the banner count is selected.
                    headerPager.setCurrentItem(0, false);
                    break;
                //轮播
                case MSG_BANNER:
                    showBanner();
                    break;
            }
        }
    };

    /**
     * Routes a news-banner click by jump_type. "2" opens an album screen (new or old version by
     * special_info is_new), "3" opens a web page, "4" opens a live screen, and any other value
     * opens the details screen. Each path logs its own analytics.
     */
    private void onBannerClick(int position) {
        if (getActivity() == null) return;
        if (TextUtils.equals(newBanners.get(position).getJump_type(), "2")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("speccial_id", newBanners.get(position).getJump_news_id());
            map.put("title", newBanners.get(position).getTitle());
            map.put("column_name", columnName);
            map.put("column_name_id", columnName + "_" + newBanners.get(position).getJump_news_id());
            map.put("column_name_title", columnName + "_" + newBanners.get(position).getTitle());
            map.put("column_click_location", "滚动条");
            if (newBanners.get(position).getSpecial_info().getIs_new() == 1) {
                map.put("is_new", "新版");
                AllBumNewActivity.startActivity(getActivity(), newBanners.get(position).getJump_news_id(), columnName);

            } else {
                map.put("is_new", "老版");
                AlbumDetailActivity.startActivity(getActivity(), newBanners.get(position).getJump_news_id(), columnName);
            }
            UMUpLog.upLog(getActivity(), "click_album_list_item", map);


        } else if (TextUtils.equals(newBanners.get(position).getJump_type(), "3")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("click_movice_type", "H5" + newBanners.get(position).getJump_link());
            UMUpLog.upLog(getActivity(), "click_movie_news_banner", map);
            GeneralWebActivity.start(getActivity(), newBanners.get(position).getTitle(), newBanners.get(position).getJump_link());
        } else if (TextUtils.equals(newBanners.get(position).getJump_type(), "4")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("click_movice_type", "直播" + newBanners.get(position).getTitle());
            UMUpLog.upLog(getActivity(), "click_movie_news_banner", map);
            TVLiveActivity.Companion.startActivity(getActivity(), newBanners.get(position).getJump_news_id(), "", "", 0);
        } else {
            TVParticularsActivity.instens(getActivity(), newBanners.get(position).getJump_news_id());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", newBanners.get(position).getType());
            map.put("movieid", newBanners.get(position).getJump_news_id());
            map.put("column", columnName);
            map.put("column_title", columnName + "_" + newBanners.get(position).getTitle());
            map.put("title", newBanners.get(position).getTitle());
            map.put("click_movice_type", "TV");
            LogUtil.d("点击---click_movie_cover");
            UMUpLog.upLog(getActivity(), "click_movie_news_banner", map);

            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("column", columnName);
            map1.put("column_channel", columnName + "_banner");
            // This second event reads the carousel list at the same index; a missing entry or list
            // throws and skips the event. The event name ends in the column name turned into
            // lowercase pinyin with no separator.
            try {
                map1.put("newsid", banners.get(position).getJump_news_id());
                map1.put("video_title", banners.get(position).getTitle());

                map1.put("video_all", columnName + "_news_banner_" + banners.get(position).getTitle());
                UMUpLog.upLog(getActivity(), "home_column_channel_click", map1);
                UMUpLog.upLog(getActivity(), "home_column_channel_click_" + Pinyin.toPinyin(columnName, "").toLowerCase(), map1);
            } catch (Exception e) {

            }

        }
    }


    // 工厂方法
    public static TVFragment newInstance(String columnId, String columnName, int removeLoadMore, int position, List<VideoTab.ListBean> tabList) {

        // The list must be Serializable for the bundle, and onCreateView casts it back to
        // ArrayList.
        TVFragment tv = new TVFragment(position);
        Bundle args = new Bundle();

        args.putString("column_id", columnId);

        args.putString("column_name", columnName);

        args.putSerializable("tab_list", (Serializable) tabList);

        args.putInt("position", position);
        args.putInt("remove_load_more", removeLoadMore);
        tv.setArguments(args);
        return tv;
    }

    /**
     * Event-bus listener registered in initViews and removed in onDestroy. Event 2355 restarts the
     * banner timer and 2374 scrolls the content to the top; both act only while visible, and other
     * types are ignored.
     */
    MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int type, int arg1, int arg2, Object obj) {
            LogUtil.d("打印讯息--" + type);
            switch (type) {
                //重置轮播
                case 2355:

                    if (visibleToUser) {
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                    }
                    break;
                case 2374:
                    if (visibleToUser) {

                        scrollToPosition(communityRecycler, 0);
                    }
                    break;


            }
        }
    };

    /**
     * Replaces the list shared by every instance, not just one fragment's list.
     */
    public static void setTabList(ArrayList<VideoTab.ListBean> listBeans) {
        tabList = listBeans;

    }


    /**
     * 滑动回调
     */
    public interface TabCallback {
        /**
         * Called when the fragment becomes visible and is not in back-to-top state.
         */
        void onTabShown();

        /**
         * Called on load-more, and on becoming visible after loading past page 1 when the tab is
         * flagged back-to-top.
         */
        void onTabBackTop(ArrayList<VideoTab.ListBean> listBeans, int position);
    }

    /**
     * One static listener for all instances; while it is null, no tab notifications are sent.
     */
    public static TabCallback tabCallback;

    public static void setTabCallback(TabCallback tab) {
        tabCallback = tab;

    }

    /**
     * Installs a span lookup on the grid manager; if it is still the linear one, the cast throws
     * and is ignored. Position 0 is the header, so item index = position - sections.size() - 1.
     * Header, section rows, ad items (is_ad_item "1") and positions with no item take the full
     * row; ordinary items take 1 span. An extraCount of 0 makes every row full width.
     */
    private void setGridSpan(int spanCount, int startIndex, int extraCount) {
        try {
            if (spanCount == 2) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        LogUtil.d("打印宽度--" + startIndex + extraCount);
                        if (extraCount == 0) return spanCount;
                        communityRecycler.setItemAnimator(new MyCustomItemAnimator());
                        // startIndex is fixed when the lookup is made, while sections is read
                        // live. For example, with 3 sections and 5 items, positions 0 to 3 and
                        // anything past 8 take both spans.
                        if (position - 1 < startIndex) return spanCount;
                        if (sections.size() + extraCount < position) return spanCount;
                        try {
                            if (TextUtils.equals("1", items.get(position - sections.size() - 1).getIs_ad_item())) {
                                //当前item为广告时，占满1行
                                return spanCount;
                            }
                        } catch (Exception e) {
                        }
                        return 1;
                    }
                });
            } else {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (extraCount == 0) return spanCount;
                        communityRecycler.setItemAnimator(new MyCustomItemAnimator());
                        // For example, with 3 sections, positions 0 to 3 take all three spans and
                        // position 4 maps to items[0].
                        if (position < sections.size() + 1) return spanCount;
                        try {
                            if (TextUtils.equals("1", items.get(position - sections.size() - 1).getIs_ad_item())) {
                                //当前item为广告时，占满1行
                                return spanCount;
                            }
                        } catch (Exception e) {
                        }
                        return 1;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects a non-empty list, as showBanner ensures. Titles equal to "ad" are shown blank. The
     * old page listener is removed first so listeners do not stack up on repeat calls.
     */
    private void setupBannerPager(ArrayList<BannerList> banners) {
        if (getActivity() == null) {
            return;
        }
        headPagerAdapter = new TVHeadPagerAdapter(getActivity(), banners, columnName);
        headerPager.setAdapter(headPagerAdapter);
        titleView.setText(TextUtils.equals(banners.get(0).getTitle(), "ad") ? "" : banners.get(0).getTitle());
        dotManager.setDotsView(getContext(), banners.size());
        dotManager.setDotPosition(0);

        if (bannerPageListener != null) {
            headerPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (getActivity() == null) {
                    return;
                }
                if (visibleToUser && isResumed()) {
                    // Logs an ad impression when the banner at the wrapped index has is_ad_item
                    // "3", but only while visible and resumed.
                    if (!TextUtils.isEmpty(banners.get(position % banners.size()).getIs_ad_item()) && TextUtils.equals("3", banners.get(position % banners.size()).getIs_ad_item())) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (!TextUtils.isEmpty(banners.get(position % banners.size()).getTitle()))
                            map.put("title", banners.get(position % banners.size()).getTitle());
                        else
                            map.put("title", "empty");
                        LogUtil.printTag("chenlei", new Object[]{"-------" + banners.get(position % banners.size()).getTitle()});
                        UMUpLog.upLog(getActivity(), "ad_banner_show", map);
                    }
                }
                // Positions past the last banner wrap around. For example, with 4 banners, page 4
                // shows banner 0's title and dot, and MSG_RESET_PAGE returns the pager to page 0
                // after 300 ms, which loops the carousel.
                if (position >= banners.size()) {
                    handler.removeMessages(MSG_RESET_PAGE);
                    handler.sendEmptyMessageDelayed(MSG_RESET_PAGE, 300);
                }
                position = position % banners.size();
                titleView.setText(TextUtils.equals(banners.get(position).getTitle(), "ad") ? "" : banners.get(position).getTitle());
                dotManager.setDotPosition(position);
                // A manual or automatic page change restarts the five-second timer.
                handler.removeMessages(MSG_AUTO_SCROLL);
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        headerPager.addOnPageChangeListener(bannerPageListener);
        if (headPagerAdapter != null) {
            headPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Scrolls so the target item ends at the top. A target before the first visible child uses
     * smoothScrollToPosition; a visible target scrolls by its child's top offset; a target after
     * the last visible child scrolls to it and records it in scrollTarget and scrollPending. For
     * example, with children 5 to 12 shown, a target of 0 takes the first branch.
     */
    private void scrollToPosition(@NonNull RecyclerView recyclerView, int position) {

        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            recyclerView.smoothScrollToPosition(position);
            // 记录一下要置顶的项
            scrollTarget = position;
            scrollPending = true;
        }
    }

    private void appendSections(ArrayList<TVSectionList> sectionLists, ArrayList<TVSectionList> sections) {
    }


}
