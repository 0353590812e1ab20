/*
 * Formats the current or a given time into fixed string shapes, and compares parsed date and time
 * strings with the clock. Formatters are created per call, so calls share no state. The
 * Calendar-based getters use the default time zone and locale and join fields without padding.
 */
package com.peltavan.imagepool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {


    public static String getTime() {
        Calendar calendar = Calendar.getInstance();          // gets a calendar using the default time zone and locale.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Fields are not zero-padded, so 9:05:07 comes out as "9:5:7".
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    public static String getDate() {
        Calendar calendar = Calendar.getInstance();          // gets a calendar using the default time zone and locale.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Fields run together without separators or padding. The month is Calendar's raw
        // zero-based MONTH, unlike getNowDate, which adds one.
        return calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getNowDate() {
        Calendar calendar = Calendar.getInstance(); // gets a calendar using the default time zone and locale.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Adds one to MONTH, which Calendar counts from zero, then concatenates all six fields
        // unpadded, so the length varies with the values.
        return calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1) +
                calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
    }

    /**
     * 格式化时间，格式与exif日期的格式一致
     * 时间格式 yyyy:MM:dd HH:mm:ss
     *
     * @return 返回日期
     */
    public static String getExifTime(Date date) {
        //yyyy:MM:dd HH:mm:ss
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(date);
    }

    /*
     * 获取上传的时间
     * 获取编辑的时间格式，用于存储到照片名称以及文件
     * 时间格式：A0 + yyMMdd-HHmmssSSS
     */
    public static String getUpInterfaceTime(Date date) {
        //包括毫秒
        return "A0" + new SimpleDateFormat("yyMMdd-HHmmssSSS").format(date);
    }


    /*
    * 返回给定时间与当前时间的间隔
    *
    * */
    public static long getApartTime(String currentDate, String currentTime) {
        // Expects the date as yyyyMMdd and the time as HH:mm:ss, joined by one space. The result,
        // in milliseconds, is positive when that moment lies in the future.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(currentDate + " " + currentTime);
        } catch (ParseException e) {
            // Unlike timeIsValid, a parse failure here is rethrown as IllegalArgumentException
            // with the cause attached.
            throw new IllegalArgumentException("Unparseable date or time: " + currentDate + " " + currentTime, e);
        }
        //取时间
        long time = date.getTime();
        //当前时间戳
        long millis = System.currentTimeMillis();
        //时间差
        return time - millis;
    }

    /*
     * 判断给定时间是否晚于当前时间
     *
     **/
    public static boolean timeIsValid(String currentDate, String currentTime, String time) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(currentDate + " " + currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date or time counts as not valid.
            return false;
        }
        //取时间
        long time1 = date.getTime();
        //当前时间戳
        long millis = System.currentTimeMillis();
        // The moment must be strictly later than now; one equal to the current millisecond is not
        // valid.
        return (time1 - millis) > 0;
    }

    /**
     * 获取当前时间戳
     */
    public static long getCurTimeLong() {
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * 获取当前日期
     *
     * @param style 格式
     * @return 日期字符串
     */
    public static String getCurDate(String style) {
        // style must be a SimpleDateFormat pattern; an invalid one makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 时间戳转换成字符串
     */
    public static String getDateToString(long milSecond, String style) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(style);
        return format.format(date);
    }

    /**
     * 由字符串转换成时间戳
     *
     * @param strDate 日期字符串
     * @param pattern 格式
     * @return 时间戳
     */
    public static long getStringToDate(String strDate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Preset to now, so a string that fails to parse yields the current timestamp instead of
        // an error.
        Date date = new Date();
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
