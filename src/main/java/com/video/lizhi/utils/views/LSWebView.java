/*
 * Sets up a Tencent smtt WebView with caching, DOM storage, JavaScript and wide-viewport layout.
 * Page start, page finish and error callbacks go to an OnOpenUrlListener, and load progress goes
 * to an OnUrlProgressListener. URL loading is intercepted: .apk links are handed to the system as
 * ACTION_VIEW, links containing "informationwh" carry a width and height that are reported to the
 * listener, and any other link is loaded again in this view. While interceptBack is true, the back
 * key steps back through the page history. Each listener is a plain field that may be null, and
 * every callback checks for that.
 */
package com.video.lizhi.utils.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.video.lizhi.AppUtils;

public class LSWebView extends WebView
{

    private OnOpenUrlListener mOnOpenUrlListener;
    private onReceiveInfoListener mOnReceiveListener;
    private OnUrlProgressListener progressListener;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private boolean interceptBack = true;
    public LSWebView(Context context, AttributeSet attrs)
    {
        super( context, attrs );
        // The layout editor preview skips all WebView setup.
        if (isInEditMode()){
            return;
        }
        WebSettings wSet = getSettings();
        wSet.setAppCacheEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        
        wSet.setUseWideViewPort(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setSupportZoom(true); 
        wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        wSet.setLoadWithOverviewMode(true);
        String userAgent = this.getSettings().getUserAgentString();
        setWebViewClient(new WebViewClient(){
            //网页加载完成
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (mOnOpenUrlListener != null) {

                    mOnOpenUrlListener.onOpenUrl(url);
                    // On finish, the listener gets the view's current size as the content size.
                    mOnOpenUrlListener.hideLoadingLayout(view.getView().getWidth(),view.getView().getHeight());
                }
            }
            //网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                LogUtil.b("webview","url:"+url);
                if (mOnOpenUrlListener != null) {
                    mOnOpenUrlListener.onOpenUrl(url);
                    mOnOpenUrlListener.showLoadingLayout();
                }
            }
            
             

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                LogUtil.d("错误111111"+s);
                if(mOnOpenUrlListener!=null){
                    mOnOpenUrlListener.onReceivedError();
                }
                super.onReceivedError(view, i, s, s1);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.d("错误22222");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtil.d("错误333333");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                LogUtil.b("webView","loading:"+url);
                // The .apk suffix is checked without regard to case; blank URLs go to the final
                // branch.
                if (!StringUtil.isBlank(url) && url.toLowerCase().endsWith( ".apk" ))
                {
                    try
                    {
                        Intent intentPlay = new Intent();
                        intentPlay.setAction(Intent.ACTION_VIEW);
                        intentPlay.setData(Uri.parse(url));
                        // Any failure to start the viewer is swallowed, and true is returned
                        // either way, so the page itself never navigates to the .apk.
                        getContext().startActivity(intentPlay);
                    }catch(Exception e){
                        
                    }
                    LogUtil.e("webviewtest", "设置宽高时间1="+System.currentTimeMillis());
                    return true;
                } else if(!StringUtil.isBlank(url) && url.toLowerCase().contains( "informationwh" )){
                    int width;
                    int height;
                    try {
                        // The text after the first "=" is split on "#", and its first two parts
                        // are the width and height; "...informationwh=320#480" gives 320 and 480.
                        // Missing parts or non-numbers return true without a callback, so the link
                        // is just swallowed.
                        String[] s = url.toString().split("=");
                        String[] split = s[1].split("#");
                        Log.e("screen","screen = "+ AppUtils.getScreenWidth()+":" + AppUtils.getScreenHeight()+":"+ getResources().getDisplayMetrics().density);
                        Log.e("wh","wh="+split[0]+"*"+split[1]);
                        width = Integer.valueOf(split[0]);
                        height = Integer.valueOf(split[1]);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        return true;
                    } catch (NumberFormatException e) {
                        return true;
                    }
                    LogUtil.e("webviewtest", "设置宽高时间2="+System.currentTimeMillis());
                    if (mOnOpenUrlListener != null) {
                        mOnOpenUrlListener.hideLoadingLayout(width,height);
                    }
                    return true;
                } else 
                {
                    if (mOnOpenUrlListener != null) {
                        // For ordinary links the loading layout is hidden with the current view
                        // size before the URL is loaded again.
                        mOnOpenUrlListener.hideLoadingLayout(LSWebView.this.getWidth(),LSWebView.this.getHeight());
                    }
                    view.getView().getHeight();
                    view.getView().getWidth();
                    // Goes through the overridden loadUrl, so the listener hears of the URL;
                    // returning true stops the WebView from loading it a second time.
                    loadUrl( url );
                    return true;
                }
            }
        });
        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i)
            {
                super.onProgressChanged(webView, i);
                // Progress is passed through unchanged, as the 0 to 100 value from the chrome
                // client.
                if (progressListener != null)
                    progressListener.progress( i );
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; with interceptBack off, false lets the back key pass
                // on to the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!interceptBack)
                        return false;
                    // A repeat count of 0 means holding the key pops only one page. With no
                    // history, false lets the host handle back.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0 && canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * The listener is told after the load starts, so onOpenUrl can fire for the same URL here, in
     * onPageStarted and in onPageFinished.
     */
    @Override
    public void loadUrl( String url )
    {
        super.loadUrl( url );
        LogUtil.b("webView","url:"+url);
        if (mOnOpenUrlListener != null)
            mOnOpenUrlListener.onOpenUrl(url);
    }
    
    /**
     * A blank URL loads an empty HTML document instead of calling loadUrl.
     */
    public  void openUrl(String url){
        if (StringUtil.isBlank(url)){
            loadData("","text/html","UTF-8");
        }else {
            loadUrl(url);
        }
    }
    
    /**
     * JavaScript bridge calls do not arrive on the UI thread, so the work is posted there; the
     * cast requires the view to be created with an Activity context.
     */
    @JavascriptInterface
    public void resize(final float height)
    {
        ((Activity)getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.e("height","height="+height);
            }
        });
    }
    
    /**
     * Scrolls to the full vertical content range, which is the bottom of the page.
     */
    public void scrollToSelf(int position){
        this.scrollTo(0,computeVerticalScrollRange());
    }
    
    public void setInterceptBack(boolean b){
        this.interceptBack = b;
    }
    
    public void setOnOpenUrlListener(OnOpenUrlListener listener)
    {
        this.mOnOpenUrlListener = listener;
    }
    
    public void setOnReceiveInfoListener(onReceiveInfoListener listener)
    {
        this.mOnReceiveListener = listener;
    }

    /**
     * On page start the listener gets onOpenUrl and then showLoadingLayout; on finish it gets
     * onOpenUrl and then hideLoadingLayout.
     */
    public interface OnOpenUrlListener {
        void onOpenUrl( String url );
        void showLoadingLayout();//显示网页加载中界面
        void hideLoadingLayout(int width, int height);//网页加载完毕后隐藏加载界面
        void onReceivedError();//页面加载错误
    }
    
    public interface onReceiveInfoListener {
        void onReceiveIcon( Bitmap icon );
        void OnReceiveTitle( String title );
        void setShareInfo(String title,String content,String url);
    }
    
    public void setProgressListener(OnUrlProgressListener listener)
    {
        progressListener = listener;
    }
    
    public interface OnUrlProgressListener {
        public void progress(int progress);
    }
}
