/*
 * Loads paster ads on top of BaseLoader: startLoad sets the render style and load listener on the
 * session, starts its countdown, runs the onPrepared hook and then BaseLoader.doLoad.
 */
package com.zaltelio.adtype.paster.common;

import android.content.Context;

import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.core.common.control.BaseControl;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.CacheUtils;

public class PasterLoader extends BaseLoader {

    private PasterControl control;

    public PasterLoader(Context context, BaseDevConfig devConfig) {
        super(context, devConfig);
    }

    /**
     * Keeps the PasterControl it creates, because handleLoadError needs it.
     */
    @Override
    public BaseControl createControl() {
        control = new PasterControl(context);
        return control;
    }

    @Override
    public void release() {
        super.release();
    }

    public void applyEcpmInfo(UMNEcpmInfo ecpmInfo) {
        AdSession adSession = getAdSession("8");
        adSession.ecpmInfo = ecpmInfo;
        notifyState("7");
    }

    /**
     * Returns null while no control has been created; otherwise it delegates to the control with
     * the flag true.
     */
    public AdRequestContext handleLoadError(ErrorInfo errorInfo) {
        if (control != null) {
            return control.handleError(adSession, errorInfo, true);
        }
        return null;
    }

    /**
     * adAdapter must be non-null, since startCountDown is called on it; the countdown value is the
     * int cached under slot id plus countKey, or 0 when none is stored.
     */
    public void startLoad(AdLoadListener adAdapter, UMNPasterParams pasterParams) {
        adSession.adSlot.renderMethod = pasterParams.adStyle;
        adSession.loadListener = adAdapter;
        adSession.loadListener.startCountDown(CacheUtils.getInt(adSession.adSlot.devConfig.slotId + CoreConstants.cacheKeys.countKey, 0));
        onPrepared();
        super.doLoad();
    }

    public void onPrepared() {
    }
}
