/*
 * A WebView with the same settings as AdWebView but with no script bridge and no touch tracking,
 * and with mixed content blocked. The constructor is its whole behavior, so the view is ready to
 * load a page as soon as it is built.
 */
package com.zenretra.hads.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class SettingsWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public SettingsWebView(Context c) {
        super(c);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(false);
        }
        setAnimationCacheEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setAnimationCacheEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        // Scroll-bar calls repeat above; the later ones win, leaving the horizontal bar off and
        // the vertical bar on, drawn as an overlay.
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);

        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setGeolocationEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setSupportZoom(false);// 不支持缩放
        ws.setBuiltInZoomControls(false);// 不显示缩放按钮
        ws.setSaveFormData(true);
        ws.setAppCacheEnabled(true);
        // Replaced by LOAD_NO_CACHE at the end of the constructor, which is the mode left in
        // effect.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setLightTouchEnabled(true); // 激活元素

        ws.setLoadWithOverviewMode(true);// 设置作为普通方式的时候WEBVIEW的显示的适应方式
        ws.setUseWideViewPort(true);

        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setSavePassword(false);
        ws.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The database path is set only before KitKat, and it points into the app's own
            // databases folder.
            ws.setDatabasePath("/data/data/" + c.getPackageName() + "/databases/");
        }
        // Application cache limit of 1024 * 1024 * 80 = 83,886,080 bytes, which is 80 MB.
        ws.setAppCacheMaxSize(1024 * 1024 * 80);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setScrollBarSize(2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages here cannot load HTTP subresources, unlike AdWebView, which allows them.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
