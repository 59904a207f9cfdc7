/*
 * Passes the raw body on as a string, together with the tag given at construction.
 */
package com.aldano.library.callback;

import com.aldano.library.log.LogUtil;

public abstract class TaggedStringResponseCallback extends ResponseCallback {

    public TaggedStringResponseCallback(String tag) {
        this.tag = tag;
    }

    private String tag = null;


    @Override
    public boolean onResponse(Object rawResult, int urlId, String considered, int state, boolean isNewData) {
        if (urlId == 200 && rawResult != null) {
            // Only urlId 200 and a non-null result are checked, so a non-byte[] result throws
            // ClassCastException here.
            String result = new String((byte[]) rawResult);
            LogUtil.debug("打印返回数据" + result);
            onStringResponse(result, 200, considered, state, isNewData,tag);
            // Reports true whatever onStringResponse returns.
            return true;
        } else {
            // -1, 500 and 404 all get the same fixed message; any other code keeps its incoming
            // one.
            if (urlId == -1 || urlId == 500 || urlId == 404) {
                considered = "我的天啊，没有网啦！";
            }
            return onStringResponse(null, urlId, considered, state, isNewData,tag);
        }
    }


    public abstract boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData, String tag);
}
