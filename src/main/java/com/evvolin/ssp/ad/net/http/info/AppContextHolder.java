/*
 * Pairs a Context with a boolean flag, both supplied at construction.
 */
package com.evvolin.ssp.ad.net.http.info;

import android.content.Context;

public class AppContextHolder {
    private final Context context;

    private boolean flag;

    public AppContextHolder(Context context,boolean flag) {
        this.context = context;
        this.flag = flag;
    }

}
