// Replacement for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper, not served): the pinyin of
// each Chinese character, upper case and without tones, from the platform's ICU Han-Latin
// transliteration; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public class Pinyin {
    private static Transliterator hanToLatin;

    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** The pinyin of one character, or the character itself when it is not Chinese. */
    private static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        synchronized (Pinyin.class) {
            if (hanToLatin == null) hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            return hanToLatin.transliterate(String.valueOf(c)).toUpperCase(Locale.ROOT);
        }
    }

    /** Each character's pinyin, with the separator between characters. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) result.append(separator);
            result.append(toPinyin(str.charAt(i)));
        }
        return result.toString();
    }
}
