package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the OAID from the first device id service this device has (Lenovo, Huawei, Asus, MSA,
 * Freeme, Google) and stores it; an OAID already stored is kept.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(final Context context) {
        if (context == null || !TextUtils.isEmpty(DeviceInfoStore.getOaid(context))) {
            return;
        }
        DeviceIdSource[] sources = {new DeviceIdProvider(context), new OaidManager(context), new AsusIdProvider(context),
                new MsaOaidProvider(context), new MsaIdProvider(context), new GmsIdProvider(context)};
        for (DeviceIdSource source : sources) {
            if (source.isAvailable()) {
                source.requestIds(new DeviceIdRequest() {
                    @Override
                    public void onSuccess(String oaid) {
                        DeviceInfoStore.setOaid(context, oaid);
                    }

                    @Override
                    public void onError(Exception ex) {
                        Logger2.log(ex);
                    }
                });
                return;
            }
        }
    }
}
