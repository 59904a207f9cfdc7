package com.video.lizhi.utils.crack;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.api.API_Flvcd;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.LeshiVideoInfo;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.crack.crackUtils.CRACKTYPE;
import com.video.lizhi.utils.crack.crackUtils.DLCallback;
import com.video.lizhi.utils.crack.crackUtils.SubsectionModou;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LS_ {

    private TVParticularsCallBack mTVParticularsCallBack;
    private MySuperPlayerView superVodPlayerView;
    private SubsectionModou mDLmodou;
    private Context mContext;

    private HashMap<String, String> ph;

    public LS_(Context mContext) {
        this.mContext = mContext;
    }

    public LS_(Context mContext, TVParticularsCallBack mTVParticularsCallBack, MySuperPlayerView superVodPlayerView) {
        this.mContext = mContext;
        this.mTVParticularsCallBack = mTVParticularsCallBack;
        this.superVodPlayerView = superVodPlayerView;
    }

    int playPassword;

    public void crack(FlvcdInfo mFlvcdInfo, int seek, int playPassword) {
        this.playPassword = playPassword;
        ph = mFlvcdInfo.getPh();
        if (mFlvcdInfo.getS() == null || mFlvcdInfo.getS().size() == 0) {
            if (!TextUtils.isEmpty(mFlvcdInfo.getU())) {
                FlvcdDefInfo info = getflvFormat(mFlvcdInfo);
                mTVParticularsCallBack.flvcdPlay(mFlvcdInfo.getU(), info, "乐视", playPassword);
            } else {
                mTVParticularsCallBack.flvcdError(701, "乐视", playPassword);
            }
            return;
        }
        if (mFlvcdInfo.getS() == null || mFlvcdInfo.getS().size() <= 0 || mFlvcdInfo.getS().get(0) == null || TextUtils.isEmpty(mFlvcdInfo.getS().get(0).getA())) {
            mTVParticularsCallBack.flvcdError(702, "乐视", playPassword);
            return;
        }
        HashMap<String, String> headers = mFlvcdInfo.getS().get(0).getH();
        HashMap<String, Object> partDataMap = null;
        String jsonDataMap = "";
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(mFlvcdInfo.getS().get(0).getC()) && mFlvcdInfo.getS().get(0).getC().indexOf("json") != -1) {
            jsonDataMap = gson.toJson(mFlvcdInfo.getS().get(0).getD());
        } else {
            if (mFlvcdInfo.getS().get(0).getD() != null) {
                partDataMap = mFlvcdInfo.getS().get(0).getD();
            }
        }
        API_Flvcd.ins().getHostLocation("LS_", partDataMap, jsonDataMap, mFlvcdInfo.getS().get(0).getA(), headers, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int error_code, String msg, int requestCount, boolean isCache) {
                if(error_code == 200 && !TextUtils.isEmpty(result)) {
                    crackData(mFlvcdInfo, result, seek);
                }else{
                    mTVParticularsCallBack.flvcdError(-8703, "error_code:"+ error_code+" result:"+ msg, playPassword);
                }
                return false;
            }
        });
    }


    public SubsectionModou mModou;

    //CODE:leshi
    private void crackData(FlvcdInfo mFlvcdInfo, String url, int seek) {
        API_Flvcd.ins().getHostLeShiList("youku", mFlvcdInfo.getWeburl(), mFlvcdInfo.getFormat(), mFlvcdInfo.getMc(), url, 5, mFlvcdInfo.getSite(), new AESKeyResponseCallback() {

            @Override
            public boolean onStringResponse(String result, int error_code, String msg, int requestCount, boolean isCache) {
                FlvcdDefInfo defInfo = getflvFormat(mFlvcdInfo);
                if (!TextUtils.isEmpty(result) && error_code == 200) {
                    Gson gson = new Gson();
                    LeshiVideoInfo mLeshiVideoInfo = gson.fromJson(result, LeshiVideoInfo.class);
                    ArrayList<LeshiVideoInfo.VIDEO> videos = mLeshiVideoInfo.getVideo();
                    if (videos != null && videos.size() != 0) {
                        if (videos.size() == 1) {
                            mTVParticularsCallBack.flvcdPlay(videos.get(0).getUrl(), defInfo, "乐视", playPassword);
                        } else {
                            crack(videos, defInfo, seek);
                        }
                    } else {
                        mTVParticularsCallBack.flvcdError(-8701, "乐视", playPassword);
                    }

                } else {
                    mTVParticularsCallBack.flvcdError(-8702, "乐视", playPassword);
                }
                return false;
            }

        });
    }


    private FlvcdDefInfo getflvFormat(FlvcdInfo mFlvcdInfo) {
        ArrayList<String> defs = new ArrayList<>();
        defs.add("fluent");
        defs.add("normal");
        defs.add("high");
        defs.add("super");
        defs.add("super2");
        HashMap<String, String> lMap = mFlvcdInfo.getF().getL();
        ArrayList<String> defList = new ArrayList<>();
        FlvcdDefInfo defInfo = new FlvcdDefInfo();
        for (String filed : defs) {
            if (lMap.get(filed) != null && !TextUtils.isEmpty(lMap.get(filed))) {
                defList.add(lMap.get(filed));
                if (filed.equals(mFlvcdInfo.getF().getC())) {
                    defInfo.setDef(lMap.get(filed));
                }
            }
        }
        defInfo.setDefs(defList);
        return defInfo;
    }


    public void crackDowload(FlvcdInfo mFlvcdInfo, DownBean mDownBean, DLCallback mDLCallback) {
        ph = mFlvcdInfo.getPh();
        if (mFlvcdInfo.getS() == null || mFlvcdInfo.getS().size() == 0) {
            if (!TextUtils.isEmpty(mFlvcdInfo.getU())) {
                getPlayVideoType(mFlvcdInfo.getU(), mDLCallback);
            } else {
                mDLCallback.flvcdError(701, "乐视");
            }
            return;
        }
        if (mFlvcdInfo.getS() == null || mFlvcdInfo.getS().size() <= 0 || mFlvcdInfo.getS().get(0) == null || TextUtils.isEmpty(mFlvcdInfo.getS().get(0).getA())) {
            mDLCallback.flvcdError(702, "乐视");
            return;
        }
        HashMap<String, String> headers = mFlvcdInfo.getS().get(0).getH();
        String jsonDataMap = "";
        HashMap<String, Object> partDataMap = null;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(mFlvcdInfo.getS().get(0).getC()) && mFlvcdInfo.getS().get(0).getC().indexOf("json") != -1) {
            jsonDataMap = gson.toJson(mFlvcdInfo.getS().get(0).getD());
        } else {
            if (mFlvcdInfo.getS().get(0).getD() != null) {
                partDataMap = mFlvcdInfo.getS().get(0).getD();
            }
        }
        API_Flvcd.ins().getHostLocation("LS_", partDataMap, jsonDataMap, mFlvcdInfo.getS().get(0).getA(), headers, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int error_code, String msg, int requestCount, boolean isCache) {
                LogUtil.d("优酷视频信息返回最后二步："+result);

                if(error_code == 200 && !TextUtils.isEmpty(result)){
                    API_Flvcd.ins().getHostLeShiList("youku", mFlvcdInfo.getWeburl(), mFlvcdInfo.getFormat(), mFlvcdInfo.getMc(), result, 5, mFlvcdInfo.getSite(), new AESKeyResponseCallback() {

                        @Override
                        public boolean onStringResponse(String body, int error_code, String msg, int requestCount, boolean isCache) {
                            LogUtil.d("优酷视频信息返回最后一步："+body);
                            if(!TextUtils.isEmpty(body) && error_code == 200) {
                                Gson gson = new Gson();
                                LeshiVideoInfo mLeshiVideoInfo = gson.fromJson(body, LeshiVideoInfo.class);
                                ArrayList<LeshiVideoInfo.VIDEO> videos = mLeshiVideoInfo.getVideo();
                                if (videos!=null&&videos.size()!=0) {
                                    if (videos.size() == 1) {//只有一段时直接检测地址
                                        getPlayVideoType(videos.get(0).getUrl(), mDLCallback);
                                    }else{
                                        crackDl(videos, mFlvcdInfo,mDownBean,mDLCallback);

                                    }
                                }else{
                                    mDLCallback.flvcdError(-8701, "乐视");
                                }

                            }else{
                                mDLCallback.flvcdError(-8702, "乐视");
                            }
                            return false;
                        }

                    });
                }else{
                    mDLCallback.flvcdError(-8703, "乐视");
                }
                return false;
            }
        });
    }

    public void getPlayVideoType(String url, DLCallback mDLCallback) {
        OkHttpClient client = HttpUtils.httpClient;
        Request.Builder request = new Request.Builder();
        if (ph!=null){
            for (Map.Entry<String, String> entry : ph.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                request.addHeader(key,value);
                LogUtil.d("A破解请求"+key+"="+value);
            }
        }
        request.url(url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("获取文件类型失败");
                mDLCallback.flvcdrest(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null && response.body().contentType() != null) {
                    MediaType mediaType = response.body().contentType();
                    String subtype = mediaType.subtype();
                    String type = mediaType.type();
                    LogUtil.d("获取文件类型" + subtype + "--" + type);
                    if (TextUtils.equals(mediaType.type(), "video") || TextUtils.equals(mediaType.subtype(), "mp4") || TextUtils.equals(mediaType.subtype(), "octet-stream")) {
                        if (TextUtils.equals(mediaType.subtype(), "octet-stream")) {
                            long length = response.body().contentLength();
                            if (length < 2097152) {//文件小于2M认为不是视频
                                response.close();
                                mDLCallback.flvcdrest(url);
                                return;
                            }
                        }
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(url);
                        mDLCallback.flvcdPlay(urls);
                    } else {
                        mDLCallback.flvcdrest(url);
                    }
                } else {
                    mDLCallback.flvcdrest(url);
                }
                response.close();
            }
        });
    }

    //CODE:leshi
    public void crackDl(ArrayList<LeshiVideoInfo.VIDEO> videos, FlvcdInfo info, DownBean mDownBean, DLCallback callback) {
        mDLmodou = new SubsectionModou();
        mDLmodou.crackType = CRACKTYPE.LS;
        mDLmodou.video = videos;
        ArrayList<Double> secList = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            secList.add(videos.get(i).getDuration());
            mDLmodou.maxSchedule += videos.get(i).getDuration();
        }
        try {
            mDownBean.setMaxSchedule(mDLmodou.maxSchedule);
            mDownBean.setSchedules(secList);
            DLUtils.ins().addDownLoad(mDownBean);
            ArrayList<String> urls = new ArrayList<>();
            for (LeshiVideoInfo.VIDEO videObj : videos) {
                urls.add(videObj.getUrl());
            }
            callback.flvcdPlay(urls);
        } catch (Exception e) {
            callback.flvcdError(10920, "获取流文件失败");
        }
    }

    /**
     * 播放乐视视频
     */
    public void goLSPak(String phoneVideoUrl, int secindex) {
        MySuperPlayerModel videoModel = new MySuperPlayerModel();
        if (ph != null && ph.size() > 0) {
            videoModel.mHeader = ph;
        }
        videoModel.videoURL = phoneVideoUrl;
        videoModel.duration = (int) mModou.maxSchedule;
        if (secindex != -1) {
            videoModel.indexDuration = secindex + 1;
        } else {
            videoModel.indexDuration = mModou.indexDuration;
        }
        mTVParticularsCallBack.flvcdPlay(videoModel, mModou.defList, "", playPassword);
    }

    /**
     * 拖动进度计算
     * 秒数转化成第几集以及第几集中的第几秒
     */
    public void setCalculateSeek(int seek) {
        if (seek >= (mModou.maxSchedule - 5)) {
            int indexSecond = 0;
            for (int i = 0; i < mModou.video.size() - 1; i++) {
                indexSecond += mModou.video.get(i).getDuration();
            }
            mModou.seek = (int) (mModou.video.get(mModou.video.size() - 1).getDuration() - 2);
            if (mModou.crackType == CRACKTYPE.LS) {
                goLSPak(mModou.video.get(mModou.video.size() - 1).getUrl(), indexSecond);
            }
            mModou.playPosition = mModou.video.size() - 1;
            return;
        }
        double indexTime = 0;
        for (int i = 0; i < mModou.video.size(); i++) {
            double secs = mModou.video.get(i).getDuration();
            indexTime += secs;
            if (indexTime > seek) {
                mModou.indexDuration = (int) (indexTime - secs);
                mModou.seek = (int) (seek - (indexTime - secs));
                if (mModou.crackType == CRACKTYPE.LS) {
                    goLSPak(mModou.video.get(i).getUrl(), mModou.indexDuration);
                }
                mModou.playPosition = i;
                return;
            }
        }
    }

    public void crack(ArrayList<LeshiVideoInfo.VIDEO> videos, FlvcdDefInfo defInfo, int seek) {
        mModou = new SubsectionModou();
        mModou.crackType = CRACKTYPE.LS;
        mModou.video = videos;
        for (int i = 0; i < videos.size(); i++) {
            mModou.maxSchedule += videos.get(i).getDuration();
        }
        LogUtil.d("打印剧集长度" + mModou.maxSchedule);
        mModou.defList = defInfo;
        if (seek >= 0) {
            setCalculateSeek(seek);
        } else {
            mModou.playPosition = 0;
            goLSPak(videos.get(0).getUrl(), seek);
        }
    }
}
