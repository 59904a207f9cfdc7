/*
 * Runnable that reports a load failure to its owning AdInstance with status
 * LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING and a false flag when run.
 */
package com.poly.base;

import com.inmobi.ads.InMobiAdRequestStatus;

public class AdLoadFailureTask implements Runnable {

    public final AdInstance owner;

    public AdLoadFailureTask(AdInstance adInstance) {
        this.owner = adInstance;
    }

    @Override
    public void run() {
        this.owner.handleLoadFailure(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING),
            false
        );
    }
}
