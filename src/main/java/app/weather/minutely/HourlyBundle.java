/*
 * Holds an hourly forecast result: a Code, an AirSummary held as location, an AirReferenceLists
 * held as summary, and a list of HourlyItem rows. HourlyItem's fields have no access modifier, so
 * other classes in app.weather.minutely can read or write them directly without the setters.
 * Everything is stored as given, with no parsing, range checks or defaults, and unset fields read
 * as null.
 */
package app.weather.minutely;

import com.qweather.sdk.bean.base.Code;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;

import java.util.List;

public class HourlyBundle {

    private Code code;
    private AirSummary location;
    private AirReferenceLists summary;
    /**
     * Stored by reference, so getItems hands back the same list object the caller gave to
     * setItems.
     */
    private List<HourlyItem> items;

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

    public List<HourlyItem> getItems() {
        return items;
    }

    public void setItems(List<HourlyItem> items) {
        this.items = items;
    }

    /**
     * All eleven fields are Strings, so values such as temperature or uvIndex need parsing before
     * any arithmetic; for example, Integer.parseInt("28") - Integer.parseInt("22") gives 6.
     */
    public static class HourlyItem {

        String date;
        String temperature; // 预测温度
        String humidity;
        String precipitation;
        String pressure;
        String cloud;
        String windDir;
        String windSpeed;
        String windScale;
        String uvIndex; //紫外线强度指数

        public String getTemperature() {
            return temperature;
        }

        /**
         * Reads the visibility field, which is declared at the end of this class; Java lets
         * methods use a field declared later, so this works the same as declaring it first.
         */
        public String getVisibility() {
            return visibility;
        }

        public String getPrecipitation() {
            return precipitation;
        }

        public String getPressure() {
            return pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getDate() {
            return date;
        }

        public String getCloud() {
            return cloud;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public void setPrecipitation(String precipitation) {
            this.precipitation = precipitation;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        /**
         * Declared after the accessors but otherwise like the other fields: package-private and
         * null until set.
         */
        String visibility;// 能见度
     }
}
