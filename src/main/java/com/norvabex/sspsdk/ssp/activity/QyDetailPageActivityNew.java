package com.norvabex.sspsdk.ssp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * An ad's landing page ("dataBean", a QyWebViewDataBean). For an app ad with download enabled,
 * the page's download links and the download bar under it get the app through the SDK.
 */
public final class QyDetailPageActivityNew extends Activity {
    private WebView webView;
    private QyWebViewDataBean dataBean;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (QyWebViewDataBean) getIntent().getSerializableExtra("dataBean");
        if (dataBean == null || StringUtils.isEmpty(dataBean.getUrl())) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (dataBean.isDownloadEnabled()) {
            webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) -> download(url));
            if (dataBean.isShowDownloadBar()) {
                DownloadButton button = new DownloadButton(this);
                button.setNormalText("立即下载");
                button.setButtonTextSize(16f);
                button.initStyle();
                DownloadButtonPresenter presenter = new DownloadButtonPresenter(button, "detail_page");
                presenter.bind(dataBean.getDownloadUrl(), dataBean.getApkName());
                button.setPresenter(presenter);
                button.setOnClickListener(v -> download(dataBean.getDownloadUrl()));
                int margin = DimenUtils.dp2px(this, 12);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(this, 44));
                params.setMargins(margin, margin, margin, margin);
                root.addView(button, params);
            }
        }
        setContentView(root);
        webView.loadUrl(dataBean.getUrl());
    }

    private void download(String url) {
        DownloadManager.addApkDownloadTask(new ApkDownloadConfig.Builder()
                .setAppIcon(dataBean.getApkName() == null ? "" : dataBean.getApkName())
                .setDownloadUrl(url)
                .setTunnelData(dataBean.getTunnelData() == null ? "" : dataBean.getTunnelData())
                .build());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
