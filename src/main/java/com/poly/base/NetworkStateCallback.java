/*
 * Forwards platform connectivity callbacks to a SystemBroadcastObserver. After the superclass
 * handling runs, onAvailable passes true and onLost passes false to SystemBroadcastObserver.a
 * together with the stored observer.
 */
package com.poly.base;

import android.net.ConnectivityManager;
import android.net.Network;

import com.inmobi.commons.core.utilities.SystemBroadcastObserver;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final SystemBroadcastObserver observer;

    public NetworkStateCallback(SystemBroadcastObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        SystemBroadcastObserver.a(observer, true);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        SystemBroadcastObserver.a(observer, false);
    }
}
