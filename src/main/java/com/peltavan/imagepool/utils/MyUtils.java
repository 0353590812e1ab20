/*
 * Static helpers for byte arrays and files. They slice arrays, read integers as ASCII decimal text
 * or as little- or big-endian bytes, JPEG-encode a bitmap, and round a numeric string to two
 * decimals. They also copy files to and from byte arrays. The file helpers print exceptions
 * instead of throwing them and report failure as 0 or null.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class MyUtils {
    public MyUtils() {
    }

    /**
     * Encodes at JPEG quality 100 and holds the whole result in memory.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Copies src[begin .. begin+count-1]. A range past the end of src throws
     * ArrayIndexOutOfBoundsException, and a count of 0 yields an empty array.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];

        for (int i = begin; i < begin + count; ++i) {
            bs[i - begin] = src[i];
        }

        return bs;
    }

    /**
     * Reads the bytes as ASCII decimal digits. Any byte below '0' (value 48) is skipped, and bytes
     * above '9' are not checked. Example: the text "  42" gives 4, then 4*10+2 = 42. An input with
     * no digits gives 0.
     */
    public static int toInt2(byte[] res) {
        int targets = 0;

        for (int i = 0; i < res.length; ++i) {
            int temp = res[i] - 48;
            if (temp < 0) {
                continue;
            }

            if (i == 0) {
                targets = temp;
            } else {
                targets = targets * 10 + temp;
            }
        }

        LogUtil.i("LogUtil", "ocr iOutcome = " + targets);
        return targets;
    }

    /**
     * Decodes the whole array as little-endian. Example: {0x01, 0x02} gives 0x0201 = 513. Past
     * four bytes the shift count wraps modulo 32, so later bytes add onto the low bits.
     */
    public static int toInt1(byte[] res) {
        int targets = 0;

        for (int i = 0; i < res.length; ++i) {
            targets += (res[i] & 255) << 8 * i;
        }

        return targets;
    }

    /**
     * Builds a big-endian int from the four bytes at start, so start+3 must lie within the array.
     * Example: {0, 0, 1, 2} read from 0 gives 258.
     */
    public static int toInt(byte[] res, int start) {
        int targets = 0;

        for (int i = 0; i < 4; ++i) {
            targets += (res[i + start] & 255) << 8 * (3 - i);
        }

        return targets;
    }

    /**
     * Performs the same big-endian decoding as toInt(byte[], int).
     */
    public static int toInt1(byte[] res, int start) {
        int targets = 0;

        for (int i = 0; i < 4; ++i) {
            targets += (res[i + start] & 255) << 8 * (3 - i);
        }

        return targets;
    }

    public static float get2FloatFromString(String fNum) {
        // Throws NumberFormatException for text that is not a number and NullPointerException for
        // null.
        float f1 = Float.parseFloat(fNum);
        // Mode 4 is ROUND_HALF_UP on the float's shortest decimal form, so "1.005" gives 1.01.
        float f2 = (new BigDecimal(Float.toString(f1))).setScale(2, 4).floatValue();
        return f2;
    }

    /**
     * Uses available() as the size, stored in an int. On any exception it prints the trace and
     * returns 0.
     */
    public static int getFileLength(File f) {
        int length = 0;

        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                length = fis.available();
            } finally {
                fis.close();
            }
            LogUtil.i("网上报销", "文件的字节" + length);
        } catch (Exception e) {
            System.out.println("文件初始化错误");
            e.printStackTrace();
        }

        return length;
    }

    /**
     * Reads the file into memory in 1 KB chunks. A missing or unreadable file prints the trace and
     * returns null.
     */
    public static byte[] File2byte(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];

            int n;
            while ((n = inputStream.read(b)) != -1) {
                bos.write(b, 0, n);
            }

            inputStream.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates or overwrites outputFile with all of b, and closing the buffered stream in finally
     * flushes it. Errors are printed, not thrown.
     */
    public static void getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream bufferedOutputStream = null;

        try {
            File file = new File(outputFile);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
