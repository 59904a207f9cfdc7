// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

/** A short drama; the app copies and stores these as plain data. */
public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    public String type;
    public int status;
    public int total;
    public int index;
}
