package com.video.lizhi.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Compares the APK's signing certificate (SHA-1, hex pairs joined by ':') with the one this build
 * expects (ClassIDs.signchck).
 */
public class SignCheck {
    private final Context context;

    private SignCheck(Context context) {
        this.context = context;
    }

    public static SignCheck getInstance(Context context) {
        return new SignCheck(context);
    }

    public String getCertificateSHA1() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sha1 = new StringBuilder();
            for (byte b : digest) {
                if (sha1.length() > 0) sha1.append(':');
                sha1.append(String.format("%02X", b));
            }
            return sha1.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean check() {
        return ClassIDs.signchck.equalsIgnoreCase(getCertificateSHA1());
    }
}
