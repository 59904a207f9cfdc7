package com.video.lizhi.future.main.acitivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.fragment.ZhuiGengListFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * 追更日历: the day's updates of ZhuiGengListFragment under a back bar. The page loads when it is
 * made visible, as it would in a pager.
 */
public class ChaseCalendarActivity extends BaseActivity {

    public static void statActivity(Context context) {
        context.startActivity(new Intent(context, ChaseCalendarActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("追更日历");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ZhuiGengListFragment fragment = ZhuiGengListFragment.newInstance("追更日历");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
