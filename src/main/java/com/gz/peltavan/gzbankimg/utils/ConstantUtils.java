/*
 * Holds static int settings: a photo count limit of 9 and three request or display codes.
 */
package com.gz.peltavan.gzbankimg.utils;

public class ConstantUtils {
    public static int MAX_PHOTO_NUMS = 9;
    public static int PICSHOW = 110;
    public static int PDFSHOWACTIVITYREQUEST = 4040;
    public static int PDFSORTACTIVITYREQUEST = 4041;


}
