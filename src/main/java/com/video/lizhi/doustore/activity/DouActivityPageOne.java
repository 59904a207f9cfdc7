/*
 * Renders an activity page from a DouStoreActivityConfigData passed in by start, with title,
 * remarks, an image, an optional background colour and a live button that the config can hide. Two
 * buttons both log analytics events, request a jump link for the configured activity id from
 * API_DouStore, then open it through Utils.dyJump. The go-back button does this at once and shows
 * a dialog; the copy button shows a toast and waits two seconds. The dialog is cancelled on pause,
 * and a static instance field points at the screen until it is destroyed.
 */
package com.video.lizhi.doustore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_DouStore;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;
import com.video.lizhi.server.entry.H5PageLinkBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.HashMap;

/**
 * 活动页1
 */
public class DouActivityPageOne extends BaseActivity {

    /**
     * Title from the launching Intent; used here in the copy button's analytics label.
     */
    public String title;
    private AlertDialog alertDialog;
    public static DouActivityPageOne instance;

    /**
     * Both values travel in one Bundle under the keys "data" and "title", which initView reads
     * back; config must not be null, since initView dereferences it without a check.
     */
    public static void start(Context context, DouStoreActivityConfigData config, String title) {
        Intent intent = new Intent(context, DouActivityPageOne.class);
        Bundle args = new Bundle();
        args.putSerializable("data", config);
        args.putString("title", title);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dou_page_one;
    }


    @Override
    public void initView() {
        // Published before super.initView runs, and cleared in onDestroy only while it still
        // refers to this screen.
        instance = this;
        super.initView();
        DouStoreActivityConfigData config = (DouStoreActivityConfigData) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        // Built once and reused: the go-back button shows it and onPause cancels it.
        alertDialog = DialogUtils.gotoDouLink(this);
        ImageView mIvBg = (ImageView) findViewById(R.id.iv_bg);
        View mShowLivePage = findViewById(R.id.cv_show_goto_live);
        // Only the exact string "0" hides the live button; null or any other value keeps it
        // visible.
        if (TextUtils.equals(config.getShow_live_hom_btn(), "0")) {
            mShowLivePage.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot parse, which would abort initView.
        if (!TextUtils.isEmpty(config.getBackground_color())) {
            mIvBg.setBackgroundColor(Color.parseColor(config.getBackground_color()));
        }
        findViewById(R.id.iv_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips finish when the activity is already finishing, for example after a
                // repeated tap.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown immediately, before the request is sent.
                if (alertDialog != null) {
                    alertDialog.show();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("jump_to_tiktok", "通过活动页跳转抖音");
                UMUpLog.upLog(DouActivityPageOne.this, "shop_click_browse", hashMap);
                API_DouStore.ins().goActivitySpik("", config.getActivity_id(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int status, String errorMsg, int requestId, boolean isCache) {
                        // Only status 200 is handled; any other status ends with no jump and no
                        // toast.
                        if (status == 200) {
                            H5PageLinkBean bean = GsonUtils.json2Bean(response, H5PageLinkBean.class);
                            String shareCommand = bean.getFull_screen() == null ? null : bean.getFull_screen().getShare_command();
                            // Target choice: the full-screen zlink wins when present; otherwise
                            // h5_page_link is used, with the full-screen deeplink if that object
                            // exists; with neither, a toast reports the error. Example: empty
                            // zlink and a set h5_page_link take the second branch.
                            if (bean.getFull_screen() != null && !android.text.TextUtils.isEmpty(bean.getFull_screen().getZlink())) {
                                // The go-back path passes mode 4 to dyJump; the copy path passes
                                // 3.
                                Utils.dyJump(DouActivityPageOne.this, 4, shareCommand, bean.getFull_screen().getZlink(), bean.getFull_screen().getDeeplink());
                            } else if (!TextUtils.isEmpty(bean.getH5_page_link())) {
                                Utils.dyJump(DouActivityPageOne.this, 4, shareCommand, bean.getH5_page_link(), bean.getFull_screen() == null ? null : bean.getFull_screen().getDeeplink());
                            } else {
                                ToastUtil.showBottomToast("跳转错误");
                            }
                        }
                        return false;
                    }
                });
            }
        });
        findViewById(R.id.copy_dou_kouling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two events are logged before the request: copy_password labelled with the screen
                // title, then the same shop_click_browse event the go-back button sends.
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("activity_copy_password", "活动页复制抖口令");
                hashMap1.put("activity_copy_password_title", "活动页_" + title);
                UMUpLog.upLog(AppActivity.getActivity(), "copy_password", hashMap1);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("jump_to_tiktok", "通过活动页跳转抖音");
                UMUpLog.upLog(DouActivityPageOne.this, "shop_click_browse", hashMap);
                API_DouStore.ins().goActivitySpik("", config.getActivity_id(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int status, String errorMsg, int requestId, boolean isCache) {
                        if (status == 200) {
                            ToastUtil.showToast("分享抖口令已经自动复制，\n 即将跳转抖音");
                            // onTick is left empty; the jump runs in onFinish, two seconds after
                            // the toast appears.
                            CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    // Parsing waits until the timer ends; the branch order matches
                                    // the go-back button, and only the mode passed to dyJump
                                    // differs.
                                    H5PageLinkBean bean = GsonUtils.json2Bean(response, H5PageLinkBean.class);
                                    String shareCommand = bean.getFull_screen() == null ? null : bean.getFull_screen().getShare_command();
                                    if (bean.getFull_screen() != null && !android.text.TextUtils.isEmpty(bean.getFull_screen().getZlink())) {
                                        Utils.dyJump(DouActivityPageOne.this, 3, shareCommand, bean.getFull_screen().getZlink(), bean.getFull_screen().getDeeplink());
                                    } else if (!TextUtils.isEmpty(bean.getH5_page_link())) {
                                        Utils.dyJump(DouActivityPageOne.this, 3, shareCommand, bean.getH5_page_link(), bean.getFull_screen() == null ? null : bean.getFull_screen().getDeeplink());
                                    } else {
                                        ToastUtil.showBottomToast("跳转错误");
                                    }
                                }
                            };
                            countDownTimer.start();
                        }
                        return false;
                    }
                });
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(config.getTitle());
        ImageView mIvTitleBg = (ImageView) findViewById(R.id.iv_title_bg);
        ViewGroup.LayoutParams layoutParams = mIvTitleBg.getLayoutParams();
        // Scales the title image height to the screen width at a 375:457 ratio; multiplying before
        // dividing keeps integer precision, e.g. width 1080 gives 493560 / 375 = 1316 pixels.
        layoutParams.height = 457 * AppUtils.getScreenWidth() / 375;
        BitmapLoader.ins().loadImage(this, config.getImg(), mIvTitleBg);
        TextView mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(config.getRemarks());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the jump dialog so it is not left over this screen when the user leaves, for
        // instance to the app opened by dyJump.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older screen
        // cannot wipe a newer one that already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
