// Stand-in for Cling's Registry (org.fourthline.cling.registry.c_2, obfuscated name; DLNA devices are
// not rebuilt here): the devices known so far, and who is told about them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<g_2> listeners = new ArrayList<>();
    private final List<b_2> devices = new ArrayList<>();

    /** Adds a listener; it is told of the devices already known. */
    public synchronized void b(g_2 listener) {
        listeners.add(listener);
        for (b_2 device : devices) listener.a(this, device);
    }

    /** Takes in a found device and tells the listeners. */
    public synchronized void a(b_2 device) {
        devices.add(device);
        for (g_2 listener : listeners) listener.a(this, device);
    }
}
