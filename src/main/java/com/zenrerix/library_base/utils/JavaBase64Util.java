/*
 * Converts a UTF-8 string to Base64 and back; for example, "ab" becomes "YWI=".
 */
package com.zenrerix.library_base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 数据库文本字段的 Base64 编解码，null 原样返回
 */
public class JavaBase64Util {

    public static String encode(String str) {
        if (str == null) {
            return null;
        }
        // NO_WRAP keeps the result on one line with no line breaks. decode throws
        // IllegalArgumentException for input that is not valid Base64.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
