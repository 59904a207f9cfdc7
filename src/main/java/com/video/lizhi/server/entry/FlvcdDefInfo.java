/*
 * Holds the definition choices for playback: the current def, the list of available defs, a title,
 * start and force_skip ints, and header maps for play and segment requests. getSelectPosition
 * derives the index of def within defs instead of reading the stored position.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlvcdDefInfo {
    private int start = 0;
    private String def;

    public List<String> getDefs() {
        return defs;
    }

    public void setDefs(List<String> defs) {
        this.defs = defs;
    }

    private List<String> defs;

    public int getForce_skip() {
        return force_skip;
    }

    public void setForce_skip(int force_skip) {
        this.force_skip = force_skip;
    }

    public String getDef() {
        return def;
    }

    public HashMap<String, String> getPlayHeader() {
        return playHeader;
    }

    public void setPlayHeader(HashMap<String, String> playHeader) {
        this.playHeader = playHeader;
    }



    /**
     * Resets to a single default: def and the only defs entry become "super", the title gets a
     * fixed label and the stored position becomes 0. The setDef(String) overload changes def alone
     * and leaves defs untouched.
     */
    public void setDef() {
        this.def = "super";
        defs  = new ArrayList<>();
        defs.add("super");
        title  = "高清";
        selectPosition = 0;
    }

    private int force_skip= 0;
    private HashMap<String,String> playHeader;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    private String title;

    public int getSelectPosition() {
        // Scans all of defs and keeps the last index whose entry equals def, or 0 if none does:
        // defs ["low","super"] with def "super" gives 1. defs must be non-null, so call setDefs or
        // setDef() first.
        int selectPosition = 0;
       for (int i= 0;i < defs.size(); i++){
           if (defs.get(i).equals(this.def)){
               selectPosition = i;
           }
       }
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    private int selectPosition = 0;




    public HashMap<String, String> getTsHeader() {
        return tsHeader;
    }

    public void setTsHeader(HashMap<String, String> tsHeader) {
        this.tsHeader = tsHeader;
    }

    private HashMap<String,String> tsHeader;
}
