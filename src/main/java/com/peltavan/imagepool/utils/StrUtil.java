/*
 * Stateless string helpers for file sequence numbers, path pieces, URL encoding, Base64 images,
 * tag stripping and highlighting a character pair in a captcha prompt. Several return null on
 * input they cannot handle, while the sequence parser throws.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.net.URLEncoder;

public class StrUtil {
    /**
     * 从文件号字符串获取文件号数字
     */
    public static long getFileseqFromStr(String s) {
        int fileseq_font_zero_cnt = 0;
        int fileseq_str_len = s.length();
        char[] chars = s.toCharArray();

        // Finds the first non-zero digit: "00120" stops at index 2 and parses "120" to 120. An
        // all-zero string keeps index 0 and parses as 0, while an empty or non-numeric string
        // makes parseLong throw NumberFormatException.
        for (int i = 0; i < fileseq_str_len; i++) {
            if ('0' != chars[i]) {
                fileseq_font_zero_cnt = i;
                break;
            }

        }

        return Long.parseLong(s.substring(fileseq_font_zero_cnt, fileseq_str_len));
    }

    /**
     * 补齐文件号字符串
     */
    public static String getAllFileseq(long fileseq_num, String fileseq_ter) {
        String str = "";
        String fileseq_str = "" + fileseq_num;
        // Pads with zeros to the template's length: 120 against "00000" gives "00120". A number as
        // long as the template or longer gets no padding, since the count is zero or negative.
        int fileseq_zero_num = fileseq_ter.length() - fileseq_str.length();
        for (int i = 0; i < fileseq_zero_num; i++) {
            str += "0";
        }
        str += fileseq_num;
        return str;
    }


    /**
     * 字符串翻转
     */
    public static String reverseString(String type) {
        return new StringBuffer(type).reverse().toString();
    }

    /**
     * 从全路径名获取文件名称
     */
    public static String getFileName(String filePath) {
        int lastIndex = filePath.lastIndexOf("/");
        int lastPointIndex = filePath.lastIndexOf(".");
        // A dot before the last slash belongs to a directory, so the name then runs to the end:
        // "/a.b/photo" gives "photo". A path with no slash returns null even when it has a dot.
        if (lastPointIndex < lastIndex) {
            lastPointIndex = filePath.length();
        }
        if (lastIndex != -1 && lastPointIndex != -1) {
            return filePath.substring(lastIndex + 1, lastPointIndex);
        } else {
            return null;
        }
    }

    /**
     * 获取文件后缀
     */
    public static String getFileType(String filePath) {
        int lastIndex = filePath.lastIndexOf(".");
        int firstIndex = filePath.lastIndexOf("/");
        // Needs a slash followed later by a dot: "/a/b.jpg" gives "jpg", while "/a/b" and "b.jpg"
        // give null.
        if (lastIndex > firstIndex && firstIndex != -1) {
            return filePath.substring(lastIndex + 1);
        } else {
            return null;
        }
    }

    /**
     * 获取utf8编码
     */
    public static String getUTF8XMLString(String str) {
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        String result = "";
        try {
            // 创建一个新的字符串
            result = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")), "UTF-8");
            System.out.println("utf-8 编码：" + result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws and is caught, returning null; bytes that are not an image
            // make decodeByteArray return null too.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 移除字符串中的html标签
     */
    public static String removeHtmlStyle(String str) {
        //去除多余的<>
        for (int j = 0; j < 5; j++) {
            // At most five passes. Each cuts from the first "<" through the next ">", so
            // "<b>hi</b>" gives "hi" and a sixth tag would stay.
            int begin = -1;
            int end = -1;
            begin = str.indexOf("<");
            // Searches for ">" only after the "<", so a stray ">" earlier in the text is never
            // paired. An unclosed "<" leaves the string unchanged for that pass.
            end = begin >= 0 ? str.indexOf(">", begin) : -1;
            if (begin >= 0 && end > begin) {//去除第一个<>
                String str1 = str.substring(0, begin);
                String str2 = str.substring(end + 1, str.length());
                str = str1 + str2;
            }
        }

        return str;
    }

    /**
     * 显示验证码包含的颜色
     *
     * @param yzm 验证码文字
     */
    public static SpannableStringBuilder addBackgroundToYzm(String yzm) {
        // Marks the character before "色" plus "色" itself: in "请输入黄色字符", "色" sits at 3, so the span
        // covers 2 to 4, giving "黄色".
        int index = yzm.indexOf("色") - 1;
        int end = index + 1 + 1;
        // Null unless "色" sits at index 2 or later; a missing "色" gives -2, and an earlier one
        // gives 0 or less.
        if (index > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(yzm);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
            builder.setSpan(new BackgroundColorSpan(Color.GRAY), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text colour follows the first of yellow, blue or red found anywhere in the
            // string, checked in that order. If none is found, only the grey background applies.
            if (yzm.contains("黄")) {
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
                builder.setSpan(yellowSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (yzm.contains("蓝")) {
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                builder.setSpan(blueSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (yzm.contains("红")) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        } else {
            return null;
        }
    }

    /**
     * 显示验证码包含的颜色
     *
     * @param yzm 验证码文字
     */
    public static SpannableStringBuilder addForegroundToYzm(String yzm) {
        int index = yzm.indexOf("色") - 1;
        int end = index + 1 + 1;
        // Same position rule as addBackgroundToYzm, but the pair only gets a yellow background.
        if (index > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(yzm);
            //BackgroundColorSpan 为文字背景色
            builder.setSpan(new BackgroundColorSpan(Color.YELLOW), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } else {
            return null;
        }
    }

}
