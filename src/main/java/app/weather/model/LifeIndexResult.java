package app.weather.model;

import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * Life indices (indices/1d, indices/3d): status code, B line, reference lists and one item a day.
 */
public class LifeIndexResult {

    private Code code;
    private AirSummary refer;
    private AirReferenceLists update;
    private List<DailyItem> daily;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public AirReferenceLists getUpdate() {
        return update;
    }

    public List<DailyItem> getDaily() {
        return daily;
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

    public void setDaily(List<DailyItem> daily) {
        this.daily = daily;
    }

    /**
     * One life index entry, fields in the order of the F line.
     */
    public static class DailyItem {

        private String date;
        private String moonPhase;
        private String sunset;
        private String tempMin;
        private String tempMax;
        private String sunrise;

        public String getDate() {
            return date;
        }

        public String getMoonPhase() {
            return moonPhase;
        }

        public String getSunset() {
            return sunset;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMoonPhase(String moonPhase) {
            this.moonPhase = moonPhase;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }
    }
}
