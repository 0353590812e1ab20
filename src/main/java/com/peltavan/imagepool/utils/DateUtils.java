/*
 * Date string helpers: one checks that an eight-character yyyyMMdd string is a real calendar date,
 * the other strips the Chinese year, month and day characters so such a date can be passed to that
 * check.
 */
package com.peltavan.imagepool.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class DateUtils {
    public static boolean isValidDate(String str) { // 判断日期字符串是否可以通过SimpleDate进行格式化
        boolean convertSuccess = true;
        // Any other length fails at once, e.g. 2015-01-01 with its 10 characters.
        if (str.length() == 8) { // 判断日期字符串的长度是否正确
            // 将字符串转换成日期格式
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
                /*
                 * 设置日期解析器为非宽松方式，即如果文字符串为2015-13-40这种格式的，
                 */
                // 通过SimpleDateFormat的parse()方式按照指定的格式进行解析字符串，如果抛出的ParseException异常，则说明字符串日期不正确；如果能够解析成功，则说明字符串日期是合法的日期。
                format.setLenient(false);
                // Strict parsing throws for impossible dates such as 20151340 with month 13; the
                // second parse with a ParsePosition then fails the string if any characters are
                // left after the last field.
                format.parse(str);
                ParsePosition pos = new ParsePosition(0);
                format.parse(str, pos);
                if (pos.getIndex() != str.length()) {
                    convertSuccess = false;
                }
            } catch (ParseException e) {
                // 如果throw java.text.ParseException，就说明格式不对
                convertSuccess = false;
            }
        } else {
            convertSuccess = false;
        }
        return convertSuccess;
    }
    //去掉字符串中的“年”“月”“日”
    public static String getOnlyNumDate(String str){
       // Only removes those characters, e.g. 2015年01月01日 becomes 20150101, which isValidDate
       // accepts.
       String returnStr =  str.replace("年","").replace("月","").replace("日","");
        return  returnStr;
    }
}
