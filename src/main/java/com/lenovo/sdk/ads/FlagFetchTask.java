package com.lenovo.sdk.ads;

import java.io.InputStream;

/**
 * A tracking request. Only when the flag is set (a url whose answer is checked) is the response
 * body read; otherwise the callback gets an empty body.
 */
class FlagFetchTask<T> extends FetchTask<T> {
    final boolean readBody;

    FlagFetchTask(ResultCallback<T> callback, boolean readBody) {
        super(callback);
        this.readBody = readBody;
    }

    @Override
    String readBody(InputStream in) throws Exception {
        if (readBody) {
            return super.readBody(in);
        }
        in.close();
        return "";
    }
}
