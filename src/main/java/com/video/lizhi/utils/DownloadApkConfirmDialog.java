/*
 * Shows a confirmation dialog before an app download and reports the user's choice to a
 * DownloadConfirmCallBack. Showing the dialog fetches the given URL on a NetworkRequestAsyncTask
 * and parses the reply with DownloadConfirmHelper. The resulting ApkInfo fills the name, version,
 * developer and icon views. The same ApkInfo later feeds the permissions and privacy-policy links,
 * which do nothing until it has loaded. Confirm reports onConfirm, while the close button and any
 * cancel of the dialog report onCancel.
 */
package com.video.lizhi.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.AppInfoGdtActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadApkConfirmDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = "ConfirmDialog";

    /**
     * Shown on the reload button when there is no URL to load, and the button is then disabled.
     */
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    private static final String RELOAD_TEXT = "重新加载";


    private Context context;
    private DownloadConfirmCallBack callBack;
    private String url;
    /**
     * Stays null until a fetch parses. The permission and privacy clicks check it before use.
     */
    private DownloadConfirmHelper.ApkInfo apkInfo;

    private ImageView icon;
    private TextView name;
    private TextView version;
    private TextView devloper;
    private TextView yinsixieyi;
    private TextView yingyong;
    private TextView confirm;
    private ProgressBar loadingBar;
    private TextView reloadButton;

    private TextView close;

    /** 屏幕方向 */
    private int orientation;

    /**
     * Orientation is read only here, so the background chosen in initView does not follow a later
     * rotation of an open dialog.
     */
    public DownloadApkConfirmDialog(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callBack = callBack;
        this.url = url;

        orientation = context.getResources().getConfiguration().orientation;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog cancels it, which runs the cancel override and so reports
        // onCancel.
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Any orientation other than portrait or landscape leaves the layout's own background in
     * place.
     */
    private void initView(){
        setContentView(R.layout.download_confirm_dialog);
        View rootLayout = findViewById(R.id.download_confirm_root);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setBackgroundResource(R.drawable.download_confirm_background_portrait);
        }
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootLayout.setBackgroundResource(R.drawable.download_confirm_background_landscape);
        }
        yinsixieyi = findViewById(R.id.yinsixieyi);
        yingyong = findViewById(R.id.yingyong);
        devloper = findViewById(R.id.devloper);
        version = findViewById(R.id.version);
        name = findViewById(R.id.name);
        icon = findViewById(R.id.icon);

        yingyong.setOnClickListener(this);
        yinsixieyi.setOnClickListener(this);

        close = findViewById(R.id.download_confirm_close);
        close.setOnClickListener(this);
        reloadButton = findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);
        confirm = findViewById(R.id.download_confirm_confirm);
        confirm.setOnClickListener(this);
        loadingBar = findViewById(R.id.download_confirm_progress_bar);
    }

    private void createTextView(){

    }


    private void loadUrl(String url){
        // With no URL, the loading bar is hidden and the reload button shows a fixed error text
        // and is disabled, so it cannot start another empty load.
        if (TextUtils.isEmpty(url)){
            loadingBar.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
            return;
        }
        NetworkRequestAsyncTask task = new NetworkRequestAsyncTask(){
            @Override
            protected void onPostExecute(String s) {

                {
                    // Both indicators are hidden first. A reply that does not parse shows the
                    // reload button again, so the user can call loadUrl once more.
                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                    apkInfo = DownloadConfirmHelper.getAppInfoFromJson(s);
                    if (apkInfo == null){
                        loadingBar.setVisibility(View.GONE);
                        reloadButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    devloper.setText("开发者:" + apkInfo.authorName);
                    version.setText("版本号:" + apkInfo.versionName);
                    name.setText(apkInfo.appName);
                    BitmapLoader.ins().loadImage(context,apkInfo.iconUrl, icon);
                }
            }
        };
        task.execute(url);
    }

    /**
     * Formats a byte count with units that step by 1024. Zero or negative sizes give the plain
     * text 0.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is the whole part of log base 1024 of size. For 1536 that index is 1, and
        // 1536 / 1024 formats as 1.5 kB.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(
                size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Runs for the back key and for touches outside, as well as for direct calls, so each of these
     * paths reaches onCancel.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        // dismiss does not go through cancel, so the close button reports onCancel itself, once.
        if (view == close){
            if (callBack != null) {
                callBack.onCancel();
            }
            dismiss();
        }else if (view == yingyong){
            // Opens the permission list with the developer name, but only after the info has
            // loaded with a permissions list.
            if (apkInfo != null && apkInfo.permissions != null){
                AppInfoGdtActivity.startActivity(context, (ArrayList<String>) apkInfo.permissions, apkInfo.authorName);
            }
        }else if (view == yinsixieyi){
            if (apkInfo != null && !TextUtils.isEmpty(apkInfo.privacyAgreementUrl)){
                GeneralWebActivity.start(context, "隐私协议", apkInfo.privacyAgreementUrl);
            }
        }else if (view == confirm){
            if (callBack != null) {
                callBack.onConfirm();
            }
            dismiss();
        }else if (view == reloadButton){
            loadUrl(url);
        }
    }

    /**
     * Sizes the window each time the dialog starts: full screen width less 30 dp, height fitted to
     * content, centred, with a 0.5 dim behind it.
     */
    @Override
    protected void onStart() {
        int screenHeight = AppUtils.getScreenHeight();
        int screenWidth = AppUtils.getScreenWidth();

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = AppUtils.getScreenWidth() - DensityUtil.dipToPx(context, 30f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);

        // Once the dialog is shown, the window animation is cleared. The upward animation set
        // above plays on entry, and later transitions run without it. Failures there are ignored.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }

    @Override
    public void show() {
        // The fetch starts on every show, after the window is up. A failure to start it is only
        // logged.
        super.show();
        try {
            loadUrl(url);
        } catch (Exception e) {
            Log.e(TAG, "load error url:" + url, e);
        }
    }
}
