/*
 * Holds one error report as string fields and converts it between three forms: build() fills it
 * from a Throwable, message, tag and epoch time; toJSON writes it out; and the JSONObject
 * constructor reads that same shape back, key for key. The JSON constructor sets isLegal only when
 * reading completes without an exception, while build() sets it every time.
 */
package com.torvalia.adsdk.lib.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorInfo {

    private ErrorInfo() {

    }

    /**
     * A null object leaves every field at its default and isLegal false. Missing keys read as
     * empty strings through optString, and a missing errorStacks array gives an empty array rather
     * than null.
     */
    public ErrorInfo(JSONObject jsonObject) {
        super();
        if (jsonObject != null) {
            try {
                this.ptgSlotId = jsonObject.optString("ptgSlotId");
                this.codeId = jsonObject.optString("codeId");
                JSONArray array = jsonObject.optJSONArray("errorStacks");
                List<String> list = new ArrayList<String>();
                if (array != null) {
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                }
                this.errorStacks = new String[list.size()];
                list.toArray(this.errorStacks);
                this.customMsg = jsonObject.optString("customMsg");
                this.errMsg = jsonObject.optString("errMsg");
                this.tag = jsonObject.optString("tag");
                this.eventTime = jsonObject.optString("eventTime");
                // Reached only if no read above threw. An exception goes to the empty catch, which
                // keeps the fields already read and leaves isLegal false.
                isLegal = true;
            } catch (Exception e) {

            }

        }
    }

    public String ptgSlotId = "";
    public String codeId = "";


    public String[] errorStacks;

    public String errMsg;

    public String customMsg;

    public String tag;

    public String eventTime;

    public boolean isLegal = false;


    /**
     * Gathers raw inputs and converts them only in build(). The ids default to empty strings, and
     * an eventTime left at 0 means the time build() runs.
     */
    public static class Builder {
        public String ptgSlotId = "";
        public String codeId = "";

        private Throwable err;
        private String message;
        private String tag;
        private long eventTime;

        public Builder setThrowable(Throwable throwable) {
            this.err = throwable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * One shared formatter for all builders; SimpleDateFormat is not thread-safe, so
         * build() formats under a lock on it.
         */
        @SuppressLint("SimpleDateFormat")
        private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss Z");

        public Builder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }


        /**
         * Each call makes a new ErrorInfo, so one Builder can yield several records. Without a
         * throwable, errorStacks and errMsg stay null. With one, each stack frame becomes its
         * toString() text in order, and errMsg takes the throwable's message, which may be null.
         */
        public ErrorInfo build() {
            ErrorInfo info = new ErrorInfo();
            if (this.err != null) {
                try {
                    StackTraceElement[] elements = this.err.getStackTrace();
                    List<String> list = new ArrayList<String>();
                    if (elements != null) {
                        for (StackTraceElement e : elements) {
                            list.add(e.toString());
                        }
                    }
                    info.errorStacks = new String[list.size()];
                    list.toArray(info.errorStacks);
                    info.errMsg = this.err.getMessage();
                } catch (Exception e) {

                }
            }
            try {
                synchronized (TIME_FORMAT) {
                    // An eventTime of 0 is swapped for the current clock. Any other value, such as
                    // 1000, is read as that many milliseconds after the epoch and printed in the
                    // device's default time zone with its numeric offset.
                    info.eventTime = TIME_FORMAT.format(new Date(this.eventTime == 0 ? System.currentTimeMillis() : this.eventTime));
                }
            } catch (Exception e) {

            }
            info.customMsg = this.message;
            info.tag = this.tag;
            info.ptgSlotId = this.ptgSlotId;
            info.codeId = this.codeId;
            // Set even when reading the throwable or formatting the time failed above.
            info.isLegal = true;
            return info;
        }
    }

    /**
     * Nulls become empty strings here, so reading this JSON back gives empty strings for them.
     */
    public JSONObject toJSON() {
        // Any exception while filling the object makes the method return null instead of a partial
        // object, so callers must handle null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ptgSlotId", ptgSlotId == null ? "" : ptgSlotId);
            jsonObject.put("codeId", codeId == null ? "" : codeId);
            JSONArray stacks = new JSONArray();
            // A null errorStacks is written as an empty array, which the JSON constructor turns
            // back into an empty String[].
            if (errorStacks != null) {
                for (String s : errorStacks) {
                    stacks.put(s == null ? "" : s);
                }
            }
            jsonObject.put("errorStacks", stacks);
            jsonObject.put("customMsg", customMsg == null ? "" : customMsg);
            jsonObject.put("tag", tag == null ? "" : tag);
            jsonObject.put("errMsg", errMsg == null ? "" : errMsg);
            jsonObject.put("eventTime", eventTime == null ? "" : eventTime);

            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String[] getErrorStacks() {
        return errorStacks;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLegal() {
        return isLegal;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "ptgSlotId='" + ptgSlotId + '\'' +
                ", codeId='" + codeId + '\'' +
                ", errorStacks=" + Arrays.toString(errorStacks) +
                ", errMsg='" + errMsg + '\'' +
                ", customMsg='" + customMsg + '\'' +
                ", tag='" + tag + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", isLegal=" + isLegal +
                '}';
    }
}
