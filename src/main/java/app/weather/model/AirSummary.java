package app.weather.model;

/**
 * The B line of a reply: its first field (code) and its second (label), each null when empty.
 */
public class AirSummary {

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
