/*
 * Holds one ad placement's configuration as plain fields with getters and setters. The code list
 * is stored as given by its setter but returned through AppUtils.copyAdList. The show-time and
 * skip-time accessors both use the single skip_time field.
 */
package com.video.lizhi.utils.ad;

import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 广告配置相关
 * </pre>
 */
public class ADData {
    private int type;
    private int delay_display_time;
    private int skip_time;
    private int refresh_interval;
    private int refresh_close_times;
    private int long_time;
    private int detail_topright_adtype;
    private String isvideo;
    private ArrayList<NewAdSubstituteAll> code_list;

    /**
     * Callers get what AppUtils.copyAdList returns for the stored list rather than the field
     * itself.
     */
    public ArrayList<NewAdSubstituteAll> getCode_list() {

        return AppUtils.copyAdList(code_list);
    }

    public int getDelay_display_time() {
        return delay_display_time;
    }

    public int getDetail_topright_adtype() {
        return detail_topright_adtype;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public int getLong_time() {
        return long_time;
    }

    public int getRefresh_close_times() {
        return refresh_close_times;
    }

    public int getRefresh_interval() {
        return refresh_interval;
    }

    /**
     * Reads skip_time, the same value getSkip_time returns.
     */
    public int getShow_time() {
        return skip_time;
    }

    public int getSkip_time() {
        return skip_time;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the given list reference as is; only the getter goes through copyAdList.
     */
    public void setCode_list(ArrayList<NewAdSubstituteAll> code_list) {
        this.code_list = code_list;
    }

    public void setDelay_display_time(int delay_display_time) {
        this.delay_display_time = delay_display_time;
    }

    public void setDetail_topright_adtype(int detail_topright_adtype) {
        this.detail_topright_adtype = detail_topright_adtype;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setLong_time(int long_time) {
        this.long_time = long_time;
    }

    public void setRefresh_close_times(int refresh_close_times) {
        this.refresh_close_times = refresh_close_times;
    }

    public void setRefresh_interval(int refresh_interval) {
        this.refresh_interval = refresh_interval;
    }

    /**
     * Writes skip_time, so it overwrites whatever setSkip_time stored, and setSkip_time overwrites
     * this value in turn.
     */
    public void setShow_time(int skip_time) {
        this.skip_time = skip_time;
    }

    public void setSkip_time(int skip_time) {
        this.skip_time = skip_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
