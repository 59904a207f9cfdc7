package com.norvabex.sspsdk.util;

import android.graphics.Rect;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.ssp.award.ClickBean;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Encoding, hashing and view-coordinate helpers for the reports.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CryptoUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Lower-case hex md5 of the UTF-8 text; "" for null.
     */
    @NonNull
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * URL-safe Base64 of the UTF-8 text, without padding or line breaks.
     */
    public static String encode(String text) {
        return Base64.encodeToString(StringUtils.toBytes(text),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * AES/ECB/PKCS5 with the key's UTF-8 bytes cut or zero-padded to keyLength bytes, then Base64
     * (no wrap); null when the cipher fails.
     */
    public static String encrypt(String text, String key, int keyLength) {
        try {
            byte[] keyBytes = new byte[keyLength];
            byte[] given = StringUtils.toBytes(key);
            System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyLength));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(StringUtils.toBytes(text)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("ssp_crypto", "encrypt: ", e);
            return null;
        }
    }

    /**
     * "left_top_right_bottom".
     */
    public static String formatRect(Rect rect) {
        return rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom;
    }

    /**
     * The view's rectangle on screen, as formatRect gives it; "" for no view.
     */
    public static String getViewCoordinate(View view) {
        if (view == null) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return formatRect(new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
    }

    /**
     * Names the clicked view by its id's resource name, or by its class when it has none.
     */
    public static String getClickValue(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignore) {
            }
        }
        return view.getClass().getSimpleName();
    }

    /**
     * Touch point on the screen.
     */
    public static float getTouchX(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + event.getX();
    }

    public static float getTouchY(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + event.getY();
    }

    /**
     * What a click report carries: area, touch point, clicked component, and the ad view's place
     * and size.
     */
    public static Map<ExtraKey, Object> getClickExtras(ClickBean clickBean, View adView) {
        Map<ExtraKey, Object> extras = new HashMap<>(8);
        extras.put(ExtraKey.KEY_CLICK_AREA, clickBean.getClickArea());
        if (clickBean.getClickPosition() != null) {
            extras.put(ExtraKey.KEY_CLICK_POSITION, clickBean.getClickPosition());
        }
        if (clickBean.getClickValue() != null) {
            extras.put(ExtraKey.KEY_CLICK_VALUE, clickBean.getClickValue());
        }
        if (adView != null) {
            extras.put(ExtraKey.KEY_VIEW_COORDINATE, getViewCoordinate(adView));
            extras.put(ExtraKey.KEY_AD_VIEW_RECT, adView.getWidth() + "_" + adView.getHeight());
        }
        return extras;
    }

    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }

    /**
     * A JSON object's top-level values by key; empty for null.
     */
    @NonNull
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    /**
     * "k=v&k2=v2" with values URL-encoded when encode is set; null values are left out.
     */
    public static String buildQuery(Map<String, Object> params, boolean encode) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            String value = String.valueOf(entry.getValue());
            try {
                query.append(entry.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (java.io.UnsupportedEncodingException ignore) {
            }
        }
        return query.toString();
    }

    public static String appendParam(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static JSONArray toJsonArray(List<String> list) {
        return list == null ? null : new JSONArray(list);
    }

    public static int[] toIntArray(JSONArray array) {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }

    /**
     * Only http(s) urls of a known video container pass; others become "".
     */
    @NonNull
    public static String filterVideoUrl(String url) {
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            return "";
        }
        String suffix = StringUtils.getFileSuffix(url).toLowerCase();
        String ext = suffix.startsWith(".") ? suffix.substring(1) : suffix;
        return Arrays.asList("mp4", "3gp", "m3u8", "webm").contains(ext) ? url : "";
    }
}
