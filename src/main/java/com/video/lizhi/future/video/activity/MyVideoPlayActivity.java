/*
 * Opens a video page from a passed-in url in a full-screen WebView and strips page elements by
 * injecting JavaScript. startVideoWebView checks the url and starts the activity with "url" and
 * "title" extras. onCreate sets the window flags and layout, then initWebView reads the extras,
 * wires the back view, picks a removal script into js_load by matching substrings of the url,
 * configures the WebView and loads the url. MyWebViewClient runs js_load after finished pages and
 * counts navigations in mJumpPage, which the back view then uses. Back-key handling depends on
 * orientation, and onDestroy detaches and destroys the WebView.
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

public class MyVideoPlayActivity extends AppCompatActivity {
    private WebView my_web;
    private TextView titleView;
    private BrowserJsInject mBrowserJsInject;
    private View ib_back_close;
    private View title_bar;
    /**
     * Starting page url from the intent. The substring checks that choose js_load read it, and so
     * does the landscape Back path in onKeyDown, which keeps using it even after the user has
     * navigated elsewhere.
     */
    private String url="";
    private String title="";
    public boolean isloginde = false;
    /**
     * Navigations counted up by shouldOverrideUrlLoading and down by the back view; once it
     * reaches zero or below, the back view is hidden again.
     */
    private int mJumpPage = 0;

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. It needs
     * a non-null url extra, since url.contains is called on it; startVideoWebView refuses null or
     * empty urls before launching.
     */
    private void initWebView() {
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        my_web = findViewById(R.id.my_web);
        titleView = (TextView)findViewById(R.id.title);
        ib_back_close =findViewById(R.id.ib_back);
        title_bar = findViewById(R.id.title_bar);
        // Concatenating with an empty string means a missing title extra is shown as the text
        // "null" rather than left blank.
        titleView.setText(""+title);
        // onCreate lets the window lay out under the status bar, so this spacer is sized to the
        // status bar height to push the title bar below it.
        findViewById(R.id.v_title).getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        ib_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()){
                    finish();
                }

            }
        });
        // A View keeps only its last click listener, so this handler is the one the back view
        // runs. It steps back through WebView history while there is any and finishes the activity
        // once there is none. Example: after two counted navigations mJumpPage is 2; one tap goes
        // back and leaves 1, and a second tap leaves 0 and hides the back view.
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
        // Only the first matching branch sets js_load. If none matches, js_load keeps its empty
        // initial value and no site script runs after loads. Each branch defines the same
        // removeElement helper, then removes the element at the given index (0, or 1 for a second
        // match) for each listed class name.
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
            // The try/catch means a missing element only logs an error and does not stop the
            // later removals in the same script.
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
            // The last three calls are joined without newlines; they still run as separate
            // statements because each ends in a semicolon.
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
            // Nested inside the final else, so this test is reached only when none of the earlier
            // substrings matched. Its catch block drops the error without logging it.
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

        // JavaScript must be on for the javascript: urls sent by MyWebViewClient and onKeyDown to
        // run. DOM storage and database support let the loaded pages keep client-side state.
        WebSettings settings = my_web.getSettings();
        my_web.setWebViewClient(new MyWebViewClient());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode lays the page out at its own viewport width and
        // starts zoomed out so that width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        // The client and settings are applied before this first load, so the first page already
        // reaches MyWebViewClient.onPageFinished.
        my_web.loadUrl(url);
    }


    /**
     * Inner (non-static) class because it reads and writes the activity's js_load, mJumpPage,
     * ib_back_close and my_web.
     */
    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs the removal script one second after the page reports finished; the Runnable
            // reads js_load when it fires. The no-argument Handler binds to the calling thread's
            // looper, which here is the UI thread that delivers WebViewClient callbacks.
            if (!TextUtils.isEmpty(js_load)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        my_web.loadUrl(js_load);
                    }
                },1000);
                LogUtil.d("打印执行标准"+js_load);
            }
            // Sent straight away on every finished page, whatever the url and regardless of
            // js_load.
            my_web.loadUrl(
                    "javascript:var _element = document.getElementsByClassName('mod_game_rec')[0];\n" +
                            "var _parentElement = _element.parentNode;\n" +
                            "if (_parentElement) {\n" +
                            "    _parentElement.removeChild(_element);\n" +
                            "}");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Counted for every navigation request, including non-web schemes that are not loaded
            // below. The back view is shown so the user can step back.
            mJumpPage++;
            ib_back_close.setVisibility(View.VISIBLE);
            LogUtil.d("打印跳转"+url);
            // For web and file urls the base WebViewClient returns false, so the WebView loads the
            // page itself.
            if (url.startsWith("http") || url.startsWith("file") || url.startsWith("https")
                    ) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Other schemes are never loaded because the method returns true, and the current
                // page stays. When such a url contains this substring, the removal script is run
                // again after one second.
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
     * Removal script chosen once in initWebView from the starting url. Empty means there is no
     * site-specific script, and both injection points skip it.
     */
    String js_load="";
    /**
     * Entry point for other screens. An empty or null url shows a centred toast and starts
     * nothing. Otherwise the url and title travel as the "url" and "title" extras that initWebView
     * reads.
     */
    public static void startVideoWebView(Context context,String title, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showCenterToast("获取播放数据失败");
            return;
        }
        Intent intent = new Intent(context, MyVideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局全屏适配异形屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Together with the system UI flag below, these let content draw under the status bar and
        // past the screen limits; the v_title spacer in initWebView makes room for this.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must come before initWebView, which looks up views in this layout.
        setContentView(R.layout.activity_video_test);

        // Created before initWebView so it is ready for the first key event that reaches
        // onKeyDown.
        mBrowserJsInject = new BrowserJsInject();
        initWebView();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the BACK key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            // In portrait, Back falls through to the default handling, which finishes the activity
            // without stepping back through WebView history. In landscape, Back instead injects
            // the script that buildInjectScript produces for the starting url, and returning false
            // leaves the activity open.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Passes whatever string BrowserJsInject builds for the starting url to loadUrl,
                // not the url of the page now on screen.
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
        // Page tracking is paired: onResume starts the page under the class name and onPause ends
        // it, so both must use the same name.
        MobclickAgent.onPageEnd(MyVideoPlayActivity.class.getName());//统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyVideoPlayActivity.class.getName());//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops loading and removes the WebView from its parent before destroy, so the destroyed
        // view is no longer in the view hierarchy. super.onDestroy runs last.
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
