// Stand-in for Cling's DefaultRegistryListener (org.fourthline.cling.registry; DLNA devices are not
// rebuilt here): a registry listener that does nothing unless overridden.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b_2;

public class DefaultRegistryListener implements g_2 {
    @Override
    public void a(c_2 registry, b_2 device) {
    }

    @Override
    public void b(c_2 registry, b_2 device) {
    }
}
