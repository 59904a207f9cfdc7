package com.video.lizhi.utils.crack;

import android.content.Context;

import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.DowTypleUtils;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;

/**
 * Y优酷解析
 */
public class JS_YouKu {

    private TVParticularsCallBack mTVParticularsCallBack;
    private MySuperPlayerView superVodPlayerView;
    private Context mContext;

    //header
    public static HashMap<String, String> mHashMap = null;

    public JS_YouKu(Context mContext) {
        this.mContext = mContext;
    }

    public JS_YouKu(Context mContext, TVParticularsCallBack mTVParticularsCallBack, MySuperPlayerView superVodPlayerView) {
        this.mContext = mContext;
        this.mTVParticularsCallBack = mTVParticularsCallBack;
        this.superVodPlayerView = superVodPlayerView;
    }

    //CODE:youku
    public void crack(FlvcdInfo info, FlvcdDefInfo defInfo, HashMap<String, String> header, int playPassword) {
        mHashMap = header;
        if (info.getV()==null||info.getV().size()==0){
            mTVParticularsCallBack.flvcdError(-8703, "youku", playPassword);
            return;
        }
        String getIframeUrl = info.getV().get(0).getU();
        mTVParticularsCallBack.flvcdPlay(getIframeUrl, defInfo, "JS_PPTV", playPassword);

    }
    public void crackDowload(FlvcdInfo info, FlvcdDefInfo defInfo, HashMap<String, String> header, DLCallback callback) {
        if (info.getV()==null||info.getV().size()==0){
            callback.flvcdError(-8703, "youku");
            return;
        }
        DowTypleUtils.getPlayVideoType(info.getV().get(0).getU(),info.getPLAYHEADER(),callback);
    }
}
