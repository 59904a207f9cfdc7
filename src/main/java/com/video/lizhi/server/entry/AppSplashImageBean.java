/*
 * Carries twenty-two String fields and one int, all stored and returned unchanged; no method
 * supplies a default, parses a colour or checks a value. Every String starts null and is_show
 * starts 0, so code reading this must handle unset fields itself. The fields come in groups: five
 * numbered icon pairs, each with a _normal and a _select string, then top and bottom sections with
 * their own background, text-colour and icon strings, and a separate splash background.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields and methods. Adding or
 * removing a field or accessor changes that value, and instances written before the change no
 * longer deserialize.
 */
public class AppSplashImageBean implements Serializable {
    /**
     * The only int field. It defaults to 0 when never set, and any value is accepted.
     */
    private int is_show;
    //首页导航

    private String dynamic_icon1_normal;
    /**
     * Each numbered icon has a _normal and a _select field set separately. Setting one of a pair
     * never fills the other, so both must be given for the pair to be complete.
     */
    private String dynamic_icon1_select;
    private String dynamic_icon2_normal;
    private String dynamic_icon2_select;
    private String dynamic_icon3_normal;
    private String dynamic_icon3_select;
    private String dynamic_icon4_normal;
    private String dynamic_icon4_select;
    private String dynamic_icon5_normal;
    private String dynamic_icon5_select;
    /**
     * The bottom section has one background string and a _nor/_select text colour pair. That pair
     * matches the top section's pair but is stored separately.
     */
    private String dynamic_main_bottom_bg;

    private String dynamic_main_bottom_textcolor_nor;
    private String dynamic_main_bottom_textcolor_select;
    /**
     * The top section has a background, four icon strings and three text colours. Only _nor and
     * _select form a pair; shuayishua stands alone.
     */
    private String dynamic_main_top_bg;

    private String dynamic_main_top_download_icon;
    private String dynamic_main_top_history_icon;
    private String dynamic_main_top_more_icon;
    private String dynamic_main_top_shadow_icon;
    private String dynamic_main_top_textcolor_nor;
    private String dynamic_main_top_textcolor_select;
    private String dynamic_main_top_textcolor_shuayishua;
    /**
     * A standalone field, not part of the top or bottom groups.
     */
    private String dynamic_splash_bg;

    public String getDynamic_icon1_normal() {
        return dynamic_icon1_normal;
    }

    /**
     * Getters return the stored reference with no fallback. For example, getDynamic_icon1_select
     * returns null rather than the _normal value when only _normal was set.
     */
    public String getDynamic_icon1_select() {
        return dynamic_icon1_select;
    }

    public String getDynamic_icon2_normal() {
        return dynamic_icon2_normal;
    }

    public String getDynamic_icon2_select() {
        return dynamic_icon2_select;
    }

    public String getDynamic_icon3_normal() {
        return dynamic_icon3_normal;
    }

    public String getDynamic_icon3_select() {
        return dynamic_icon3_select;
    }

    public String getDynamic_icon4_normal() {
        return dynamic_icon4_normal;
    }

    public String getDynamic_icon4_select() {
        return dynamic_icon4_select;
    }

    public String getDynamic_icon5_normal() {
        return dynamic_icon5_normal;
    }

    public String getDynamic_icon5_select() {
        return dynamic_icon5_select;
    }

    public String getDynamic_main_bottom_bg() {
        return dynamic_main_bottom_bg;
    }

    public String getDynamic_main_bottom_textcolor_nor() {
        return dynamic_main_bottom_textcolor_nor;
    }

    public String getDynamic_main_bottom_textcolor_select() {
        return dynamic_main_bottom_textcolor_select;
    }

    public String getDynamic_main_top_bg() {
        return dynamic_main_top_bg;
    }

    public String getDynamic_main_top_download_icon() {
        return dynamic_main_top_download_icon;
    }

    public String getDynamic_main_top_history_icon() {
        return dynamic_main_top_history_icon;
    }

    public String getDynamic_main_top_more_icon() {
        return dynamic_main_top_more_icon;
    }

    public String getDynamic_main_top_shadow_icon() {
        return dynamic_main_top_shadow_icon;
    }

    public String getDynamic_main_top_textcolor_nor() {
        return dynamic_main_top_textcolor_nor;
    }

    public String getDynamic_main_top_textcolor_select() {
        return dynamic_main_top_textcolor_select;
    }

    public String getDynamic_main_top_textcolor_shuayishua() {
        return dynamic_main_top_textcolor_shuayishua;
    }

    public String getDynamic_splash_bg() {
        return dynamic_splash_bg;
    }

    /**
     * Returns 0 when setIs_show was never called, which cannot be told apart from an explicit 0.
     */
    public int getIs_show() {
        return is_show;
    }

    /**
     * Setters accept null and empty strings unchanged; nothing trims or validates them.
     */
    public void setDynamic_icon1_normal(String dynamic_icon1_normal) {
        this.dynamic_icon1_normal = dynamic_icon1_normal;
    }

    public void setDynamic_icon1_select(String dynamic_icon1_select) {
        this.dynamic_icon1_select = dynamic_icon1_select;
    }

    public void setDynamic_icon2_normal(String dynamic_icon2_normal) {
        this.dynamic_icon2_normal = dynamic_icon2_normal;
    }

    public void setDynamic_icon2_select(String dynamic_icon2_select) {
        this.dynamic_icon2_select = dynamic_icon2_select;
    }

    public void setDynamic_icon3_normal(String dynamic_icon3_normal) {
        this.dynamic_icon3_normal = dynamic_icon3_normal;
    }

    public void setDynamic_icon3_select(String dynamic_icon3_select) {
        this.dynamic_icon3_select = dynamic_icon3_select;
    }

    public void setDynamic_icon4_normal(String dynamic_icon4_normal) {
        this.dynamic_icon4_normal = dynamic_icon4_normal;
    }

    public void setDynamic_icon4_select(String dynamic_icon4_select) {
        this.dynamic_icon4_select = dynamic_icon4_select;
    }

    public void setDynamic_icon5_normal(String dynamic_icon5_normal) {
        this.dynamic_icon5_normal = dynamic_icon5_normal;
    }

    public void setDynamic_icon5_select(String dynamic_icon5_select) {
        this.dynamic_icon5_select = dynamic_icon5_select;
    }

    public void setDynamic_main_bottom_bg(String dynamic_main_bottom_bg) {
        this.dynamic_main_bottom_bg = dynamic_main_bottom_bg;
    }

    public void setDynamic_main_bottom_textcolor_nor(String dynamic_main_bottom_textcolor_nor) {
        this.dynamic_main_bottom_textcolor_nor = dynamic_main_bottom_textcolor_nor;
    }

    public void setDynamic_main_bottom_textcolor_select(String dynamic_main_bottom_textcolor_select) {
        this.dynamic_main_bottom_textcolor_select = dynamic_main_bottom_textcolor_select;
    }

    public void setDynamic_main_top_bg(String dynamic_main_top_bg) {
        this.dynamic_main_top_bg = dynamic_main_top_bg;
    }

    public void setDynamic_main_top_download_icon(String dynamic_main_top_download_icon) {
        this.dynamic_main_top_download_icon = dynamic_main_top_download_icon;
    }

    public void setDynamic_main_top_history_icon(String dynamic_main_top_history_icon) {
        this.dynamic_main_top_history_icon = dynamic_main_top_history_icon;
    }

    public void setDynamic_main_top_more_icon(String dynamic_main_top_more_icon) {
        this.dynamic_main_top_more_icon = dynamic_main_top_more_icon;
    }

    public void setDynamic_main_top_shadow_icon(String dynamic_main_top_shadow_icon) {
        this.dynamic_main_top_shadow_icon = dynamic_main_top_shadow_icon;
    }

    public void setDynamic_main_top_textcolor_nor(String dynamic_main_top_textcolor_nor) {
        this.dynamic_main_top_textcolor_nor = dynamic_main_top_textcolor_nor;
    }

    public void setDynamic_main_top_textcolor_select(String dynamic_main_top_textcolor_select) {
        this.dynamic_main_top_textcolor_select = dynamic_main_top_textcolor_select;
    }

    public void setDynamic_main_top_textcolor_shuayishua(String dynamic_main_top_textcolor_shuayishua) {
        this.dynamic_main_top_textcolor_shuayishua = dynamic_main_top_textcolor_shuayishua;
    }

    public void setDynamic_splash_bg(String dynamic_splash_bg) {
        this.dynamic_splash_bg = dynamic_splash_bg;
    }

    /**
     * Any int is stored, including negatives; no range is enforced.
     */
    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
