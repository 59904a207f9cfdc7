// Replacement for DanmakuFlameMaster's DanmakuView (master.flame.danmaku, not served): scrolls the
// comments it is given from right to left across the view, each from its time on the danmaku clock,
// on the first free line (up to the context's line limit), and reports taps on them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    /** How long a comment takes to cross the view at speed factor 1. */
    private static final long SCROLL_DURATION_MS = 3800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    /** The line each comment on screen took, and the comments shown so far. */
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean started;
    private boolean visible = true;
    private long clockBase;
    private int added;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /** Takes the parser's comments and the look, then says prepared on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            for (BaseDanmaku danmaku : ((Danmakus) parsed).items()) addDanmaku(danmaku);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.prepared();
            }
        });
    }

    /** Frames are drawn straight from the comments; there is nothing to cache. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Starts the danmaku clock at 0. */
    public void start() {
        started = true;
        clockBase = SystemClock.uptimeMillis();
        lines.clear();
        postInvalidateOnAnimation();
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    public void seekTo(Long ms) {
        clockBase = SystemClock.uptimeMillis() - ms;
        lines.clear();
        invalidate();
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - clockBase : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (config.duplicateMergingEnabled) {
            for (BaseDanmaku other : danmakus) {
                if (Math.abs(other.getTime() - danmaku.getTime()) < duration()
                        && String.valueOf(other.text).equals(String.valueOf(danmaku.text))) {
                    return;
                }
            }
        }
        danmaku.index = added++;
        danmakus.add(danmaku);
        invalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
        lines.clear();
        added = 0;
        invalidate();
    }

    /** Stops the clock and drops every comment. */
    public void release() {
        started = false;
        removeAllDanmakus(true);
    }

    private long duration() {
        return (long) (SCROLL_DURATION_MS * config.scrollSpeedFactor);
    }

    private void applyStyle(BaseDanmaku danmaku) {
        paint.setTypeface(config.typeface);
        paint.setTextSize(danmaku.textSize * config.scaleTextSize);
        paint.setColor(danmaku.textColor);
        paint.setAlpha(config.transparency);
    }

    private float lineHeight() {
        float tallest = 0;
        for (BaseDanmaku danmaku : danmakus) tallest = Math.max(tallest, danmaku.textSize * config.scaleTextSize + danmaku.padding * 2);
        return Math.max(tallest, 1);
    }

    /** Where the comment's left edge is now, or NaN when it is not on screen. */
    private float left(BaseDanmaku danmaku, long now) {
        long age = now - danmaku.getTime();
        if (age < 0 || age > duration()) return Float.NaN;
        applyStyle(danmaku);
        float width = paint.measureText(String.valueOf(danmaku.text)) + danmaku.padding * 2;
        return getWidth() - (getWidth() + width) * age / (float) duration();
    }

    /** The first line whose last comment has moved clear of the right edge, or -1 when all are taken. */
    private int freeLine(long now) {
        Integer limit = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int lineCount = (int) (getHeight() / lineHeight());
        if (limit != null) lineCount = Math.min(lineCount, limit);
        for (int line = 0; line < lineCount; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Integer> entry : lines.entrySet()) {
                if (entry.getValue() != line) continue;
                float left = left(entry.getKey(), now);
                if (!Float.isNaN(left) && left + paint.measureText(String.valueOf(entry.getKey().text)) + entry.getKey().padding * 2 > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) return line;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) return;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        float lineHeight = lineHeight();
        for (BaseDanmaku danmaku : new ArrayList<>(danmakus)) {
            if (Float.isNaN(left(danmaku, now))) continue;
            Integer line = lines.get(danmaku);
            if (line == null) {
                int free = freeLine(now);
                // a comment that finds no free line is not shown
                lines.put(danmaku, free);
                if (free >= 0 && callback != null) callback.danmakuShown(danmaku);
                line = free;
            }
            if (line < 0 || !visible) continue;
            float left = left(danmaku, now);
            applyStyle(danmaku);
            canvas.drawText(String.valueOf(danmaku.text), left + danmaku.padding,
                    line * lineHeight + danmaku.padding - paint.ascent(), paint);
        }
        postInvalidateOnAnimation();
    }

    /** A tap reports the comments under it to the click listener, or the view when it hit none. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) return clickListener != null;
        long now = getCurrentTime();
        float lineHeight = lineHeight();
        Danmakus hits = new Danmakus();
        for (BaseDanmaku danmaku : danmakus) {
            Integer line = lines.get(danmaku);
            float left = left(danmaku, now);
            if (line == null || line < 0 || Float.isNaN(left)) continue;
            float right = left + paint.measureText(String.valueOf(danmaku.text)) + danmaku.padding * 2;
            if (event.getX() >= left && event.getX() <= right
                    && event.getY() >= line * lineHeight && event.getY() < (line + 1) * lineHeight) {
                hits.addItem(danmaku);
            }
        }
        return hits.size() > 0 ? clickListener.onDanmakuClick(hits) : clickListener.onViewClick(this);
    }
}
