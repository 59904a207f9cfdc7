/*
 * Groups the result of a daily-index request: a Code, an AirSummary held as location, an
 * AirReferenceLists held as summary, one IndexSummary of day-level readings, and a list of
 * IndexItem entries. The outer class and both nested classes are bare setter-and-getter holders
 * with no logic, so every field stays null until its setter runs. Values pass through untouched as
 * Strings, and any parsing of times or numbers is left to the code that reads the bundle.
 */
package app.weather.daily;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;

import java.util.List;

public class IndexBundle {

    private Code code;
    /**
     * Distinct from summary: this is the nested per-day record, while summary is the same
     * AirReferenceLists type that DailyBundle and the other bundles carry.
     */
    private IndexSummary indexSummary;
    private AirReferenceLists summary;
    private AirSummary location;
    /**
     * The list reference is stored and returned as is, with no copy, so entries added to it after
     * setItems are visible to readers.
     */
    private List<IndexItem> items;

    public void setCode(Code code) {
        this.code = code;
    }

    public AirSummary getLocation() {
        return location;
    }

    public Code getCode() {
        return code;
    }

    public IndexSummary getIndexSummary() {
        return indexSummary;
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

    public void setIndexSummary(IndexSummary indexSummary) {
        this.indexSummary = indexSummary;
    }

    public List<IndexItem> getItems() {
        return items;
    }

    public void setItems(List<IndexItem> items) {
        this.items = items;
    }

    /**
     * Readings such as humidity or pressure are stored as text, so a caller wanting a number must
     * parse it; for example, Double.parseDouble("1013") gives 1013.0, and the parse fails on null
     * or non-numeric text.
     */
    public static class IndexSummary {

        private String publishTime; //	发布时间
        private String day; //日期
        /**
         * Sunrise and sunset are independent Strings, and nothing here checks that one comes
         * before the other.
         */
        private String sunrise;  // 日出时间
        private String sunset; //日落时间
        private String moonrise; //月升时间
        private String moonset; //月落时间
        private String humidity;
        private String pressure;
        private String visibility;
        private String windDir;
        private String windSpeed;

        public String getDay() {
            return day;
        }

        public String getSunset() {
            return sunset;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getPressure() {
            return pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getMoonset() {
            return moonset;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setMoonset(String moonset) {
            this.moonset = moonset;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setMoonrise(String moonrise) {
            this.moonrise = moonrise;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }
    }

    /**
     * One index entry in which code, category, level and rank are free text, so sorting entries by
     * them follows String order unless the caller parses them; for example, "10" sorts before "9"
     * as text.
     */
    public static class IndexItem {

        private String date ;//日期
        private String name ;
        private String text ;
        /**
         * startTime and endTime are kept apart from date and are not checked against it or against
         * each other.
         */
        private String startTime ;
        private String endTime ;
        /**
         * The moon fields share this class with the index fields; any group that is not set stays
         * null, so readers should null-check whichever fields they use.
         */
        private String moonPhase ;// 月相名称
        private String moonIcon ;
        private String category ;
        private String level ;
        private String rank ;
        /**
         * Kept as plain text; nothing checks its form before getLink hands it out.
         */
        private String link ;// 指数的详细官方介绍页面
        private String unit ;
        /**
         * This String code is separate from the bundle's SDK Code field, even though both
         * accessors are named getCode.
         */
        private String code ;// 指数类型代码

        public String getLevel() {
            return level;
        }

        public String getText() {
            return text;
        }

        public String getMoonPhase() {
            return moonPhase;
        }

        public String getDate() {
            return date;
        }

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getMoonIcon() {
            return moonIcon;
        }

        public String getRank() {
            return rank;
        }

        public String getLink() {
            return link;
        }

        public String getUnit() {
            return unit;
        }

        public String getCode() {
            return code;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMoonPhase(String moonPhase) {
            this.moonPhase = moonPhase;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setMoonIcon(String moonIcon) {
            this.moonIcon = moonIcon;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
