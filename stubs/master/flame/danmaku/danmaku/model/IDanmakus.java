// Replacement for DanmakuFlameMaster's IDanmakus (master.flame.danmaku, not served): a set of
// comments in time order.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    /** The latest comment, or null when there is none. */
    BaseDanmaku last();
}
