/*
 * Shows a list of watched short dramas handed over by instens. The list travels as JSON in the
 * intent extra "drama" and is parsed back in initView. When the parsed list is not empty, it is
 * bound to a VideoHistoryListAdapter with style 2. The back button finishes the screen.
 */
package com.video.lizhi.duanju.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.dp.DPDrama;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.base.BaseActivity;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.duanju.adapter.VideoHistoryListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoHistoryActivity extends BaseActivity {

    private WrapRecyclerView rv_history_list;
    private final Gson mGson = new Gson();
    private ArrayList<DPDrama> beans = new ArrayList<>();
    private RelativeLayout rl_back;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from any Context, including a
     * non-activity one. The drama list is sent as a Gson JSON string.
     */
    public static void instens(Context context, ArrayList<DPDrama> beans) {
        Intent intent = new Intent(context, VideoHistoryActivity.class);
        intent.putExtra("drama", new Gson().toJson(beans));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_history_layout;
    }

    @Override
    public void initView() {
        // A missing or unreadable extra only prints the stack trace. beans then keeps its empty
        // starting list, or holds null when fromJson is given a null string.
        try {
            String json = getIntent().getStringExtra("drama");
            Type type = new TypeToken<List<DPDrama>>() {
            }.getType();
            beans = mGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv_history_list = (WrapRecyclerView) findViewById(R.id.rv_history_list);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // A null or empty list sets no layout manager or adapter, so the screen shows an empty
        // list.
        if (beans != null && beans.size() > 0) {
            rv_history_list.setLayoutManager(new LinearLayoutManager(this));
            rv_history_list.setAdapter(new VideoHistoryListAdapter(this, beans, 2));
        }
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
