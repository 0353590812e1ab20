/*
 * Splits a native result buffer into an ASCII error code (bytes 0–7), an ASCII JSON length (bytes
 * 8–23), a UTF-8 JSON string, and the trailing binary data, and stores them in a ParseJniBean.
 * When the code is non-zero, only the error code is set, and the JSON and data stay null.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.peltavan.imagepool.utils.LogUtil;

import com.gz.peltavan.gzbankimg.bean.ParseJniBean;

import java.io.UnsupportedEncodingException;

/**
 * Description : 解析jni调用返回结果
 */
public class ParseJniUtil {
    private static String TAG = "ParseJniUtil";

    public static ParseJniBean parseJniResult(byte[] res) throws UnsupportedEncodingException {
        String jasonRst = null;
        ParseJniBean parseJniBean = new ParseJniBean();
        // 取8个字节是错误码
        int errorCode = 0;
        // For example, the bytes "00000000" decode to 0; a buffer shorter than 8 bytes throws.
        byte[] iOutcome = MyProcessResultUtils.subBytes(res, 0, 8);
        errorCode = MyProcessResultUtils.toInt2(iOutcome);

        byte[] data = null;
        if (errorCode == 0) {
            // 取下面的16个字节是json的长度
            int jsonLen = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(res, 8, 16));
            // json串, 从24个字节开始存在
            byte[] result = MyProcessResultUtils.subBytes(res, 24, jsonLen);
            jasonRst = new String(result, "UTF-8");
            LogUtil.i(TAG, "解码" + jasonRst);
            // 二进制数据, 从 24+jsonLen开始存在
            data = MyProcessResultUtils.subBytes(res, 24 + jsonLen, res.length - (24 + jsonLen));
        }
        parseJniBean.setErrorCode(errorCode);
        parseJniBean.setJasonRst(jasonRst);
        parseJniBean.setDataRst(data);
        return parseJniBean;
    }
}
