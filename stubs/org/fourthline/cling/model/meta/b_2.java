// Stand-in for Cling's Device (org.fourthline.cling.model.meta.b_2, obfuscated name; DLNA devices
// are not rebuilt here): a renderer on the network, by its details and display string.
package org.fourthline.cling.model.meta;

public class b_2 {
    private final DeviceDetails details;
    private final String displayString;

    public b_2(DeviceDetails details, String displayString) {
        this.details = details;
        this.displayString = displayString;
    }

    /** The device's details. */
    public DeviceDetails f() {
        return details;
    }

    /** The device's display string. */
    public String g() {
        return displayString;
    }
}
