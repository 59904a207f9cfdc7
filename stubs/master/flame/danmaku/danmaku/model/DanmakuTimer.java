// Replacement for DanmakuFlameMaster's DanmakuTimer (master.flame.danmaku, not served): the danmaku
// clock, in milliseconds of the video.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
