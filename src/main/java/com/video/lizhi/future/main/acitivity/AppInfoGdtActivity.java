package com.video.lizhi.future.main.acitivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

import java.util.ArrayList;

/**
 * 应用权限 of an app an ad offers for download: its developer and the permissions it asks for, one a
 * line, under a back bar.
 */
public class AppInfoGdtActivity extends BaseActivity {
    private static final String PERMISSIONS = "permissions";
    private static final String AUTHOR = "author";

    public static void startActivity(Context context, ArrayList<String> permissions, String authorName) {
        Intent intent = new Intent(context, AppInfoGdtActivity.class);
        intent.putStringArrayListExtra(PERMISSIONS, permissions);
        intent.putExtra(AUTHOR, authorName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info_gdt;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("应用权限");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(PERMISSIONS);
        ((TextView) findViewById(R.id.tv_author)).setText("开发者:" + getIntent().getStringExtra(AUTHOR));
        ((TextView) findViewById(R.id.tv_permissions)).setText(permissions == null ? "" : TextUtils.join("\n", permissions));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
