/*
 * Receives the play URL response for a movie tapped through MovieItemClickListener. A null result
 * or any status other than 200 passes the adapter and movie to a static MovieListAdapter helper
 * and then clears the play index. Otherwise startPlay gets the tapped holder, position, movie and
 * the play_url string, which optString turns into an empty string when the key is absent. Both
 * paths return false.
 */
package com.video.lizhi.future.video.adapter;

import com.aldano.library.callback.JsonResponseCallback;
import org.json.JSONObject;

class PlayUrlCallback extends JsonResponseCallback {

    final MovieItemClickListener listener;

    PlayUrlCallback(MovieItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onJsonResponse(JSONObject result, int status, String msg, int count, boolean more) {
        if (result == null || status != 200) {
            MovieListAdapter.access$15400(listener.adapter, listener.movie);
            listener.adapter.clearPlayIndex();
        } else {
            listener.adapter.startPlay(listener.holder, listener.position, listener.movie, result.optString("play_url"));
        }
        return false;
    }
}
