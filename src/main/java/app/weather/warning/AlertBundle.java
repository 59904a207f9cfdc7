/*
 * Holds an alert result: a Code, an AirReferenceLists held as summary, and a list of AlertItem
 * entries. Unlike DailyBundle, IndexBundle, HourlyBundle and MinutelyBundle, it has no location
 * field. AlertItem is a plain holder of twelve private String fields, each with a getter and a
 * setter, and none of them is parsed or validated. Values stay null until set, and the list is
 * stored and returned by reference.
 */
package app.weather.warning;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;

import java.util.List;

/**
 * 灾害预警
 */
public class AlertBundle {

    private Code code;
    private AirReferenceLists summary;
    /**
     * setItems keeps the caller's list object, so getItems returns that same list and shows any
     * later changes to it.
     */
    private List<AlertItem> items;

    public Code getCode() {
        return code;
    }

    public List<AlertItem> getItems() {
        return items;
    }

    public AirReferenceLists getSummary() {
        return summary;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void setItems(List<AlertItem> items) {
        this.items = items;
    }

    public void setSummary(AirReferenceLists summary) {
        this.summary = summary;
    }

    /**
     * One alert. alertId is just a String here, so nothing stops two items in the list from
     * sharing an id; removing duplicates falls to the caller.
     */
    public static class AlertItem {

        private String alertId;
        private String senderName;
        private String eventType;
        private String severityLevel;
        /**
         * type is separate from eventType; both are free text, and neither is checked against the
         * other.
         */
        private String type;
        private String headline;
        private String description;
        /**
         * effectiveTime, expireTime and publishTime are not parsed, so nothing here checks that an
         * alert expires after it takes effect.
         */
        private String effectiveTime;
        private String expireTime;
        private String certainty;
        private String areaName;
        private String publishTime;

        public String getExpireTime() {
            return expireTime;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getHeadline() {
            return headline;
        }

        public String getSeverityLevel() {
            return severityLevel;
        }

        public String getEventType() {
            return eventType;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAlertId() {
            return alertId;
        }

        public String getCertainty() {
            return certainty;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public void setSeverityLevel(String severityLevel) {
            this.severityLevel = severityLevel;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAlertId(String alertId) {
            this.alertId = alertId;
        }

        public void setCertainty(String certainty) {
            this.certainty = certainty;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
