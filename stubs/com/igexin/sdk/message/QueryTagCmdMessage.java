// Stand-in for the Getui push SDK's QueryTagCmdMessage (com.igexin, a push service that can't be had
// here): the result of a tag query.
package com.igexin.sdk.message;

import com.igexin.sdk.Tag;

public class QueryTagCmdMessage extends GTCmdMessage {
    private Tag[] tags;

    public Tag[] getTags() {
        return tags;
    }

    public void setTags(Tag[] tags) {
        this.tags = tags;
    }
}
