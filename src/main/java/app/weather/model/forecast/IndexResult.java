package app.weather.model.forecast;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

/**
 * Current weather (weather/now): status code, B line, the N line and the reference lists.
 */
public class IndexResult {

    private Code code;
    private AirSummary refer;
    private NowWeatherDetail now;
    private AirReferenceLists update;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public NowWeatherDetail getNow() {
        return now;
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

    public void setNow(NowWeatherDetail now) {
        this.now = now;
    }

    public void setUpdate(AirReferenceLists update) {
        this.update = update;
    }

    /**
     * The N line, fields in its order.
     */
    public static class NowWeatherDetail {

        private String obsTime;
        private String temp;
        private String feelsLike;
        private String icon;
        private String text;
        private String wind360;
        private String windDir;
        private String windScale;
        private String windSpeed;
        private String humidity;
        private String precip;
        private String pressure;
        private String visibility;
        private String cloud;
        private String dew;

        public String getObsTime() {
            return obsTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getFeelsLike() {
            return feelsLike;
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

        public String getVisibility() {
            return visibility;
        }

        public String getCloud() {
            return cloud;
        }

        public String getDew() {
            return dew;
        }

        public void setObsTime(String obsTime) {
            this.obsTime = obsTime;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setFeelsLike(String feelsLike) {
            this.feelsLike = feelsLike;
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

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        public void setDew(String dew) {
            this.dew = dew;
        }
    }
}
