/*
 * Holds a minute-by-minute result: a Code, an AirSummary held as location, an AirReferenceLists
 * held as summary, one MinutelySummary held as overview, and a list of MinutelyItem entries. The
 * nested classes are bare holders whose fields have no access modifier, so code elsewhere in
 * app.weather.minutely can set them without the setters. All values, counts and times included,
 * are stored as Strings exactly as given. Nothing is validated, so each field is null until
 * something assigns it.
 */
package app.weather.minutely;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;

import java.util.List;

public class MinutelyBundle {

    private Code code;
    private AirSummary location;
    private AirReferenceLists summary;
    /**
     * overview is a different object from summary. It is the nested MinutelySummary rather than
     * the shared AirReferenceLists type, so getOverview and getSummary cannot stand in for each
     * other.
     */
    private MinutelySummary overview;
    /**
     * Kept by reference with no copy, so changes made to the list after setItems appear through
     * getItems.
     */
    private List<MinutelyItem> items;

    public void setCode(Code code) {
        this.code = code;
    }

    public AirSummary getLocation() {
        return location;
    }

    public Code getCode() {
        return code;
    }

    public MinutelySummary getOverview() {
        return overview;
    }

    public List<MinutelyItem> getItems() {
        return items;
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

    public void setOverview(MinutelySummary overview) {
        this.overview = overview;
    }

    public void setItems(List<MinutelyItem> items) {
        this.items = items;
    }

    /**
     * Summary fields are all Strings, so totalCount, startTime and endTime need parsing before
     * arithmetic; for example, Integer.parseInt("40") - Integer.parseInt("10") gives 30, and
     * parseInt throws NumberFormatException on null or non-numeric text. Nothing here ties
     * totalCount to the start and end values.
     */
    public static class MinutelySummary {

        String status ; //分钟级降水的服务状态
        String title ; //分钟级降水描述文本
        String keyword ; //  持续关键字
        String totalCount ; //持续的分钟数
        String unit ; //单位
        String updateTime ; //数据更新时间
        String source ; //数据来源
        /**
         * dateStart/dateEnd and startTime/endTime are two separate pairs; setting one pair leaves
         * the other unchanged and unchecked.
         */
        String dateStart ; //持续数据开始时间
        String dateEnd ; //持续数据结束时间
        String startTime ; //持续数据开始的分钟
        String endTime ; //持续数据结束的分钟

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getUnit() {
            return unit;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getSource() {
            return source;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public void setDateEnd(String dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * One time step's readings as text; because timestamp is a String, ordering items by it
     * compares characters, not times.
     */
    public static class MinutelyItem {

        String timestamp ;
        String precipitation ;
        String windSpeed ;
        String windDir ;
        /**
         * gust sits beside windSpeed with no rule tying the two, so either may be null while the
         * other is set.
         */
        String gust ;
        String pressure ;
        String temperature ;
        String humidity ;
        String cloud ;
        String dewPoint ;
        /**
         * icon holds a code as text, and nothing in this class maps it to an image.
         */
        String icon ;

        public String getDewPoint() {
            return dewPoint;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getGust() {
            return gust;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrecipitation() {
            return precipitation;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPressure() {
            return pressure;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getCloud() {
            return cloud;
        }

        public void setDewPoint(String dewPoint) {
            this.dewPoint = dewPoint;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setGust(String gust) {
            this.gust = gust;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPrecipitation(String precipitation) {
            this.precipitation = precipitation;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }
    }
}
