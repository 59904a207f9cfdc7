/*
 * A single shared instance exists only to store a Context in a static field. That context is then
 * used to read an encrypted settings value that decides whether red packets are shown.
 */
package com.zenretra.core.settings;

import android.content.Context;
import android.text.TextUtils;

import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.ui.util.ExceptionReporter;

import org.json.JSONObject;

/**
 * 用于配置
 */

public final class SettingsHelper {
    public static Context context;
    private static SettingsHelper sInstance;

    private SettingsHelper() {
    }

    /**
     * @param context 上下文
     * @return SettingsHelper  获取单例
     */
    public static SettingsHelper getInstance(Context context) {
        // This is a lazy, unsynchronized singleton: only the first call stores its context, and
        // later calls return the same instance and ignore their argument.
        if (sInstance == null) {
            sInstance = new SettingsHelper(context);
        }
        return sInstance;
    }

    private SettingsHelper(Context context) {
        SettingsHelper.context = context;
    }

    /**
     * 是否展示红包
     *
     * @return boolean
     */
    public static boolean isRedPacketEnabled() {
        boolean isEnabled = false;
        try {
            // Although static, this depends on the context stored by getInstance. The stored
            // "setting_info" text is DES-decrypted and parsed as JSON. Only "rp" equal to 1 gives
            // true; another number, a missing key, an empty value or any exception gives false.
            String s = (String) ExceptionReporter.getValue(context, "setting_info", "");
            if (!TextUtils.isEmpty(s)) {
                String content = DesCipher.decryptDes(s, CryptoKeys.key);
                JSONObject json = new JSONObject(content);
                if (json.has("rp")) {
                    String rp = json.optInt("rp") == 1 ? "true" : "false";
                    isEnabled = Boolean.parseBoolean(rp);
                }

            }
        } catch (Exception ignored) {
        }

        return isEnabled;
    }
}
