/*
 * Lightweight host activity whose content is chosen by the "type" string extra. With "dialog" it
 * shows a non-wifi download confirmation dialog and creates no delegate. With "download" it
 * creates a DialogOwner as its PageLifecycle delegate, shows that delegate's view and passes it
 * the intent. Any other or missing type finishes the activity at once. Once a delegate exists,
 * pause, resume, destroy, Back and later "download" intents are all forwarded to it.
 */
package com.lenovo.sdk.ads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lenovo.sdk.ads.AppInstallChecker;
import com.lenovo.sdk.ads.DialogOwner;
import com.lenovo.sdk.ads.PageLifecycle;

public class LXActivity extends Activity {

    PageLifecycle delegate;

    /**
     * 当前网络非wifi
     */
    private void showWifiDialog(Context context) {
        // Any Exception or Error thrown while building or showing the dialog is swallowed, and the
        // activity then stays open with no dialog and no content view.
        if (null == context) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                    android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setIcon(null);
            builder.setTitle("当前非wifi，继续下载");
            builder.setMessage("继续下载");
            builder.setPositiveButton("确定", new DownloadResumeClickListener(this,context));
            builder.setNegativeButton("取消", new DialogFinishClickListener(this));
            builder.setOnKeyListener(new BackKeyListener(this));
            AlertDialog dialog = builder.show();
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    private void forwardIntent(Intent intent) {
        if (null != delegate) {
            delegate.handleIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        String type = intent.getStringExtra("type");
        // The "dialog" branch returns before a delegate is created, so every later lifecycle
        // forward in this activity is a no-op.
        if ("dialog".equals(type)) {
            showWifiDialog(this);
            return;
        }else if ("download".equals(type)) {
            delegate = new DialogOwner(this);
        }

        // This finish covers both a missing "type" extra and any unrecognised value.
        if (null == delegate) {
            finish();
            return;
        }
        // The delegate's view is installed before the delegate handles the launch intent.
        setContentView(delegate.getView());
        delegate.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != delegate) {
            delegate.onDestroy();
        }
        // This call runs on every destroy, whether or not a delegate was created.
        AppInstallChecker.resetInputMethodViews(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the delegate can go back, Back is consumed by returning false without calling
        // super, so it does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != delegate && delegate.canGoBack()) {

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent is forwarded only when a DialogOwner delegate already exists and the type
        // is "download"; a "dialog" intent sent to a running instance is ignored.
        if (null == intent || null == delegate) {
            return;
        }
        String type = intent.getStringExtra("type");
        if ("download".equals(type)
                && (delegate instanceof DialogOwner)) {
            forwardIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != delegate) {
            delegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != delegate) {
            delegate.onResume();
        }
    }

}
