package app.weather.model;

import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * Minutely precipitation (minutely/5m): status code, B line, reference lists, the P entries and the update time of the S line.
 */
public class RangeCityResult {

    private Code code;
    private AirSummary refer;
    private AirReferenceLists update;
    private List<NowItem> now;
    private String updateTime;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public AirReferenceLists getUpdate() {
        return update;
    }

    public List<NowItem> getNow() {
        return now;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setNow(List<NowItem> now) {
        this.now = now;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * One P entry, fields in the order of the line.
     */
    public static class NowItem {

        private String temp;
        private String humidity;
        private String windDir;

        public String getTemp() {
            return temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }
    }
}
