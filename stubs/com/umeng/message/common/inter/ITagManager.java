// Stand-in for Umeng push's ITagManager (com.umeng, a push service that can't be had here).
package com.umeng.message.common.inter;

public interface ITagManager {
    /** The answer to a tag change; the callers only pass it on (status is logged by the app). */
    class Result {
        public String status;
    }
}
