package com.ralvedor.core.task.support;

import java.security.GeneralSecurityException;

/**
 * Encodes the init request's device payload with a key made from the date. How that key and
 * encoding are made is not in the tree, so nothing is encoded: the init request goes without a body.
 */
public final class PayloadEncoder {

    public static String encode(String date, String json) throws GeneralSecurityException {
        throw new GeneralSecurityException("payload key not in the tree");
    }
}
