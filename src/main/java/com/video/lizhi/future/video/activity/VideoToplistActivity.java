/*
 * Shows ranked lists for one item: a horizontal tab strip of category lists taken from the
 * TvDetailSignBean in the intent, and a vertical list of ranking entries for the selected tab. The
 * selected tab's list name in key drives every request. The first load, tab taps, retries and
 * pull-to-refresh all call getCatRankList with key minus its last character, through callbackFor,
 * so only the response for the current key reaches dataCallBack. dataCallBack refills search_list,
 * which the bottom adapter shares, and switches emptyLayout between loading, content, empty and
 * error. The share button appends the list name and news_id to the share URL before sharing.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.CatListAdapter;
import com.video.lizhi.future.video.adapter.TvTopListAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.server.entry.ShareInfo;
import com.video.lizhi.server.entry.TvDetailSignBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoToplistActivity extends BaseActivity implements LoadMoreHandler, PtrHandler, View.OnClickListener {

    private String TAG = "VideoToplistActivity";
    private PtrClassicFrameLayout refresh_layout;
    private LoadMoreRecycleViewContainer load_more;
    private RecyclerView rv_toplist;
    private TvTopListAdapter tvTopListAdapter;
    /**
     * initView replaces this empty list with the bean's catlist before initTopAdapter runs, so the
     * tab adapter holds the bean's list.
     */
    private List<TvDetailSignBean.CatListBean> tab_ads_name = new ArrayList<>();
    private StateLayoutHelper emptyLayout;
    private WrapRecyclerView rv_community;
    private CatListAdapter searchDateAdapter;
    /**
     * The same instance is handed to CatListAdapter, and dataCallBack refills it in place rather
     * than replacing it.
     */
    private List<RankInfo.Lists> search_list = new ArrayList<>();

    private ImageView iv_back, iv_share;
    /**
     * Index into tab_ads_name. It starts from the intent extra and changes on each tab tap.
     */
    private int checkPosition;
    private String news_id;
    /**
     * Stays empty when there are no tabs or no bean. That suppresses every request and the share
     * query parameters.
     */
    private String key = "";
    /**
     * setShare_url stores the extended URL back into the bean, so this flag keeps the parameters
     * from being appended again on later share taps.
     */
    private boolean isAddParameter = false;
    private ShareInfo shareInfo = null;

    private TvDetailSignBean signBean;

    private ImageView imTitle;

    private void initButtomAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_community.setLayoutManager(layoutManager);
        // Only the key at setup time is passed here. dataCallBack later hands the adapter the
        // current key through updateData.
        searchDateAdapter = new CatListAdapter(this, search_list, key);
        rv_community.setAdapter(searchDateAdapter);

    }

    private void initTopAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_toplist.setLayoutManager(layoutManager);
        tvTopListAdapter = new TvTopListAdapter(this, tab_ads_name);
        tvTopListAdapter.setSelectedPosition(checkPosition);
        rv_toplist.setAdapter(tvTopListAdapter);
        tvTopListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                // key changes before the request is sent, so callbackFor captures the new tab and
                // any late response for the old tab is dropped.
                checkPosition = position;
                key = tab_ads_name.get(checkPosition).getList_name();
                tvTopListAdapter.setSelectedPosition(checkPosition);
                tvTopListAdapter.notifyDataSetChanged();

                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("value", tab_ads_name.get(position).getList_name());
                // Positions are logged 1-based: tapping position 0 with list name "Hot" sends
                // position "1" and des "1_Hot".
                hashMap.put("position",""+(position+1));
                hashMap.put("des",""+(position+1)+"_"+tab_ads_name.get(position).getList_name());
                UMUpLog.upLog(VideoToplistActivity.this,"click_catlist_checktop",hashMap);

                emptyLayout.showLoading();
                if (!TextUtils.isEmpty(key)) {
                    // the request takes the list name without its last character
                    API_TV.ins().getCatRankList(TAG, news_id, key.substring(0, key.length() - 1), callbackFor(key));
                }
            }
        });

    }

    public static void startActivity(Context c, String news_id, int checkposition, TvDetailSignBean signBean) {
        Intent intent = new Intent(c, VideoToplistActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("sign_bean", signBean);
        intent.putExtra("checkposition", checkposition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_toplist;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses rv_community rather than the content view the frame passes in, so a pull
        // starts only when the ranking list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_community, header);
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        // imTitle is sized to the status bar height so the views below it start beneath the status
        // bar. Below KITKAT it shrinks to 1 pixel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            imTitle.getLayoutParams().height = 1;
        } else {
            imTitle.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        }

    }

    @Override
    public void initView() {
        super.initView();
        news_id = getIntent().getStringExtra("news_id");
        checkPosition = getIntent().getIntExtra("checkposition", 0);
        // May be null. Then the tab list stays empty, key stays "", no request is sent and the
        // share button is not made visible.
        signBean = (TvDetailSignBean) getIntent().getSerializableExtra("sign_bean");

        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        load_more.loadMoreFinish(false, false);
        rv_toplist = (RecyclerView) findViewById(R.id.rv_toplist);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);

        iv_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        if (signBean != null) {
            // This can set tab_ads_name to null, which the null and size checks below allow for.
            tab_ads_name = signBean.getCatlist();
            shareInfo = signBean.getShare_info();
            if(tab_ads_name!=null && tab_ads_name.size()>0){
                // checkPosition from the intent must be a valid index into the bean's list, or get
                // throws.
                key = tab_ads_name.get(checkPosition).getList_name();
            }
            // The share button is shown only when the share info has a non-empty URL.
            if(shareInfo!=null && !TextUtils.isEmpty(shareInfo.getShare_url())){
                iv_share.setVisibility(View.VISIBLE);
            }
        }
        emptyLayout = new StateLayoutHelper(this, rv_community);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        emptyLayout.showLoading();
        emptyLayout.setEmptyImageRes(R.drawable.his_nodata);
        emptyLayout.setEmptyText("暂无数据");
        // Tapping the empty view resends the request for whichever tab key names at that moment.
        emptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(key)) {
                    emptyLayout.showLoading();
                    API_TV.ins().getCatRankList(TAG, news_id, key.substring(0, key.length() - 1), callbackFor(key));
                }
            }
        });
        // Initial load for the tab chosen by checkposition.
        if (tab_ads_name != null && tab_ads_name.size() > 0) {
            emptyLayout.showLoading();
            if (!TextUtils.isEmpty(key)) {
                API_TV.ins().getCatRankList(TAG, news_id, key.substring(0, key.length() - 1), callbackFor(key));
            }
        }

        imTitle = (ImageView) findViewById(R.id.im_title);

        // The adapters are built only after tab_ads_name and key are set from the bean, so the tab
        // strip starts on checkPosition.
        initTopAdapter();
        initButtomAdapter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                if (signBean.getShare_info() != null) {
                    signBean.getShare_info().setNews_id(news_id);
                   // For key "ABC" and news_id "7", this appends name=AB and news_id=7 to the
                   // share URL. Uri.decode then turns the percent-encoded values back into plain
                   // text before the URL is stored.
                   if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(signBean.getShare_info().getShare_url()) && !isAddParameter){
                        isAddParameter = true;
                       Uri uri = Uri.parse(signBean.getShare_info().getShare_url());
                       Uri.Builder builder = uri.buildUpon();
                       builder.appendQueryParameter("name", key.substring(0, key.length() - 1));
                       builder.appendQueryParameter("news_id", news_id);
                       signBean.getShare_info().setShare_url(Uri.decode(builder.toString()));
                    }
                    HashMap<String,String> hashMap = new HashMap<>();
                    // Reads back the news_id that was set on the share info a few lines above.
                    hashMap.put("news_id",""+signBean.getShare_info().getNews_id());
                    UMUpLog.upLog(VideoToplistActivity.this,"click_catlist_share",hashMap);
                    AppUtils.shareVideoInfo(this, signBean.getShare_info(), false, null);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no key there is nothing to request, so the refresh is completed at once and the
        // pulled header does not stay open.
        if (!TextUtils.isEmpty(key)) {
            API_TV.ins().getCatRankList(TAG, news_id, key.substring(0, key.length() - 1), callbackFor(key));
        } else {
            refresh_layout.refreshComplete();
        }
    }

    private StringResponseCallback callbackFor(final String requestKey) {
        return new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String json, int code, String err, int failCount, boolean isNetError) {
                // requestKey is the key when the request was sent, and key is the key when the
                // response arrives. If a user taps tab A and then tab B, A's late response has
                // requestKey A, which differs from B, so it is ignored.
                if (!TextUtils.equals(requestKey, key)) {
                    return false;
                }
                return dataCallBack.onStringResponse(json, code, err, failCount, isNetError);
            }
        };
    }

    /**
     * Shared by the first load, tab taps, retries and pulls. A late response from an earlier tab
     * is dropped by callbackFor before it reaches here.
     */
    StringResponseCallback dataCallBack = new StringResponseCallback() {


        @Override
        public boolean onStringResponse(String json, int code, String err, int failCount, boolean isNetError) {
            // Every response that passes callbackFor ends the pull-to-refresh, whether it succeeds
            // or fails.
            refresh_layout.refreshComplete();
            // An empty body or any code other than 200 shows the error state and leaves the
            // current entries untouched.
            if (TextUtils.isEmpty(json) || code != 200) {
                emptyLayout.showError();
                return false;
            }
            try {
                List<RankInfo.Lists> lists = GsonUtils.jsonToList(json, RankInfo.Lists.class);
                if (lists != null && lists.size() > 0) {
                    // Clearing and refilling keeps the same list instance that the adapter was
                    // built with.
                    search_list.clear();
                    search_list.addAll(lists);
                    searchDateAdapter.updateData(search_list, key);
                    searchDateAdapter.notifyDataSetChanged();
                    emptyLayout.showContent();
                } else {
                    // An empty result shows the empty view, but the previous entries stay in
                    // search_list.
                    emptyLayout.showEmpty();
                }
            } catch (Exception e) {
                // A parse exception shows the error state and a bottom toast.
                emptyLayout.showError();
                ToastUtil.showBottomToast("数据出错啦！");
            }
            // The result is false on every path.
            return false;
        }
    };

}
