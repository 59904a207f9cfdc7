/*
 * Shows a paged three-column grid of videos, narrowed by a header of selectable filter groups.
 * When the view is first created it requests the filter groups, and filterCallback turns them into
 * filterList for the header. It then seeds filterParams from the SkipListBean argument, or from
 * each group's first value, sets the summary label and requests page one. tvListCallback either
 * replaces or appends to tvList depending on page. Refresh and filter changes reach tvListCallback
 * directly, while load-more goes through pageCallback so that stale pages are dropped.
 * filterParams, page, tvList and filterList are the state these callbacks share.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.JsonUtils;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.adapter.AllVideoAdapter;
import com.video.lizhi.future.video.adapter.AllVideoHeaderAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.FilterBean;
import com.video.lizhi.server.entry.FilterObjBean;
import com.video.lizhi.server.entry.FilterRootTVBean;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AllVideoFragment extends BaseFragment implements PtrHandler, LoadMoreHandler, View.OnClickListener {

    /**
     * Passed as the request tag on every API_GameVideo call made here.
     */
    String tag = AllVideoFragment.class.getSimpleName();
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private WrapRecyclerView recyclerView;
    private RelativeLayout backToTopView;
    private GridLayoutManager layoutManager;
    private AllVideoAdapter adapter;
    private AllVideoHeaderAdapter headerAdapter;
    private EmptyLayout statusLayout;
    private TextView filterText;
    private WrapRecyclerView headerRecyclerView;
    private SkipListBean listBean;
    /**
     * Query sent with every list request, mapping a filter group name to its selected value;
     * filled by filterCallback and updated by header selections.
     */
    private HashMap<String, String> filterParams = new HashMap<>();

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the grid itself rather than the content view passed in, so pull-to-refresh starts
        // only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    private int pageOffset = 0;
    /**
     * One-based page number of the latest list request; pageCallback compares against it to
     * discard outdated responses.
     */
    private int page = 1;
    /**
     * Full course value list from the server, kept so the course group can be restored after a
     * type that clears it.
     */
    private ArrayList<String> courseNames =new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the back-to-top view jumps the grid to its first position, header included.
            case R.id.video_dec:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    private String selectedType="" ;
    private        String sortOrder="0";
    /**
     * Raw filter groups from the last successful filter response; null until that response
     * arrives.
     */
    private ArrayList<FilterObjBean> filterObjList;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // The inflated tree is kept in rootView, so a recreated view reuses it and does not repeat
        // the setup or the filter request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_video, null);
            initViews();
            addScrollListener();
        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadView) {
        // The page is advanced before the request, and the number is bound into pageCallback so a
        // late answer can be recognised as stale.
        page++;
        API_GameVideo.ins().getFilterTVList(tag, filterParams, page, pageCallback(page));
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh restarts from page one, which makes tvListCallback clear tvList before adding
        // the new results.
        page = 1;
        API_GameVideo.ins().getFilterTVList(tag, filterParams, page, tvListCallback);
        if (adapter != null) {
            adapter.clearViewCache();
        }
    }

    private void updateBackToTopVisibility() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Hidden only while the very first row is the first visible one; any scroll past it shows
        // the control.
        if (firstVisibleItemPosition == 0) {
            backToTopView.setVisibility(View.GONE);
        } else {
            backToTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化View和设置监听
     */
    private void initViews() {
        // The light status bar style is applied only outside night mode.
        if (!AppUtils.isNightMode(getActivity())) {
            StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        }
        // Expects arguments to be set, as newInstance does; the bean itself may be null, which
        // later selects the default filters.
        listBean = (SkipListBean) getArguments().getSerializable("listBean");
        filterText = (TextView) rootView.findViewById(R.id.all_text);
        backToTopView = (RelativeLayout) rootView.findViewById(R.id.video_dec);
        backToTopView.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        refreshLayout.b(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreContainer.a(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));


        View headerView = View.inflate(getActivity(), R.layout.cell_allvideo_header, null);
        initHeaderView(headerView);
        // The filter header is attached only when the "applock" preference (default 1) holds a
        // value other than 1.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
            recyclerView.addHeaderView(headerView);
        }

        statusLayout = new EmptyLayout(getActivity(), recyclerView);
        statusLayout.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
        statusLayout.showLoading();
        statusLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayout.showLoading();
                API_GameVideo.ins().getVideoFilterList(tag, filterCallback);
            }
        });
        statusLayout.setEmptyImage(R.drawable.his_nodata);
        statusLayout.setEmptyText("暂无影片");
        adapter = new AllVideoAdapter(getActivity(), tvList);
        // Three columns: ordinary videos take one cell each, and full-width rows take all three.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Position 0 and position tvList.size() + 1 lie outside the data and fall through
                // to full width. Data rows map to tvList[position - 1]. For example, with five
                // videos, position 3 reads tvList[2], and position 6 is full width.
                if (position != 0 && position != tvList.size() + 1) {
                    // Ad items, marked by is_ad_item "1", occupy a whole row.
                    if (position >= 1 && position <= tvList.size() && TextUtils.equals("1", tvList.get(position - 1).getIs_ad_item())) {
                        return 3;
                    }
                    if (position >= 1 && position <= tvList.size()) {
                        return 1;
                    }

                }


                return 3;


            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        API_GameVideo.ins().getVideoFilterList(tag, filterCallback);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                LogUtil.d("position==" + position);
                // Reports a play-source event carrying the video title, then opens the detail
                // screen for its news_id with "片库" recorded as the origin.
                HashMap<String, String> params = new HashMap<>();
                params.put("source", "");
                params.put("title", tvList.get(position).getTitle());
                UMUpLog.upLog(getActivity(), "allvideo_play_source", params);
                Bundle bundle = new Bundle();
                bundle.putString("tidbitsFrom", "片库");
                TVParticularsActivity.instens(getActivity(), tvList.get(position).getNews_id(), bundle);
            }
        });
    }

    public void addScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluated on every scroll step so the back-to-top control follows the first
                // visible row.
                updateBackToTopVisibility();
            }

        });
    }

    JsonArrayResponseCallback filterCallback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray array, int status, String message, int total, boolean isfromcache) {
            if (array != null && status == 200) {
                // Filter groups are rebuilt from scratch on each successful response, one
                // FilterBean per filterObjList entry in the same order.
                filterList.clear();
                filterObjList = JsonUtils.jsonToList(array.toString(), FilterObjBean.class);
                for (int i = 0; i < filterObjList.size(); i++) {
                    if (TextUtils.equals(filterObjList.get(i).getName(), "cat")) {
                        // The "cat" values are a map from type name to category list, so only the
                        // list for the bean's type, or for "全部" when there is no bean, is shown.
                        HashMap<String, ArrayList<String>> map = parseCategoryMap(new Gson().toJson(filterObjList.get(i).getValues()));
                        FilterBean filterBean = new FilterBean();
                        filterBean.setName("cat");
                        if (listBean != null) {
                            filterBean.setValues(map.get(listBean.getType()));
                        } else {
                            filterBean.setValues(map.get("全部"));
                        }

                        filterList.add(filterBean);
                    } else {
                        String json = new Gson().toJson(filterObjList.get(i).getValues());
                        ArrayList<String> jsonList = new ArrayList<>();
                        // The values are read as a JSON array of strings; if parsing fails part
                        // way, the group keeps whatever strings were read before the failure,
                        // possibly none.
                        try {
                            JSONArray OneArray = new JSONArray(json);
                            for (int j = 0; j < OneArray.length(); j++) {
                                jsonList.add((String) OneArray.get(j));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FilterBean filterBean = new FilterBean();
                        filterBean.setName(filterObjList.get(i).getName());
                        filterBean.setValues(jsonList);
                        filterList.add(filterBean);
                    }

                    // The course list is also kept in courseNames so a type change can put it
                    // back.
                    if (TextUtils.equals(filterObjList.get(i).getName(), "course")) {
                        courseNames.clear();
                        String json1 = new Gson().toJson(filterObjList.get(i).getValues());

                        try {
                            JSONArray OneArray = new JSONArray(json1);
                            for (int j = 0; j < OneArray.length(); j++) {
                                courseNames.add((String) OneArray.get(j));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // An empty filter set shows the empty page, but the list request below is still
                // sent.
                if (filterList.size() == 0) {
                    statusLayout.showEmpty();
                }
                headerAdapter.notifyDataSetChanged();
                if(listBean!=null){
                    filterParams.put("base", listBean.getBase());
                    filterParams.put("type", listBean.getType());
                    filterParams.put("area", listBean.getArea());
                    filterParams.put("pubdate", listBean.getPubdate());
                    filterParams.put("cat", listBean.getCat());
                    filterParams.put("course", listBean.getCourse());

                    // Builds the label from the bean, skipping default values. For example, base
                    // "最热", type "电影", area "全部", pubdate "不限", cat "动作" and course "全部" give
                    // "电影·动作·", which is then trimmed to "电影·动作".
                    String tagContent = (TextUtils.equals(listBean.getBase(), "最热") ? "" : listBean.getBase() + "·") +
                            (TextUtils.equals(listBean.getType(), "全部") ? "" : listBean.getType() + "·") +
                            (TextUtils.equals(listBean.getArea(), "全部") ? "" : listBean.getArea() + "·") +
                            (TextUtils.equals(listBean.getPubdate(), "不限") ? "" : listBean.getPubdate() + "·") +
                            (TextUtils.equals(listBean.getCat(), "全部") ? "" : listBean.getCat() + "·") +
                            (TextUtils.equals(listBean.getCourse(), "全部") ? "" : listBean.getCourse() + "·");
                    if(!TextUtils.isEmpty(tagContent)) {
                        filterText.setText(tagContent.substring(0, tagContent.length() - 1));
                    } else{
                        filterText.setText("全部");
                    }
                } else{
                    // Without a bean, each group's first value becomes the starting selection;
                    // groups with no values add no parameter.
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterList.get(i).getValues() != null && filterList.get(i).getValues().size() > 0)
                            filterParams.put(filterList.get(i).getName(),filterList.get(i).getValues().get(0));
                    }
                    filterText.setText("全部");
                }

                // page is still at its initial value here, so this loads the first page once the
                // query is in place.
                API_GameVideo.ins().getFilterTVList(tag, filterParams, page, tvListCallback);
            } else {
                statusLayout.showEmpty();
            }
            return false;
        }
    };


    /**
     * Returns null for an empty string, and otherwise a map from type name to its category names,
     * parsed with Gson.
     */
    private HashMap<String, ArrayList<String>> parseCategoryMap(String data) {
        Gson gson = new Gson();
        HashMap<String, ArrayList<String>> categoryMap = null;
        if (!TextUtils.isEmpty(data)) {
            categoryMap = gson.fromJson(data, new TypeToken<HashMap<String, ArrayList<String>>>() {
            }.getType());
        }
        return categoryMap;
    }
    /**
     * The grid's data, indexed by the span lookup and by the click handler; tvListCallback clears
     * it or appends to it.
     */
    ArrayList<FilterTVBean> tvList = new ArrayList<>();

    private StringResponseCallback pageCallback(final int requestedPage) {
        return new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String my_data, int status, String message, int total, boolean isfromcache) {
                // Drops a load-more answer once page has moved on. For example, if page 3 is in
                // flight when a filter change resets page to 1, the page-3 result is ignored.
                if (requestedPage != page) {
                    return false;
                }
                return tvListCallback.onStringResponse(my_data, status, message, total, isfromcache);
            }
        };
    }

    StringResponseCallback tvListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String my_data, int status, String message, int total, boolean isfromcache) {
            if (my_data != null && status == 200) {
                // Page one replaces the list (refresh, filter change or initial load), while later
                // pages append to it.
                if (page == 1) {
                    tvList.clear();
                }
                FilterRootTVBean filterTVBeans = new Gson().fromJson(my_data, FilterRootTVBean.class);
                ArrayList<FilterTVBean> list = filterTVBeans.getmFilterTVBeans();
                tvList.addAll(list);
                // An empty page marks the end of the list; any non-empty page, even a short one,
                // leaves further loading possible.
                if(filterTVBeans.getmFilterTVBeans().size()==0){
                    loadMoreContainer.loadMoreFinish(false,false);
                } else{
                    loadMoreContainer.loadMoreFinish(false,true);
                }
                adapter.notifyDataSetChanged();
                statusLayout.showContent();
            } else {
                // A failed request of any page ends the load-more state, but the error page
                // appears only when nothing has been shown yet.
                loadMoreContainer.loadMoreFinish(false,false);
                // A failed first page shows the error page, whose retry loads the filters again.
                if (tvList.isEmpty()) {
                    statusLayout.showError();
                }
            }
            refreshLayout.j();
            return false;
        }
    };

    /**
     * One FilterBean per filter group, in server order; the header adapter renders these and they
     * drive the label text.
     */
    private ArrayList<FilterBean> filterList = new ArrayList<>();

    /**
     * Stores the bean as the "listBean" argument, which initViews reads when the view is first
     * created.
     */
    public static AllVideoFragment newInstance(SkipListBean mSkipListBean) {
        AllVideoFragment f = new AllVideoFragment();
        Bundle b = new Bundle();
        b.putSerializable("listBean", mSkipListBean);
        f.setArguments(b);
        return f;
    }

    private void initHeaderView(View view) {
        headerRecyclerView = (WrapRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerRecyclerView.setLayoutManager(linearLayoutManager);
        // The header's filter list is hidden when AppUtils.quality equals "1".
        if(TextUtils.equals(AppUtils.quality,"1")){
            headerRecyclerView.setVisibility(View.GONE);
        }
        headerAdapter = new AllVideoHeaderAdapter(getActivity(), filterList, listBean, new AllVideoHeaderAdapter.FilterChangeListener() {
            @Override
            public void onFilterChanged(String key, String value) {
                // Every selection overwrites its group's entry in filterParams before anything
                // else.
                filterParams.put(key, value);
                int catindex = -1, courseindex = -1;
                if (TextUtils.equals(key, "type")) {
                    selectedType = value;
                    // Categories depend on the type, so a type change resets cat to "全部" and swaps
                    // in that type's category list, or an empty list when the map has no entry for
                    // it.
                    filterParams.put("cat", "全部");
                    for (int i = 0; i < filterObjList.size(); i++) {
                        if (TextUtils.equals(filterObjList.get(i).getName(), "cat")) {
                            HashMap<String, ArrayList<String>> map = parseCategoryMap(new Gson().toJson(filterObjList.get(i).getValues()));
                            catindex = i;
                            for (int k = 0; k < filterList.size(); k++) {
                                if (TextUtils.equals(filterList.get(k).getName(), "cat")) {
                                    filterList.get(k).setValues(map.get(value) != null ? map.get(value) : new ArrayList<String>());
                                }
                            }

                        }
                        if (TextUtils.equals(filterObjList.get(i).getName(), "course")) {
                            courseindex = i;
                            for (int k = 0; k < filterList.size(); k++) {
                                if (TextUtils.equals(filterList.get(k).getName(), "course")) {
                                    // The "花絮" type empties the course group; any other type
                                    // restores the full courseNames list.
                                    if(value.equals("花絮")){
                                        filterList.get(k).setValues(new ArrayList<>());
                                    } else{
                                        filterList.get(k).setValues(courseNames);
                                    }
                                }
                            }

                        }
                    }
                    // Rows are notified by their index in filterObjList, which matches filterList
                    // because filterCallback adds one entry per group in the same order.
                    if (catindex != -1)
                        headerAdapter.notifyItemChanged(catindex);
                    if (courseindex != -1)
                        headerAdapter.notifyItemChanged(courseindex);
                }

                // The label lists each selected value that differs from its group's first value,
                // in filterList order. For example, with type [全部, 电影] set to 电影 and cat [全部, 动作]
                // set to 全部, the label is "电影". Groups with no values are skipped.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < filterList.size(); i++) {
                    Iterator iterator = filterParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (TextUtils.equals(filterList.get(i).getName(), (String) entry.getKey())) {
                            if (filterList.get(i).getValues().size() > 0 && !TextUtils.equals(filterList.get(i).getValues().get(0), (String) entry.getValue())) {
                                sb.append((String) entry.getValue());
                                sb.append("·");
                            }

                        }

                    }
                }
                if (!TextUtils.isEmpty(sb.toString()))
                    filterText.setText(sb.toString().substring(0, sb.toString().length() - 1));
                else
                    filterText.setText("全部");

                sortOrder="0";
                // Any filter change reloads from page one, so the new results replace tvList.
                page = 1;
                API_GameVideo.ins().getFilterTVList(tag, filterParams, page, tvListCallback);
            }

        });

        headerRecyclerView.setAdapter(headerAdapter);
    }
}
