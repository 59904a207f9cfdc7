/*
 * Carries one daily forecast result as plain mutable fields: a Code from the QWeather SDK, an
 * AirSummary held as location, an AirReferenceLists held as summary, and a list of DailyItem rows.
 * Nothing is computed or checked. Each getter returns what its setter last stored, or null if that
 * setter was never called, so the bundle must be filled before it is handed on.
 */
package app.weather.daily;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;

import java.util.List;

public class DailyBundle {

    private Code code;
    private AirSummary location;
    private AirReferenceLists summary;
    /**
     * The setter keeps the caller's list object itself rather than a copy, so later changes to
     * that list show through getItems.
     */
    private List<DailyItem> items;

    public void setCode(Code code) {
        this.code = code;
    }

    public AirSummary getLocation() {
        return location;
    }

    public Code getCode() {
        return code;
    }

    public AirReferenceLists getSummary() {
        return summary;
    }

    public void setLocation(AirSummary location) {
        this.location = location;
    }

    public void setSummary(AirReferenceLists summary) {
        this.summary = summary;
    }

    public List<DailyItem> getItems() {
        return items;
    }

    public void setItems(List<DailyItem> items) {
        this.items = items;
    }

    /**
     * One forecast day with every field a String exactly as supplied, so a caller comparing
     * tempMax to tempMin must parse both first.
     */
    public static class DailyItem {

        private String tempMax;
        private String tempMin;
        private String date; //日期
        private String textDay; //白天天气描述
        private String iconDay; //白天天气图标代码

        public String getTempMax() {
            return tempMax;
        }

        public String getTextDay() {
            return textDay;
        }

        public String getDate() {
            return date;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }
    }
}
