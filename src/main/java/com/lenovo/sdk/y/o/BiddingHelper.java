package com.lenovo.sdk.y.o;

import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.Logger2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Bidding for GDT sources. A source bids when the slot strategy gives it a floor (bidPrice above
 * 0): an ad under the floor loses and is dropped, one at or above it wins; GDT hears the outcome
 * through the ad's sendWinNotification / sendLossNotification. Sources without a floor take
 * every ad and send nothing.
 */
public class BiddingHelper {
    /** GDT's loss reasons: lower than the winning price, no ad. */
    public static final int LOSS_PRICE = 1;
    public static final int LOSS_NO_AD = 2;

    /**
     * Whether the ad lost its bid (eCPM below the source's floor); a loss is reported to GDT.
     */
    public static boolean isBidLost(Object ad, AdItem item, int ecpm, int reason) {
        if (item == null || item.bidPrice <= 0 || ecpm >= item.bidPrice) {
            return false;
        }
        reportLoss(ad, item, reason == 0 ? LOSS_PRICE : reason);
        return true;
    }

    public static void reportWin(Object ad, AdItem item, int ecpm) {
        if (item == null || item.bidPrice <= 0) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("expectCostPrice", ecpm);
        info.put("highestLossPrice", item.bidPrice);
        notify(ad, "sendWinNotification", info);
    }

    /**
     * A load that ended without an ad (reason: the GDT error code, or 0) counts as a lost bid.
     */
    public static void reportLoss(Object ad, AdItem item, int reason) {
        if (item == null || item.bidPrice <= 0) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("winPrice", item.bidPrice);
        info.put("lossReason", reason == LOSS_PRICE ? LOSS_PRICE : LOSS_NO_AD);
        info.put("adnId", "1");
        notify(ad, "sendLossNotification", info);
    }

    private static void notify(Object ad, String name, Map<String, Object> info) {
        if (ad == null) {
            return;
        }
        try {
            Method method = ad.getClass().getMethod(name, Map.class);
            method.invoke(ad, info);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
