/*
 * Byte-level helpers for processing results: compressing a bitmap to JPEG bytes, copying ranges,
 * converting ASCII-digit or binary byte groups to int, reading and writing whole files, and
 * splitting a result buffer. ParserRst ties several of them together. It uses subBytes to cut
 * fixed header fields and toInt2 to read them as decimal text, then returns the trailing bytes.
 * Failures in the file helpers are printed and signalled by a null or zero return rather than
 * thrown.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MyProcessResultUtils {

    private static final String TAG = "MyProcessResultUtils";

    /*Bitmap2Bytes并压缩拍照图片*/
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //Bitmap.CompressFormat.JPEG或者Bitmap.CompressFormat.PNG
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /*子数组 第一个数组的起始位置，截取的长度*/
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // Copies src[begin] through src[begin+count-1]. If begin+count exceeds src.length, this
        // throws ArrayIndexOutOfBoundsException; a negative count throws
        // NegativeArraySizeException.
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++) bs[i - begin] = src[i];
        return bs;
    }

    /*ASCII数字字节转换成int，跳过非数字字节*/
    public static int toInt2(byte[] array) {
        // Reads the digit bytes left to right as one decimal number. For example, the bytes of
        // "0012" give 12, and " 3a4" gives 34 because the space and the letter are skipped. The i
        // == 0 branch gives the same value as the general formula, since iNum starts at 0. A long
        // run of digits overflows int without any error.
        int iNum = 0;
        for (int i = 0; i < array.length; i++) {
            int iNumChar = array[i] - 48;
            if (iNumChar < 0 || iNumChar > 9) {
                continue;
            }
            if (i == 0) {
                iNum = iNumChar;
            } else {
                iNum = iNum * 10 + iNumChar;
            }
        }
        LogUtil.i("LogUtil", "ocr iOutcome = " + iNum);
        return iNum;
    }


    /*字节数转换成int，低字节在前*/
    public static int toInt1(byte[] b) {
        // Little-endian: byte i is masked to 0..255 and shifted left by 8*i, so {0x01, 0x02} gives
        // 0x0201 = 513.
        int s = 0;
        for (int i = 0; i < b.length; i++) {
            s = s + ((b[i] & 0xff) << 8 * i);
        }
        return s;
    }

    /*从index开始的4个字节转换成int，高字节在前*/
    public static int toInt(byte[] data, int index) {
        // Big-endian over data[index] to data[index+3], so {0, 0, 1, 2} at index 0 gives 258. A
        // leading byte of 0x80 or more yields a negative int. The method needs index+4 <=
        // data.length.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (data[i + index] & 0x000000FF) << shift;
        }
        return value;
    }

    /*从index开始的4个字节转换成int，高字节在前*/
    public static int toInt1(byte[] data, int index) {
        // Same computation as toInt(data, index).
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (data[i + index] & 0x000000FF) << shift;
        }
        return value;
    }

    public static int getFileLength(File file) {
        // The length is available() on a freshly opened stream, or 0 when opening or reading
        // fails.
        int length = 0;
        try {
            InputStream is = new FileInputStream(file);
            length = is.available();
            is.close();
            LogUtil.i("网上报销", "文件的字节" + length);
        } catch (Exception e) {
            System.out.println("文件初始化错误");
            e.printStackTrace();
        }
        return length;
    }
/*    获取文件字节*/
public static byte[] File2byte(String filePath) {
    // Reads the whole file in 1024-byte chunks into memory. Returns null if the file is missing or
    // a read fails.
    byte[] buffer = null;
    try {
        File file = new File(filePath);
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

    public static void getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        FileOutputStream fstream = null;
        try {
            File file = new File(outputFile);
            fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and also closes the FileOutputStream beneath
            // it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /*错误码为0时解析jsonData与imageData*/
    public static byte[] ParserRst(byte[] data) {

        /*错误码*/
        byte[] interrorData = subBytes(data, (0), (2) * 4);
        // Buffer layout: bytes 0-7 hold the error code and bytes 8-23 the JSON length, both as
        // ASCII digits. The UTF-8 JSON follows, and everything after it is returned. For example,
        // a header of "00000000", a length field of "0000000000000012" and 12 JSON bytes put the
        // returned part at offset 36. A non-zero error code returns null.
        int intErrorData = MyProcessResultUtils.toInt2(interrorData);
        Log.i(TAG, "ocr interrorData = " + intErrorData);

        byte[] imageData = null;
        int intData = 0;
        if (intErrorData == 0) {
            /*json数据长度*/
            byte[] jsonData = subBytes(data, (0 + 2) * 4, (4) * 4);
            intData = MyProcessResultUtils.toInt2(jsonData);
            Log.i(TAG, "ocr intjsonData = " + intData);

            /*json数据*/
            byte[] jsonInfo = subBytes(data, (0 + 6) * 4, intData);
            // The decoded JSON text is only logged; callers receive just the bytes that follow it.
            String jsonInfoStr = null;
            try {
                jsonInfoStr = new String(jsonInfo, "utf-8");
                Log.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }

            /*到下一个数据位置，开始取下一个数据*/
            byte[] imageJson = subBytes(data, (0 + 6) * 4 + intData, data.length - ((0 + 6) * 4 + intData));

            Log.i(TAG, "ocr imageData = " + imageJson.length);


            return imageJson;
        }
        return imageData;
    }
}
