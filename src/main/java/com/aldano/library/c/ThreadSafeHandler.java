/*
 * Wraps an Android Handler so that its queue reaches posted runnables and the message callback
 * only through weak references. Each posted runnable goes into a RunnableNode linked right after
 * the head node queue, and the handler is given that node's RunnableWrapper instead. While the
 * node stays linked, the node list owned by this object keeps the runnable strongly reachable. A
 * running wrapper unlinks its node and then runs the runnable. removeCallbacks finds the node by
 * identity, unlinks it and removes its wrapper from the handler, and one shared lock guards all
 * links.
 */
package com.aldano.library.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadSafeHandler {

    /**
     * Like Handler's no-argument constructor, binds to the Looper of the constructing thread.
     */
    public ThreadSafeHandler() {
        callback = null;
        this.handler = new CallbackHandler();
    }

    /**
     * The strong reference in the callback field keeps the callback alive as long as this object,
     * while CallbackHandler holds it only weakly.
     */
    public ThreadSafeHandler(
            @Nullable Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<>(callback));
    }


    public ThreadSafeHandler(
            @NonNull Looper looper) {
        callback = null;
        this.handler = new CallbackHandler(looper);
    }


    public ThreadSafeHandler(
            @NonNull Looper looper,
            @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    private final CallbackHandler handler;

    private final Handler.Callback callback;

    /**
     * One lock shared by the head node and every node created in wrapRunnable, so all link changes
     * in the list are serialized.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Head node with a null runnable; it is never unlinked and findAndUnlink starts after it, so
     * it never matches.
     */
    @VisibleForTesting
    final RunnableNode queue = new RunnableNode(lock, null);

    @NonNull
    private RunnableWrapper wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        // Inserting right after the head puts the newest post first: with head, A, posting B gives
        // head, B, A.
        RunnableNode node = new RunnableNode(lock, runnable);
        queue.insertAfter(node);

        return node.wrapper;
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean postAtTime(
            @NonNull Runnable runnable, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(runnable), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(
            Runnable runnable, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(runnable), token, uptimeMillis);
    }

    public final boolean postDelayed(@NonNull Runnable runnable, long delayMillis) {
        return handler
                .postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return handler.postAtFrontOfQueue(wrapRunnable(runnable));
    }

    public final void removeCallbacks(@NonNull Runnable runnable) {
        // Matching is by identity, and the search starts from the newest post. If the same
        // runnable was posted twice, only the most recent node is unlinked and its wrapper
        // removed, so the earlier post still runs.
        RunnableWrapper wrapper = queue.findAndUnlink(runnable);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }

    public final void removeCallbacksWithToken(@NonNull Runnable runnable, Object token) {
        RunnableWrapper wrapper = queue
                .findAndUnlink(runnable);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper, token);
        }
    }

    /**
     * Messages are not wrapped or tracked in the node list; they reach
     * CallbackHandler.handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMills) {
        return handler.sendEmptyMessageDelayed(what, delayMills);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMills) {
        return handler.sendEmptyMessageAtTime(what, uptimeMills);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMills) {
        return handler.sendMessageDelayed(msg, delayMills);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMills) {
        return handler.sendMessageAtTime(msg, uptimeMills);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }


    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object token) {
        handler.removeMessages(what, token);
    }

    /**
     * Removes pending callbacks and messages with the given token; a null token removes all of them.
     */
    public final void removeCallbacksAndMessages(@Nullable Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object token) {
        return handler.hasMessages(what, token);
    }


    private static class CallbackHandler extends Handler {
        @Nullable
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        /**
         * 为null表示该{@link Handler}不需要{@link Callback}。
         */
        CallbackHandler(@Nullable WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        /**
         * Messages are dropped when there was no callback or the weakly held callback has been
         * collected.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    static class RunnableNode {
        /**
         * The wrapper refers back to this node and to the runnable only weakly; the strong
         * reference to the runnable lives in this node.
         */
        RunnableNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.wrapper = new RunnableWrapper(
                    new WeakReference<>(runnable),
                    new WeakReference<>(this));
            this.lock = lock;
        }

        @Nullable
        RunnableNode next;

        @Nullable
        RunnableNode previous;

        final Runnable runnable;

        /**
         * Posted to the handler in place of {@link #runnable}.
         */
        final RunnableWrapper wrapper;

        Lock lock;

        /**
         * Joins the neighbours to each other and clears this node's links. A second call, such as
         * from a wrapper whose node removeCallbacks already unlinked, changes nothing and still
         * returns the wrapper.
         */
        public RunnableWrapper unlink() {
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                previous = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        public void insertAfter(RunnableNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.previous = node;
                }
                node.next = next;
                next = node;
                node.previous = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public RunnableWrapper findAndUnlink(Runnable runnable) {
            lock.lock();
            try {
                RunnableNode n = next;
                while (n != null) {
                    if (n.runnable == runnable) {
                        // unlink takes the same lock again while it is held here, which works
                        // because the lock is a ReentrantLock.
                        return n.unlink();
                    }
                    n = n.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }


    static class RunnableWrapper implements Runnable {
        RunnableWrapper(
                @NonNull WeakReference<Runnable> runnableRef,
                @NonNull WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;


        @Override
        public void run() {
            // The runnable is read into a local before unlink because once the node leaves the
            // list the runnable may have no other strong reference and could be collected before
            // it runs.
            Runnable runnable = runnableRef.get();
            RunnableNode node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }

            // A collected runnable, possible once the owning ThreadSafeHandler has become
            // unreachable, is skipped silently.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
