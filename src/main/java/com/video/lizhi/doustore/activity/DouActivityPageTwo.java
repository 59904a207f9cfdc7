package com.video.lizhi.doustore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.doustore.adapter.DouActivityListAdapter;
import com.video.lizhi.server.api.API_DouStore;
import com.video.lizhi.server.entry.DouActivityListItem;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 活动页2: an activity's products in two columns, loaded by the activity's section, on the
 * activity's background colour; a product opens its detail page.
 */
public class DouActivityPageTwo extends BaseActivity {

    public static DouActivityPageTwo instance;
    private final ArrayList<DouActivityListItem> items = new ArrayList<>();
    private DouActivityListAdapter adapter;

    public static void start(Context context, DouStoreActivityConfigData config, String title) {
        Intent intent = new Intent(context, DouActivityPageTwo.class);
        Bundle args = new Bundle();
        args.putSerializable("data", config);
        args.putString("title", title);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dou_page_two;
    }

    @Override
    public void initView() {
        instance = this;
        super.initView();
        DouStoreActivityConfigData config = (DouStoreActivityConfigData) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(config.getTitle()) ? getIntent().getStringExtra("title") : config.getTitle());
        if (!TextUtils.isEmpty(config.getBackground_color())) {
            findViewById(R.id.iv_bg).setBackgroundColor(Color.parseColor(config.getBackground_color()));
        }
        findViewById(R.id.iv_return_btn).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DouActivityListAdapter(this, items);
        recyclerView.setAdapter(adapter);
        API_DouStore.ins().getActivityList("", config.getSectionid(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String errorMsg, int requestId, boolean isCache) {
                if (status == 200) {
                    items.clear();
                    items.addAll(GsonUtils.jsonToList(response, DouActivityListItem.class));
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showBottomToast("" + errorMsg);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_return_btn && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
