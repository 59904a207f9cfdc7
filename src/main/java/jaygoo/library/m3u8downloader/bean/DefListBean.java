/*
 * Serializable holder for three values (a name, an integer rank and a rate string) that DownBean
 * keeps in its def_list; it has only getters and setters.
 */
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;

public class DefListBean implements Serializable {
    private String def_name;
    /**
     * The rank starts at 2 and the rate starts as a single space, so neither reads as zero or null
     * before its setter runs.
     */
    private int def_rank = 2;
    private String def_rate = " ";

    public String getDef_name() {
        return def_name;
    }

    public int getDef_rank() {
        return def_rank;
    }

    public String getDef_rate() {
        return def_rate;
    }

    public void setDef_name(String def_name) {
        this.def_name = def_name;
    }

    public void setDef_rank(int def_rank) {
        this.def_rank = def_rank;
    }

    public void setDef_rate(String def_rate) {
        this.def_rate = def_rate;
    }
}
