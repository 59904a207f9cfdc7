/*
 * Loads a video page in a full-screen WebView from a url handed over in the intent and removes
 * page elements with injected JavaScript. startVideoWebView validates the url and launches this
 * activity with "url" and "title" extras. onCreate applies the window flags and layout before
 * initWebView reads the extras, sets up the back view, stores a removal script in js_load chosen
 * by url substrings, configures settings and loads the page. MyWebViewClient reuses js_load after
 * page loads and tracks navigations in mJumpPage for the back view. Back-key behaviour depends on
 * orientation, and onDestroy tears the WebView down.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldano.library.log.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.ToastUtil;

public class MyWebVideoLoadActivity extends AppCompatActivity {
    private WebView my_web;
    private TextView titleView;
    private BrowserJsInject mBrowserJsInject;
    private View ib_back_close;
    private View title_bar;
    /**
     * Starting url from the intent. It picks js_load and is also what onKeyDown passes to
     * BrowserJsInject, even after navigation has moved to other pages.
     */
    private String url="";
    private String title="";
    public boolean isloginde = false;
    /**
     * Navigation counter shared by MyWebViewClient, which adds one per request, and the back view,
     * which subtracts one per step back and hides itself at zero or below.
     */
    private int mJumpPage = 0;

    /**
     * Depends on setContentView having run, as all view lookups read the inflated layout.
     * url.contains needs a non-null url extra, which startVideoWebView ensures by rejecting null
     * or empty urls.
     */
    private void initWebView() {
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        my_web = findViewById(R.id.my_web);
        titleView = (TextView)findViewById(R.id.title);
        ib_back_close =findViewById(R.id.ib_back);
        title_bar = findViewById(R.id.title_bar);
        // A null title becomes the text "null" through this concatenation.
        titleView.setText(""+title);
        // This spacer takes the status bar height so the title bar sits below the status bar,
        // which the window flags in onCreate let content cover.
        findViewById(R.id.v_title).getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        ib_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()){
                    finish();
                }

            }
        });
        // This is the click handler the back view ends up with, because a View holds a single
        // click listener. It goes back in WebView history while possible and otherwise finishes.
        // Example: mJumpPage at 1, one tap goes back, the count drops to 0 and the back view is
        // hidden.
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (my_web != null && my_web.canGoBack()) {
                    my_web.goBack();
                    mJumpPage--;
                    if (mJumpPage <= 0) {
                        ib_back_close.setVisibility(View.GONE);
                    }
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }
        });
        // The first branch whose substring matches sets js_load; no match leaves it empty and no
        // site script is run. Every branch declares the same removeElement helper and then removes
        // the element at index 0, or 1 for a second match, of each listed class.
        if (url.contains("iqiyi")) {
            js_load="javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "}\n" +
                    "removeElement(document.getElementsByClassName('m-iqyGuide-layer')[0]);\n"+
                    "removeElement(document.getElementsByClassName('m-iqylink-guide')[0]);\n"+
                    "removeElement(document.getElementsByClassName('video-action-btn')[1]);\n"+
                    "removeElement(document.getElementsByClassName('video-action-btn')[0]);\n"+
                    "removeElement(document.getElementsByClassName('iqyGuide-item')[0]);\n"+
                    "removeElement(document.getElementsByClassName('toolBar-item')[1]);\n"+
                    "removeElement(document.getElementsByClassName('toolBar-item')[0]);\n"
            ;
        }else if (url.contains("mgtv") || url.contains("imgotv")){
            // The try/catch keeps one missing element from stopping the remaining removals.
            js_load="javascript:function removeElement(_element){\n"+
                    "  try{\n" +
                    "         var _parentElement = _element.parentNode;\n"+
                    "         if(_parentElement){\n"+
                    "                _parentElement.removeChild(_element);\n"+
                    "         }\n"+
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "}\n"+
                    "removeElement(document.getElementsByClassName('mg-app-swip mg-app-swip-on')[0]);\n"+
                    "removeElement(document.getElementsByClassName('n-cache')[0]);\n"+
                    "removeElement(document.getElementsByClassName('video-area-bar')[0]);\n";
        }else if (url.contains("youku") || url.contains("youku")){
            // The final three calls share one line of script with no newline but are separate
            // statements, each closed by a semicolon.
            js_load="javascript:function removeElement(_element){\n"+
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n"+
                    "};\n"+
                    "removeElement(document.getElementsByClassName('h5-detail-guide')[0]);\n"+
                    "removeElement(document.getElementsByClassName('h5-detail-vip-guide')[0]);\n"+
                    "removeElement(document.getElementsByClassName('brief-btm')[0]);\n"+
                    "removeElement(document.getElementsByClassName('x61-circle-animated')[0]);\n"+
                    "removeElement(document.getElementsByClassName('downloadApp')[0]);"+
                    "removeElement(document.getElementsByClassName('smartBannerBtn ')[0]);"+
                    "removeElement(document.getElementsByClassName('callEnd_box')[0]);";
        }else {
            // Reached only when no earlier substring matched, because it sits inside the last
            // else. Errors in this helper are swallowed without logging.
            if (url.contains("qq") || url.contains("qq.com")) {
                js_load="javascript:function removeElement(_element){\n"+
                        "  try{\n" +
                        "        var _parentElement = _element.parentNode;\n" +
                        "         if(_parentElement){\n" +
                        "                _parentElement.removeChild(_element);\n" +
                        "         }\n" +
                        "    }catch(error){\n" +
                        "    }\n"+
                        "};\n"+
                        "removeElement(document.getElementsByClassName('at-app-banner__layer')[0]);\n"+
                        "removeElement(document.getElementsByClassName('at-app-banner__content')[0]);\n"+
                        "removeElement(document.getElementsByClassName('at-app-banner__main-btn')[0]);\n"+
                        "removeElement(document.getElementsByClassName('btn_user_hd js_open_app')[0]);\n"+
                        "removeElement(document.getElementsByClassName('mod_source')[0]);\n"+
                        "removeElement(document.getElementsByClassName('video_function_new')[0]);\n"+
                        "removeElement(document.getElementsByClassName('tvp_app_btn')[0]);"+
                        "removeElement(document.getElementsByClassName('player-mask__small-tips')[0]);"+
                        "removeElement(document.getElementsByClassName('player_mask')[0]);";
            }
        }

        // Enabling JavaScript is required for every javascript: url this activity sends. DOM
        // storage and database let the pages keep client-side data.
        WebSettings settings = my_web.getSettings();
        my_web.setWebViewClient(new MyWebViewClient());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // These two settings make the page use its declared viewport width and open zoomed out so
        // that width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        // Settings and client are in place before the first load, so the first onPageFinished
        // already goes to MyWebViewClient.
        my_web.loadUrl(url);
    }


    /**
     * Declared as an inner class so it can use the activity's js_load, mJumpPage, ib_back_close
     * and my_web directly.
     */
    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Delays the site script by one second after onPageFinished, reading js_load only when
            // the Runnable runs. new Handler() uses the looper of the UI thread on which this
            // callback arrives.
            if (!TextUtils.isEmpty(js_load)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        my_web.loadUrl(js_load);
                    }
                },1000);
                LogUtil.d("打印执行标准"+js_load);
            }
            // This removal is sent immediately after every finished page, independent of the url
            // and of js_load.
            my_web.loadUrl(
                    "javascript:var _element = document.getElementsByClassName('mod_game_rec')[0];\n" +
                            "var _parentElement = _element.parentNode;\n" +
                            "if (_parentElement) {\n" +
                            "    _parentElement.removeChild(_element);\n" +
                            "}");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Incremented for every request, including non-web schemes that are refused below, and
            // the back view is made visible.
            mJumpPage++;
            ib_back_close.setVisibility(View.VISIBLE);
            LogUtil.d("打印跳转"+url);
            // Web and file urls go to the base WebViewClient, which returns false so the WebView
            // loads them.
            if (url.startsWith("http") || url.startsWith("file") || url.startsWith("https")
                    ) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Any other scheme is refused by returning true, so the current page stays. If
                // that url contains this substring, the removal script is queued again with the
                // same one-second delay.
                if (url.contains("imgotv")){
                    if (!TextUtils.isEmpty(js_load)){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                my_web.loadUrl(js_load);
                            }
                        },1000);
                        LogUtil.d("打印执行标准"+js_load);
                    }
                }
                return true;
            }
        }
    }
    /**
     * Site removal script chosen in initWebView from the starting url. When it is empty, neither
     * MyWebViewClient path injects it.
     */
    String js_load="";
    /**
     * An empty url shows a toast and returns. Note that the intent built here targets
     * MyWebVideoLoadActivity.
     */
    public static void startVideoWebView(Context context,String title, String url) {
        // Both null and empty urls stop here, so initWebView never sees a missing url from this
        // entry point.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showCenterToast("获取播放数据失败");
            return;
        }
        Intent intent = new Intent(context, MyWebVideoLoadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局全屏适配异形屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Combined with the fullscreen layout flag below, these let the content extend under the
        // status bar; initWebView sizes v_title to offset it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Has to precede initWebView, which finds its views in this layout.
        setContentView(R.layout.activity_video_test);

        // Built before initWebView so onKeyDown can use it from the first key event.
        mBrowserJsInject = new BrowserJsInject();
        initWebView();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the BACK key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            // Portrait Back uses the default handling and finishes the activity. Landscape Back
            // injects the buildInjectScript script for the starting url and keeps the activity open.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return super.onKeyDown(keyCode, event);
            } else {
                // The script text comes from BrowserJsInject and is built from the starting url,
                // not from the page currently shown.
                my_web.loadUrl(mBrowserJsInject.buildInjectScript(url));
                return false;
            }
        }
        // If it wasn't the BACK key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking ends here and starts in onResume, and both calls use the same class-name
        // key so they pair up.
        MobclickAgent.onPageEnd(MyWebVideoLoadActivity.class.getName());//统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyWebVideoLoadActivity.class.getName());//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the WebView leaves its parent before destroy, so nothing in the view
        // hierarchy still holds the destroyed view. The activity's own teardown runs afterwards.
        if (my_web != null) {
            my_web.stopLoading();
            ViewGroup parent = (ViewGroup) my_web.getParent();
            if (parent != null) {
                parent.removeView(my_web);
            }
            my_web.destroy();
        }
        super.onDestroy();
    }
}
