/*
 * Shows a bottom popup holding an X5 WebView that loads the page at AppUtils.keyword and lets that
 * page call back into the app through the object registered as "android". Through it the page can
 * download or open a game, open feedback, read device and login details as JSON, start login and
 * close the popup. File picks from the page go through MyChromeWebView, which stores the page's
 * callback, asks for storage permission through launchWithPermission and starts a chooser. The
 * hosting Activity must forward its activity result to result() so the stored callback is answered
 * and cleared. The constructor registers eventListener with EvtRunManager and dismiss() removes
 * it, so a popup that is never dismissed stays registered.
 */
package com.video.lizhi.utils.views.popup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.dialog.GameDownDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.entry.H5Info;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.server.net.HeaderUtils;
import com.video.lizhi.server.net.SignRequestParams;
import com.video.lizhi.utils.CommonUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWallWebPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    /**
     * Read once when the popup is built, so a later change to AppUtils.keyword does not affect a
     * popup that already exists.
     */
    private String web_url = AppUtils.keyword;
    private WebView web_view;
    private View pg_loding;
    private ImageView img_close;
    private PaySwitchPop.IPaySelectListener iPaySelectListener;
    /**
     * gid and news_id are never used for loading; they only reach the page inside the JSON from
     * getLoginDetail.
     */
    private int gid = 0;
    private String news_id = "";

    public GameWallWebPopup(Context context, int gid, String news_id) {
        mContext = context;
        this.gid = gid;
        this.news_id = news_id;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.game_web_popup, null);
        // Only the width is fixed here; the height is set in show() from the anchor view.
        setWidth(AppUtils.getScreenWidth());
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable lets PopupWindow handle outside touches and the back key,
        // which both lead to dismiss().
        setBackgroundDrawable(new ColorDrawable());
        web_view = rootView.findViewById(R.id.web_view);
        pg_loding = rootView.findViewById(R.id.pg_loding);
        img_close = rootView.findViewById(R.id.img_close);
        web_view.requestFocusFromTouch();
        setting(web_view.getSettings());
        web_view.setWebViewClient(new MyWebViewClient());
        // Kept in a field because result() reads the callbacks that this client stores when the
        // page asks for a file.
        chromeWebView = new MyChromeWebView();
        web_view.setWebChromeClient(chromeWebView);
        // Page script reaches the MyJavaH5 methods as window.android.
        web_view.addJavascriptInterface(new MyJavaH5(), "android");
        // Loading starts here, before show(), so the page may already be loaded when the popup
        // appears.
        web_view.loadUrl(web_url);
        // Paired with the removal in dismiss(); while registered, message 4097 reloads the page.
        EvtRunManager.Companion.startEvent(eventListener);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    private void setting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(16);
        settings.setMinimumFontSize(8);
        settings.setMinimumLogicalFontSize(8);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }


    /**
     * Requested before the download dialog on versions below R, and before every file chooser.
     */
    private String[] mStore = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    class MyJavaH5 {
        @JavascriptInterface
        public void downLoadGame(String url, String packageName) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // An app already installed under packageName is opened instead of being
                    // downloaded again.
                    if (CommonUtils.checkAppInstalled(mContext, packageName)) {
                        CommonUtils.openApp(mContext, packageName);
                    } else {
                        // From Android 11 on, the download dialog shows without a storage request.
                        // Older versions show an explanation dialog and ask for mStore first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            showGameDialog(false, url);
                        } else {
                            // The explanation dialog stays up while the system prompt is shown,
                            // and both outcomes below cancel it.
                            Dialog alertDialog = DialogUtils.toastDialogMain(mContext, true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "将下载文件保存到本地，以供使用。如果您拒绝此权限，将会影响APP的视频下载功能；");
                            PermissionUtil.requestPermission(mContext, mStore, new OnPermissionListener() {
                                @Override
                                public void onGranted() {
                                    alertDialog.cancel();
                                    showGameDialog(false, url);

                                }

                                @Override
                                public void onDenied() {
                                    // On denial the url is handed to whatever app handles
                                    // ACTION_VIEW for it, instead of being downloaded in the app.
                                    alertDialog.cancel();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void feedBack() {
            clickFeedBack();
        }

        @JavascriptInterface
        public String getLoginDetail() {
            H5Info h5Info = new H5Info();
            h5Info.setDeviceName(HeaderUtils.getDevicename());
            h5Info.setDeviceos(Build.VERSION.RELEASE);
            h5Info.setCarrierType(PhoneInfoUtil.getProvidersNameCode(AppUtils.getApplication()));
            h5Info.setDeviceId(PhoneInfoUtil.getOneDeviceId(AppUtils.getApplication()));
            h5Info.setBundleID("" + AppUtils.getPackageName3());
            h5Info.setVersionName("" + DeviceUtil.getVersionName(AppUtils.getApplication()));
            h5Info.setChid(DeviceUtil.getChannelName(AppUtils.getApplication(), "100"));
            h5Info.setOs("1");
            h5Info.setVersionCode("" + DeviceUtil.getVersionCode(AppUtils.getApplication()));
            long retime = AppUtils.getCurrentTime(AppUtils.getApplication());
            // ncode is computed from the same retime that is sent beside it, so both must come
            // from this single call.
            String n = SignRequestParams.initSign("YOUR_SIGN_KEY", retime);
            h5Info.setNcode("" + n);
            h5Info.setRetime("" + retime);
            h5Info.setGid(gid);
            h5Info.setNewsid(news_id);
            h5Info.setType(1);
            h5Info.setImei(PhoneInfoUtil.getOneImei(AppUtils.getApplication()));
            // The cached oaid preference is used first; com.github.gzuliyujiang.oaid.h_2.a is
            // called only when that preference is empty.
            String oaid = PreferenceHelper.ins().getStringShareData("oaid", "");
            if (TextUtils.isEmpty(oaid)) {
                oaid = com.github.gzuliyujiang.oaid.h_2.a(mContext);
            }
            h5Info.setOaid(oaid);
            if (UserManager.ins().isLogin()) {
                h5Info.setToken("" + UserManager.ins().getToken());
                h5Info.setMobile("" + UserManager.ins().getMobile());
                h5Info.setUid("" + UserManager.ins().getUid());
            }
            return new Gson().toJson(h5Info);
        }

        @JavascriptInterface
        public void startLogin() {
            LoginActivity.start(mContext, 0);
        }

        @JavascriptInterface
        public void closeGame() {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * When isScoupi is true, the dialog cannot be closed by an outside touch or the back key. Both
     * calls here pass false.
     */
    private void showGameDialog(boolean isScoupi, String url) {
        GameDownDialog dialog = new GameDownDialog(mContext, url);
        if (isScoupi) {
            dialog.setCanceledOnTouchOutside(false);// 点击外补消失
            dialog.setCancelable(false);// 可以用“返回键”取消
        } else {
            dialog.setCanceledOnTouchOutside(true);// 点击外补消失
            dialog.setCancelable(true);// 可以用“返回键”取消
        }
        dialog.getWindow().setWindowAnimations(R.style.mydialog);
        dialog.show();
        dialog.updata();
    }

    /**
     * Attaches channel and city as extra info before opening the feedback screen, then logs
     * click_feedback with the maker and model. The channel comes from WalleChannelReader when it
     * returns text, else from DeviceUtil with "4" as the fallback; city falls back to "-1".
     */
    public void clickFeedBack() {
        JSONObject obj;
        try {
            obj = new JSONObject();
            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getApplication()))) {
                obj.put("channel", DeviceUtil.getChannelName(AppUtils.getApplication(), "4"));
            } else {
                obj.put("channel", WalleChannelReader.getChannel(AppUtils.getApplication()));
            }
            obj.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
            FeedbackAPI.setAppExtInfo(obj); //自定义透传参数
            FeedBackActivity.startActivity(mContext);
            // 运营数据统计
            HashMap<String, String> value = new HashMap<>();
            value.put("MANUFACTURER", Build.MANUFACTURER);
            value.put("MODEL", Build.MODEL);
            value.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
            UMUpLog.upLog(mContext, "click_feedback", value);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    public void backgroundAlpha(float alpha) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
        EvtRunManager.Companion.delect(eventListener);
    }

    /**
     * mContext must be an Activity, because both chooser launches cast it. The chooser result must
     * come back through result() with request code 1.
     */
    public void launchWithPermission(final Intent chooser) {
        Dialog alertDialog = DialogUtils.toastDialogMain(mContext, true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "将下载文件保存到本地，以供使用。如果您拒绝此权限，将会影响APP的视频下载功能；");
        PermissionUtil.requestPermission(mContext, mStore, new OnPermissionListener() {
            @Override
            public void onGranted() {
                alertDialog.cancel();
                ((Activity) mContext).startActivityForResult(chooser, MyChromeWebView.REQUEST_FILE_PICKER);
            }

            @Override
            public void onDenied() {
                alertDialog.cancel();
                // Below R, a denial answers the pending callbacks with null through result(),
                // which also clears them, so the page is not left waiting for a file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ((Activity) mContext).startActivityForResult(chooser, MyChromeWebView.REQUEST_FILE_PICKER);
                } else {
                    result(MyChromeWebView.REQUEST_FILE_PICKER, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_intro:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private MyChromeWebView chromeWebView;

    /**
     * The openFileChooser overloads store a single-Uri callback and onShowFileChooser stores an
     * array callback. All of them start an image-only chooser whatever acceptType asks for, and
     * result() answers whichever callback is set.
     */
    private class MyChromeWebView extends WebChromeClient {
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> mFilePathCallbacks;
        /**
         * result() compares against the literal 1, so this constant and that check must stay
         * equal.
         */
        public static final int REQUEST_FILE_PICKER = 1;

        public MyChromeWebView() {

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
            mFilePathCallbacks = filePathCallbacks;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
            // Returning true tells the WebView that mFilePathCallbacks will be answered later,
            // from result().
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mFilePathCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mFilePathCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mFilePathCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public void result(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (chromeWebView.mFilePathCallback != null) {

                // Null data or any result other than RESULT_OK is treated as no selection.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    String path = GeneralWebActivity.FilePathResolver.getPath(mContext, result);
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        chromeWebView.mFilePathCallback.onReceiveValue(uri);
                    } else {
                        chromeWebView.mFilePathCallback.onReceiveValue(null);
                    }
                } else {
                    chromeWebView.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (chromeWebView.mFilePathCallbacks != null) {

                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    String path = GeneralWebActivity.FilePathResolver.getPath(mContext, result);
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        chromeWebView.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        chromeWebView.mFilePathCallbacks.onReceiveValue(null);
                    }
                } else {
                    chromeWebView.mFilePathCallbacks.onReceiveValue(null);
                }
            }
        }
        chromeWebView.mFilePathCallback = null;
        chromeWebView.mFilePathCallbacks = null;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public interface IPaySelectListener {
        void onSelect(int type, final Recharge value);
    }


    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    /**
     * Logs game_wall_click on every call, even when the popup is already showing.
     */
    public void show(View parent) {
        HashMap<String, String> value = new HashMap<>();
        value.put("source", "video_detail_show");
        UMUpLog.upLog(mContext, "game_wall_click", value);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Height is the anchor's height plus 100 px. For example, a 1800 px tall parent gives a
        // 1900 px popup anchored to the bottom.
        this.setHeight(parent.getHeight() + 100);
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    /**
     * onPageFinished swaps the spinner for the page, and eventListener swaps them back before a
     * reload.
     */
    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pg_loding.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty url returns true, so nothing is loaded for it.
            if (TextUtils.isEmpty(url)) {
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only shows a toast; the spinner and page visibility are left as they are.
            ToastUtil.showBottomToast("活动页网络异常，请稍候重试");

        }
    }

    /**
     * Message 4097 reloads the page and shows the spinner until onPageFinished shows the page
     * again; other message codes are ignored.
     */
    private MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int inWhat, int inArg1, int inArg2, Object inObj) {
            switch (inWhat) {
                case 4097:
                    web_view.reload();
                    web_view.setVisibility(View.GONE);
                    pg_loding.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
