/*
 * Shows a grid of TV entries for one section. When a "sectionid" extra is present, pages come from
 * API_GameVideo.getHotTVList and stringResponseCallback merges them in, with page counting the
 * requests and onLoadMore asking for the next. Without a sectionid, the list comes from the
 * TVSectionList extra and load-more ends at once. The style extra sets both the column count and
 * the adapter: "1", "2" and "6" give three columns with VideoRootThreeItemAdapter, and any other
 * value gives two with VideoRootTwoItemAdapter. mVideoThmeStyleModels is the one list shared by
 * the callback, the span lookup and the adapter.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRootTwoItemAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TVThmeListBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class TVHotActivity extends BaseActivity implements LoadMoreHandler {

    private String TAG = "SearchItemDateActivity";
    private ImageView img_back;
    private WrapRecyclerView rv_community;
    private String sectionid;
    private String style;
    /**
     * The adapter is built on this list, so it is cleared and refilled in place and
     * notifyDataSetChanged shows the change.
     */
    private ArrayList<VideoThmeStyleModel> mVideoThmeStyleModels = new ArrayList<>();
    private RecyclerView.Adapter videoRootThreeItemAdapter;
    /**
     * For status 200 with a body, page 1 replaces the list and later pages append to it.
     * loadMoreFinish(true, true) runs first; then a page that is null, empty or shorter than 10
     * items (say 7) calls loadMoreFinish(false, false), which stops further requests. Any other
     * response ends load-more and shows msg in a toast.
     */
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int status, String msg, int tag, boolean cache) {
            if (!TextUtils.isEmpty(response) && status == 200) {
                TVThmeListBean mEntity = new Gson().fromJson(response, TVThmeListBean.class);
                if (page == 1)
                    mVideoThmeStyleModels.clear();

                if (mEntity.getList() != null)
                    mVideoThmeStyleModels.addAll(mEntity.getList());
                videoRootThreeItemAdapter.notifyDataSetChanged();
                load_more.loadMoreFinish(true, true);
                if (mEntity.getList() == null || mEntity.getList().size() == 0 || mEntity.getList().size() <10)
                    load_more.loadMoreFinish(false, false);
            } else {
                load_more.loadMoreFinish(false, false);
                ToastUtil.showBottomToast("" + msg);
            }

            return false;
        }
    };
    private LoadMoreRecycleViewContainer load_more;

    /**
     * Packs the section list, title, column name and style into the intent; initView reads them
     * back.
     */
    public static void startTVHotActivity(Context context, TVSectionList mTVSectionList,String titleName,String column_name,String style) {
        Intent in = new Intent(context, TVHotActivity.class);
        in.putExtra("mTVSectionList", mTVSectionList);
        in.putExtra("titleName", titleName);
        in.putExtra("column_name", column_name);
        in.putExtra("style", style);
        context.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_item_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Lets the window draw beyond the screen's bounds, under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        sectionid = getIntent().getStringExtra("sectionid");
        String titleName = getIntent().getStringExtra("titleName");
        String column_name = getIntent().getStringExtra("column_name");
        style = getIntent().getStringExtra("style");
        TVSectionList mTVSectionList =(TVSectionList) getIntent().getSerializableExtra("mTVSectionList");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(titleName);
        // The status bar helpers are applied only outside night mode.
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarMode(this, true);
            AppUtils.setStatusBarWhite(this);
        }
        rv_community = findViewById(R.id.rv_community);
        load_more = findViewById(R.id.load_more);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        load_more.setLoadMoreType(8);
        // Works with setLoadMoreHandler below: reaching the end of the list calls onLoadMore.
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        findViewById(R.id.title_bar).setOnClickListener(this);
        GridLayoutManager gridLayoutManager;
        // The style check appears three times in this method, for the column count, the span of
        // the extra rows and the adapter; all three must agree or rows and cells will not line up.
        if(TextUtils.equals("1", style) || TextUtils.equals("2", style) || TextUtils.equals("6", style))
            gridLayoutManager = new GridLayoutManager(this, 3);
        else
            gridLayoutManager = new GridLayoutManager(this, 2);
        // Positions inside the list take one column each. Any position past its end, such as a
        // footer, spans the full row: with style "2" and 12 items, position 12 returns 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtil.d("打印进入列表"+position+",,,"+mVideoThmeStyleModels.size());
                rv_community.setItemAnimator(new DefaultItemAnimator());
                if (mVideoThmeStyleModels.size() > position) {
                    return 1;
                }
                if(TextUtils.equals("1", style) || TextUtils.equals("2", style) || TextUtils.equals("6", style))
                    return 3;
                else
                return 2;
            }
        });

        rv_community.setLayoutManager(gridLayoutManager);
        if(TextUtils.equals("1", style) || TextUtils.equals("2", style) || TextUtils.equals("6", style))
            videoRootThreeItemAdapter = new VideoRootThreeItemAdapter(TVHotActivity.this, mVideoThmeStyleModels,column_name,titleName);
        else
            videoRootThreeItemAdapter = new VideoRootTwoItemAdapter(TVHotActivity.this, mVideoThmeStyleModels,column_name,titleName);
        rv_community.setAdapter(videoRootThreeItemAdapter);

        // Without a sectionid, the passed list is shown and no request is made; with one, page 1
        // is fetched.
        if (TextUtils.isEmpty(sectionid)) {
            mVideoThmeStyleModels.clear();
            mVideoThmeStyleModels.addAll(mTVSectionList.getTv_list());
            videoRootThreeItemAdapter.notifyDataSetChanged();
        } else {
            API_GameVideo.ins().getHotTVList(TAG, page, sectionid, stringResponseCallback);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Starts at 1 so the first response replaces the list; onLoadMore raises it before each
     * further request.
     */
    int page = 1;

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The counter still rises for a local list, but no request follows; load-more ends at once
        // because every entry is already shown.
        page++;
        if (TextUtils.isEmpty(sectionid)) {
            load_more.loadMoreFinish(false, false);
            videoRootThreeItemAdapter.notifyDataSetChanged();
        } else {
            API_GameVideo.ins().getHotTVList(TAG, page, sectionid, stringResponseCallback);
        }
    }
}
