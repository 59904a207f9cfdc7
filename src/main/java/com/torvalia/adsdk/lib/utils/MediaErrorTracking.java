/*
 * Reports failed ad requests as "inAppErr" tracking events. One overload covers a single-layer
 * request described by an AdError, and the other a combined request described by a set of
 * concurrent listeners. Both map the error codes to an errorType from 1 to 4, build a
 * code/message/domain text, fill in the SDK config fields and the request layer, and pass the data
 * to TrackingManager with the slot's error tracking URLs.
 */
package com.torvalia.adsdk.lib.utils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentAdListener;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.Set;

public class MediaErrorTracking {

    /**
     * 1.所有联盟返回码为10001：errorType =1
     * 2.所有联盟返回码都是20001或者5004或者40003或者3000或者10000：errorType =2
     * 3.cgf联盟(tt、gdt、ptgapi)返回码都是40025或者5011或者5022或者33017或者33018或者10000：errorType =4
     * 4.其他情况：errorType =3
     */
    private static int buildErrorType(Set<ConcurrentAdListener> adListeners) {

        boolean all10001 = true;
        boolean allOther = true;
        boolean allCGF = true;

        for (ConcurrentAdListener listener : adListeners) {
            int code = listener.getTrackingData().getErrorCode();
            if (code != 20001 && code != 5004 && code != 40003 &&
                    code != 3000 && code != 10000) {
                allOther = false;
            }

            if (code != 10001) {
                all10001 = false;
            }

            if (isCGF(listener.getConsumerType()) && code != 40025
                    && code != 5011 && code != 5022
                    && code != 33017 && code != 33018 && code != 10000) {
                allCGF = false;
            }
        }

        if (all10001) {
            return 1;
        }
        if (allOther) {
            return 2;
        }

        if (allCGF) {
            return 4;
        }

        return 3;
    }

    /**
     * Same rules for one code. A non-CGF consumer with a code outside types 1 and 2 gets 4: code
     * 500 gives 3 for "tt" and 4 for any non-CGF type.
     */
    private static int buildSingleErrorType(int code, String consumerType) {

        boolean all10001 = code == 10001;

        boolean allOther =  code == 20001 || code== 5004 || code == 40003 ||
                code== 3000 || code == 10000;

        boolean allCGF = !isCGF(consumerType) || code == 40025
                || code == 5011 || code == 5022
                || code == 33017 || code == 33018 || code == 10000;

        if (all10001) {
            return 1;
        }
        if (allOther) {
            return 2;
        }

        if (allCGF) {
            return 4;
        }

        return 3;

    }

    /**
     * Exact, case-sensitive match on three consumer types.
     */
    private static boolean isCGF(String consumerType) {
        return "tt".equals(consumerType) ||
                "gdt".equals(consumerType) ||
                "ptgapi".equals(consumerType);
    }

    /**
     * 单层广告请求错误，调用此方法进行 错误 上报
     */
    public static void mediaErrorTracking(AdError adError, AdSlot adSlot) {
        if (adError != null && adSlot != null) {
            StringBuffer errorMessage = new StringBuffer();
            // The error message takes the form "code = <code>,messsage = <message>,domain =
            // <consumerType>".
            String prime = "code = " + adError.getErrorCode() + "," + "messsage = "
                    + adError.getMessage() + "," + "domain = " + adSlot.getDispatchPolicyCustomerItem().getConsumerType();
            errorMessage.append(prime);
            TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), "",
                    adSlot.getCodeId(), adSlot.getRandomTime(), adSlot.getRandomToken());
            trackingData.setRequestId(trackingData.getRequestId());
            trackingData.getData().setErrorType(buildSingleErrorType(adError.getErrorCode(),adSlot.getDispatchPolicyCustomerItem().getConsumerType()));
            // err is fixed at 10000 in both overloads; the specific classification goes in
            // errorType.
            trackingData.getData().setErr(10000);
            trackingData.getData().setErrorMessage(errorMessage.toString());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setCategory(adSlot.getCategoryType());
            trackingData.getData().setAppVersion(PtgAdSdk.getConfig().getAppVersion());
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSdkVersion(PtgAdSdk.getConfig().getVersion());
            trackingData.getData().setPolicyVersion(PtgAdSdk.getConfig().getPolicyVersion());
            trackingData.getData().setCurrentReqLayer(adSlot.getDispatchPolicyCustomerItem().getLayer());
            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
        }
    }

    /**
     * 组合广告请求错误，调用此方法进行 错误 上报
     */
    public static void mediaErrorTracking(Set<ConcurrentAdListener> adListeners, TrackingData trackingData, AdSlot adSlot) {
        if (trackingData != null && adSlot != null && adSlot.getDispatchPolicyCustomerItem() != null) {
            StringBuffer errorMessage = new StringBuffer();
            // Entries are joined with commas in the set's iteration order, and each entry has the
            // same code/message/domain layout as in the single-layer report.
            for (ConcurrentAdListener listener : adListeners) {
                if (errorMessage.length() > 0) {
                    errorMessage.append(",");
                }
                StringBuffer buf = new StringBuffer("code = ");
                buf.append(listener.getTrackingData().getErrorCode()).append(",");
                buf.append("messsage").append(" = ").append(listener.getTrackingData().getErrorMessage());
                buf.append(",");
                buf.append("domain").append(" = ").append(listener.getConsumerType());
                errorMessage.append(buf);
            }
            // A new TrackingData is built from the incoming one's ids and sent, so the incoming
            // object is not changed here.
            TrackingData repackData = new TrackingData(trackingData.getPtgSlotId(), "",
                    trackingData.getCodeId(), trackingData.getAdKey(), trackingData.getCategoryType());

            repackData.setRequestId(repackData.getRequestId());
            repackData.getData().setErrorType(buildErrorType(adListeners));
            repackData.getData().setErr(10000);
            repackData.getData().setErrorMessage(errorMessage.toString());
            repackData.getData().setSlotId(adSlot.getPtgSlotID());
            repackData.getData().setCategory(adSlot.getCategoryType());
            repackData.getData().setAppVersion(PtgAdSdk.getConfig().getAppVersion());
            repackData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            repackData.getData().setSdkVersion(PtgAdSdk.getConfig().getVersion());
            repackData.getData().setPolicyVersion(PtgAdSdk.getConfig().getPolicyVersion());
            repackData.getData().setCurrentReqLayer(adSlot.getDispatchPolicyCustomerItem().getLayer());

            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", repackData);
        }
    }
}
