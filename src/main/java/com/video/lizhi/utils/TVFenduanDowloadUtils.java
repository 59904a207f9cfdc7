package com.video.lizhi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.crack.JS_XiaoXiao;
import com.video.lizhi.utils.crack.JS_YouKu;
import com.video.lizhi.utils.crack.JS_YouZi;
import com.video.lizhi.utils.crack.LS_;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * Resolves an episode that has only its web page (download type 1) into the files to download:
 * asks the server for the site's play data, then hands it to the site's resolver.
 */
public class TVFenduanDowloadUtils {
    private final Activity activity;

    public TVFenduanDowloadUtils(Activity activity) {
        this.activity = activity;
    }

    public void initForMatList(String quality, final DLCallback callback, final DownBean bean, final String site) {
        API_TV.ins().getTVCULAR("TVFenduanDowloadUtils", bean.getWurl(), quality, bean.getRetry(), bean.getNext(),
                bean.getCp_id(), site, bean.getMpl_id(), new AESKeyResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData) {
                        FlvcdInfo info = errorId == 200 && !TextUtils.isEmpty(response) ? GsonUtils.json2Bean(response, FlvcdInfo.class) : null;
                        if (info == null) {
                            callback.flvcdError(errorId, considered);
                            return false;
                        }
                        info.setSite(site);
                        info.setWeburl(bean.getWurl());
                        FlvcdDefInfo defInfo = Utils.getDefList(info);
                        if (info.getIs_le() == 1) {
                            new LS_(activity).crackDowload(info, bean, callback);
                        } else if (info.getCrack_type() == 2) {
                            new JS_YouZi(activity).crackDowload(info, defInfo, TVParticularsFlvcdUtils.headerOf(info, bean.getCp_id()), callback);
                        } else if (info.getCrack_type() == 3) {
                            new JS_XiaoXiao(activity).crackDowload(info, callback);
                        } else {
                            new JS_YouKu(activity).crackDowload(info, defInfo, TVParticularsFlvcdUtils.headerOf(info, bean.getCp_id()), callback);
                        }
                        return false;
                    }
                });
    }
}
