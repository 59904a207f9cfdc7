/*
 * Callbacks for a ClickBean being bound, then start, progress, cancel and finish.
 */
package com.norvabex.sspsdk.dispatch.callback;

import com.norvabex.sspsdk.ssp.award.ClickBean;

public interface ButtonStateListener {

    void onBind(ClickBean clickBean);

    void onStart();

    void onProgress(int progress);

    void onCancel();

    void onFinish();
}
