package com.video.lizhi.utils.crack;

import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.LeshiVideoInfo;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The types the address resolvers (LS_, JS_*) share: the site kind, the callbacks for playing
 * and downloading, and the state of a video delivered in sections.
 */
public class crackUtils {

    public enum CRACKTYPE {
        LS
    }

    /** Results of resolving an address for playing. */
    public interface TVParticularsCallBack {
        void flvcdPlay(String url, FlvcdDefInfo data, String web_url, int password);

        void flvcdPlay(MySuperPlayerModel model, FlvcdDefInfo data, String web_url, int password);

        void flvcdError(int errcode, String msg, int password);
    }

    /** Results of resolving an address for downloading. */
    public interface DLCallback {
        /** The address is not a plain video file: download it as it is (M3U8 and the like). */
        void flvcdrest(String request_url);

        /** The video files to download, in order. */
        void flvcdPlay(List<String> durl);

        void flvcdError(int errorCode, String errMsg);
    }

    /** A video split in sections: the sections, their total length and where playing is. */
    public static class SubsectionModou {
        public CRACKTYPE crackType;
        public ArrayList<LeshiVideoInfo.VIDEO> video;
        public double maxSchedule;
        public int indexDuration;
        public int seek;
        public int playPosition;
        public FlvcdDefInfo defList;
    }
}
