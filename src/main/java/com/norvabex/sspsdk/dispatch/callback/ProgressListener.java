/*
 * Callbacks for a bound ClickBean, an int failure value, and state changes.
 */
package com.norvabex.sspsdk.dispatch.callback;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.award.ClickBean;

public interface ProgressListener {

    void onDataBound(@NonNull final ClickBean clickBean);

    void onFailed(int progress);

    void onStateChanged(int state);
}
