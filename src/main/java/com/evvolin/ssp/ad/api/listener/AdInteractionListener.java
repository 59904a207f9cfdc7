package com.evvolin.ssp.ad.api.listener;

import android.view.View;

import com.evvolin.ssp.ad.base.callback.AdCallback;

/**
 * AdCallback with exposure and close, for views the user can see and dismiss.
 */
public interface AdInteractionListener extends AdCallback {

    void onAdExposed(int index, View view);

    void onAdClose(int index);
}
