/*
 * Turns a server response for one episode into a queued download. getDowloadInfo requests the
 * episode's link data and parses it by play form. It either builds a DownloadEPsBean through
 * getDownloadEPsBean or pulls a definition list from the provider payload. It passes the result to
 * a DowShowDef when one is given, and otherwise calls downloadVideo directly. downloadVideo
 * decrypts the stream URL where needed and copies the episode fields, plus the constructor's
 * title, cover, names and type, into a DownBean. It then submits the bean to DLUtils and reports
 * it to the per-call and registered DowEndInfo listeners.
 */
package com.video.lizhi.utils.dowload;

import android.text.TextUtils;
import android.view.View;

import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesKeyHelper;
import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppConstants;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.g_2;

public class DowloadTautology {

    /**
     * Series title, stored as each DownBean's vname and used as the prefix of generated episode
     * names.
     */
    private String vName;
    private String mCover;
    /**
     * Episode names indexed by the zero-based position passed to downloadVideo; when null or
     * empty, names are built from the title and episode number instead.
     */
    private ArrayList<String> playNames;
    /**
     * Listener registered through setDowEndInfo, kept across calls; it gets every added bean and,
     * unlike the per-call listener, also request errors from getDowloadInfo.
     */
    private DowEndInfo mDowEndInfo;
    private String newsType;
    /**
     * Callback pair: addEnd receives the DownBean after it has been handed to DLUtils, addError
     * the server's error string.
     */
    public interface  DowEndInfo{
        void addEnd(DownBean downBean);
        void addError(String msg);
    }
    /**
     * The cover, title, episode names and type given here are copied onto every DownBean this
     * instance builds.
     */
    public DowloadTautology(String cover,String vsName, ArrayList<String> playNames, String newsTyp){
        this.mCover=cover;
        this.vName=vsName;
        this.playNames=playNames;
        this.newsType=newsTyp;
    }
    /**
     * Mutates epsBean by replacing its surl with the decrypted value when decryption applies;
     * position is zero-based and indexes playNames, so it must be within that list when the list
     * is non-empty.
     */
    public void downloadVideo(DownloadEPsBean epsBean, int position,DowEndInfo dowEndInfo) {
        String surl = epsBean.getSurl();
        // Site "9" delivers an encrypted surl unless it is already a plain http link
        if (epsBean.getSite().equals("9") && !TextUtils.isEmpty(epsBean.getSurl())) {
            String str = epsBean.getSurl();
            if (!str.contains("http")) {
                // Key material comes from the encrypted text itself: its digest is split at index
                // 16 into the two parts given to buildKey, so the digest must be longer than 16
                // characters or substring throws.
                str = AesKeyHelper.digest(str);
                String s = AesKeyHelper.buildKey(str.substring(0, 16), str.substring(16));
                AesDecryptor t = new AesDecryptor();
                // surl still holds the encrypted value captured on entry; if decryption yields an
                // empty string, the encrypted value stays in epsBean.
                str=t.decrypt(s, surl);
                if (!TextUtils.isEmpty(str)) {
                    epsBean.setSurl(str);
                } else {
                    epsBean.setSurl(epsBean.getSurl());
                }
            } else {
                epsBean.setSurl(epsBean.getSurl());

            }
        } else {
            epsBean.setSurl(epsBean.getSurl());
        }
        // Subscribers to event code 6180 are notified before the DownBean is built and queued.
        EventBus.getInstance().post(6180, 0, 0, null);
        DownBean downBean = new DownBean();
        downBean.setSurl(epsBean.getSurl());
        LogUtil.d("AA获取信息" + epsBean.getNewsId() + "--" + epsBean.getDowPosition());
        downBean.setNewsid(epsBean.getNewsId());
        downBean.setPl_id(epsBean.getPl_id());
        downBean.setMpl_id(epsBean.getMpl_id());
        downBean.setVcover(mCover);
        // The trimmed keys and values are only logged; the map passed to setHeader below is the
        // untrimmed original.
        if (epsBean.getHeader() != null) {
            for (Map.Entry<String, String> entry : epsBean.getHeader().entrySet()) {
                String key = entry.getKey().trim();
                String value = entry.getValue().trim();
                LogUtil.d("下载header" + key + "=" + value + "--" + value.length());

            }
        }
        downBean.setHeader(epsBean.getHeader());
        downBean.setVname(vName);
        downBean.setCp_id(epsBean.getCp_id());
        downBean.setDowPosition(epsBean.getDowPosition());
        downBean.setRetry(epsBean.getRetry());
        downBean.setNext(epsBean.getNext());
        downBean.setRetry_num(epsBean.getRetry_num());
        downBean.setNext_num(epsBean.getNext_num());
        // Example with title "Show" and names ["Show", "Ep2"]: position 0 gives "Show", and
        // position 1 gives "Show-Ep2". With no names list, position 1 gives "Show第2集".
        if (playNames != null && playNames.size() != 0) {
            if (TextUtils.equals(playNames.get(position), vName)) {
                downBean.setVmname(playNames.get(position));
            } else {
                downBean.setVmname(vName + "-" + playNames.get(position));
            }
            downBean.setNames(playNames);
        } else {
            downBean.setVmname(vName + "第" + (position + 1) + "集");
        }
        downBean.setVquatly(epsBean.getFormat());
        // One-based episode number as text, e.g. position 2 becomes "3".
        downBean.setVsch((position + 1) + "");
        downBean.setSite(epsBean.getSite());
        downBean.setStatus(epsBean.getStarts());
        downBean.setStatus(0);
        downBean.setYuanName(epsBean.getYuanName());
        downBean.setDef_list(null);
        downBean.setNewsType(newsType);
        downBean.setPlay_link_num(epsBean.getPlaylink_num());

        // A non-empty surl gives type 0, with path and wurl both equal to the surl. An empty one
        // gives type 1, keeping the page wurl and building a path from g_2.c(), the title and the
        // episode name, e.g. ".../Show/Show-Ep2".
        if (!TextUtils.isEmpty(epsBean.getSurl())) {
            downBean.setDloadType(0);
            LogUtil.d(" BBstart downloading 获取path地址+" + epsBean.getSurl());
            downBean.setPath(epsBean.getSurl());
            downBean.setWurl(epsBean.getSurl());
        } else {
            downBean.setDloadType(1);
            downBean.setWurl(epsBean.getWurl());
            LogUtil.d(" CCstart downloading 获取path地址+" + epsBean.getSurl());
            downBean.setPath(g_2.c() + "/" + downBean.getVname() + "/" + downBean.getVmname());
        }
        // Writes an empty string under the surl as key and commits it before the download is
        // added.
        PreferenceHelper.ins().storeShareStringData(epsBean.getSurl(), "");
        PreferenceHelper.ins().commit();

        // A non-empty message from addDownLoad is shown as a toast; both listeners are still
        // notified afterwards.
        String msg = DLUtils.ins().addDownLoad(downBean);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showBottomToast(msg);
        }
        if(dowEndInfo!=null){
            dowEndInfo.addEnd(downBean);
        }
        if(mDowEndInfo!=null){
            mDowEndInfo.addEnd(downBean);
        }
    }
    public interface  DowShowDef{
        void showDef(FlvcdDefInfo def, DownloadEPsBean downloadEPsBean);
    }
    /**
     * selectDataPosition is sent to the server as text and becomes the bean's dowPosition, while
     * position only drives naming in downloadVideo; loding is hidden as soon as any response
     * arrives.
     */
    public void getDowloadInfo(String newId, int retry, int next, int position, int selectDataPosition, View loding, DowShowDef mDowShowDef, String videoId){
        API_TV.ins().getDowloadDate("DowloadTautology", newId, retry, next, selectDataPosition + "", "", AppConstants.app,videoId, new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String str, int errCode, String errStr, int cacheType, boolean isLiveDataPost) {
                if(loding!=null){
                    loding.setVisibility(View.GONE);
                }
                // Only code 200 with a non-empty body is parsed; every other outcome goes to the
                // registered listener's addError and an error toast.
                if (errCode == 200 && !TextUtils.isEmpty(str)) {
                    TVPlayLinkItemBean urlBean = new Gson().fromJson(str, TVPlayLinkItemBean.class);
                    // Play form "1" carries a direct link and "3" a provider payload in cp_data;
                    // any other form ends with only the loader hidden.
                    if (urlBean.getPlay_form().equals("1")) {
                        DownloadEPsBean epsBean = getDownloadEPsBean(urlBean, retry, next, selectDataPosition);
                        if(mDowShowDef!=null){
                            mDowShowDef.showDef(null,epsBean);
                        }else{
                            downloadVideo(epsBean, position,null);
                        }
                    } else if (urlBean.getPlay_form().equals("3")) {
                        try {
                            String urlStr = new Gson().toJson(urlBean.getCp_data());
                            // The payload is re-serialized to JSON and checked as text; any
                            // payload containing "_LOOK" is rejected as not downloadable.
                            if (urlStr.indexOf("_LOOK") == -1) {
                                FlvcdInfo taoBean = new Gson().fromJson(urlStr, FlvcdInfo.class);
                                // Three payload shapes are accepted in order: a format list, an
                                // f.l URL map, or a payload naming one particular provider. With a
                                // DowShowDef, only the definition info is passed and the episode
                                // bean is null; without one, the download starts with starts set
                                // to 1.
                                if (taoBean.getFormatList()!=null){
                                    FlvcdDefInfo flvcdDefInfo = Utils.getDefList(taoBean);
                                    if(mDowShowDef!=null){
                                        mDowShowDef.showDef(flvcdDefInfo,null);
                                    }else{
                                        DownloadEPsBean epsBean = getDownloadEPsBean(urlBean, retry, next, selectDataPosition);
                                        epsBean.setStarts(1);
                                        downloadVideo(epsBean, position,null);
                                    }
                                }else if(taoBean.getF() != null && taoBean.getF().getL() != null){
                                    HashMap<String, String> lastTaoUrl = taoBean.getF().getL();
                                    ArrayList<String> def_list = new ArrayList<>();
                                    FlvcdDefInfo mDefInfo = new FlvcdDefInfo();
                                    // HashMap order is unspecified, and each URL is inserted at
                                    // index 0, so def_list holds the reverse of iteration order;
                                    // the entry whose key equals f.c becomes the default def.
                                    for (Map.Entry<String, String> entry : lastTaoUrl.entrySet()) {
                                        String key = entry.getKey();
                                        String playurl = entry.getValue();
                                        def_list.add(0, playurl);
                                        if (key.equals(taoBean.getF().getC())) {
                                            mDefInfo.setDef(playurl);
                                        }
                                    }
                                    mDefInfo.setDefs(def_list);
                                    if(mDowShowDef!=null){
                                        mDowShowDef.showDef(mDefInfo,null);
                                    }else{
                                        DownloadEPsBean epsBean = getDownloadEPsBean(urlBean, retry, next, selectDataPosition);
                                        epsBean.setStarts(1);
                                        downloadVideo(epsBean, position,null);
                                    }
                                }else if(urlStr.indexOf("爱奇艺") != -1){
                                    if(mDowShowDef!=null){
                                        FlvcdDefInfo flvcdDefInfo = Utils.getDefList(taoBean);
                                        mDowShowDef.showDef(flvcdDefInfo,null);
                                    }else{
                                        DownloadEPsBean epsBean = getDownloadEPsBean(urlBean, retry, next, selectDataPosition);
                                        epsBean.setStarts(1);
                                        downloadVideo(epsBean, position,null);
                                    }
                                }else{
                                    ToastUtil.showToast("该剧集不支持下载");
                                }
                            }else{
                                ToastUtil.showToast("该剧集不支持下载");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("该剧集不支持下载");
                        }
                    }
                } else {
                    if(mDowEndInfo!=null){
                        mDowEndInfo.addError(errStr);
                    }
                    ToastUtil.showToast("添加失败：" + errStr);
                }
                return false;
            }
        });
    }

    /**
     * Takes the surl of the first url_list entry, or an empty string when the list is null or
     * empty, which later makes downloadVideo choose download type 1.
     */
    public DownloadEPsBean getDownloadEPsBean(TVPlayLinkItemBean tvPlayLinkItemBean,int retry,int next,int position){
        LogUtil.d("获取信息" + tvPlayLinkItemBean.getNews_id() + "--" + position);
        DownloadEPsBean epsBean = new DownloadEPsBean();
        String surl = "";
        if (tvPlayLinkItemBean.getUrl_list() != null && tvPlayLinkItemBean.getUrl_list().size() > 0) {
            surl = tvPlayLinkItemBean.getUrl_list().get(0).getSurl();
            epsBean.setUrl_list(tvPlayLinkItemBean.getUrl_list());
        }
        epsBean.setSurl(surl);
        epsBean.setSite(tvPlayLinkItemBean.getSite());
        epsBean.setFormat("蓝光");
        epsBean.setYuanName(tvPlayLinkItemBean.getShow_site_name());
        epsBean.setNewsId(tvPlayLinkItemBean.getNews_id());
        epsBean.setPl_id(tvPlayLinkItemBean.getPl_id());
        epsBean.setMpl_id(tvPlayLinkItemBean.getMpl_id());
        epsBean.setWurl(tvPlayLinkItemBean.getWurl());
        epsBean.setPlaylink_num(tvPlayLinkItemBean.getPlaylink_num());
        epsBean.setRetry_num(tvPlayLinkItemBean.getRetry_num());
        epsBean.setNext_num(tvPlayLinkItemBean.getNext_num());
        epsBean.setCp_id(tvPlayLinkItemBean.getCp_id());
        epsBean.setDowPosition(position);
        epsBean.setRetry(retry);
        epsBean.setNext(next);
        // The header map is chosen by cp_id: "4" uses getPH, "5" getPh and "2" getPLAYHEADER, and
        // other ids get no header. Failures are swallowed, so the bean keeps what was set, e.g.
        // the default "蓝光" format.
        try {
            String urlStr = new Gson().toJson(tvPlayLinkItemBean.getCp_data());
            FlvcdInfo flvcdInfo = GsonUtils.json2Bean(urlStr, FlvcdInfo.class);
            if (flvcdInfo != null) {
                if(tvPlayLinkItemBean.getCp_id().equals("4")){
                    epsBean.setHeader(flvcdInfo.getPH());
                }else if(tvPlayLinkItemBean.getCp_id().equals("5")){
                    epsBean.setHeader(flvcdInfo.getPh());
                }else if(tvPlayLinkItemBean.getCp_id().equals("2")){
                    epsBean.setHeader(flvcdInfo.getPLAYHEADER());
                }
            }
            FlvcdDefInfo flvcdDefInfo = Utils.getDefList(flvcdInfo);
            epsBean.setFormat(flvcdDefInfo.getDef());
        } catch (Exception e) {

        }
        return epsBean;
    }

    public void setDowEndInfo(DowEndInfo dowEndInfo) {
        mDowEndInfo = dowEndInfo;
    }
}
