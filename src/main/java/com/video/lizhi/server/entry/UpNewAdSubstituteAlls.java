/*
 * Groups a list of NewAdSubstituteAll items with the bgs String. bgs starts as an empty String,
 * but ads stays null until setAds is called.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class UpNewAdSubstituteAlls {
    private String bgs = "";
    private ArrayList<NewAdSubstituteAll> ads;

    public ArrayList<NewAdSubstituteAll> getAds() {
        return ads;
    }

    public void setAds(ArrayList<NewAdSubstituteAll> ads) {
        this.ads = ads;
    }

    public String getBgs() {
        return bgs;
    }

    public void setBgs(String bgs) {
        this.bgs = bgs;
    }
}
