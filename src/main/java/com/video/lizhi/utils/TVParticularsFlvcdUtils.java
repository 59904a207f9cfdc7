package com.video.lizhi.utils;

import android.content.Context;

import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.utils.crack.JS_XiaoXiao;
import com.video.lizhi.utils.crack.JS_YouKu;
import com.video.lizhi.utils.crack.JS_YouZi;
import com.video.lizhi.utils.crack.LS_;
import com.video.lizhi.utils.crack.crackUtils.SubsectionModou;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;

/**
 * Turns the play data a site's resolver gives ("cp_data") into an address to play: a video in
 * sections (is_le 1) goes through LS_, the others through the resolver crack_type names
 * (2 migu, 3 xiaoxiao, else youku). The result reaches the play screen's callback.
 */
public class TVParticularsFlvcdUtils {
    private final Context context;
    private final TVParticularsCallBack callBack;
    private final MySuperPlayerView playerView;
    private LS_ ls;

    public TVParticularsFlvcdUtils(Context context, TVParticularsCallBack callBack, MySuperPlayerView playerView) {
        this.context = context;
        this.callBack = callBack;
        this.playerView = playerView;
    }

    /** The play headers of each resolver family (cp_id 4, 5 and 2). */
    static HashMap<String, String> headerOf(FlvcdInfo info, String cpId) {
        if ("4".equals(cpId)) return info.getPH();
        if ("5".equals(cpId)) return info.getPh();
        return info.getPLAYHEADER();
    }

    /** seek is where to start in seconds (-1 from the beginning); password tags this request. */
    public void initForMatList(FlvcdInfo info, int seek, String cpId, int password, String defName) {
        if (defName != null) {
            info.setFormat(defName);
        }
        FlvcdDefInfo defInfo = Utils.getDefList(info);
        HashMap<String, String> header = headerOf(info, cpId);
        if (info.getIs_le() == 1) {
            ls = new LS_(context, callBack, playerView);
            ls.crack(info, seek, password);
        } else if (info.getCrack_type() == 2) {
            new JS_YouZi(context, callBack, playerView).crack(info, defInfo, header, password);
        } else if (info.getCrack_type() == 3) {
            new JS_XiaoXiao(context, callBack, playerView).crack(info, defInfo, header, password);
        } else {
            new JS_YouKu(context, callBack, playerView).crack(info, defInfo, header, password);
        }
    }

    /** The sections of the video playing, null when it is not in sections. */
    public SubsectionModou getModou() {
        return ls == null ? null : ls.mModou;
    }

    public boolean playingSubsection() {
        return getModou() != null;
    }

    /** Seeks in a video in sections: plays the section the second falls in. */
    public void subsectionSeek(int seek) {
        if (getModou() != null) {
            ls.setCalculateSeek(seek);
        }
    }

    public void setCalculateSeek(int seek, boolean play) {
        subsectionSeek(seek);
    }
}
