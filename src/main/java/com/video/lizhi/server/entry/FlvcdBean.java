/*
 * Pairs a cp_id string with an FlvcdInfo payload in cp_data; both are null until their setters
 * run.
 */
package com.video.lizhi.server.entry;

public class FlvcdBean {
    String cp_id;
    FlvcdInfo cp_data;

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public FlvcdInfo getCp_data() {
        return cp_data;
    }

    public void setCp_data(FlvcdInfo cp_data) {
        this.cp_data = cp_data;
    }

}
