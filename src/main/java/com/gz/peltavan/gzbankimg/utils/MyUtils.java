/*
 * General static helpers for JPEG encoding of a Bitmap, byte-array slicing, integer decoding from
 * bytes, rounding a numeric string to two decimals, and file-to-bytes conversion in both
 * directions. The methods are independent and share no state. Apart from get2FloatFromString,
 * their bodies match MyProcessResultUtils line for line.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.peltavan.imagepool.utils.LogUtil;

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
    /**
     * Bitmap转换为byte[]数据
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The output is lossy JPEG at maximum quality, and any alpha channel is dropped.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * @param bytes  原字节数组
     * @param start  从那里开始截取
     * @param length 截取长度
     * @return 截取的数组
     */
    //    字节数组的截取
    public static byte[] subBytes(byte[] bytes, int start, int length) {
        // Bounds are not checked beforehand. A negative length, or start + length past the array
        // end, throws.
        byte[] result = new byte[length];
        for (int i = start; i < start + length; i++) {
            result[i - start] = bytes[i];
        }
        return result;
    }


    //    ASCII数字字节转换为整形, 忽略非数字字节
    public static int toInt2(byte[] res) {
        int targets = 0;
        int ta;
        for (int i = 0; i < res.length; i++) {
            // Non-digit bytes are skipped while the running total is kept. For example, "0 4 2"
            // yields 42, and an all-blank array yields 0.
            ta = res[i] - 0x30;
            if (ta >= 0 && ta <= 9) {
                if (i == 0) {
                    targets = ta;
                } else {
                    targets = targets * 10 + ta;
                }
            }
        }
        LogUtil.i("LogUtil", "ocr iOutcome = " + targets);
        return targets;
    }

    /**
     * 字节数组转换为整形(低位字节在前高位字节在后)
     *
     * @param res 字节数组
     */
    public static int toInt1(byte[] res) {
        int targets = 0;
        for (int i = 0; i < res.length; i++) {
            // Little-endian: {0x10, 0x00, 0x01} gives 0x010010 = 65552. Arrays longer than four
            // bytes wrap, because shift counts are taken modulo 32.
            targets += (res[i] & 0xff) << i * 8;
        }
        return targets;
    }

    public static int toInt(byte[] b, int start) {
        int targets = 0;
        int len = 4;// 需要几个字节

        for (int i = 0; i < len; i++) {
            // Reads four big-endian bytes starting at start; {0x00, 0x00, 0x01, 0x00} gives 256.
            // An array with fewer than start + 4 bytes throws.
            targets += (b[i + start] & 0xff) << (len - 1 - i) * 8;
        }

        return targets;
    }

    /**
     * 字节数组转换为整形(高位字节在前低位字节在后)
     *
     * @param res   原字节数组
     * @param start 起始位置
     */
    public static int toInt1(byte[] res, int start) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            targets += (res[i + start] & 0xff) << (3 - i) * 8;
        }
        return targets;
    }

    //四舍五入取2位小数点
    public static float get2FloatFromString(String str) {
        // A null string or non-numeric text makes parseFloat throw, and nothing catches it.
        // HALF_UP rounds halves away from zero, so "-2.125" gives -2.13.
        float out = Float.parseFloat(str);
        // The float's shortest decimal form is what gets rounded, so "2.125" gives 2.13 and
        // "1.005" gives 1.01. The result is a float again, so the two
        // decimals are only approximate.
        BigDecimal bg = new BigDecimal(Float.toString(out));
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

    }

    public static int getFileLength(File newfile) {
        int length = 0;
        try {
            FileInputStream fis = new FileInputStream(newfile);
            // Uses available() as the length. Any failure returns 0 after printing the error.
            length = fis.available();
            fis.close();
            LogUtil.i("网上报销", "文件的字节" + length);
        } catch (Exception ee) {
            System.out.println("文件初始化错误");
            ee.printStackTrace();
        }
        return length;
    }

    /*
     * 获取本地文件转为byte[]
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            // Reads in 1024-byte chunks. Returns null when the file cannot be opened or read.
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static void getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            // Overwrites outputFile. Exceptions are printed and swallowed, and the close in
            // finally flushes the buffer to disk.
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


}
