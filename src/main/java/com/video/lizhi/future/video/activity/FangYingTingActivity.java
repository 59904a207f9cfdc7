package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.fragment.FangYingTingListFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * 放映厅: the live rooms of FangYingTingListFragment under a back bar titled with the entry's name.
 */
public class FangYingTingActivity extends BaseActivity {

    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, FangYingTingActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, FangYingTingListFragment.newInstance(name)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
