package app.weather.model;

import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * Current warnings at a location (warning/now): status code, B line, reference lists and the W entries.
 */
public class ObservationResult {

    private Code code;
    private AirSummary refer;
    private AirReferenceLists update;
    private List<HourlyItem> hourly;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public AirReferenceLists getUpdate() {
        return update;
    }

    public List<HourlyItem> getHourly() {
        return hourly;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void setRefer(AirSummary refer) {
        this.refer = refer;
    }

    public void setUpdate(AirReferenceLists update) {
        this.update = update;
    }

    public void setHourly(List<HourlyItem> hourly) {
        this.hourly = hourly;
    }

    /**
     * One W entry, fields in the order of the line.
     */
    public static class HourlyItem {

        private String time;
        private String dew;
        private String text;
        private String pressure;
        private String temp;
        private String pop;
        private String wind;
        private String icon;
        private String humidity;
        private String windScale;
        private String windSpeed;
        private String cloud;

        public String getTime() {
            return time;
        }

        public String getDew() {
            return dew;
        }

        public String getText() {
            return text;
        }

        public String getPressure() {
            return pressure;
        }

        public String getTemp() {
            return temp;
        }

        public String getPop() {
            return pop;
        }

        public String getWind() {
            return wind;
        }

        public String getIcon() {
            return icon;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getCloud() {
            return cloud;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setDew(String dew) {
            this.dew = dew;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }
    }
}
