package com.zenretra.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SessionCryptoTest {

    @Test
    public void aSessionDecryptsWhatItEncrypted() {
        SessionCrypto session = new SessionCrypto();
        String text = "{\"pkgName\":\"com.video.lizhi\",\"appKey\":\"1\"}";
        String sealed = session.encrypt(text);
        assertNotEquals(text, sealed);
        assertEquals(text, session.decrypt(sealed));
        // another session has another random key
        assertNotEquals(text, new SessionCrypto().decrypt(sealed));
    }
}
