// Stand-in for Cling's DeviceDetails (org.fourthline.cling.model.meta; DLNA devices are not rebuilt
// here): what a device says about itself.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The device's friendly name. */
    public String e() {
        return friendlyName;
    }
}
