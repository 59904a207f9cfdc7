package com.video.lizhi.doustore.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.doustore.fragment.DouHomPageFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * 商城: the store's columns (DouHomPageFragment) under a back bar.
 */
public class DouStoreHomActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DouStoreHomActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("商城");
        findViewById(R.id.iv_back).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new DouHomPageFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
