// Stand-in for Cling's AndroidUpnpServiceImpl (org.fourthline.cling.android; DLNA devices are not
// rebuilt here): the service a client binds to, answering with a binder that is the c_2 service.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import upnp.core.control.point.ControlPoint;

public class AndroidUpnpServiceImpl extends Service {
    protected final org.fourthline.cling.registry.c_2 registry = new org.fourthline.cling.registry.c_2();
    protected final ControlPoint controlPoint = new ControlPoint();
    protected final IBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class UpnpBinder extends Binder implements c_2 {
        @Override
        public org.fourthline.cling.registry.c_2 w() {
            return registry;
        }

        @Override
        public ControlPoint x() {
            return controlPoint;
        }
    }
}
