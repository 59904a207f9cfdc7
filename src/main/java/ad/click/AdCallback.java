/*
 * Callbacks of one ad load: its start, one or several parsed records chosen by ad format, or an
 * error message with a code.
 */
package ad.click;

import ad.bid.request.TrackingRecord;

import java.util.List;

public interface AdCallback {
    void onStart();

    void onAdReach(TrackingRecord trackingRecord);

    void onNativeAdReach(List<TrackingRecord> trackingRecord);

    void onFloatAdReach(List<TrackingRecord> trackingRecord);

    void onAdError(String errorMsg, int errorCode);

}
