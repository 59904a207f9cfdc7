/*
 * Gathers device identifiers for the caller. When DeviceIdCache reports phone-state access as
 * restricted, it returns that cache's ids. Otherwise it reads the telephony device id, builds an
 * underscore-joined string from it and returns the list that ExceptionReporter.collectIds builds
 * from that string.
 */
package com.zenretra.hads.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenretra.ui.util.ExceptionReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class DeviceIds {
    public static ArrayList<String> getDeviceIds(Context context) {
        String ids = "";
        HashSet hashSet = new HashSet();
        try {
            // Cached ids take precedence over querying the telephony service
            if (com.zenretra.ad.compliance.DeviceIdCache.isPhoneStateRestricted()) {
                String[] s = com.zenretra.ad.compliance.DeviceIdCache.getImeis();
                ArrayList<String> arrayList = new ArrayList<String>();
                // A null or empty cached array yields an empty list, never null.
                if (s != null && s.length > 0) {
                    Collections.addAll(arrayList, s);
                }
                return arrayList;
            }
            String deviceId = null;
            // If the service lookup returns null, deviceId stays null and ids stays empty.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
            if (deviceId != null) {
                hashSet.add(deviceId);
                ids = deviceId;
            }
            Iterator iterator = hashSet.iterator();
            while (iterator.hasNext()) {
                ids = new StringBuilder(String.valueOf(ids)).append("_").append(
                    (String) iterator.next()).toString();
            }
        } catch (Exception e) {
        }
        // This is also reached after a caught exception, so collectIds then receives whatever ids
        // held at that point, possibly empty.
        ExceptionReporter.getInstance(context);
        return ExceptionReporter.collectIds(ids);
    }
}
