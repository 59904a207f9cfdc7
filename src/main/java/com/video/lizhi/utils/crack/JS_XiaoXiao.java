package com.video.lizhi.utils.crack;

import android.content.Context;

import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.DowTypleUtils;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;

public class JS_XiaoXiao {

    private TVParticularsCallBack mTVParticularsCallBack;
    private MySuperPlayerView superVodPlayerView;
    private Context mContext;

    //header
    public static HashMap<String, String> mHashMap = null;

    public JS_XiaoXiao(Context mContext) {
        this.mContext = mContext;
    }

    public JS_XiaoXiao(Context mContext, TVParticularsCallBack mTVParticularsCallBack, MySuperPlayerView superVodPlayerView) {
        this.mContext = mContext;
        this.mTVParticularsCallBack = mTVParticularsCallBack;
        this.superVodPlayerView = superVodPlayerView;
    }

    public void crack(FlvcdInfo mFlvcdInfo, FlvcdDefInfo defInfo, HashMap<String, String> header, int playPassword) {
        mHashMap = header;
        if (mFlvcdInfo.getV()==null||mFlvcdInfo.getV().size()==0){
            mTVParticularsCallBack.flvcdError(-8703, "xiaoxiao", playPassword);
            return;
        }
        String getIframeUrl = mFlvcdInfo.getV().get(0).getU().trim();
        mTVParticularsCallBack.flvcdPlay(getIframeUrl, defInfo, "xiaoxiao", playPassword);
    }

    public void crackDowload(FlvcdInfo mFlvcdInfo, DLCallback callback) {
        if (mFlvcdInfo.getV()==null||mFlvcdInfo.getV().size()==0){
            callback.flvcdError(-8703, "xiaoxiao");
            return;
        }
        DowTypleUtils.getPlayVideoType(mFlvcdInfo.getV().get(0).getU(),mFlvcdInfo.getPLAYHEADER(),callback);
    }

}
