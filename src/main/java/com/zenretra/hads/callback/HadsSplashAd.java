package com.zenretra.hads.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.view.AdContainerView;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.hads.device.AdInitManager;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.util.parse.AdDataParser;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.widget.webview.AdWebView;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 自有开屏广告：创建即请求，超时未返回算失败；展示时网页铺满容器，5 秒后或页面要求时关闭
 */
public class HadsSplashAd implements HttpResponse.ResponseCallback, SplashAdListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdContainerView container;
    private AdEventListener listener;
    private AdData adData;
    private boolean finished;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            fail("request time out");
        }
    };
    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            onSplashShown();
        }
    };

    public HadsSplashAd(Context context, AdContainerView container, AdInfo adInfo, AdEventListener listener, long timeout) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        AdInitManager.getInstance().init(context);
        try {
            JSONObject request = new JSONObject();
            request.put(new String(FieldKeys.keyPosId), adInfo.codeId);
            request.put(new String(FieldKeys.keyDevice), DeviceInfo.deviceJson);
            HttpClient.post(adInfo.dspUrl, new StringEntity(DesCipher.encryptDes(request.toString(), CryptoKeys.key), "utf-8"), new AdDataParser(), this);
            handler.postDelayed(timeoutTask, timeout);
        } catch (Exception e) {
            fail("request error " + e);
        }
    }

    private void fail(String message) {
        if (!finished && listener != null) {
            finished = true;
            listener.onAdFailed(message);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handler.removeCallbacks(timeoutTask);
        AdData data = (AdData) ((HttpResponse) obj).body;
        if (data == null || data.code != 200) {
            fail(data == null ? "no ad" : data.message);
        } else if (!finished && listener != null) {
            finished = true;
            adData = data;
            listener.onAdComplete();
        }
    }

    @Override
    public void onFailure(Object obj) {
        handler.removeCallbacks(timeoutTask);
        fail(((HttpResponse) obj).error.message);
    }

    public void show() {
        AdWebView webView = new AdWebView(context);
        webView.setAd(adData);
        webView.setSplashAdListener(this);
        webView.loadDataWithBaseURL(null, adData.htmlSnippet, "text/html", "UTF-8", null);
        container.removeAllViews();
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(closeTask, 5000);
    }

    @Override
    public void onSplashShown() {
        handler.removeCallbacks(closeTask);
        if (listener != null) {
            listener.onAdClose();
            listener = null;
        }
    }

    @Override
    public void onSplashClosed() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(closeTask);
        listener = null;
        container.removeAllViews();
    }
}
