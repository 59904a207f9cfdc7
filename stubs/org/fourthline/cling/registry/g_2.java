// Stand-in for Cling's RegistryListener (org.fourthline.cling.registry.g_2, obfuscated name; DLNA
// devices are not rebuilt here): told when a device comes and goes.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b_2;

public interface g_2 {
    /** A device was found. */
    void a(c_2 registry, b_2 device);

    /** A device went away. */
    void b(c_2 registry, b_2 device);
}
