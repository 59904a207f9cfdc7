/*
 * Constant string keys naming ad sources, plus one for an interactive activity; comparisons see
 * the string values, not the field names, so changing a value changes what it matches.
 */
package com.torvalia.adsdk.lib.constants;

public class AdProviderType {
    public static final String GDT = "gdt";
    public static final String KS = "ks";
    public static final String BD = "bd";
    public static final String TT = "tt";
    public final static String INTERACTIVE_ACTIVITY = "interactive_activity";

    public static final String VV = "vi";
    public static final String IFLY = "ifly";
    public static final String JD = "jd";
    public static final String QM = "qm";

    public static final String PTG = "ptgapi";

    public static final String OP = "op";

}
