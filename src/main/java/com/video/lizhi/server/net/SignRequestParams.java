package com.video.lizhi.server.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The "ncode" of a signed request: the MD5 (hex) of the signing key followed by the request
 * time ("retime") sent beside it.
 */
public class SignRequestParams {

    public static String initSign(String key, long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + time).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
