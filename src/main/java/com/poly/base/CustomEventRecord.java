/*
 * Holds one custom event: its id, name, message and remark, a row id and a reported flag, on top
 * of AdEvent's retry and timing fields. The ten-argument constructor rebuilds a record from every
 * stored value. The four-argument constructor creates a fresh event with default retry settings.
 * Getters, setters and toString expose the fields.
 */
package com.poly.base;

/**
 * 自定义事件信息进行封装
 */
public class CustomEventRecord extends AdEvent {
    /**
     * Stays 0 when the record is built by the four-argument constructor, until setRowId is called.
     */
    public int rowId;

    public String eventId;
    public String eventName;

    public String eventMessage;
    public String remark;

    /**
     * Whether the event has been reported.
     */
    public int hasReported = 0;



    /**
     * @param rowId
     * @param eventId
     * @param eventName
     * @param eventMessage
     * @param remark
     * @param createdTime
     * @param lastAttemptedTime
     * @param retryCount
     * @param retryInterval
     * @param hasReported
     */
    public CustomEventRecord(int rowId, String eventId, String eventName, String eventMessage,
                             String remark,
                             long createdTime, long lastAttemptedTime, int retryCount,
                             long retryInterval, int hasReported) {
        // A createdTime of 0 or less is replaced with the current time, so the record always gets
        // a positive creation timestamp.
        super(lastAttemptedTime, retryCount, retryInterval, (createdTime > 0) ? createdTime : System.currentTimeMillis());
        this.rowId = rowId;
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventMessage = eventMessage;
        this.remark = remark;
        this.hasReported = hasReported;
    }

    /**
     * @param eventId
     * @param eventName
     * @param eventMessage
     * @param remark
     */
    public CustomEventRecord(String eventId, String eventName ,String eventMessage, String remark) {
        // New events start with lastAttemptedTime 0, retryCount 3 and retryInterval 15000, in the
        // argument order AdEvent's constructor takes in the other constructor. hasReported keeps
        // its initial value of 0.
        super(0, 3, 15000, System.currentTimeMillis());
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventMessage = eventMessage;
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The timing values come from AdEvent's getters, because those fields are not declared in
        // this class.
        return "CustomEvent{id=" + rowId + ", eventId='" + eventId + "', eventName='" + eventName + "', eventMessage='" + eventMessage + "', "
                + "remark='" + remark + "', hasReported" + "="
                + hasReported +
                ", lastAttemptedTime=" + getLastAttemptedTime() + ", retryCount" + "=" + getRetryCount() + ", " +
                "retryInterval=" + getRetryInterval() +
                ", createdTime = " + getCreatedTime() + '}';
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    /**
     * hasReported is an int flag rather than a boolean, and new events start at 0.
     */
    public void setHasReported(int hasReported) {
        this.hasReported = hasReported;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public int getHasReported() {
        return hasReported;
    }

    public int getRowId() {
        return rowId;
    }

    public String getRemark() {
        return remark;
    }
}
