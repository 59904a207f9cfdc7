package app.weather.model;

import com.qweather.sdk.bean.base.Code;

import java.util.List;

/**
 * The warning list of a range (warning/list): status code, B line and the WA values.
 */
public class WarningResult {

    private Code code;
    private AirSummary refer;
    private List<SimpleItem> items;

    public Code getCode() {
        return code;
    }

    public AirSummary getRefer() {
        return refer;
    }

    public List<SimpleItem> getItems() {
        return items;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void setRefer(AirSummary refer) {
        this.refer = refer;
    }

    public void setItems(List<SimpleItem> items) {
        this.items = items;
    }

    /**
     * One WA entry.
     */
    public static class SimpleItem {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
