package app.weather.model.forecast;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * Hourly forecast (weather/24h, 72h, 168h): status code, B line, one H entry an hour and the reference lists.
 */
public class HourlyTempResult {

    private Code code;
    private AirSummary refer;
    private List<HourlyWeatherItem> hourly;
    private AirReferenceLists update;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public List<HourlyWeatherItem> getHourly() {
        return hourly;
    }

    public AirReferenceLists getUpdate() {
        return update;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void setRefer(AirSummary refer) {
        this.refer = refer;
    }

    public void setHourly(List<HourlyWeatherItem> hourly) {
        this.hourly = hourly;
    }

    public void setUpdate(AirReferenceLists update) {
        this.update = update;
    }

    /**
     * One hour, fields in the order of the H entry.
     */
    public static class HourlyWeatherItem {

        private String fxTime;
        private String temp;
        private String icon;
        private String text;
        private String wind360;
        private String windDir;
        private String windScale;
        private String windSpeed;
        private String humidity;
        private String precip;
        private String pressure;
        private String cloud;
        private String dew;
        private String pop;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getWind360() {
            return wind360;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPrecip() {
            return precip;
        }

        public String getPressure() {
            return pressure;
        }

        public String getCloud() {
            return cloud;
        }

        public String getDew() {
            return dew;
        }

        public String getPop() {
            return pop;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setWind360(String wind360) {
            this.wind360 = wind360;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        public void setDew(String dew) {
            this.dew = dew;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }
    }
}
