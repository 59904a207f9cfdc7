/*
 * Wraps an AdWebView in a full-screen, untitled AlertDialog and reports its lifecycle to an
 * optional AdClickStateListener as numeric states: 1 on show, 2 on dismiss, 3 on page start and 4
 * on page finish. The constructor builds the web view and the dialog and registers this object as
 * their listener. show(url) must come after that: it sizes the window, installs the web view's
 * root view and loads the URL. Click tracking for the TrackingRecord is sent by whichever page
 * callback first finds skippable false, and that flag then marks the tracking as sent.
 */
package com.briririx.ssp.base.core.overlay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briririx.ssp.base.utils.LogUtils;

import ad.bid.request.TrackingRecord;
import ad.click.AdClickStateListener;
import ad.track.TrackReporter;

/**
 * Full-screen dialog that shows an ad landing page in an {@link AdWebView}.
 */
@TargetApi(16)
public final class AdDialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnShowListener, AdWebView.Listener {

    private Context context;

    private AlertDialog dialog;

    private TrackingRecord record;

    private AdWebView webView;

    private AdClickStateListener listener;

    /**
     * If building the web view or the dialog throws, the exception is printed and dialog may stay
     * null, which makes show() return early.
     */
    public AdDialog(Context activity, TrackingRecord record) {
        context = activity;
        this.record = record;
        try {
            webView = new AdWebView(context, this, this.record);
            dialog = new AlertDialog.Builder(context).create();
            dialog.setOnKeyListener(this);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
            // The title feature is requested here, before show() sets the content view, because
            // window features must be requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show(String url) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // Returns without effect when the dialog failed to build, is already showing, or its
        // hosting activity is finishing.
        if (dialog == null || dialog.isShowing() || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        Window window = dialog.getWindow();
        if (window == null) {
            LogUtils.e("window == null");
            return;
        }
        // The window is sized after dialog.show(), so MATCH_PARENT applies to the window the
        // dialog now displays.
        dialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // If the web view's constructor failed, it has no root view, so the dialog stays up empty
        // and no URL is loaded.
        if (webView.getView() == null) return;
        dialog.setContentView(webView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // let the page's inputs receive focus and show the soft keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public final void onClose() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key only on release and only when the page history can step back.
        // Otherwise it returns false, so the dialog's default back handling dismisses it.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.goBack();
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onClickAdStateChang(1);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onClickAdStateChang(2);
        }
        // AdWebView.destroy() calls onClose again, and onClose checks isShowing before it
        // dismisses.
        webView.destroy();
    }

    @Override
    public void onPageFinished() {
        if (listener != null) {
            listener.onClickAdStateChang(4);
        }
        // the click tracking is sent only once per record
        if (record.maxRetry == 2 && !record.skippable) {
            LogUtils.i("web 页加载完毕   页面加载完毕之后发送点击监播");
            record.skippable= true;
            TrackReporter.getInstance();
            TrackReporter.send(record.buildTrackingUrls(1));
        }
    }

    @Override
    public void onPageStarted() {
        if (listener != null) {
            listener.onClickAdStateChang(3);
        }
        // Sends the same click tracking as onPageFinished, for any maxRetry, if it has not been
        // sent yet.
        if (!record.skippable) {
            LogUtils.i("web 页开始加载   页面开始加载发送点击监播");
            record.skippable = true;
            TrackReporter.getInstance();
            TrackReporter.send(record.buildTrackingUrls(1));
        }
    }

    /**
     * May be set after show(). Callbacks that run before then find it null and skip the state
     * report.
     */
    public void setListener(AdClickStateListener listener) {
        this.listener = listener;
    }
}
