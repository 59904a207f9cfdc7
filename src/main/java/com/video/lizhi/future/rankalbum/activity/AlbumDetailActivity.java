/*
 * Shows one album as a paged list under a header holding its cover, title and description.
 * onCreate reads speccial_id and column_name from the intent, sizes and wires the views, and
 * requests page 1. Pull-to-refresh and the error view reset pager to 1, and the load-more footer
 * increments it. Every request returns through dataCallBack, which replaces the list on page 1 and
 * appends otherwise. The callback also fills the header, switches between the empty and content
 * views, and tells the load-more container whether more pages remain. A scroll listener darkens
 * the top bar as the list scrolls.
 */
package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.rankalbum.adapter.AlbumDetailAdapter;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AlbumDetailEntry;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AlbumDetailActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {

    private LoadMoreRecycleViewContainer load_more;
    private PtrClassicFrameLayout refresh_layout;
    private WrapRecyclerView recyclerView;
    private AlbumDetailAdapter searchDateAdapter;


    //------------------- 视图层 ------------------------
    private LinearLayout l_bg;
    private StateLayoutHelper emptyLayout;//空页面
    private View headerView;
    private ImageView zhezhao;

    private ImageView image;
    private TextView title;
    private TextView desc;
    private RelativeLayout card;
    private RelativeLayout ll;
    private ImageView tabar;

    //------------------- 数据层 ------------------------
    private String TAG = "AlbumDetailActivity";
    /**
     * Backing list shared with AlbumDetailAdapter; the callback clears it and appends to it in
     * place, then notifies the adapter.
     */
    private ArrayList<AlbumDetailEntry.NewsInfoBean> infoBeanArrayList = new ArrayList<>();
    /**
     * Makes the analytics event fire at most once per activity instance.
     */
    private boolean isFirst = true;
    private ArrayList<RankInfo.Lists> search_list = new ArrayList<>();
    /**
     * Page of the latest request; a value of 1 makes the callback clear the list before adding.
     */
    int pager = 1;
    private String speccial_id;
    private String column_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarBlack(AlbumDetailActivity.this);
        setContentView(R.layout.activity_album);
        l_bg = (LinearLayout) findViewById(R.id.l_bg);
        tabar = (ImageView) findViewById(R.id.tabar);
        // Spacer view sized to the status bar height.
        tabar.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        recyclerView = (WrapRecyclerView) findViewById(R.id.rv_community);
        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.white));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);

        headerView = View.inflate(this, R.layout.cell_album_headerview, null);
        recyclerView.addHeaderView(headerView);

        // The album id goes with every page request; column_name is used only for the analytics
        // event.
        speccial_id = getIntent().getStringExtra("speccial_id");
        column_name = getIntent().getStringExtra("column_name");
        zhezhao = (ImageView) headerView.findViewById(R.id.zhezhao);
        image = (ImageView) headerView.findViewById(R.id.image);

        // Looked up in the activity layout, not in headerView, unlike desc and the images.
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) headerView.findViewById(R.id.desc);
        zhezhao.getLayoutParams().width = AppUtils.getScreenWidth();
        // Keeps a 750:360 aspect ratio; on a 1080 px wide screen the height is 1080*360/750 = 518
        // after integer division.
        zhezhao.getLayoutParams().height = AppUtils.getScreenWidth() * 360 / 750;
        image.getLayoutParams().width = AppUtils.getScreenWidth();
        image.getLayoutParams().height = AppUtils.getScreenWidth() * 360 / 750;
        ll = (RelativeLayout) headerView.findViewById(R.id.ll);
        card = (RelativeLayout) headerView.findViewById(R.id.card);
        ll.getLayoutParams().width = AppUtils.getScreenWidth();
        // The card is 25 dp narrower than the screen.
        card.getLayoutParams().width = AppUtils.getScreenWidth() - DensityUtil.dip2px(this, 25.0F);



        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        emptyLayout = new StateLayoutHelper(AlbumDetailActivity.this, recyclerView);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(AlbumDetailActivity.this, R.color.white));
        // The loading state stays until the first callback switches to content or empty.
        emptyLayout.showLoading();
        emptyLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry restarts at page 1, so the callback replaces the list instead of
                // appending.
                emptyLayout.showLoading();
                pager = 1;
                API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
            }
        });
        emptyLayout.setEmptyImageRes(R.drawable.his_nodata);
        emptyLayout.setEmptyText("暂无专题");

        //加载更多设置
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.white));
        //设置布局管理器
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(AlbumDetailActivity.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager1);


        //设置适配器
        searchDateAdapter = new AlbumDetailAdapter(AlbumDetailActivity.this, infoBeanArrayList);
        recyclerView.setAdapter(searchDateAdapter);


        // Initial request; its result arrives in dataCallBack.
        pager = 1;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
            @Override
            public void onScrollY(int dy) {
                // Uses the total scroll offset, not dy, so the bar colour depends only on the list
                // position.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // Offsets of 255 px or more give opaque black.
                if (scrollY >= 255) {
                    l_bg.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    // Below 255 the offset becomes the alpha byte of black: scrollY 10 gives "a",
                    // padded to "0a", so the colour is #0a000000, and scrollY 200 gives #c8000000.
                    String alphaHex = Integer.toHexString(scrollY);
                    if (alphaHex.length() == 1) {
                        alphaHex = "0" + alphaHex;
                    }
                    l_bg.setBackgroundColor(Color.parseColor("#" + alphaHex + "000000"));
                }
            }
        });

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Incremented before the request, so the callback compares the requested page with
        // getPageCount.
        pager++;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pager = 1;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * 回调接口
     */
    JsonResponseCallback dataCallBack = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject jsonObject, int errCode, String errMsg, int requestCode, boolean isCacheData) {
            // A null or empty JSON object gives a null entry, which takes the else branch below.
            AlbumDetailEntry albumDetailEntry = jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())
                    ? GsonUtils.json2Bean(jsonObject.toString(), AlbumDetailEntry.class) : null;
            if (albumDetailEntry != null && albumDetailEntry.getNews_info() != null) {
                // Page 1 replaces the list and resets the load-more state; later pages append.
                if (pager == 1) {
                    infoBeanArrayList.clear();
                    load_more.resetLoadMore();
                }
                // The header is refilled from every response that carries special_info.
                if (albumDetailEntry.getSpecial_info() != null) {
                    BitmapLoader.ins().loadTagImage(AlbumDetailActivity.this, albumDetailEntry.getSpecial_info().getPic(), R.drawable.def_fanqie, image);
                    title.setText(albumDetailEntry.getSpecial_info().getTitle());
                    desc.setText(albumDetailEntry.getSpecial_info().getDesc());
                    searchDateAdapter.setAlbumTitle(albumDetailEntry.getSpecial_info().getTitle());
                }
                infoBeanArrayList.addAll(albumDetailEntry.getNews_info());

                searchDateAdapter.notifyDataSetChanged();
                if (isFirst){
                    isFirst = false;
                    // The event is logged only when both the album title and column_name are
                    // non-empty.
                    if (albumDetailEntry.getSpecial_info() != null
                            && !TextUtils.isEmpty(albumDetailEntry.getSpecial_info().getTitle())&&!TextUtils.isEmpty(column_name)){
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("title",""+albumDetailEntry.getSpecial_info().getTitle());
                        hashMap.put("column_name",""+column_name);
                        UMUpLog.upLog(AlbumDetailActivity.this, "click_specical_title", hashMap);
                    }
                }


                if (infoBeanArrayList.size() == 0) {
                    emptyLayout.showEmpty();
                } else {
                    emptyLayout.showContent();
                }
                // With getPageCount 3, loading page 3 passes false as the last argument and page 2
                // passes true; it is true only while pager differs from the page count.
                if (albumDetailEntry.getPageCount() == pager) {
                    load_more.loadMoreFinish(false, false);
                } else {
                    load_more.loadMoreFinish(false, true);
                }
            } else {
                // An unparsed response finishes loading with the same flags as a last page.
                load_more.loadMoreFinish(false, false);
            }
            // Runs for both outcomes, so after a failure the content stays visible if earlier
            // pages are still held, and the empty view shows otherwise.
            if (infoBeanArrayList.size() != 0) {
                emptyLayout.showContent();
            } else {
                emptyLayout.showEmpty();
            }
            // Ends the pull-to-refresh indicator whatever the outcome.
            refresh_layout.refreshComplete();
            return false;
        }
    };


    /**
     * Starts the album screen. specialId is the album id sent to the API, and columnName is
     * the column name used only for analytics.
     */
    public static void startActivity(Context context, String specialId,String columnName) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("speccial_id", specialId);
        intent.putExtra("column_name", columnName);
        context.startActivity(intent);
    }
}
