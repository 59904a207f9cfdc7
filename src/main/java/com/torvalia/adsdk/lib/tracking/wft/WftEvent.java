package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first event
 */
public class WftEvent {

    //third party: gdt ,tt like ptgApi!
    int who;//which ad business belong to

    //exposure,click,closed,skipped... actions
    int what;

    //where android ...,all flow occur!
    int where;

    //happen time,any condition!
    long time;

    String message;

    /**
     * Package-private; the constructor already stamps the creation time in milliseconds.
     */
    WftEvent setTime(long timeStamp){
        this.time = timeStamp;
        return this;
    }


    public WftEvent setMessage(String msg){
        this.message=msg;
        return this;
    }

    public WftEvent setWho(int who) {
        this.who = who;
        return this;
    }

    public WftEvent setWhat(int what) {
        this.what = what;
        return this;
    }

    public WftEvent setWhere(int where) {
        this.where = where;
        return this;
    }

    public WftEvent() {
        this.time = System.currentTimeMillis();
    }
}
