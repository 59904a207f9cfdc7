package com.poly.base

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encryption of the payloads the SDK exchanges with its servers: AES/CBC with PKCS5 padding,
 * carried as Base64 text. Both answer null when the text can't be handled.
 */
object CipherHelper {
    // The AES key and IV shared with the SDK's servers: settings, as the key is not in the tree;
    // YOUR_AES_KEY and YOUR_AES_IV by default, placeholders AES refuses.
    @JvmField
    var AES_KEY = "YOUR_AES_KEY"
    @JvmField
    var AES_IV = "YOUR_AES_IV"

    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(AES_KEY.toByteArray(), "AES"), IvParameterSpec(AES_IV.toByteArray()))
    }

    fun encrypt(plain: String?): String? = try {
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain!!.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    fun decrypt(encrypted: String?): String? = try {
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
