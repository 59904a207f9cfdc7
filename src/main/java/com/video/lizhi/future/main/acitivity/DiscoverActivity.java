package com.video.lizhi.future.main.acitivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.fragment.DiscoverFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * 发现 on its own screen: the rank lists and albums of DiscoverFragment under a back bar.
 */
public class DiscoverActivity extends BaseActivity {

    public static void statrt(Context context) {
        context.startActivity(new Intent(context, DiscoverActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("发现");
        findViewById(R.id.iv_back).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new DiscoverFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
