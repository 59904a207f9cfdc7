package com.zenretra.hads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenretra.R;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.core.model.AdInfo;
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
 * 自有插屏广告：向广告位的服务地址请求广告，加载后在弹窗中以网页展示，右上角可关闭
 */
public class HadsInterstitialAd implements HttpResponse.ResponseCallback {

    private final Context context;
    private final AdInfo adInfo;
    private InterstitialAdListener listener;
    private AdData adData;
    private Dialog dialog;
    public boolean loaded;

    public HadsInterstitialAd(Context context, AdInfo adInfo, InterstitialAdListener listener) {
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
        AdInitManager.getInstance().init(context);
    }

    public void load() {
        try {
            JSONObject request = new JSONObject();
            request.put(new String(FieldKeys.keyPosId), adInfo.codeId);
            request.put(new String(FieldKeys.keyDevice), DeviceInfo.deviceJson);
            HttpClient.post(adInfo.dspUrl, new StringEntity(DesCipher.encryptDes(request.toString(), CryptoKeys.key), "utf-8"), new AdDataParser(), this);
        } catch (Exception e) {
            if (listener != null) {
                listener.onInterstitialError("request error " + e);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        AdData data = (AdData) ((HttpResponse) obj).body;
        if (data != null && data.code == 200) {
            adData = data;
            loaded = true;
            if (listener != null) {
                listener.onInterstitialShow();
            }
        } else if (listener != null) {
            listener.onInterstitialError(data == null ? "no ad" : data.message);
        }
    }

    @Override
    public void onFailure(Object obj) {
        if (listener != null) {
            listener.onInterstitialError(((HttpResponse) obj).error.message);
        }
    }

    public void show() {
        if (!loaded || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        AdWebView webView = new AdWebView(context);
        webView.setAd(adData);
        webView.setInterstitialAdListener(listener);
        webView.loadDataWithBaseURL(null, adData.htmlSnippet, "text/html", "UTF-8", null);
        FrameLayout root = new FrameLayout(context);
        int size = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        root.addView(webView, new FrameLayout.LayoutParams(size, size));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.qa_comm_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int closeSize = (int) (29 * context.getResources().getDisplayMetrics().density);
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialLoaded();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onInterstitialClosed();
        }
    }

    public void destroy() {
        listener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
