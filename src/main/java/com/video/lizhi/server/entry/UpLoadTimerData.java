/*
 * Pairs the is_plaque String with a TvADEntry.TablePlaque object in a mutable holder. Both fields
 * start null, and the setters store whatever is passed, null included, without checks.
 */
package com.video.lizhi.server.entry;

public class UpLoadTimerData {

    private String is_plaque;

    private TvADEntry.TablePlaque table_enters_hom_page_ad_data;

    public String getIs_plaque() {
        return this.is_plaque;
    }

    public TvADEntry.TablePlaque getTable_enters_hom_page_ad_data() {
        return this.table_enters_hom_page_ad_data;
    }

    public void setIs_plaque(String is_plaque) {
        this.is_plaque = is_plaque;
    }

    public void setTable_enters_hom_page_ad_data(TvADEntry.TablePlaque table_enters_hom_page_ad_data) {
        this.table_enters_hom_page_ad_data = table_enters_hom_page_ad_data;
    }

}
