package com.zenretra.crypto;

import android.content.Context;

/**
 * Keys of the SDK's server traffic: the DES key of the settings, requests and reports, and the RSA
 * public key of the session token. Their values are not in the tree, so there is no key: every
 * DES/RSA call made with them fails and the job that needs it stops there.
 */
public final class CryptoKeys {

    public static String key;
    public static String reportKey;
    public static String RSA_PUBLIC_KEY;

    /**
     * Nothing to load: the keys are not in the tree.
     */
    public static void init(Context context) {
    }
}
