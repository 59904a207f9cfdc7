package app.weather.model;

import java.util.List;

/**
 * The RS and RL lines of a reply (sources and licences), split on '|'.
 */
public class AirReferenceLists {

    private List<String> first;
    private List<String> second;

    public List<String> getFirst() {
        return first;
    }

    public List<String> getSecond() {
        return second;
    }

    public void setFirst(List<String> first) {
        this.first = first;
    }

    public void setSecond(List<String> second) {
        this.second = second;
    }
}
