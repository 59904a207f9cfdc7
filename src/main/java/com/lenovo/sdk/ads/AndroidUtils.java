/*
 * Static helpers shared across the SDK: dp-to-pixel conversion, finding the topmost window view
 * through reflection, Base64 object deserialization, manifest metadata lookup, hashing and hex
 * encoding, private-file text I/O, a looping pulse animation, and checks against the keyword and
 * block strings from AdActionHelper. Most methods catch exceptions and return null, "" or false
 * instead of throwing.
 */
package com.lenovo.sdk.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AndroidUtils {
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, density 2.75 and
     * 10dp give 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Reads the mViews list of the WindowManagerGlobal singleton by reflection and returns its
     * last element, the most recently added window root; returns null when the list is empty or
     * reflection fails.
     */
    public static View getTopView() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object globalInstance = globalClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = globalClass.getDeclaredField("mViews");
            declaredField.setAccessible(true);
            ArrayList views = (ArrayList) declaredField.get(globalInstance);
            if (views != null && views.size() > 0) {
                return (View) views.get(views.size() - 1);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64 decoding (flag 0, DEFAULT) runs before the try, so malformed Base64 or a null string
     * throws to the caller; only stream or class errors while reading the single serialized object
     * return null.
     */
    public static Object deserialize(String str) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), 0));
        try {
            return new ObjectInputStream(inputStream).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled; a
            // missing bundle or a failed lookup gives "", while a missing key in an existing
            // bundle gives getString's null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            return applicationInfo.metaData != null ? applicationInfo.metaData.getString(key) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Joins the parts as prefix + "_tm" + middle + "_" + suffix before hashing, so ("a", "b", "c")
     * hashes "a_tmb_c".
     */
    public static String buildKey(String prefix, String middle, String suffix) {
        return HashUtil.md5(prefix + "_tm" + middle + "_" + suffix);
    }

    /**
     * Masking with 255 maps negative bytes to 0..255, and single digits are zero-padded, giving
     * two lowercase hex characters per byte; {0x0A, (byte) 0xFF} gives "0aff", and an empty array
     * gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            hex = hex + hexString;
        }
        return hex;
    }

    /**
     * Mode 0 is MODE_PRIVATE, which replaces any existing content; any null argument skips the
     * write entirely.
     */
    public static void writeTextFile(Context context, String fileName, String content) {
        if (context != null && fileName != null && content != null) {
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, 0)));
                bufferedWriter.write(content);
            } catch (Exception e) {
                // write failures are ignored
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Both axes scale 1.0 to 1.1 and back over one second, and repeat count -1 (INFINITE) keeps
     * each animator looping until cancelled.
     */
    public static void startPulseAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(1000L).start();
    }

    public static String[] getConfigList(Context context) {
        try {
            String config = AdActionHelper.getKeyword(context);
            if (!TextUtils.isEmpty(config)) {
                // All whitespace is removed first, so the \s+ alternative in the split cannot
                // match and items split only on ASCII or full-width commas; "a, b，c" gives ["a",
                // "b", "c"].
                String compact = config.replaceAll("\\s*", "");
                if (!TextUtils.isEmpty(compact)) {
                    return compact.split(",|，|\\s+");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readTextFile(Context context, String fileName) {
        if (context != null && fileName != null) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are appended without separators, so the file's line breaks are lost in
                    // the result.
                    sb.append(line);
                }
                return sb.toString();
            } catch (Exception e) {
                return "";
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return "";
    }

    public static String identity(String path) {
        return path;
    }

    /**
     * This is a substring test on the whole block string, so "ab" matches a block string of
     * "xabc"; an empty block string or an error gives false.
     */
    public static boolean isInConfig(Context context, String str) {
        try {
            String config = AdActionHelper.getBlockKey(context);
            if (!TextUtils.isEmpty(config)) {
                return config.contains(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
