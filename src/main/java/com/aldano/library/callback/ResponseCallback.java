/*
 * Default callback that reports nothing handled: onResponse and onPreRequest return false, and
 * both progress hooks return true; subclasses override onResponse to parse the body.
 */
package com.aldano.library.callback;

public class ResponseCallback {

    public  boolean onResponse(Object rawResult, int urlId, String considered, int state, boolean isNewData) {
        return false;
    }
    public boolean onPreRequest(){
        return false;
    }
    public  boolean onGetProcessing(int url, long templength, long contentlength){
        return true;
    }

    public  boolean onPostProcessing(int url, long templength, long contentlength) {
        return true;
    }
}
