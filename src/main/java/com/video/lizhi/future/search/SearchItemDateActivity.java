/*
 * Lists videos matching one filter in a three-column grid, loading further pages as the user
 * scrolls. The launcher passes a filter key and value. initView turns them into a one-entry map
 * and sends the first request. Every page, first or later, goes through the same callback, which
 * uses the page counter to choose between replacing and appending results.
 */
package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoLsitThmeStyleModel;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchItemDateActivity extends BaseActivity implements LoadMoreHandler{
    private WrapRecyclerView rv_community;
    private VideoRootThreeItemAdapter videoRootThreeItemAdapter;
    private String TAG = "SearchItemDateActivity";
    private LoadMoreRecycleViewContainer load_more;

    /**
     * The single key-value filter built in initView and reused for every page request.
     */
    private HashMap<String, String> objectObjectHashMap;

    private String param;
    private String value;
    private ArrayList<VideoThmeStyleModel> mVideoThmeStyleModels = new ArrayList<>();

    /**
     * Launches the screen; value is both the filter value and the title text.
     */
    public static void startSearchItemDateActivity(Context activity, String param, String value) {
        Intent intent = new Intent(activity, SearchItemDateActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("value", value);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_item_layout;
    }

    @Override
    public void initView() {
        param = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("value");
        objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put(param, value);
        // The first request asks for page 0 while the counter starts at 1, so the first reply
        // takes the replace branch in the callback.
        API_GameVideo.ins().getFilterTVList(TAG, objectObjectHashMap, 0, stringResponseCallback);
        ((TextView) findViewById(R.id.tv_title)).setText(value);
        // Light status-bar icons and a white bar are set only outside night mode.
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setLightMode(this,true);
            AppUtils.setStatusBarWhite(this);
        }
        rv_community = findViewById(R.id.rv_community);
        load_more = findViewById(R.id.load_more);
        load_more.setFooterVisibility(View.GONE);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        findViewById(R.id.title_bar).setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(layoutManager);
        // Grid positions past the data, such as a footer, span all three columns; data items take
        // one. With 7 items, position 7 returns 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                rv_community.setItemAnimator(new DefaultItemAnimator());
                if (mVideoThmeStyleModels.size() <= position) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });

        videoRootThreeItemAdapter = new VideoRootThreeItemAdapter(this, mVideoThmeStyleModels, "", "");
        rv_community.setAdapter(videoRootThreeItemAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the title bar closes the screen, unless it is already finishing.
        if (v.getId() == R.id.title_bar) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

        // The counter goes up before the request, so the first load-more asks for page 2.
        page++;
        API_GameVideo.ins().getFilterTVList(TAG, objectObjectHashMap, page, stringResponseCallback);

    }
    /**
     * The page last requested; 1 stands for the first load.
     */
    int page = 1;
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int statusCode, String errorMsg, int requestType, boolean isCache) {

            // A failed or empty reply, or any status other than 200, finishes loading with false
            // flags and shows the error as a toast.
            if (!TextUtils.isEmpty(content) && statusCode == 200) {
                Gson gson = new Gson();
                VideoLsitThmeStyleModel videoLsitThmeStyleModel = gson.fromJson(content, VideoLsitThmeStyleModel.class);
                ArrayList<VideoThmeStyleModel> data = videoLsitThmeStyleModel.getList();

                // Only the first load replaces the list; later pages are appended.
                if (page == 1) {
                    mVideoThmeStyleModels.clear();
                }

                if (data != null) {
                    mVideoThmeStyleModels.addAll(data);
                }
                videoRootThreeItemAdapter.notifyDataSetChanged();
                load_more.loadMoreFinish(true, true);
                // An empty or missing page reports the finish again with false flags, overriding
                // the call just before.
                if (data == null || data.size() == 0) {
                    load_more.loadMoreFinish(false, false);
                }
            } else {
                load_more.loadMoreFinish(false, false);
                ToastUtil.showBottomToast("" + errorMsg);
            }
            return false;
        }
    };
}
