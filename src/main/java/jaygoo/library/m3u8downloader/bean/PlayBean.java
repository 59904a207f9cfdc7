/*
 * Serializable carrier of two names, a path, surl, an integer type code, a schedules list and a
 * maximum schedule value, exposed only through plain getters and setters.
 */
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayBean implements Serializable {
    /**
     * These five fields have no access modifier, so classes in the same package can read and write
     * them directly without the setters; schedules and maxSchedule stay private.
     */
    String Vmname;
    String Vname;
    String path;
    String surl;
    int dloadtype;
    private ArrayList<Double> schedules;
    private double maxSchedule;

    public int getDloadtype() {
        return dloadtype;
    }

    public double getMaxSchedule() {
        return maxSchedule;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Double> getSchedules() {
        return schedules;
    }

    public String getSurl() {
        return surl;
    }

    public String getVmname() {
        return Vmname;
    }

    public String getVname() {
        return Vname;
    }

    public void setDloadtype(int dloadtype) {
        this.dloadtype = dloadtype;
    }

    public void setMaxSchedule(double maxSchedule) {
        this.maxSchedule = maxSchedule;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSchedules(ArrayList<Double> schedules) {
        this.schedules = schedules;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setVmname(String vmname) {
        Vmname = vmname;
    }

    public void setVname(String vname) {
        Vname = vname;
    }
}
