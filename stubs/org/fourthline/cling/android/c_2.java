// Stand-in for Cling's AndroidUpnpService (org.fourthline.cling.android.c_2, obfuscated name; DLNA
// devices are not rebuilt here): what the bound UPnP service hands its clients.
package org.fourthline.cling.android;

import upnp.core.control.point.ControlPoint;

public interface c_2 {
    /** The registry of devices. */
    org.fourthline.cling.registry.c_2 w();

    /** The control point that searches and controls devices. */
    ControlPoint x();
}
