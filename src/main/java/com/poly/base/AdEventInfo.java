/*
 * Holds one ad event record on top of the retry timing kept by AdEvent: its ids, type, request,
 * URL, network latency, report flag, ad network name and error. The short constructor builds a
 * fresh event with fixed retry defaults. The long one restores every field, including id,
 * hasReported and the retry state. Both constructors replace a createdTime of zero or less with
 * the current clock, and toString prints the event's own fields together with the inherited ones.
 */
package com.poly.base;

public class AdEventInfo extends AdEvent {
    public int id;
    public String eventId;
    public String eventType;
    public String requestId;
    /**
     * Starts as the empty string, so a fresh event has a name before setAdnName is called; only
     * the full constructor or the setter changes it.
     */
    public String adnName = "";
    public String url;
    public long networkLatency;
    /**
     * Report flag kept as an int; new events start at 0, and only the full constructor or
     * setHasReported changes it.
     */
    public int hasReported = 0;
    public String error = "";

    public AdEventInfo(String eventId, String eventType, String requestId, String url, long networkLatency, String error,
        long createdTime) {
        // Matching the full constructor's super call by position, a new event gets
        // lastAttemptedTime 0, retryCount 3 and retryInterval 15000, and a createdTime of -1
        // becomes System.currentTimeMillis(). The id field is left at 0.
        super(0, 3, 15000L, createdTime > 0 ? createdTime : System.currentTimeMillis());
        this.eventId = eventId;
        this.eventType = eventType;
            this.requestId =  requestId;
            this.url =  url;
        this.networkLatency = networkLatency;
        this.error = error;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public void setHasReported(int hasReported) {
        this.hasReported = hasReported;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public int getHasReported() {
        return hasReported;
    }

    public int getId() {
        return id;
    }

    public long getNetworkLatency() {
        return networkLatency;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Labelled SDKEvent; the retry and creation values come from the inherited getters, so the
     * output shows the full AdEvent state.
     */
    public String toString() {
        return "SDKEvent{" +
                "id=" + id +
                ", eventId='" + eventId + '\'' +
                ", eventType='" + eventType + '\'' +
                ", url='" + url + '\'' +
                ", networkLatency=" + networkLatency +
                ", hasReported=" + hasReported +
                ", error='" + error + '\'' +
                ", lastAttemptedTime=" + getLastAttemptedTime() +
                ", retryCount=" + getRetryCount() +
                ", retryInterval=" + getRetryInterval() +
                ", createdTime = " + getCreatedTime() +
                ", requestId = " + getRequestId() +
                ", adnName = " + getAdnName() +
                '}';
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getError() {
        return error;
    }

    public void setNetworkLatency(long networkLatency) {
        this.networkLatency = networkLatency;
    }

    public AdEventInfo(int id, String eventId, String eventType, String requestId, String url,
        long lastAttemptedTime, int retryCount, long retryInterval, long networkLatency, int hasReported, String adnName,
        String error, long createdTime) {
        super(lastAttemptedTime, retryCount, retryInterval, createdTime > 0 ? createdTime : System.currentTimeMillis());
        this.id = id;
        this.eventId = eventId;
        this.eventType = eventType;
            this.requestId =  requestId;
            this.url =  url;
        this.networkLatency = networkLatency;
        this.hasReported = hasReported;
        this.adnName = adnName;
        this.error = error;
    }
}
