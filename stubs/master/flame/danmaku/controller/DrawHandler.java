// Replacement for DanmakuFlameMaster's DrawHandler (master.flame.danmaku, not served): only its
// callback is used; DanmakuView does the drawing.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The comments are loaded; start() may be called. */
        void prepared();

        /** Called on every frame with the danmaku clock. */
        void updateTimer(DanmakuTimer timer);

        /** A comment came on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
