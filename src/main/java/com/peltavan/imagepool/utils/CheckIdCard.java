/*
 * Validates resident ID numbers and compares them with a birthday or gender string. A 15-digit
 * number needs a real date of the form 19yyMMdd. An 18-character one needs a real birth date and a
 * last character that matches CHECK_CODE at the weighted sum of the first 17 digits mod 11.
 * birthOf extracts the date that checkBirthDay compares with the normalized birthday text.
 */
package com.peltavan.imagepool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证号校验（18 位校验码、15 位旧号），以及与生日、性别的比对
 */
public class CheckIdCard {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidatedAllIdcard(String idNo) {
        if (idNo == null) {
            return false;
        }
        // Upper-casing lets a trailing lower-case x match X.
        idNo = idNo.trim().toUpperCase(Locale.ROOT);
        if (idNo.matches("\\d{15}")) {
            return isDate("19" + idNo.substring(6, 12));
        }
        if (!idNo.matches("\\d{17}[\\dX]") || !isDate(idNo.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be 0.
        return CHECK_CODE[sum % 11] == idNo.charAt(17);
    }

    /*生日（如 1990年1月2日、1990-01-02、19900102）与号码中的出生日期一致*/
    public static boolean checkBirthDay(String idNo, String birthday) {
        Matcher m = Pattern.compile("(\\d{4})\\D*(\\d{1,2})\\D*(\\d{1,2})").matcher(birthday == null ? "" : birthday);
        if (!m.find()) {
            return false;
        }
        // Month and day are zero-padded, so 1990/1/2 and 1990-01-02 both become 19900102; for a
        // 15-digit number, birthOf adds the 19 prefix.
        String date = String.format(Locale.ROOT, "%s%02d%02d", m.group(1),
                Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return date.equals(birthOf(idNo));
    }

    /*性别：顺序码奇数为男，偶数为女*/
    public static boolean checkGender(String idNo, String gender) {
        String id = idNo == null ? "" : idNo.trim();
        // The sequence digit is the 17th of 18 characters or the 15th of 15, so the final check
        // character is never used; any other length returns false.
        int pos = id.length() == 18 ? 16 : id.length() == 15 ? 14 : -1;
        if (pos < 0 || gender == null || !Character.isDigit(id.charAt(pos))) {
            return false;
        }
        return gender.trim().equals((id.charAt(pos) - '0') % 2 == 1 ? "男" : "女");
    }

    private static String birthOf(String idNo) {
        String id = idNo == null ? "" : idNo.trim();
        return id.length() == 18 ? id.substring(6, 14) : id.length() == 15 ? "19" + id.substring(6, 12) : "";
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as 19900230 instead of rolling them over into
        // March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
