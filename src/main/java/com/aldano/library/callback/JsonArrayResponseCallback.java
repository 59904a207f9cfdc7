package com.aldano.library.callback;

import org.json.JSONArray;

/** JsonArrayCallback whose "data" array reaches onJsonArrayResponse. */
public abstract class JsonArrayResponseCallback extends JsonArrayCallback {

    @Override
    public boolean onArrayResponse(JSONArray response, int errorId, String considered, int state, boolean isNewData) {
        return onJsonArrayResponse(response, errorId, considered, state, isNewData);
    }

    public abstract boolean onJsonArrayResponse(JSONArray response, int errorId, String considered, int state, boolean isNewData);
}
