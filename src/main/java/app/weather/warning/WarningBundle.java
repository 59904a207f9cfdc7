/*
 * Holds a warning result: a Code, an AirReferenceLists held as summary, and a list of WarningItem
 * entries. It has the same shape as AlertBundle but different item fields. WarningItem keeps
 * thirteen private String fields, each with a getter and a setter and no logic, so values come
 * back exactly as set, or null before that. The item list is kept by reference rather than copied.
 */
package app.weather.warning;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;

import java.util.List;

public class WarningBundle {

    private Code code;
    private AirReferenceLists summary;
    /**
     * Because the list is not copied, a caller who keeps the list passed to setItems can still
     * change what getItems returns.
     */
    private List<WarningItem> items;

    public Code getCode() {
        return code;
    }

    public List<WarningItem> getItems() {
        return items;
    }

    public AirReferenceLists getSummary() {
        return summary;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void setItems(List<WarningItem> items) {
        this.items = items;
    }

    public void setSummary(AirReferenceLists summary) {
        this.summary = summary;
    }

    /**
     * Alert fields under different names from AlertBundle.AlertItem, such as pubTime here against
     * publishTime there. Code that moves data between the two types has to map each field by name,
     * since they share no common type.
     */
    public static class WarningItem {

        private String pubTime; //预警信息发布时间
        private String title; //预警信息标题
        private String startTime; //预警开始时间
        private String endTime; //预警结束时间
        private String status; //预警信息发布状态
        private String severity; //预警严重等级
        private String sender; //发布单位
        /**
         * typeCode and type are two separate Strings that nothing keeps consistent, so code that
         * looks items up by one should not assume the other matches.
         */
        private String typeCode; //预警类型
        private String text; //预警信息文字描述
        /**
         * No uniqueness is enforced, so the list can hold two items with the same warningId.
         */
        private String warningId; //预警信息ID
        private String certainty;
        /**
         * severity, urgency and certainty are free text, so comparing them as Strings gives only
         * alphabetical order; ranking warnings by them needs a mapping on the caller's side.
         */
        private String urgency; //预警任务的紧急程度
        private String type; // 预警类型id

        public String getSender() {
            return sender;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrgency() {
            return urgency;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getWarningId() {
            return warningId;
        }

        public String getCertainty() {
            return certainty;
        }

        public String getType() {
            return type;
        }

        public String getSeverity() {
            return severity;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrgency(String urgency) {
            this.urgency = urgency;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setWarningId(String warningId) {
            this.warningId = warningId;
        }

        public void setCertainty(String certainty) {
            this.certainty = certainty;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

     }
}
