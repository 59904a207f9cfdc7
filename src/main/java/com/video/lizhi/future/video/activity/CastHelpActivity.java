/*
 * Static help screen whose only behaviour is a back button that finishes the activity; the onClick
 * and initData overrides do nothing.
 */
package com.video.lizhi.future.video.activity;

import android.view.View;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

public class CastHelpActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.layout_cast_help;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check stops a repeated tap from calling finish again.
                if (!isFinishing())
                    finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
