package com.video.lizhi.server.entry;

import java.util.HashMap;

/**
 * A live channel's stream info: FlvcdInfo with the headers its stream pieces need.
 */
public class LiveFlvcdInfo extends FlvcdInfo {
    private HashMap<String, String> ts_header;

    public HashMap<String, String> getTs_header() {
        return ts_header;
    }
}
