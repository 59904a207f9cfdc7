package com.goodl.aes;

import com.aldano.library.util.AesCipher;

/**
 * AesCipher under the name the download code uses: decrypt(key, base64Text).
 */
public class AesDecryptor extends AesCipher {
}
