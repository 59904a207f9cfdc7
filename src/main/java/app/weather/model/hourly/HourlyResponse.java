/*
 * Mutable bean for an hourly response, carrying a Code, an AirSummary, an AirReferenceLists and
 * two lists of three-string records, HourlyResponseDetail and HourlyEntry. All fields stay null
 * until their setter runs, and each getter returns exactly what was last set.
 */
package app.weather.model.hourly;

import app.weather.model.AirReferenceLists;
import app.weather.model.AirSummary;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class HourlyResponse {
    private AirSummary base;
    private List<HourlyResponseDetail> details;
    private Code code;
    private List<HourlyEntry> entries;
    private AirReferenceLists extra;

    /**
     * Label maps to part1, value to part2 and unit to part3.
     */
    public static class HourlyResponseDetail {
        private String part1;

        public String getLabel() {
            return part1;
        }

        public String getUnit() {
            return part3;
        }

        public String getValue() {
            return part2;
        }

        public void setLabel(String part1) {
            this.part1 = part1;
        }

        public void setUnit(String part3) {
            this.part3 = part3;
        }

        public void setValue(String part2) {
            this.part2 = part2;
        }

        private String part2;
        private String part3;

    }
    public void setCode(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public List<HourlyEntry> getEntries() {
        return entries;
    }

    public AirReferenceLists getExtra() {
        return extra;
    }

    /**
     * Has the same three accessors as HourlyResponseDetail but maps them differently: unit reads
     * part1, value reads part2 and label reads part3. Code that moves data between the two types
     * must go through the named accessors, not by part number.
     */
    public static class HourlyEntry {
        public String getUnit() {
            return part1;
        }

        public String getLabel() {
            return part3;
        }

        public String getValue() {
            return part2;
        }

        public void setUnit(String part1) {
            this.part1 = part1;
        }
        public void setLabel(String part3) {
            this.part3 = part3;
        }
        public void setValue(String part2) {
            this.part2 = part2;
        }

        private String part1;
        private String part2;
        private String part3;
    }

    public List<HourlyResponseDetail> getDetails() {
        return details;
    }

    public AirSummary getBase() {
        return base;
    }

    /**
     * Lists are kept by reference, with no copy and no null check, so the caller and this object
     * share the same list.
     */
    public void setDetails(List<HourlyResponseDetail> details) {
        this.details = details;
    }

    public void setBase(AirSummary base) {
        this.base = base;
    }

    public void setExtra(AirReferenceLists extra) {
        this.extra = extra;
    }

    public void setEntries(List<HourlyEntry> entries) {
        this.entries = entries;
    }
}
