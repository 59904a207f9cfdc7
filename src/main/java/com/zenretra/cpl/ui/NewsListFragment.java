/*
 * Shows one channel's news list in pages, with feed ads mixed in. onViewCreated binds the views,
 * calls loadData for the first page and attaches an adapter over the shared items list. On a "200"
 * reply, loadData puts the news rows into newItems, picks the ad slot id for this page and creates
 * a FeedAdLayout whose AdListener later appends newItems to items and notifies the adapter. The
 * loading flag is set in loadData and cleared by the failure branches or by the ad callbacks, so
 * page requests do not overlap. LoadMoreScrollListener calls loadData again at the end of the
 * list.
 */
package com.zenretra.cpl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenretra.R;
import com.zenretra.data.model.DeviceInfo;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.cpl.adapter.NewsListAdapter;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.feed.FeedAdLayout;
import com.zenretra.hads.util.parse.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 新闻列表
public final class NewsListFragment extends Fragment {
    private String adId;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Holds only the page being fetched. loadData clears it, and AdListener copies it into items.
     */
    List<Object> newItems = new ArrayList<>();
    /**
     * This is the same list object the adapter is built with, so rows appended here are what the
     * adapter shows.
     */
    List<Object> items = new ArrayList<>();
    List<View> adViews = new ArrayList<>();
    NewsListAdapter adapter;
    LinearLayout topLoading;
    private String topDesc;
    private String taskTitle;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private String channelId;
    LinearLayout bottomLoading;
    private TextView bottomLoadingText;
    private ProgressBar bottomProgress;
    private boolean noMoreData;
    /**
     * Position of the next ad view to place. AdListener resets it to 0 for each page.
     */
    int adIndex;
    private JSONArray ads= CPLNewsListActivity.channelList;
    /**
     * Chooses which of two ad slots the next page uses. It flips between 0 and 1.
     */
    private int adToggle=0;
    /**
     * The most recently created ad layout, released in onDestroy.
     */
    private FeedAdLayout loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.qa_cpl_fragment_layout, null);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (loader != null) {
                loader.destroy();
            }
        }catch (Throwable ignored){}
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // newInstance stores channelId in the arguments. It defaults to "" if absent.
        channelId = getArguments().getString("channelId", "");
        try {
            recyclerView = rootView.findViewById(R.id.cpl_recycler_view);
            topLoading = rootView.findViewById(R.id.cpl_top_loading_ll);
            noDataImage = rootView.findViewById(R.id.no_news_data_iv);
            noDataLayout = rootView.findViewById(R.id.no_news_data_ll);
            bottomLoading = rootView.findViewById(R.id.cpl_bot_loading_ll);
            bottomLoadingText = rootView.findViewById(R.id.cpl_bot_loading_tv);
            bottomProgress = rootView.findViewById(R.id.cpl_bot_loading_pb);

            // The top spinner is for the empty first load. Later pages use the bottom spinner
            // instead.
            if (items.size() == 0) {
                topLoading.setVisibility(View.VISIBLE);
            }

            loadData();

            // The adapter wraps the same items list that AdListener appends to.
            adapter = new NewsListAdapter(getActivity(), items);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
            // Tapping the no-data layout retries the load.
            noDataLayout.setOnClickListener(new FragmentRetryClickListener(this));
        }catch (Throwable ignored) {
        }
    }

    /**
     * Keeping channelId in the fragment arguments means Android restores it when it recreates the
     * fragment.
     */
    public static NewsListFragment newInstance(String channelId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page counter starts at 1 and rises once per "200" reply. Each request asks for 15 rows.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    boolean loading = false;
    /**
     * Maps each row's hashCode to its position. AdListener rebuilds it after each change.
     */
    HashMap<Object, Integer> indexMap = new HashMap<>();

    final void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Returns while a request is already in flight, so scroll events cannot start a
            // duplicate.
            if (loading) {
                return;
            }
            loading = true;
            if (items.size() != 0) {
                bottomLoading.setVisibility(View.VISIBLE);
            }
            // Clearing newItems here keeps it limited to the page about to be requested.
            newItems.clear();
            // After the server has reported the last page, a "no more data" note shows for one
            // second and no request is made. loading stays set, so later calls return at the first
            // check.
            if (noMoreData) {
                bottomLoadingText.setText("无更多数据");
                bottomProgress.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        bottomLoading.setVisibility(View.GONE);
                    }
                }, 1000);
                return;
            }

            jsonObject.put("channelId", channelId);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("appkey", AdSdkManager.appId);
            jsonObject.put("userId", DeviceInfo.getInstance(getActivity()).getUniqueId(String
                    .valueOf(AdSdkManager.appId)));

        } catch (Throwable ignored) {
        }
        // The host comes from the "zenretra.api.host" system property, with a default. The same
        // 1284 code is checked in onSuccess.
        HttpClient.post(System.getProperty("zenretra.api.host", "https://api.example") + "/reward/article/newlist2", jsonObject.toString(),
                1284, new StringParser(), new HttpResponse.ResponseCallback() {

                    @Override
                    public final void onSuccess(final Object obj) {
                        HttpResponse response = (HttpResponse) obj;
                        try {
                            //请求成功
                            if (response.code == 1284) {
                                String result = (String) response.body;

                                JSONObject object = new JSONObject(result);
                                String code = object.optString("code");
                                if (code.equals("200")) {
                                    // 请求成功
                                    String pages = new JSONObject(result).optJSONObject("page").optString("pages");
                                    String pageNum = new JSONObject(result).optJSONObject("page").optString("pageNum");

                                    // This is the last page when the pages and pageNum strings
                                    // match. For example, "3" and "3" sets noMoreData, and the
                                    // next loadData shows the end note instead of sending a
                                    // request.
                                    if (!TextUtils.isEmpty(pages) && !TextUtils.isEmpty(pageNum) && pages.equals(pageNum)) {
                                        noMoreData = true;
                                    }

                                    // The qualifier reaches the field, because the local String
                                    // pageNum shadows it.
                                    NewsListFragment.this.pageNum++;
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);


                                    JSONArray jsonArray = new JSONObject(result).optJSONObject("data").optJSONArray("news");
                                    topDesc = new JSONObject(result).optJSONObject("data").optJSONObject("config").optString("topDes");
                                    taskTitle = new JSONObject(result).optJSONObject("data").optJSONObject("config").optString("taskTitle");

                                    // Assumes the host activity is CPLNewsListActivity. Title and
                                    // subtitle are set only while still empty, so the first page
                                    // that supplies them wins.
                                    CPLNewsListActivity contentActivity = (CPLNewsListActivity) getActivity();
                                    String finalTaskTitle = taskTitle;
                                    String finalTopDesc = topDesc;
                                    try{
                                        if(!TextUtils.isEmpty(finalTaskTitle)&&TextUtils.isEmpty(contentActivity.titleView.getText()
                                                .toString())) {
                                            contentActivity.titleView.setText(finalTaskTitle);
                                        }
                                        if(!TextUtils.isEmpty(finalTopDesc)&&TextUtils.isEmpty(contentActivity.subtitleView.getText
                                                ().toString())) {
                                            contentActivity.subtitleView.setText(finalTopDesc);
                                        }
                                    }catch (Throwable ignored){}


                                    // The raw JSON rows wait in newItems. They are not shown until
                                    // an ad callback merges them.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        newItems.add(jsonArray.get(i));
                                    }
                                    try {
                                        ads = CPLNewsListActivity.channelList;
                                        // 有两个广告位时交替使用
                                        if(ads!=null&&ads.length()==2){
                                            if(adToggle==0) {

                                                adId= ((JSONObject) ads.get(adToggle)).optString("adid");

                                                adToggle=1;
                                            }else{

                                                adId= ((JSONObject) ads.get(adToggle)).optString("adid");
                                                adToggle=0;
                                            }
                                        }else{
                                            // With no slots or more than two, adId keeps its
                                            // previous value.
                                            if(ads!=null&&ads.length()==1){
                                                // With one slot, always use index 0.
                                                adId= ((JSONObject) ads.get(0)).optString("adid");
                                            }
                                        }

                                        // The AdListener gets the ad outcome and then appends this
                                        // page to items.
                                        loader=new FeedAdLayout(getActivity(),adId,new AdListener(NewsListFragment.this));
                                    }catch (Throwable ignored){
                                    }
                                } else {
                                    // A non-200 reply shows the retry layout only when no rows
                                    // are on screen yet.
                                    if (items.size() == 0) {
                                        topLoading.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                    // Clearing loading allows a retry by scrolling or by tapping
                                    // the no-data layout.
                                    loading = false;
                                }
                            }
                        } catch (Throwable ignored) {
                            // A parse error also frees loading, so the next scroll can try again.
                            loading = false;
                        }
                    }

                    @Override
                    public final void onFailure(final Object obj) {
                        // The no-data layout appears only when nothing is shown yet. Existing rows
                        // stay visible on failure.
                        if (items == null || items.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        topLoading.setVisibility(View.GONE);
                        loading = false;
                    }
                });
    }




}
