package com.zenretra.crypto;

import android.content.Context;

/**
 * Keys of the SDK's server traffic: the DES key of the settings, requests and reports, the DES key
 * of the error and price reports, and the RSA public key (Base64 X.509) of the session token. They
 * are settings shared with the SDK's servers, read like its server addresses from the system
 * properties zenretra.des.key, zenretra.report.key and zenretra.rsa.key. With none set there is no
 * key: every DES/RSA call made with it fails and the job that needs it stops there.
 */
public final class CryptoKeys {

    public static String key;
    public static String reportKey;
    public static String RSA_PUBLIC_KEY;

    public static void init(Context context) {
        key = System.getProperty("zenretra.des.key");
        reportKey = System.getProperty("zenretra.report.key");
        RSA_PUBLIC_KEY = System.getProperty("zenretra.rsa.key");
    }
}
