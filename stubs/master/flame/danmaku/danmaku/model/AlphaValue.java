// Replacement for DanmakuFlameMaster's AlphaValue (master.flame.danmaku, not served).
package master.flame.danmaku.danmaku.model;

public class AlphaValue {
    public static final int MAX = 255;
}
