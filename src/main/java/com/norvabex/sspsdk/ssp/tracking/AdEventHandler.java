/*
 * Turns ad playback, click and app-install signals into tracking and stat reports for an ad item,
 * handing most of the work to the tracking executor. reportProgress converts a play position into
 * quartile and trueview events and feeds them to reportAdEvent. The switch in reportAdEvent picks
 * the TrackingReporter or StatReporter call for each event type. Each report is gated by a
 * per-item tryMarkReported or markEventFlagShown call, so the AdItem carries the shared state.
 * Impressions and completions also fan out to the other ads of the same slot through
 * dispatchTrackingList.
 */
package com.norvabex.sspsdk.ssp.tracking;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;
import com.norvabex.sspsdk.tracking.model.AdItem;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventHandler {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdEventHandler instance = null;

    private AdEventHandler() {}

    /**
     * Creates the single handler lazily. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static AdEventHandler getInstance() {
        if (instance == null) {
            synchronized (AdEventHandler.class) {
                if (instance == null) {
                    instance = new AdEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Records the play position, then dispatches every threshold it has passed, using integer
     * arithmetic on the duration. For example, duration 20000 and progress 12000 give limits 5000,
     * 10000 and 15000, so 1Q and MID are sent but not 3Q. Trueview is sent once progress exceeds
     * the impression delay. Comparisons are strict, so a progress equal to a limit does not count.
     * A later call dispatches the thresholds already passed again, and the gates in reportAdEvent
     * decide whether a repeat reaches a reporter.
     */
    public final void reportProgress(@NonNull final AdItem adItem,
                                     final int progress) {
        adItem.setPlayDuration(progress);
        int duration = adItem.getDuration();
        boolean outW = progress > duration / 4;
        boolean outZ = progress > duration / 2;
        boolean outY = progress > duration * 3 / 4;
        boolean shouldDispatchImp = progress > adItem.getImpressionDelay();
        if (outW) {
            reportAdEvent(adItem, AdEventType.AD_EVENT_1Q, null);
        }
        if (outZ) {
            reportAdEvent(adItem, AdEventType.AD_EVENT_MID, null);
        }
        if (outY) {
            reportAdEvent(adItem, AdEventType.AD_EVENT_3Q, null);
        }
        if (shouldDispatchImp) {
            reportAdEvent(adItem, AdEventType.AD_EVENT_TRUEVIEW, null);
        }
    }

    /**
     * Maps the download, downloaded and installed types to their TrackingEvent and reports them
     * with the package id on the tracking executor. Any other type is dropped without a log.
     */
    public final void reportAppEvent(@NonNull final String packageId,
                                     final AdEventType type,
                                     final Map<ExtraKey, Object> extras) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                switch (type) {
                    case AD_EVENT_DOWNLOAD:
                        TrackingReporter.getInstance().onAppEventTriggered(
                                TrackingEvent.TRACKING_DOWNLOAD,
                                packageId, extras);
                        break;
                    case AD_EVENT_DOWNLOADED:
                        TrackingReporter.getInstance().onAppEventTriggered(
                                TrackingEvent.TRACKING_DOWNLOADED,
                                packageId, extras);
                        break;
                    case AD_EVENT_INSTALLED:
                        TrackingReporter.getInstance().onAppEventTriggered(
                                TrackingEvent.TRACKING_INSTALLES,
                                packageId, extras);
                        break;
                    default:
                        // do nothing
                }
            }
        } ;
        TaskExecutor.tracking().execute(runnable);
    }

    /**
     * Runs on the caller's thread, unlike the other report methods. It maps the four creative load
     * outcomes to stat log types, and any other type is only logged.
     */
    public static void reportCreativeEvent(@NonNull final AdItem adItem,
                                            final AdEventType type) {
        switch (type) {
            case AD_EVENT_LOADING:
                StatReporter.getInstance().reportCommonStatLog(EventType.CREATIVE_LOADING, adItem);
                break;
            case AD_EVENT_SUCCESS:
                StatReporter.getInstance().reportCommonStatLog(EventType.CREATIVE_SUCCESS, adItem);
                break;
            case AD_EVENT_FAILURE_HTTP_ERROR:
                StatReporter.getInstance().reportCommonStatLog(EventType.CREATIVE_HTTP_ERROR, adItem);
                break;
            case AD_EVENT_FAILURE_TIMEOUT:
                StatReporter.getInstance().reportCommonStatLog(EventType.CREATIVE_HTTP_TIMEOUT, adItem);
                break;
            default:
                Logger.log("error type!");
        }
    }

    /**
     * Returns at once for a null item. Everything else runs later on the tracking executor, where
     * extras are merged into the item before the switch, so they reach every report this event
     * sends.
     */
    public final void reportAdEvent(@NonNull final AdItem adItem, final AdEventType eventType,
                                    final Map<ExtraKey, Object> extras) {
        if (adItem == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (extras != null) {
                    adItem.putExtras(extras);
                }
                switch (eventType) {
                    case AD_EVENT_IMPRESION:
                        reportImpression(adItem);
                        break;

                    // Roll ads count the start as their impression, so the impression and its slot
                    // fan-out are sent before the start tracking.
                    case AD_EVENT_START:
                        if (AdType.ROLL.equals(adItem.getAdType())) {
                            reportImpression(adItem);
                        }
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_START)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_START, adItem);
                        }
                        // Tracking and the stat log have separate gates, so either one can be sent
                        // while the other is refused.
                        if (adItem.markEventFlagShown(EventType.AD_START)) {
                            adItem.getSequence();
                            StatReporter.getInstance().reportAdStatLog(EventType.AD_START, adItem);
                        }
                        break;

                    case AD_EVENT_TRUEVIEW:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_TRUEVIEW)) {
                            adItem.getSequence();
                            // Type 1 marks a trueview reached through play progress; the click
                            // path below uses type 2.
                            adItem.putExtra(ExtraKey.KEY_TRUEVIEW_TYPE, 1);
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_TRUEVIEW, adItem);
                        }
                        break;

                    case AD_EVENT_1Q:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_1Q)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_1Q, adItem);
                        }
                        if (adItem.markEventFlagShown(EventType.AD_1Q)) {
                            adItem.getSequence();
                            StatReporter.getInstance().reportAdStatLog(EventType.AD_1Q, adItem);
                        }
                        break;

                    case AD_EVENT_MID:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_MID)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_MID, adItem);
                        }
                        if (adItem.markEventFlagShown(EventType.AD_MID)) {
                            adItem.getSequence();
                            StatReporter.getInstance().reportAdStatLog(EventType.AD_MID, adItem);
                        }
                        break;

                    case AD_EVENT_3Q:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_3Q)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_3Q, adItem);
                        }
                        if (adItem.markEventFlagShown(EventType.AD_3Q)) {
                            adItem.getSequence();
                            StatReporter.getInstance().reportAdStatLog(EventType.AD_3Q, adItem);
                        }
                        break;

                    case AD_EVENT_STOP:
                        // Treats the ad as finished when playback ended within one second of the
                        // duration. For example, duration 15000 and play 14200 give 15000 <=
                        // 15200, so completion is reported.
                        if (adItem.getDuration() <= adItem.getPlayDuration() + 1000) {
                            reportComplete(adItem);
                        }
                        if (adItem.markEventFlagShown(EventType.ST_VIDEO_PLAY_DURATION)) {
                            adItem.getSequence();
                            adItem.getDuration();
                            adItem.getPlayDuration();
                            StatReporter.getInstance().reportCommonStatLog(EventType.ST_VIDEO_PLAY_DURATION, adItem);
                        }
                        if (!AdType.ROLL.equals(adItem.getAdType())) {
                            adItem.clearShownEvents();
                        }
                        break;

                    case AD_EVENT_COMPLETE:
                        reportComplete(adItem);
                        break;

                    case AD_EVENT_CLICK:
                        ClickType clickType = adItem.getClickArea();
                        // Clicks with no area, an area code of 0 or an UNKNOWN action are dropped.
                        // The return here only leaves the runnable.
                        if (clickType == null
                                || clickType.getCode() == 0
                                || ClickAction.UNKNOWN.equals(adItem.getClickType())) {
                            return;
                        }
                        // The load time doubles as the time of the last accepted click, and a
                        // click within 500 ms of it is ignored. For example, with the mark at
                        // 10000, a click at 10300 is dropped, while one at 10600 is accepted and
                        // moves the mark to 10600.
                        long now = System.currentTimeMillis();
                        if (now - adItem.getLoadTime() > 500) {
                            adItem.setLoadTime(now);
                            adItem.nextPlayCount();

                            // Open page is checked before deep link, so a click area that is both
                            // sends only click tracking. Close and negative clicks go to a stat
                            // log for splash ads and to close tracking for all others.
                            if (clickType.isOpenPage()) {
                                TrackingReporter.getInstance().reportTracking(
                                        TrackingEvent.TRACKING_CLICK, adItem);
                            } else if (clickType.isDeepLink()) {
                                StatReporter.getInstance().reportCommonStatLog(
                                        EventType.ST_CLICK, adItem);
                            } else if (ClickType.CLOSE.equals(clickType)
                                    || ClickType.NEGATIVE.equals(clickType)) {
                                if (AdType.SPLASH.equals(adItem.getAdType())) {
                                    StatReporter.getInstance().reportCommonStatLog(
                                            EventType.ST_CLOSE, adItem);
                                } else {
                                    TrackingReporter.getInstance().reportTracking(
                                            TrackingEvent.TRACKING_CLOSE, adItem);
                                }
                            }
                            // A download click on a roll ad also counts as its trueview, tagged
                            // type 2, when the trueview gate accepts it.
                            if (adItem.isRollAd() && clickType.isDownload()) {
                                if (adItem.tryMarkReported(TrackingEvent.TRACKING_TRUEVIEW)) {
                                    adItem.getSequence();
                                    adItem.putExtra(ExtraKey.KEY_TRUEVIEW_TYPE, 2);
                                    TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_TRUEVIEW, adItem);
                                }
                            } else {
                                adItem.isRollAd();
                                clickType.isDownload();
                            }
                        }
                        break;

                    case AD_EVENT_CLOSE:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_CLOSE)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_CLOSE, adItem);
                        }
                        break;

                    case AD_EVENT_SKIP:
                        // Skips have no gate, so every skip event is logged.
                        StatReporter.getInstance().reportCommonStatLog(EventType.AD_SKIP, adItem);
                        break;

                    case AD_EVENT_DEEPLINK:
                        if (adItem.tryMarkReported(TrackingEvent.TRACKING_CONVERSION)) {
                            adItem.getSequence();
                            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_CONVERSION, adItem);
                        }
                        break;
                    default:
                        // do nothing
                }
            }
        };
        TaskExecutor.tracking().execute(runnable);
    }

    /**
     * Reports impression tracking for the other ads of the same slot.
     *
     * @param adItem must not be null.
     */
    private static void dispatchTrackingList(@NonNull final AdItem adItem,
                                     @IntRange(from = 0, to = 1)
                                     final int order) {
        // just report requestInfo statlog
        StatReporter.getInstance().reportRequest(adItem.getRequestInfo());
        // The request stat is sent before any slot check, so it goes out even when the slot list
        // is null.
        final String timePosition = adItem.getTimePosition();
        List<AdItem> ads = adItem.getSlotAds();
        if (ads == null) {
            Log.d("ssp_ad_event_handler", "handleEmptyTracking: empty info is null");
            return;
        }
        // roll ads also report the ads placed before this one.
        boolean reportImp = false;
        // report every ad of the slot.
        boolean reportAll = false;
        // Non-roll ads report only slot ads whose first time-position part equals this one. Roll
        // ads also take earlier positions. They take every ad when the slot matches this ad's
        // order and order is 1, which only reportComplete passes.
        if (AdType.ROLL.equals(adItem.getAdType())) {
            reportAll = adItem.getSlot().matches(adItem.getOrder()) && order == 1;
            reportImp = true;
        }
        String slotTimePosition = StringUtils.firstPart(timePosition, ",");
        for (AdItem item : ads) {
            String curTimePosition = StringUtils.firstPart(item.getTimePosition(), ",");
            // A null slot position turns off filtering, so every ad goes on to the impression
            // gate. Otherwise an ad with a different position is skipped unless roll reporting
            // allows it and comparePositions ranks it no later than the slot's. For example, slot
            // 10 lets 9 through and skips 12.
            if (slotTimePosition != null && !slotTimePosition.equals(curTimePosition) && !reportAll) {
                // Numeric positions are compared by value, others as strings.
                if (!reportImp || comparePositions(curTimePosition, slotTimePosition) > 0) {
                    continue;
                }
            }
            // Each slot ad, including the one that triggered this call, must pass its own
            // impression gate before it is tracked.
            if (!item.tryMarkReported(TrackingEvent.TRACKING_IMPRESSION)) {
                continue;
            }
            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_IMPRESSION, item);
        }
    }

    /**
     * Compares all-digit positions by value through BigInteger, which handles any length without
     * overflow, so 9 ranks before 10. Any other pair falls back to string order, where "9" ranks
     * after "10".
     */
    private static int comparePositions(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return new BigInteger(a).compareTo(new BigInteger(b));
        }
        return a.compareTo(b);
    }

    /**
     * Sends this item's impression, then fans out to its slot with order 0, so the report-all case
     * is never taken from here. Nothing is dispatched when the gate refuses.
     */
    private static void reportImpression(@NonNull AdItem adItem) {
        if (adItem.tryMarkReported(TrackingEvent.TRACKING_IMPRESSION)) {
            adItem.getSequence();
            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_IMPRESSION, adItem);
            dispatchTrackingList(adItem, 0);
        }
    }

    /**
     * Completion tracking and the stat log are gated separately. Only roll ads then fan out to
     * their slot, with order 1 allowing the report-all case.
     */
    private static void reportComplete(@NonNull AdItem adItem) {
        if (adItem.tryMarkReported(TrackingEvent.TRACKING_COMPLETE)) {
            adItem.getSequence();
            TrackingReporter.getInstance().reportTracking(TrackingEvent.TRACKING_COMPLETE, adItem);
        }
        if (adItem.markEventFlagShown(EventType.AD_COMPLETE)) {
            adItem.getSequence();
            StatReporter.getInstance().reportAdStatLog(EventType.AD_COMPLETE, adItem);
        }
        if (AdType.ROLL.equals(adItem.getAdType())) {
            dispatchTrackingList(adItem, 1);
        }
    }
}
