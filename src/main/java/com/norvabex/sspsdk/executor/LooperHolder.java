/*
 * Lazily creates and starts two named HandlerThreads, one per getter, and hands out their Loopers.
 * The synchronized getters make each thread start at most once, so every caller shares the same
 * Looper.
 */
package com.norvabex.sspsdk.executor;

import android.os.HandlerThread;
import android.os.Looper;

public final class LooperHolder {

    private static HandlerThread playerCallbackThread;
    private static HandlerThread emptyViewThread;

    public static synchronized Looper getPlayerCallbackLooper() {
        if (playerCallbackThread == null) {
            playerCallbackThread = new HandlerThread("ssp_player_callback");
            playerCallbackThread.start();
        }
        // getLooper() blocks until the new thread has prepared its Looper, so a caller never gets
        // a null Looper from a freshly started thread.
        return playerCallbackThread.getLooper();
    }

    public static synchronized Looper getEmptyViewLooper(){
        if(emptyViewThread == null){
            emptyViewThread = new HandlerThread("ssp_emptyView");
            emptyViewThread.start();
        }
        return emptyViewThread.getLooper();
    }

}
