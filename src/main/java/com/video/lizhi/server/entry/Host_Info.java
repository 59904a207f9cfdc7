/*
 * Wraps one HashMap<String,String>; getHost returns that same map, so edits through it change this
 * object, or null when setHost was never called.
 */
package com.video.lizhi.server.entry;

import java.util.HashMap;

public class Host_Info {

    private HashMap<String, String> host;

    public HashMap<String, String> getHost() {
        return host;
    }

    public void setHost(HashMap<String, String> host) {
        this.host = host;
    }
}
