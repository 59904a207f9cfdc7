/*
 * Obtains the device OAID asynchronously and reports it through an OAIDCallback. It finds the
 * OAIDHelper singleton by reflection and asks it for the identifier, passing the SDK context. The
 * value it delivers is forwarded to onUpdate. Any exception while locating or calling the helper
 * goes to onError and is also printed and logged.
 */
package com.torvalia.adsdk.lib.uniquecode;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.OAIDProvider;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.support.oaid.AppIdsUpdater;
import com.torvalia.support.oaid.OAIDHelper;

import java.lang.reflect.Method;

public class DefaultOAIDProviderImp implements OAIDProvider {

    @Override
    public void onGetOAID(OAIDCallback callback) {
        try {
            Class classOAIDHelper = Class.forName("com.torvalia.support.oaid.OAIDHelper");
            if(classOAIDHelper != null) {
                Method getInstance = classOAIDHelper.getDeclaredMethod("getInstance");
                // getInstance is static, so invoke takes a null receiver; if it returns null,
                // neither callback method is called.
                Object ins = getInstance.invoke(null);
                if (ins != null) {
                    OAIDHelper helper = (OAIDHelper) ins;
                    helper.getOAid(PtgAdSdk.getContext(), new AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(@NonNull String oaid) {
                            // An exception thrown by the caller's own onUpdate is turned into an
                            // onError call on the same callback.
                            try {
                                callback.onUpdate(oaid);
                            } catch (Exception e) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            callback.onError(e);
            e.printStackTrace();
            Logger.e("[DefaultOAIDProviderImp] onGetOAID fail "+e.getMessage());
        }

    }
}
