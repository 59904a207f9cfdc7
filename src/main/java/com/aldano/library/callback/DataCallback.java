package com.aldano.library.callback;

import org.json.JSONArray;

/** JsonArrayCallback whose "data" array reaches onData. */
public abstract class DataCallback extends JsonArrayCallback {

    @Override
    public boolean onArrayResponse(JSONArray response, int errorId, String considered, int state, boolean isNewData) {
        return onData(response, errorId, considered, state, isNewData);
    }

    public abstract boolean onData(JSONArray response, int errorId, String considered, int state, boolean isNewData);
}
