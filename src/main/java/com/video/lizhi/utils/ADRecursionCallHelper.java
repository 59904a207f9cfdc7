/*
 * Records how each ad in a list of candidates fared and sends that record to the server once. The
 * failure and success callbacks find the shown ad in the helper's list and stamp it with a request
 * code, a message and a type: "2" for failure and "1" for success. A success also notifies the
 * ADShowChanger listener and uploads the record at once, while failures wait for showErrorEnd.
 * upLoadAds converts the list to JSON with Gson and posts it through API_AD, at most once per
 * helper.
 */
package com.video.lizhi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.UpNewAdSubstituteAlls;

import java.util.ArrayList;

public abstract class ADRecursionCallHelper implements ADRecursionCall {

    //广告显示 成功回调
    public  ADShowChanger mADShowChanger;
    /**
     * Shallow copy of the caller's list: its entries are the same objects, so the status setters
     * below also change the caller's items.
     */
    public  ArrayList<NewAdSubstituteAll> loadADS;


    /**
     * A null or empty list leaves loadADS null, so nothing is recorded or uploaded; success and
     * timeouts still reach the listener.
     */
    public ADRecursionCallHelper(ADShowChanger ADChanger, ArrayList<NewAdSubstituteAll> loadADS) {
        this.mADShowChanger = ADChanger;
        if (loadADS != null && loadADS.size() > 0) {
            this.loadADS = new ArrayList<>(loadADS);
        }
    }

    /**
     * Maps a request type to a log label: "1" means exposure succeeded, "2" means it failed, and
     * anything else means not reached; empty input gives null.
     */
    public String getTypeName(String type) {
        if (TextUtils.isEmpty(type)) return null;
        switch (type) {
            case "1"://曝光成功
                return "曝光成功";
            case "2"://曝光失败
                return "失败";
            default://未到达
                return "未到达";
        }
    }

    /**
     * Null or empty input keeps the previous record, and the upload flag is not reset, so a helper
     * that has already uploaded sends nothing more.
     */
    public void setDatas(ArrayList<NewAdSubstituteAll> loadADS) {
        if (loadADS != null && loadADS.size() > 0) {
            this.loadADS = new ArrayList<>(loadADS);
        }
    }

    @Override
    public void showError(String errorCode, String errorMsg, NewAdSubstituteAll nowAdTargetobj, ArrayList<NewAdSubstituteAll> cacheAds) {
        // Exceptions, including one from a null ad, are swallowed so a failed lookup never reaches
        // the caller.
        try {
            LogUtil.print("打印相关广告失败原因：" + errorCode + "--" + errorMsg);
            if (loadADS == null || loadADS.size() == 0) return;
            // The lookup relies on NewAdSubstituteAll equality and updates only the first match; a
            // failure only marks the entry, and the upload waits for showErrorEnd.
            if (loadADS.contains(nowAdTargetobj)) {
                int indexOf = loadADS.indexOf(nowAdTargetobj);
                loadADS.get(indexOf).setAd_request_code(errorCode);
                loadADS.get(indexOf).setAd_request_msg(errorMsg);
                loadADS.get(indexOf).setAd_request_type("2");
                LogUtil.print("打印相关上报广告信息 失败:" + nowAdTargetobj.getAd_company_id() + "--id:" + nowAdTargetobj.getCode_id() + "--目标id" + loadADS.get(indexOf).getCode_id());
            } else {
                LogUtil.print("打印相关上报广告信息 记录中不存在" + nowAdTargetobj.getCode_id());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showErrorEnd() {
        // Sends the statuses that showError stamped, subject to the checks in upLoadAds.
        if (loadADS == null || loadADS.size() == 0) return;
        upLoadAds();
    }

    @Override
    public void showSucceed(NewAdSubstituteAll nowAdTargetobj, ArrayList<NewAdSubstituteAll> cacheAds) {
        try {
            if (mADShowChanger != null) {
                // Notifies the listener before checking the list, so success reaches it even when
                // there is no record or this ad is not in it.
                mADShowChanger.succeed(nowAdTargetobj.getPosition_id(), nowAdTargetobj.getCode_id(), true); //执行成功
            }
            if (loadADS == null || loadADS.size() == 0) return;
            if (loadADS.contains(nowAdTargetobj)) {
                int indexOf = loadADS.indexOf(nowAdTargetobj);
                // Success is stored as code "200" with type "1"; no message is set, so an earlier
                // failure message on the same entry stays.
                loadADS.get(indexOf).setAd_request_code("200");
                loadADS.get(indexOf).setAd_request_type("1");
                LogUtil.print("打印相关上报广告信息 成功:" + nowAdTargetobj.getAd_company_id() + "--id:" + nowAdTargetobj.getCode_id() + "--目标id" + loadADS.get(indexOf).getCode_id());
                // Uploads right away, so entries never tried keep their earlier type.
                upLoadAds();
            } else {
                LogUtil.print("打印相关上报广告信息 记录中不存在" + nowAdTargetobj.getCode_id());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empty hook that this class never calls; a subclass may override it.
     */
    public void onShowEndSucceed(NewAdSubstituteAll nowADS, boolean isShowSucceed) {
        //接结束监听

    }

    @Override
    public void timerOut() {
        if (mADShowChanger != null) mADShowChanger.timerOut(); //超时
    }

    @Override
    public void showTimer(int time, int total) {

    }

    @Override
    public void videoOver() {

    }

    /**
     * Set when the upload starts and never cleared, so each helper uploads at most once, even if
     * the request fails.
     */
    private boolean isUploadAD = false;

    public void upLoadAds() {
        try {
            if (loadADS == null) return;
            // A record of zero or one ad is not uploaded, and nothing is uploaded while
            // AppUtils.isRegistered is true.
            if (loadADS.size() <= 1) return;
            if (AppUtils.isRegistered) return;
            if (isUploadAD) return;
            if (AppUtils.debugEnabled) {
                String s = "";
                for (NewAdSubstituteAll newADS : loadADS) {
                    s += AdSdkUtils.getAdTypeName(newADS.getAd_company_id()) + ":" + getTypeName(newADS.getAd_request_type()) + ">>>>";
                }
                LogUtil.print("打印相关上报广告信息:" + s);
            }
            UpNewAdSubstituteAlls upNewAdSubstituteAlls = new UpNewAdSubstituteAlls();
            upNewAdSubstituteAlls.setAds(loadADS);
            // The flag is set before the asynchronous request, so calls made while it is pending
            // are skipped.
            isUploadAD = true;
            API_AD.ins().adUpLoadpath(new Gson().toJson(upNewAdSubstituteAlls), new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int errorNo, String errorMsg, int id, boolean isCache) {

                    return false;
                }
            });
        } catch (Exception e) {

        }
    }
}
