/*
 * Drives one tab of a store home screen. It loads a banner pager, a grid of column entries, a
 * horizontal recommendation strip, a hot-word flipper and a paged content list, and picks goods or
 * live endpoints by pageType. setParams must run before the view is created, because loadData
 * reads pageType, mode, columnMode and the two top texts while it builds the first requests.
 * Requests run through API_DouStore with the StringResponseCallback fields below, and each
 * callback parses JSON with GsonUtils and hands the result to a show method. The page, sort, menu
 * and price fields are shared by click handlers, refresh and load-more, so every content request
 * is rebuilt from their current values.
 */
package com.video.lizhi.doustore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.CollectAndHistoryActivity;
import com.video.lizhi.doustore.activity.ShopSearchActivity;
import com.video.lizhi.doustore.adapter.DouBomListAdapter;
import com.video.lizhi.doustore.adapter.DouBomLiveListAdapter;
import com.video.lizhi.doustore.adapter.DouHeadPagerAdapter;
import com.video.lizhi.doustore.adapter.DouTopListAdapter;
import com.video.lizhi.doustore.adapter.DouTopLiveScrollListAdapter;
import com.video.lizhi.doustore.adapter.DouTopScrollListAdapter;
import com.video.lizhi.doustore.adapter.TabListAdapter;
import com.video.lizhi.doustore.dialog.MoneySectionDialog;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_DouStore;
import com.video.lizhi.server.entry.DouHomBannerList;
import com.video.lizhi.server.entry.DouHomBannerListItem;
import com.video.lizhi.server.entry.DouHomClumonListItem;
import com.video.lizhi.server.entry.DouHomListItem;
import com.video.lizhi.server.entry.DouHomListTab;
import com.video.lizhi.server.entry.DouHomRecomentListItem;
import com.video.lizhi.server.entry.DouLiveDataBeanItem;
import com.video.lizhi.server.entry.HomHotSearch;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.DotManagerDou;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the click listener for the two top selectors, the three sort buttons and the collect
 * icon. loadData registers it on each of them.
 */
public class DouStoreHomItemFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ViewPager headViewPager;
    private DouHeadPagerAdapter headPagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private DotManagerDou dotManager;
    private TextView leftTopSelectView;
    private TextView rightTopSelectView;
    private TextView sortOneView;
    private TextView sortTwoView;
    private TextView sortThreeView;
    private ViewFlipper newsFlipper;
    private View recommendView;
    private ImageView collectImage;
    private View bottomView;
    private View titleTabView;
    private View titleRootView;
    /**
     * Index of the banner page the auto-switch handler shows. It is not reset when a new banner
     * list arrives.
     */
    private int bannerIndex = 0;
    private int pageType = 1;//1商品 2直通车
    private String leftTopText;
    private String rightTopText;
    private int mode;
    /**
     * Sort key sent with content requests. The first sort button sets 0 and the second sets 1. The
     * third sets 2 for goods, which also opens the price dialog, or 4 for the live list.
     */
    private int sortType = 0;
    private int sortOrder = 0;
    /**
     * One-based page of the content list. Value 1 makes showGoods or showLiveGoods replace the
     * list; any higher value appends.
     */
    private int page = 1;
    private int columnMode = 1;//栏目模式，1是两列，否则三列。
    /**
     * Backing lists for the goods and live adapters. They are cleared or extended in place, and
     * the adapters built over them are then notified.
     */
    private ArrayList<DouHomListItem> bomListItems = new ArrayList<>();
    private ArrayList<DouLiveDataBeanItem> liveItems = new ArrayList<>();
    private WrapRecyclerView contentRecyclerView;
    /**
     * Price range confirmed in the dialog. Refresh and load-more add it to the search only while
     * sortType is 2 and maxPrice is above 0, so before any confirmation the plain search is used.
     */
    private int minPrice = 0;
    private int maxPrice = 0;

    /**
     * Handles the title request made by loadData and by pull-to-refresh. A 200 response feeds one
     * parsed object into both the banner pager and the column grid; any other status only shows a
     * toast.
     */
    StringResponseCallback titleCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            if (i == 200) {
                DouHomBannerList db = GsonUtils.json2Bean(s, DouHomBannerList.class);
                ArrayList<DouHomBannerListItem> bannerList = db.getBanner_list();
                ArrayList<DouHomClumonListItem> columnList = db.getColumn_list();
                showBanner(bannerList);
                showColumns(columnList);
            } else {
                ToastUtil.showBottomToast("网络出错了");
            }

            return false;
        }
    };


    //直播推荐
    StringResponseCallback liveRecommendCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            // An empty or missing list hides the shared recommendation area. A non-empty list only
            // fills the strip and does not change that area's visibility.
            if (i == 200) {
                ArrayList<DouLiveDataBeanItem> list = GsonUtils.jsonToList(s, DouLiveDataBeanItem.class);
                if (list == null || list.size() == 0) {
                    recommendView.setVisibility(View.GONE);
                } else {
                    showLiveScrollList(list);
                }

            } else {
                recommendView.setVisibility(View.GONE);
            }

            return false;
        }
    };

    /**
     * Builds the horizontal strip on the first call and replaces its data on later calls. It uses
     * the same RecyclerView as showRecommendScroll, and only one of the two is reached for a given
     * pageType.
     */
    private void showLiveScrollList(ArrayList<DouLiveDataBeanItem> list) {
        if (topLiveScrollListAdapter != null) {
            topLiveScrollListAdapter.setData(list);
        } else {
            WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_title_scroll_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            topLiveScrollListAdapter = new DouTopLiveScrollListAdapter(getActivity(), list, 2);
            recyclerView.setAdapter(topLiveScrollListAdapter);

        }
    }

    //推荐
    StringResponseCallback recommendCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            // Unlike the live variant, a non-empty list here sets the recommendation area visible
            // again. A refresh that returns items therefore restores an area that an earlier empty
            // response hid.
            if (i == 200) {
                ArrayList<DouHomRecomentListItem> list = GsonUtils.jsonToList(s, DouHomRecomentListItem.class);
                if (list == null || list.size() == 0) {
                    recommendView.setVisibility(View.GONE);
                } else {
                    recommendView.setVisibility(View.VISIBLE);
                    showRecommendScroll(list);
                }

            } else {
                recommendView.setVisibility(View.GONE);
            }

            return false;
        }
    };

    /**
     * Category id sent with every goods search. It is set from the first menu entry and then by
     * tab selection, and it stays null if the menu list is empty.
     */
    private String menuId;
    private String menuName;
    //快速导航
    StringResponseCallback menuCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            // A null menu list becomes an empty list, so showTabs always runs on success. On its
            // first run, showTabs also sends the first goods search.
            if (i == 200) {
                DouHomListTab tab = GsonUtils.json2Bean(s, DouHomListTab.class);

                ArrayList<DouHomListTab.menuList> list = tab.getMenu_list();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The first menu entry, when there is one, becomes the initial category. For
                // pageType 1, this is the only path that sets menuId
                // before the first goods search, and that search is sent from showTabs when the
                // tab adapter is first built.
                if (list.size() > 0) {
                    menuId = list.get(0).getId();
                    menuName = list.get(0).getName();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("shop_first_menu_click", "一级菜单_" + menuName);
                    UMUpLog.upLog(getActivity(), "shop_menu_click", map);
                }
                showTabs(list);
            } else {
                ToastUtil.showBottomToast("网络出错了");
            }

            return false;
        }
    };


    //直通车
    StringResponseCallback liveListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            // Each 200 response goes to showLiveGoods, which uses the current page to decide
            // between replacing the list and appending to it.
            if (i == 200) {
                ArrayList<DouLiveDataBeanItem> list = GsonUtils.jsonToList(s, DouLiveDataBeanItem.class);
                showLiveGoods(list);
            } else {
                ToastUtil.showBottomToast("网络出错了");
            }

            return false;
        }
    };

    //商品
    StringResponseCallback goodsCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
            // Non-200 responses leave the goods list unchanged and show no message.
            if (i == 200) {
                ArrayList<DouHomListItem> list = GsonUtils.jsonToList(s, DouHomListItem.class);
                showGoods(list);
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The two top selectors only log the click and post event code 2353 through EventBus
            // with argument 1 or 2. They change no state in this fragment.
            case R.id.tv_left_top_select:
                HashMap<String, String> map = new HashMap<>();
                map.put("dy_top_tab_click", leftTopText);
                UMUpLog.upLog(getActivity(), "shop_click_browse", map);
                EventBus.getInstance().post(2353, 1, 0, null);
                break;
            case R.id.tv_right_top_select:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("dy_top_tab_click", rightTopText);
                UMUpLog.upLog(getActivity(), "shop_click_browse", map1);
                EventBus.getInstance().post(2353, 2, 0, null);
                break;
            // Each sort button first restyles all three buttons so that only the tapped one has
            // the highlight colour and the selected icon.
            case R.id.tv_paixu_one:
                sortOneView.setTextColor(Color.parseColor("#D707C3"));
                sortOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.select_paixu_ico), null);
                sortTwoView.setTextColor(Color.parseColor("#666666"));
                sortTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);
                sortThreeView.setTextColor(Color.parseColor("#666666"));
                sortThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);


                // A new request goes out only when the sort key changes. For example, with
                // sortType 1 a tap here sets sortType 0, sortOrder 1 and page 1 and sends a
                // search. A second tap sends nothing and only logs the click.
                if (sortType != 0) {
                    sortType = 0;
                    sortOrder = 1;
                    page = 1;
                    if (pageType == 1) {
                        API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
                    } else {
                        API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
                    }
                }

                HashMap<String, String> map2 = new HashMap<>();
                if (pageType == 1) {
                    map2.put("shop_type_click", "商品_" + sortOneView.getText());
                } else {
                    map2.put("live_type_click", "直播_" + sortOneView.getText());
                }
                UMUpLog.upLog(getActivity(), "shop_menu_click", map2);
                break;
            case R.id.tv_paixu_two:
                sortOneView.setTextColor(Color.parseColor("#666666"));
                sortOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);
                sortTwoView.setTextColor(Color.parseColor("#D707C3"));
                sortTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.select_paixu_ico), null);
                sortThreeView.setTextColor(Color.parseColor("#666666"));
                sortThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);

                if (sortType != 1) {
                    sortType = 1;
                    sortOrder = 1;
                    page = 1;
                    if (pageType == 1) {
                        API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
                    } else {
                        API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
                    }
                }

                HashMap<String, String> map3 = new HashMap<>();
                if (pageType == 1) {
                    map3.put("shop_type_click", "商品_" + sortTwoView.getText());
                } else {
                    map3.put("live_type_click", "直播_" + sortTwoView.getText());
                }
                UMUpLog.upLog(getActivity(), "shop_menu_click", map3);
                break;
            case R.id.tv_paixu_three:
                sortOneView.setTextColor(Color.parseColor("#666666"));
                sortOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);
                sortTwoView.setTextColor(Color.parseColor("#666666"));
                sortTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);
                sortThreeView.setTextColor(Color.parseColor("#D707C3"));
                sortThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.select_paixu_ico), null);

                // The third button always resets sortOrder to 0 and page to 1, even when it is
                // tapped again.
                sortOrder = 0;
                page = 1;
                // For goods, no request goes out here. The price search is sent from the dialog's
                // confirm callback, so dismissing the dialog leaves sortType at 2 with the old
                // list still shown.
                if (pageType == 1) {
                    sortType = 2;
                    moneySectionDialog.show();
                } else {
                    sortType = 4;
                    API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
                }

                HashMap<String, String> map4 = new HashMap<>();
                if (pageType == 1) {
                    map4.put("shop_type_click", "商品_" + sortThreeView.getText());
                } else {
                    map4.put("live_type_click", "直播_" + sortThreeView.getText());
                }
                UMUpLog.upLog(getActivity(), "shop_menu_click", map4);
                break;
            // Opens the collection and history screen. No fragment state changes.
            case R.id.img_collect:
                CollectAndHistoryActivity.instens(getActivity());
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view, and
        // initViews with its first data load runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dou_store_hom, null);
            initViews();
        }
        return rootView;
    }

    private MoneySectionDialog moneySectionDialog;

    private void initViews() {
        // Sizes the title area in proportion to the screen width minus a 32 dp margin. For
        // example, a width of 1080 px with a 96 px margin gives (1080 - 96) * 125 / 343 = 358 px
        // after integer division.
        rootView.findViewById(R.id.rl_title_root).getLayoutParams().height = (AppUtils.getScreenWidth() - DeviceUtil.dipToPixel(32.0F, getActivity())) * 125 / 343;
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        leftTopSelectView = (TextView) rootView.findViewById(R.id.tv_left_top_select);
        rightTopSelectView = (TextView) rootView.findViewById(R.id.tv_right_top_select);
        sortOneView = (TextView) rootView.findViewById(R.id.tv_paixu_one);
        sortTwoView = (TextView) rootView.findViewById(R.id.tv_paixu_two);
        sortThreeView = (TextView) rootView.findViewById(R.id.tv_paixu_three);
        newsFlipper = (ViewFlipper) rootView.findViewById(R.id.vf_news);
        titleTabView = (View) rootView.findViewById(R.id.rl_title_tab);
        recommendView = (View) rootView.findViewById(R.id.ll_recoment);
        titleRootView = (View) rootView.findViewById(R.id.rl_title_root);
        dotManager = (DotManagerDou) rootView.findViewById(R.id.dotmanager);
        collectImage = (ImageView) rootView.findViewById(R.id.img_collect);
        bottomView = (View) rootView.findViewById(R.id.bottom_view);
        CoordinatorLayout root = (CoordinatorLayout) rootView.findViewById(R.id.coord_root);
        // Both listeners below call finish right after they send their requests, so the refresh
        // and load-more indicators close before any response arrives.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the title, the recommendation and page 1 of the content
                // list. It uses the same branch as load-more to choose between price search, plain
                // goods search and the live list.
                page = 1;
                API_DouStore.ins().douHomTitlePage("", String.valueOf(pageType), titleCallback);
                if (pageType == 1) {
                    API_DouStore.ins().douHomRecommend("", String.valueOf(pageType), recommendCallback);
                } else {
                    API_DouStore.ins().douLiveHomRecommend("", String.valueOf(pageType), liveRecommendCallback);
                }

                if (pageType == 1 && sortType == 2 && maxPrice > 0) {
                    API_DouStore.ins().searchGoodsPrice("", menuId, sortType, sortOrder, page, minPrice, maxPrice, goodsCallback);
                } else if (pageType == 1) {
                    API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
                } else {
                    API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
                }
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request, so the response appends. For example,
                // after page 1 has loaded, the first load-more asks for page 2 with the current
                // sort and menu.
                page++;
                if (pageType == 1 && sortType == 2 && maxPrice > 0) {
                    API_DouStore.ins().searchGoodsPrice("", menuId, sortType, sortOrder, page, minPrice, maxPrice, goodsCallback);
                } else if (pageType == 1) {
                    API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
                } else {
                    API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
                }
                refreshLayout.finishLoadMore();
            }
        });
        // loadData runs before the price dialog is created below. No click listener can fire
        // before initViews returns, so the third sort button always finds moneySectionDialog set.
        loadData();

        //价格筛选
        moneySectionDialog = new MoneySectionDialog(getActivity(), new MoneySectionDialog.OnPriceConfirmListener() {
            @Override
            public void onPriceRangeConfirmed(int startPrice, int endPrice) {
                minPrice = startPrice;
                maxPrice = endPrice;
                moneySectionDialog.dismiss();

                HashMap<String, String> map = new HashMap<>();
                // The logged range divides both prices by 100 with integer division. For example,
                // 5000 and 20000 are logged as 50~200.
                map.put("shop_price", "价格区间_" + startPrice / 100 + "~" + endPrice / 100);
                UMUpLog.upLog(getActivity(), "shop_menu_click", map);

                // page was already reset to 1 when the price button was clicked, so this response
                // replaces the goods list instead of appending. Refresh and load-more also carry
                // minPrice and maxPrice while sortType is 2 and a range has been confirmed.
                API_DouStore.ins().searchGoodsPrice("", menuId, sortType, sortOrder, page, minPrice, maxPrice, goodsCallback);
            }
        });
    }

    /**
     * Returns early when the activity is gone or finishing. Any exception while sending the
     * request is caught and ignored.
     */
    private void loadHotSearch() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            API_DouStore.ins().getHotSearch("", String.valueOf(pageType), new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String s, int i, String s1, int pageUUid, boolean fromCache) {
                    // Only a 200 response with at least one word changes the flipper. Each word
                    // adds one child view, and the flipper is set to advance every 3000 ms.
                    if (i == 200) {
                        ArrayList<HomHotSearch.Wordlist> wordlists = GsonUtils.jsonToList(s, HomHotSearch.Wordlist.class);
                        if (wordlists == null || wordlists.size() <= 0) {
                            newsFlipper.setVisibility(View.GONE);
                        } else {
                            newsFlipper.setVisibility(View.VISIBLE);
                            if (wordlists.size() > 0) {
                                for (int index = 0; index < wordlists.size(); index++) {
                                    View view = View.inflate(getActivity(), R.layout.dou_sttore_fiter_item, null);
                                    TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                                    titleView.setText(wordlists.get(index).getTitle());
                                    titleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The click opens the search screen with the word
                                            // shown in that child.
                                            ShopSearchActivity.instens(getActivity(), titleView.getText().toString());
                                        }
                                    });
                                    newsFlipper.addView(view);
                                }

                                newsFlipper.setInAnimation(getActivity(), R.anim.new_in);
                                newsFlipper.setOutAnimation(getActivity(), R.anim.new_animation_out);
                                newsFlipper.setAutoStart(true);
                                newsFlipper.setFlipInterval(3000);
                            }
                        }

                    }

                    return false;
                }
            });
            newsFlipper.setInAnimation(getActivity(), R.anim.new_in);
            newsFlipper.setOutAnimation(getActivity(), R.anim.new_out);
            newsFlipper.setAutoStart(true);
            newsFlipper.setFlipInterval(3000);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the first round of requests and configures the top controls. It depends on setParams
     * having set pageType, mode and the texts, and on initViews having found the views.
     */
    public void loadData() {
        API_DouStore.ins().douHomTitlePage("", String.valueOf(pageType), titleCallback);
        if (pageType == 1) {
            API_DouStore.ins().douHomRecommend("", String.valueOf(pageType), recommendCallback);
        } else {
            API_DouStore.ins().douLiveHomRecommend("", String.valueOf(pageType), liveRecommendCallback);
        }

        // For goods, the first list request waits for the menu response so that it can carry a
        // menuId. For live pages, the list is requested at once.
        if (pageType == 1) {
            API_DouStore.ins().getListTab("", menuCallback);
        } else {
            API_DouStore.ins().getliveList("", sortType, sortOrder, page, liveListCallback);
        }
        loadHotSearch();
        leftTopSelectView.setOnClickListener(this);
        rightTopSelectView.setOnClickListener(this);
        sortOneView.setOnClickListener(this);
        sortTwoView.setOnClickListener(this);
        sortThreeView.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        // Mode 2 shows the two top selectors and highlights the one that matches pageType. Any
        // other mode hides the whole top tab bar.
        if (mode == 2) {
            leftTopSelectView.setText(leftTopText);
            rightTopSelectView.setText(rightTopText);
            if (pageType == 1) {
                sortThreeView.setText("价格");
                leftTopSelectView.setTextColor(Color.parseColor("#FFFFFF"));
                leftTopSelectView.setBackgroundResource(R.drawable.dou_jianbian);
                rightTopSelectView.setTextColor(Color.parseColor("#000000"));
                rightTopSelectView.setBackgroundResource(R.drawable.no_bg);
                rootView.findViewById(R.id.wl_tab).setVisibility(View.VISIBLE);
                // The sort fields are set here, after the requests above have gone out, so only
                // later requests use sortType 0 and sortOrder 1.
                sortType = 0;
                sortOrder = 1;
            } else {
                sortThreeView.setText("粉丝量");
                rightTopSelectView.setTextColor(Color.parseColor("#FFFFFF"));
                rightTopSelectView.setBackgroundResource(R.drawable.dou_jianbian);
                leftTopSelectView.setTextColor(Color.parseColor("#000000"));
                leftTopSelectView.setBackgroundResource(R.drawable.no_bg);
                rootView.findViewById(R.id.wl_tab).setVisibility(View.GONE);
                sortType = 0;
                sortOrder = 1;
            }
        } else {
            // The category tab row is shown only for goods pages, in both branches.
            titleTabView.setVisibility(View.GONE);
            if (pageType == 1) {
                rootView.findViewById(R.id.wl_tab).setVisibility(View.VISIBLE);
                sortType = 0;
                sortOrder = 1;
            } else {
                rootView.findViewById(R.id.wl_tab).setVisibility(View.GONE);
                sortType = 0;
                sortOrder = 1;
            }
        }
    }


    TabListAdapter tabAdapter = null;

    /**
     * Builds the tab row and sends the first goods search on the first call only. Later menu
     * responses just update the tabs and send no search.
     */
    private void showTabs(ArrayList<DouHomListTab.menuList> list) {
        if (tabAdapter != null) {
            tabAdapter.updateData(list);
        } else {
            WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_tab);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            tabAdapter = new TabListAdapter(getActivity(), list, new TabListAdapter.OnTabSelectListener() {
                @Override
                public void onTabSelected(String id, String name) {
                    // Selecting a tab switches the category, returns to page 1 and resets the sort
                    // to the first button before searching. Any confirmed price range stops
                    // applying, because sortType leaves 2.
                    menuId = id;
                    menuName = name;
                    page = 1;

                    sortOneView.setTextColor(Color.parseColor("#D707C3"));
                    sortOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.select_paixu_ico), null);
                    sortTwoView.setTextColor(Color.parseColor("#666666"));
                    sortTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);
                    sortThreeView.setTextColor(Color.parseColor("#666666"));
                    sortThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.no_select_paixu_ico), null);

                    sortType = 0;
                    sortOrder = 1;
                    API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("shop_first_menu_click", "一级菜单_" + menuName);
                    UMUpLog.upLog(getActivity(), "shop_menu_click", map2);
                }
            });
            recyclerView.setAdapter(tabAdapter);
            API_DouStore.ins().searchGoods("", menuId, sortType, sortOrder, page, goodsCallback);
        }
    }

    DouTopListAdapter topListAdapter;

    /**
     * The column grid uses 2 spans when columnMode is 1 and 3 otherwise. The same count is given
     * to the adapter.
     */
    private void showColumns(ArrayList<DouHomClumonListItem> columnList) {
        if (topListAdapter != null) {
            topListAdapter.setData(columnList);
        } else {
            WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_title_list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnMode == 1 ? 2 : 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            topListAdapter = new DouTopListAdapter(getActivity(), columnList, columnMode == 1 ? 2 : 3, pageType);
            recyclerView.setAdapter(topListAdapter);
            // The bottom view's visibility is decided only when the grid is first built, from that
            // first column list.
            if (columnList != null && columnList.size() > 0) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each title response builds a fresh pager adapter and dot set from the new banner list and
     * replaces the page listener on the same pager.
     */
    private void showBanner(ArrayList<DouHomBannerListItem> bannerList) {
        // A single banner hides the dots with INVISIBLE, so their space is kept. Zero banners
        // leave the dots visible but set up with a count of 0.
        headViewPager = (ViewPager) rootView.findViewById(R.id.vp_title);
        headPagerAdapter = new DouHeadPagerAdapter(getActivity(), bannerList, pageType);
        headViewPager.setAdapter(headPagerAdapter);
        if (bannerList.size() == 1) {
            dotManager.setVisibility(View.INVISIBLE);
        } else {
            dotManager.setVisibility(View.VISIBLE);
        }
        dotManager.setDotsView(getContext(), bannerList.size());
        dotManager.setDotPosition(0);
        // Clearing first keeps exactly one page listener on the reused pager, however many times
        // banners arrive.
        headViewPager.clearOnPageChangeListeners();
        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes can arrive after the fragment has detached, and in that case the
                // dots are not updated.
                if (getActivity() == null) {
                    return;
                }
                dotManager.setDotPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every non-empty banner list schedules a switch. Extra pending switches are dropped when
        // the first one fires, because the handler removes all messages of this kind before it
        // schedules the next.
        if (bannerList.size() > 0) {
            bannerHandler.sendEmptyMessageDelayed(BANNER_SWITCH_WHAT, 5000);
        }
    }


    DouTopScrollListAdapter topScrollListAdapter;

    /**
     * Like showLiveScrollList, this builds the strip once and replaces its items on later
     * responses.
     */
    private void showRecommendScroll(ArrayList<DouHomRecomentListItem> list) {
        if (topScrollListAdapter != null) {
            topScrollListAdapter.replaceItems(list);
        } else {
            WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_title_scroll_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            topScrollListAdapter = new DouTopScrollListAdapter(getActivity(), list, 2);
            recyclerView.setAdapter(topScrollListAdapter);
        }
    }


    /**
     * Advances the banner every 5000 ms and wraps to the start. For example, with 3 banners the
     * index goes 0, 1, 2 and then back to 0 because 3 > 3 is false.
     */
    private static final int BANNER_SWITCH_WHAT = 100;
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == BANNER_SWITCH_WHAT) {
                // Removing pending messages first keeps one scheduled switch at a time. The early
                // returns for a null pager or adapter end the cycle until showBanner schedules it
                // again.
                bannerHandler.removeMessages(BANNER_SWITCH_WHAT);
                if (headViewPager == null) {
                    return;
                }
                if (headPagerAdapter == null) {
                    return;
                }
                if (headPagerAdapter.getBanners().size() > bannerIndex + 1) {
                    bannerIndex++;
                    headViewPager.setCurrentItem(bannerIndex);
                    bannerHandler.sendEmptyMessageDelayed(BANNER_SWITCH_WHAT, 5000);
                } else {
                    bannerIndex = 0;
                    headViewPager.setCurrentItem(bannerIndex);
                    bannerHandler.sendEmptyMessageDelayed(BANNER_SWITCH_WHAT, 5000);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending banner message, so the handler stops scrolling once the fragment is
        // destroyed.
        bannerHandler.removeCallbacksAndMessages(null);
    }

    DouTopLiveScrollListAdapter topLiveScrollListAdapter;

    /**
     * Stores the page configuration. It must be called before onCreateView, because the first data
     * load and the layout choices read these values.
     */
    public void setParams(int pageType, String leftTopText, String rightTopText, int mode, int columnMode) {
        this.pageType = pageType;
        this.leftTopText = leftTopText;
        this.rightTopText = rightTopText;
        this.mode = mode;
        this.columnMode = columnMode;
    }

    private DouBomListAdapter bomListAdapter;
    private DouBomLiveListAdapter bomLiveListAdapter;

    /**
     * Page 1 replaces the items and scrolls to the top of an existing list. Later pages append.
     * The RecyclerView and adapter are created on the first response, with 2 grid columns for
     * goods and 1 otherwise.
     */
    private void showGoods(ArrayList<DouHomListItem> list) {
        if (page == 1) {
            bomListItems.clear();
            bomListItems.addAll(list);
            if (bomListAdapter != null && contentRecyclerView != null) {
                bomListAdapter.notifyDataSetChanged();
                scrollToItem(contentRecyclerView, 0);
                //滑动置顶
            }

        } else {
            bomListItems.addAll(list);
            if (bomListAdapter != null) {
                bomListAdapter.notifyDataSetChanged();
            }
        }
        // The first response reaches this point with no adapter yet. It builds the grid here and
        // sets an adapter over the already-filled list.
        if (contentRecyclerView == null) {
            contentRecyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_data);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), pageType == 1 ? 2 : 1);
            contentRecyclerView.setLayoutManager(gridLayoutManager);
        }

        if (bomListAdapter == null) {
            bomListAdapter = new DouBomListAdapter(getActivity(), bomListItems, pageType == 1 ? 2 : 1);
            contentRecyclerView.setAdapter(bomListAdapter);
        }
    }

    /**
     * Mirrors showGoods for live items and uses the same RecyclerView. Each fragment calls only
     * one of the two, based on its pageType.
     */
    private void showLiveGoods(ArrayList<DouLiveDataBeanItem> list) {
        if (page == 1) {
            liveItems.clear();
            liveItems.addAll(list);
            if (bomLiveListAdapter != null && contentRecyclerView != null) {
                bomLiveListAdapter.notifyDataSetChanged();
                scrollToItem(contentRecyclerView, 0);
            }

        } else {
            liveItems.addAll(list);
            if (bomLiveListAdapter != null) {
                bomLiveListAdapter.notifyDataSetChanged();
            }
        }
        if (contentRecyclerView == null) {
            contentRecyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_data);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), pageType == 1 ? 2 : 1);
            contentRecyclerView.setLayoutManager(gridLayoutManager);
        }

        if (bomLiveListAdapter == null) {
            bomLiveListAdapter = new DouBomLiveListAdapter(getActivity(), liveItems, pageType == 1 ? 2 : 1);
            contentRecyclerView.setAdapter(bomLiveListAdapter);
        }
    }

    /**
     * Scrolls by comparing the target with the layout positions of the first and last attached
     * children. For example, with position 0 and the first visible item at 12, it calls
     * smoothScrollToPosition.
     */
    private void scrollToItem(RecyclerView recyclerView, int position) {
        // 获取当前可见的第一个位置
        int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 获取当前可见的最后一个位置
        int lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstVisible) {
            // 目标位置小于当前可见位置，直接平滑滚动到目标位置
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            // 目标位置在当前可见范围内，把目标项平滑滚动到顶部
            int offset = position - firstVisible;
            // When the target is attached, it scrolls by that child's top offset. For example, a
            // top of -40 px scrolls up by 40 px so that the item sits flush with the top.
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View childView = recyclerView.getChildAt(offset);
                int scrollDistance = childView.getTop();
                recyclerView.smoothScrollBy(0, scrollDistance);
            }
        } else {
            // 目标位置在可见范围之后，平滑滚动到目标位置并记录待处理的滚动
            recyclerView.smoothScrollToPosition(position);
            // Records the target only when it lies beyond the last visible item.
            pendingScroll = true;
            pendingScrollPosition = position;
        }
    }


    /**
     * Set only by scrollToItem when the target is below the visible range, together with the
     * position it was asked to reach.
     */
    private boolean pendingScroll = false;
    private int pendingScrollPosition;

}
