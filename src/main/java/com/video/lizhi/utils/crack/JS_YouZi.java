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
 * K咪咕
 */
public class JS_YouZi {

    private TVParticularsCallBack mTVParticularsCallBack;
    private MySuperPlayerView superVodPlayerView;
    private Context mContext;

    //header
    public static HashMap<String, String> mHashMap = null;


    public JS_YouZi(Context mContext) {
        this.mContext = mContext;
    }

    public JS_YouZi(Context mContext, TVParticularsCallBack mTVParticularsCallBack, MySuperPlayerView superVodPlayerView) {
        this.mContext = mContext;
        this.mTVParticularsCallBack = mTVParticularsCallBack;
        this.superVodPlayerView = superVodPlayerView;
    }

    public void crack(FlvcdInfo mFlvcdInfo, FlvcdDefInfo defInfo, HashMap<String, String> headers, int playPassword) {
        mHashMap = headers;

        if (mFlvcdInfo.getV()==null||mFlvcdInfo.getV().size()==0){
            mTVParticularsCallBack.flvcdError(-8703, "migu", playPassword);
            return;
        }
        String getIframeUrl = mFlvcdInfo.getV().get(0).getU();
        mTVParticularsCallBack.flvcdPlay(getIframeUrl, defInfo, "migu", playPassword);

    }



    public void crackDowload(FlvcdInfo mFlvcdInfo, FlvcdDefInfo defInfo, HashMap<String, String> headers, DLCallback callback) {
        if (mFlvcdInfo.getV()==null||mFlvcdInfo.getV().size()==0){
            callback.flvcdError(-8703, "migu");
            return;
        }
        DowTypleUtils.getPlayVideoType(mFlvcdInfo.getV().get(0).getU(),mFlvcdInfo.getPLAYHEADER(),callback);
    }
}
