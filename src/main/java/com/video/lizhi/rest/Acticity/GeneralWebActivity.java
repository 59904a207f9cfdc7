package com.video.lizhi.rest.Acticity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.video.lizhi.ActivityStack;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

/**
 * 通用网页: shows a link with a title bar (the given title, else the page's own); back goes back
 * in the page's history first. While it is in front, ActivityStack.isWebActivityShown is set.
 */
public class GeneralWebActivity extends BaseActivity {

    private WebView web_view;
    private TextView tv_title;
    private View pg_loading;
    private String title;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, GeneralWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.general_web_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        pg_loading = findViewById(R.id.pg_loding);
        findViewById(R.id.iv_back).setOnClickListener(this);
        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings webSetting = web_view.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pg_loading.setVisibility(View.GONE);
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view != null && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.isWebActivityShown = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStack.isWebActivityShown = false;
    }

    /**
     * The file path behind a picked Uri, for the pages' file inputs: a file Uri gives its own
     * path, a content Uri the media store's path for it; null when there is none.
     */
    public static class FilePathResolver {

        public static String getPath(Context context, Uri uri) {
            if (uri == null) {
                return null;
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } catch (Exception e) {
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return null;
        }
    }
}
