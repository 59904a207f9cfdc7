/*
 * Runs third-party login through the Umeng share API and turns the returned user map into a
 * LoginCallBack result. login stores the callback, clears prior authorization and requests
 * platform info; platformInfoListener then extracts the access token, saves the platform name to
 * preferences, and hands the map to the QQ or WEIXIN handler, which calls onSuccess. deleteAuth
 * later reads that saved platform name to clear its authorization. access_token and openId are
 * fields kept across logins and are not reset between calls.
 */
package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.text.TextUtils;

import com.aldano.library.dialog.LoadingDialog;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UMLoginUtil {

    private Activity mContext;
    private UMShareAPI mShareAPI = null;
    /**
     * Filled in onComplete from the platform's token key; it keeps its last value when a later
     * login's map lacks that key.
     */
    private String access_token = "";
    private LoadingDialog dialog;
    /**
     * Set from the SINA uid or the WEIXIN unionid; QQ logins report a local openid instead.
     */
    private String openId = "";

    public UMLoginUtil(Activity context) {
        this.mContext = context;
        mShareAPI = UMShareAPI.get(context);
        dialog = new LoadingDialog(context);
        dialog.setContent("");
    }


    private LoginCallBack loginCallBack;

    //登录
    public void login(final SHARE_MEDIA share_media, LoginCallBack callBack) {

        // Replaces any earlier callback, so only the most recent login's caller is notified.
        loginCallBack = callBack;

        // Only warns; the login request still goes ahead.
        if (share_media == SHARE_MEDIA.WEIXIN && !mShareAPI.isInstall(mContext, share_media)) {
            ToastUtil.showToast(AppUtils.getStringById(R.string.uninstallWx));
        }
        // Clears any cached authorization for the platform before getPlatformInfo, with no
        // listener for that result.
        mShareAPI.deleteOauth(mContext, share_media, null);
        mShareAPI.getPlatformInfo(mContext, share_media, platformInfoListener);

        if(share_media == SHARE_MEDIA.WEIXIN)
            UMUpLog.upLog(mContext, "login_wx");
        else
            UMUpLog.upLog(mContext, "login_qq");
    }

    //清理登录授权
    public void deleteAuth(){
        // Reads the platform name stored by onComplete; a blank value means no login was recorded,
        // and nothing is cleared.
        String shareTag = PreferenceHelper.ins().getStringShareData("third_platform", "");
        if (StringUtil.isBlank(shareTag)) {
            return;
        }
        // Turns the stored name, written with platform.toString(), back into a SHARE_MEDIA.
        SHARE_MEDIA share_media = SHARE_MEDIA.convertToEmun(shareTag);
        mShareAPI.deleteOauth(mContext,share_media , platformInfoListener);
    }

    /********以下是友盟的登录处理**********/

    UMAuthListener platformInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.debug("开始登录");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Closes the loading dialog before the null check, so it is dismissed even when data
            // is null and no callback fires.
            SocializeUtils.safeCloseDialog(dialog);

            StringBuilder builder = new StringBuilder();
            if(data == null){
                return;
            }
            LogUtil.debug("登录完成");
            Set<String> set = data.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.append(key + " = ");
                builder.append(data.get(key) + " ");
                // For WEIXIN the loop ends at the access_token key, so any keys after it are not
                // examined here.
                if (platform == SHARE_MEDIA.WEIXIN && key.equals("access_token")) {
                    access_token = data.get(key) != null ? data.get(key).toString() : "";
                    break;
                }
                if (platform == SHARE_MEDIA.SINA) {
                    if (key.equals("accessToken ")) {
                        access_token = data.get(key) != null ? data.get(key).toString() : "";
                    }
                    if (key.equals("uid")) {
                        openId = data.get(key) != null ? data.get(key).toString() : "";
                    }
                } else if (platform == SHARE_MEDIA.QQ && key.equals("accessToken")) {
                    access_token = data.get(key) != null ? data.get(key).toString() : "";
                }

            }
            // Saved before dispatch so deleteAuth can find the platform later; only QQ and WEIXIN
            // reach a handler, so other platforms store the name but never call onSuccess.
            PreferenceHelper.ins().storeShareStringData("third_platform", platform.toString());// 保存当前授权
            PreferenceHelper.ins().commit();
            switch (platform) {
                case QQ:
                    handlerQQInfo(data);
                    break;
                case WEIXIN:
                    handlerWeixinInfo(data);
                    break;
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            // Reports the throwable's message, or null when there is none; the failure toast is
            // shown whether or not a callback is set.
            if (loginCallBack != null) {
                if (t != null) {
                    LogUtil.debug(t.getMessage());
                    loginCallBack.onFailed(t.getMessage());
                } else
                    loginCallBack.onFailed(null);
            } else if (t != null) {
                LogUtil.debug(t.getMessage());
            }

            ToastUtil.showCenterToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancellation only closes the dialog; loginCallBack receives neither onSuccess nor
            // onFailed.
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * qq获取的用户信息
     */
    private void handlerQQInfo(Map<String, String> data) {
        if (data != null) {
            Set<String> set = data.keySet();
            Iterator<String> it = set.iterator();
            String name = "";
            String iconUrl = "";
            String openid = "";
            String sex = "";
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals("name")) {
                    name = data.get(key) == null ? "" : data.get(key).toString();
                }
                if (key.equals("iconurl")) {
                    iconUrl = data.get(key) == null ? "" : data.get(key).toString();
                }
                if (key.equals("openid")) {
                    try {
                        openid = data.get(key) != null ? data.get(key).toString() : "";
                    } catch (Exception e) {
                        openid = "";
                    }
                }
                // Maps gender text: "男" gives "1", "女" gives "2", and anything else or a missing
                // value gives "0".
                if (key.equals("gender")) {
                    sex = TextUtils.equals("男", data.get(key) == null ? "" : data.get(key).toString()) ? "1"
                            : (TextUtils.equals("女",data.get(key) == null ? "" : data.get(key).toString()) ? "2" : "0");
                }
            }
            LogUtil.log("登录打印回调" + loginCallBack+"---"+openid+"---"+name+"---"+iconUrl+"---"+sex+"---"+access_token);
            // openid comes from this map's openid key, not from the openId field; access_token is
            // whatever onComplete last stored.
            if (loginCallBack != null)
                loginCallBack.onSuccess(openid, name, iconUrl, sex, access_token);
        }
    }

    /**
     * 微信获取用户信息
     */
    private void handlerWeixinInfo(Map<String, String> data) {
        if (data != null) {
            Set<String> set = data.keySet();
            Iterator<String> it = set.iterator();
            String name = "";
            String iconUrl = "";
            String sex = "";
            while (it.hasNext()) {
                String key = it.next();

                if (key.equals("name")) {
                    name = data.get(key) == null ? "" : data.get(key).toString();
                }
                if (key.equals("iconurl")) {
                    iconUrl = data.get(key) == null ? "" : data.get(key).toString();
                }
                // The unionid value goes into the openId field and is what onSuccess receives as
                // openId; if the map lacks unionid the field keeps its previous value.
                if (key.equals("unionid")) {
                    openId = data.get(key) == null ? "" : data.get(key).toString();
                }
                if (key.equals("gender")) {
                    sex = TextUtils.equals("男", data.get(key) == null ? "" : data.get(key).toString()) ? "1"
                            : (TextUtils.equals("女",data.get(key) == null ? "" : data.get(key).toString()) ? "2" : "0");
                }
            }

            LogUtil.debug("ceshiweixin", "uid===" + openId + ", openid=" + data.get("openid"));
            if (loginCallBack != null)
                loginCallBack.onSuccess(openId, name, iconUrl, sex, access_token);
        }

    }

}
