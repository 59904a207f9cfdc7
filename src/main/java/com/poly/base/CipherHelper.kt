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
    private val KEY = SecretKeySpec("quadatro.inme.k1".toByteArray(), "AES")
    private val IV = IvParameterSpec("quadatro.inme.iv".toByteArray())

    fun encrypt(plain: String?): String? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KEY, IV)
        Base64.encodeToString(cipher.doFinal(plain!!.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    fun decrypt(encrypted: String?): String? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, KEY, IV)
        String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
