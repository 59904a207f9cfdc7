// Replacement for DanmakuFlameMaster's IDanmakuView (master.flame.danmaku, not served).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        /** The comments under a tap, latest last; true when the tap is used. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap that hit no comment. */
        boolean onViewClick(IDanmakuView view);
    }
}
