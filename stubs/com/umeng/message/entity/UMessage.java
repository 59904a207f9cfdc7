// Stand-in for Umeng push's UMessage (com.umeng, a push service that can't be had here): one push
// message, with the fields its handlers read.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String custom;
    public String display_type;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra;
}
