// Replacement for DanmakuFlameMaster's DanmakuContext (master.flame.danmaku, not served): how the
// comments look and move.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public boolean duplicateMergingEnabled;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Typeface typeface;
    public float scaleTextSize = 1f;
    public float scrollSpeedFactor = 1f;
    public int transparency = AlphaValue.MAX;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** The same text on screen twice at once is shown once. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Per comment type, how many lines it may use; no entry, no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines = maxLinesPair == null ? new HashMap<Integer, Integer>() : maxLinesPair;
        return this;
    }

    public DanmakuContext setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Above 1 the comments take longer to cross the screen. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** 0 invisible to 1 opaque. */
    public DanmakuContext setDanmakuTransparency(float alpha) {
        transparency = Math.max(0, Math.min(AlphaValue.MAX, (int) (alpha * AlphaValue.MAX)));
        return this;
    }
}
