/*
 * Delivers integer-coded events from a process-wide singleton to listeners registered per what
 * code. post wraps the event in a Message for a main-looper Handler, whose handleMessage calls
 * dispatch on the main thread. Sticky registrations are called right there. Non-sticky ones are
 * copied into pendingEvents, and a background dispatch thread woken through lock calls them in
 * queue order. register, unregister and the copy in dispatch share the bus's monitor, so a
 * dispatch sees a listener list either before or after a change.
 */
package com.aldano.library.c.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aldano.library.log.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

public class EventBus {
    private static EventBus instance = null;
    private Hashtable<Integer, ArrayList<Subscriber>> listenersByWhat = null;
    private LinkedList<Subscriber> pendingEvents = null;
    private Object lock = new Object();
    /**
     * Static and bound to the main Looper, so posting works from any thread and every dispatch
     * starts on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EventBus.getInstance().dispatch(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };


    /**
     * Protected only so that the bus's other names (EventManager, MessageManager...) can extend it;
     * there is still one bus, from getInstance.
     */
    protected EventBus() {
        if (listenersByWhat == null) {
            listenersByWhat = new Hashtable<>();
        } else {
            listenersByWhat.clear();
        }

        if (pendingEvents == null) {
            pendingEvents = new LinkedList<>();
        } else {
            pendingEvents.clear();
        }

        // dispatchThread is declared below, but as an instance field initializer it has already
        // run before this body, so it is non-null here.
        synchronized (dispatchThread) {
            if (!dispatchThread.isAlive()) {
                dispatchThread.start();
            }
        }

    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    public void post(int what, int arg1, int arg2, Object data) {
        final Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = data;
        mainHandler.sendMessage(msg);
    }

    private void dispatch(int what, int arg1, int arg2, Object data) {
        if (listenersByWhat == null) {
            return;
        }

        ArrayList<Subscriber> listeners = listenersByWhat.get(what);
        if (listeners == null) {
            return;
        }

        // Iterates a copy, so listeners may register or unregister from their callbacks.
        synchronized (this) {
            // Copies under the same monitor that register and unregister synchronize on, so the
            // list is not changed while it is being copied.
            listeners = new ArrayList<Subscriber>(listeners);
        }

        for (int i = 0; i < listeners.size(); i++) {
            Subscriber listener = listeners.get(i);
            if (listener.getWhat() == what) {
                // sticky listeners run on the main thread, the others are queued for the dispatch thread
                if (listener.isSticky()) {
                    listener.getListener().handleMessage(what, arg1, arg2, data);
                } else {
                    // A fresh Subscriber per event carries this event's arguments and data, so
                    // queued events for one listener don't overwrite each other.
                    Subscriber event = new Subscriber(listener.getWhat(), listener.getListener(), listener.isSticky());
                    event.arg1 = arg1;
                    event.arg2 = arg2;
                    event.setData(data);
                    synchronized (pendingEvents) {
                        pendingEvents.add(event);
                    }

                    try {
                        synchronized (lock) {
                            // Notifying under lock pairs with the dispatch thread's emptiness
                            // check under the same lock, so an event added just before it waits
                            // still wakes it.
                            lock.notify();
                        }
                    } catch (Exception e) {
                        LogUtil.log("dmevent", "notify error");
                    }

                }
            }
        }
    }

    /**
     * The Message is built now and sent after delay milliseconds, then dispatched exactly as post
     * does.
     */
    public void postDelayed(int what, int arg1,int arg2, Object data, long delay) {
        final Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = data;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainHandler.sendMessage(msg);
            }
        }, delay);
    }


    /**
     * Duplicates are detected by what and listener identity only, so registering the same listener
     * again with a different sticky flag returns false and keeps the original flag. Returns true
     * when the listener is added.
     */
    public synchronized boolean register(int what, MessageListener listener, boolean sticky) {
        Subscriber newListener = new Subscriber(what, listener, sticky);
        ArrayList<Subscriber> listeners = listenersByWhat.get(what);
        if (listeners != null) {
            boolean isNew = true;
            for (int i = 0; i < listeners.size(); i++) {
                Subscriber existListener = listeners.get(i);
                if (newListener.matches(existListener)) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                listeners.add(newListener);
            } else {
                return false;
            }
        } else {
            listeners = new ArrayList<Subscriber>();
            listeners.add(newListener);
            listenersByWhat.put(what, listeners);
        }

        return true;
    }

    public boolean register(int what, MessageListener listener) {
        return register(what, listener, true);
    }

    public synchronized void unregister(int what, MessageListener listener) {
        ArrayList<Subscriber> listeners = listenersByWhat.get(what);
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                Subscriber l = listeners.get(i);
                // Only the first registration with this listener is removed; since register
                // rejects duplicates, there is at most one.
                if (l.getWhat() == what && l.getListener() == listener) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Drops every listener of this what at once; events already in pendingEvents are still
     * delivered.
     */
    public void unregisterAll(int what) {
        listenersByWhat.remove(what);
    }

    // The names callers use for post, postDelayed, register and unregister.
    public void sendEvent(int what, int arg1, int arg2, Object data) { post(what, arg1, arg2, data); }

    public void dispatchEvent(int what, int arg1, int arg2, Object data) { post(what, arg1, arg2, data); }

    public void notifyEvent(int what, int arg1, int arg2, Object data) { post(what, arg1, arg2, data); }

    public void sendMessage(int what, int arg1, int arg2, Object data) { post(what, arg1, arg2, data); }

    public void send(int what, int arg1, int arg2, Object data) { post(what, arg1, arg2, data); }

    public void sendMessageDelayed(int what, int arg1, int arg2, Object data, long delay) { postDelayed(what, arg1, arg2, data, delay); }

    /**
     * Goes through the two-argument register, so listeners added this way are sticky and are
     * called on the main thread.
     */
    public boolean addListener(int what, MessageListener listener) { return register(what, listener); }

    public void removeListener(int what, MessageListener listener) { unregister(what, listener); }

    /**
     * Serves both as a registration entry and, for non-sticky listeners, as a queued event
     * carrying arg1, arg2 and data.
     */
    private class Subscriber {
        private int what = 0;
        private int arg1 = 0;
        private int arg2 = 0;
        private MessageListener listener = null;
        private boolean sticky = false;
        private Object data = null;

        public Subscriber(int what, MessageListener listener, boolean sticky) {
            this.what = what;
            this.listener = listener;
            this.sticky = sticky;
        }

        private Object getData() {
            return data;
        }

        public boolean isSticky() {
            return sticky;
        }

        public MessageListener getListener() {
            return listener;
        }

        public int getWhat() {
            return what;
        }

        public int getArg1() {
            return arg1;
        }

        public int getArg2() {
            return arg2;
        }

        private void setData(Object data) {
            this.data = data;
        }

        public boolean matches(Subscriber other) {
            return other.getWhat() == this.what && other.getListener() == this.listener;
        }
    }

    private Thread dispatchThread = new Thread() {
        @Override
        public void run() {
            try {
                while (true) {
                    // The unlocked isEmpty check is only a fast path; the queue is checked again
                    // under lock before waiting.
                    if (!pendingEvents.isEmpty()) {
                        Subscriber next = null;
                        synchronized (pendingEvents) {
                            next = pendingEvents.getFirst();
                            pendingEvents.removeFirst();
                        }

                        next.getListener().handleMessage(next.getWhat(), next.getArg1(), next.getArg2(), next.getData());
                        next.setData(null);

                        continue;
                    } else {
                        synchronized (lock) {
                            if (pendingEvents.isEmpty()) {
                                lock.wait();
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the loop and with it the dispatch thread.
                e.printStackTrace();
            }
        }
    };
}
