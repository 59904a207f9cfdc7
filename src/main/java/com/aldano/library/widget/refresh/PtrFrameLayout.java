package com.aldano.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh: a header above the content (the layout's child). Pulling down, when the
 * handler allows it, moves both by half the finger's travel; released once the header shows whole,
 * they stay there and onRefreshBegin runs until refreshComplete, otherwise they go back.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final float RESISTANCE = 2f;

    private View header;
    private View content;
    private PtrHandler ptrHandler;
    private boolean disableWhenHorizontalMove;
    private boolean refreshing;
    private boolean pulling;
    private boolean horizontalMove;
    private float downX, downY, lastY;
    private int offset;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view shown above the content while pulling; PtrClassicFrameLayout gives a text line. */
    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return header;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** A move that starts sideways (a pager inside) does not pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public void setAutoRefresh(boolean disable) { disableWhenHorizontalMove(disable); }

    public void setPullToRefresh(boolean disable) { disableWhenHorizontalMove(disable); }

    public void setRefreshEnabled(boolean disable) { disableWhenHorizontalMove(disable); }

    public void b(boolean disable) { disableWhenHorizontalMove(disable); }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header goes back out of sight. */
    public void refreshComplete() {
        refreshing = false;
        setOffset(0);
    }

    public void j() { refreshComplete(); }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        onPositionChange(offset >= headerHeight() && offset > 0, refreshing);
        requestLayout();
    }

    /** Called on each move of the header: whether a release now would refresh, and whether one runs. */
    protected void onPositionChange(boolean releaseToRefresh, boolean isRefreshing) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            header.offsetTopAndBottom(offset - header.getMeasuredHeight() - header.getTop());
        }
        View content = content();
        if (content != null) {
            content.offsetTopAndBottom(offset - content.getTop() + getPaddingTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                horizontalMove = false;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (disableWhenHorizontalMove && !pulling && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalMove = true;
                }
                if (!horizontalMove && !refreshing && dy > touchSlop && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content(), header)) {
                    pulling = true;
                    lastY = event.getY();
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    setOffset(Math.max(0, offset + (int) ((event.getY() - lastY) / RESISTANCE)));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        refreshing = true;
                        setOffset(headerHeight());
                        ptrHandler.onRefreshBegin(this);
                    } else {
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
