/*
 * Watches a target view for a single impression and reports lifecycle changes to an
 * ImpressionListener. After activate, a visibility check runs on a separate looper through the
 * message handler and repeats every second until VisibilityChecker accepts the target view. Attach
 * and window focus schedule checks, while detach and focus loss cancel them. active and pending
 * are shared between the main thread and that looper and are read and written under this object's
 * lock. The impression callback is posted to the main thread and fires once per activate, since a
 * success clears active.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.executor.LooperHolder;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A -> in queue<br/>
 * B -> out queue<br/>
 * <p>
 * onAttachToWindow -> A<br/>
 * onDetachFromWindow -> B<br/>
 * onWindowFocusChanged true -> A, false -> B<br/>
 */
public final class ImpressionView extends View implements MessageHandler.MessageListener {
    /**
     * active: checks are wanted; pending: a check message is queued or rescheduling is in
     * progress. A new check is queued only when active is true and pending is false.
     */
    private boolean active;
    private boolean pending;

    ImpressionParams params;

    private final Handler handler = new MessageHandler(LooperHolder.getEmptyViewLooper(), this);
    /**
     * Starts true, so the first notifyResumed fires onResume; afterwards onResume and onPause
     * alternate, and a repeated call of the same kind is ignored.
     */
    private final AtomicBoolean foreground = new AtomicBoolean(true);

    public ImpressionView(Context context, ImpressionParams params) {
        super(context);
        this.params = params;
        // A 0 x 0 size keeps this view from taking space; the visibility check uses the view in
        // params, not this one.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    private void notifyResumed() {
        foreground.get();
        if (foreground.getAndSet(false)) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    private void notifyPaused() {
        foreground.get();
        if (!foreground.getAndSet(true)) {
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    private synchronized void scheduleCheck() {
        if (active && !pending) {
            pending = true;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCheck();
        notifyResumed();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops queued checks once detached; they start again only after a new attach or focus
        // gain while still active.
        cancelCheck();
        notifyPaused();
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        notifyResumed();
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        notifyPaused();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus) {
            scheduleCheck();
        } else {
            cancelCheck();
        }
    }

    /**
     * Removes every message on the handler, so this drops both the first check and any delayed
     * recheck.
     */
    public final synchronized void cancelCheck() {
        if (pending) {
            pending = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Also the way to restart checking after an impression, since success sets active back to
     * false.
     */
    public final synchronized void activate() {
        active = true;
        if (!pending) {
            scheduleCheck();
        }
    }

    public final void setListener(ImpressionListener listener) {
        this.listener = listener;
    }

    public interface ImpressionListener {

        /**
         * Impression start.
         */
        void onResume();

        /**
         * Impression pause.
         */
        void onPause();

        /**
         * Impression impression.
         * @param params impression params
         */
        void onImpression(ImpressionParams params);

        /**
         * On window focus changed.
         * @param hasWindowFocus the has window focus
         */
        void onWindowFocusChanged(boolean hasWindowFocus);
    }

    ImpressionListener listener;

    @Override
    public final void onMessage(Message msg) {
        int what = msg.what;
        // The visibility check runs outside the lock; the state is checked again under the lock
        // because cancelCheck or onDetachedFromWindow may have run meanwhile.
        if (msg.what == 1 && active) {
            boolean impressed = VisibilityChecker.isImpressed(params);
            synchronized (this) {
                if (!active || !pending) {
                    return;
                }
                if (impressed) {
                    Logger.debug("ssp_EmptyV", "view impression: ");

                    // Clearing active before cancelCheck keeps scheduleCheck from queuing a new
                    // check until activate is called again.
                    active = false;
                    this.cancelCheck();
                    // The listener runs on the main thread, not on the looper that does the
                    // checking.
                    TaskExecutor.MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onImpression(params);
                            }
                        }
                    });
                } else {
                    // pending stays true while rechecking, and hasMessages keeps only one delayed
                    // check queued, so the next check comes 1000 ms later.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    }
}
