/*
 * Abstract base that hands an AdContainer to AdContainerBase and adds nothing of its own.
 */
package com.poly.base;

import com.inmobi.ads.AdContainer;

public abstract class ContainerAdWrapper extends AdContainerBase {

    public ContainerAdWrapper(AdContainer element) {
        super(element);
    }

}
