package com.jd.ad.sdk.net;

public final class HttpMethod {

    // Maps the numeric method code (1 or 2) to its HTTP verb
    public static String toMethodName(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
        }
        // Any code other than 1 or 2 ends in a NullPointerException, not a verb.
        throw null;
    }
}
