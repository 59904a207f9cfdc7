package com.tencent.liteav.demo.play;

import java.util.HashMap;
import java.util.Map;

/**
 * What the player is asked to play: the address with its headers, and what the screens around
 * it keep about the video (its news id, episode, definition, speed, collected state).
 */
public class SuperPlayerModel {
    public String title = "";
    public String videoURL = "";
    public String placeholderImage;
    public String subtitleURL;
    public String newsid;
    public String mpl_id;
    public int playindex;
    public String definition;
    public double speed = 1.0;
    /** Seconds of the whole video when it plays in segments, -1 when the stream tells it. */
    public int duration = -1;
    /** Seconds before the segment being played. */
    public int indexDuration = -1;
    public int isCollect;
    /** 0: the address is signed before it plays. */
    public int isCloseSignUrl;
    /** 1: played through the Aliyun player instead of the Tencent one. */
    public int isAliPlay;
    /** What signing found the address to be: "m3u8", "mp4" or "error". */
    public String type;
    /** Played through the local proxy. */
    public boolean isSerVerPlay;
    public boolean isloadPlayOnServer;
    public String isStartH265;
    public String isNanguaIjkPlay;
    public int playTimOut;
    public int play_load_time;
    public int closeAutoPlayType;
    public Map<String, String> mHeader;
    public HashMap<String, String> mTSHeader;
}
