package com.video.lizhi.information;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.UpdataDialog;
import com.aldano.library.util.VersionUtils;
import com.umeng.message.PushAgent;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.entry.UpdataBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DataCleanManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

/**
 * 设置：清除缓存、免打扰（23:00 至 7:00 不推送）、检查更新。
 */
public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";
    /** What the update download needs below Android 11. */
    public String[] mStore = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private TextView tv_cache_size;
    private CheckBox cb_no_disturb;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_update).setOnClickListener(this);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        cb_no_disturb = findViewById(R.id.cb_no_disturb);
        cb_no_disturb.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + VersionUtils.getVersionName(this));
    }

    @Override
    public void initData() {
        tv_cache_size.setText(DataCleanManager.Companion.getTotalCacheSize(this));
        cb_no_disturb.setChecked(PreferenceHelper.ins().getBooleanShareData("no_distur", false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The clear runs on a background thread, and the result is shown on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCleanManager.Companion.clearAllCache(SettingActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_cache_size.setText(DataCleanManager.Companion.getTotalCacheSize(SettingActivity.this));
                                ToastUtil.showBottomToast("清除成功");
                            }
                        });
                    }
                }).start();
                break;
            case R.id.cb_no_disturb:
                boolean noDisturb = cb_no_disturb.isChecked();
                PreferenceHelper.ins().storeBooleanShareData("no_distur", noDisturb);
                PreferenceHelper.ins().commit();
                if (noDisturb) {
                    PushAgent.getInstance(this).setNoDisturbMode(23, 0, 7, 0);
                } else {
                    PushAgent.getInstance(this).setNoDisturbMode(0, 0, 0, 0);
                }
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
        }
    }

    /** Asks for the newest version; a higher version code than this one offers the update. */
    private void checkUpdate() {
        API_Stting.ins().Updata(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData) {
                if (isFinishing()) return false;
                UpdataBean bean = TextUtils.isEmpty(response) ? null : GsonUtils.json2Bean(response, UpdataBean.class);
                if (bean == null || TextUtils.isEmpty(bean.getDownload_url())) {
                    ToastUtil.showBottomToast(TextUtils.isEmpty(considered) ? "检查更新失败" : considered);
                } else if (parseVersionCode(bean.getVersion_code()) > VersionUtils.getVersionCode(SettingActivity.this)) {
                    boolean force = bean.getForce_update() == 1;
                    UpdataDialog updataDialog = new UpdataDialog(SettingActivity.this, bean.getDownload_url());
                    updataDialog.setTextDes(bean.getIntro(), bean.getVersion());
                    updataDialog.setButton1(new UpdateClickListener(SettingActivity.this, updataDialog, force));
                    updataDialog.setButton2(force, new UpdataDialog.ButtonListener() {
                        @Override
                        public boolean onClick() {
                            updataDialog.dismiss();
                            return true;
                        }
                    });
                    updataDialog.setCancelable(!force);
                    updataDialog.show();
                } else {
                    ToastUtil.showBottomToast("已是最新版本");
                }
                return false;
            }
        });
    }

    private static int parseVersionCode(String versionCode) {
        try {
            return Integer.parseInt(versionCode);
        } catch (Exception e) {
            return 0;
        }
    }
}
