/*
 * Splits a native result buffer into an error code, a UTF-8 JSON string and trailing binary data,
 * and packs them into a ParseJniBean. The JSON length is read from the header, and the JSON starts
 * at byte 24, with everything after it treated as the data. When the error code is nonzero only
 * the code is set, and the JSON and data stay null.
 */
package com.peltavan.imagepool.utils;

import com.peltavan.imagepool.bean.ParseJniBean;

import java.io.UnsupportedEncodingException;

public class ParseJniUtil {
    private static String TAG = ParseJniUtil.class.getSimpleName();

    public static ParseJniBean parseJniResult(byte[] bytes) throws UnsupportedEncodingException {
        String jsonRst = null;
        byte[] dataRst = null;
        int errorCode = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bytes, 0, 8));
        if (errorCode == 0) {
            int intjsonData = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bytes, 8, 16));
            byte[] jsonData = MyProcessResultUtils.subBytes(bytes, 24, intjsonData);
            // Example: a JSON length of 100 puts the data at byte 124, running through the end of
            // the buffer.
            int position = jsonData.length + 24;
            jsonRst = new String(jsonData, "UTF-8");
            LogUtil.i(TAG, "解码" + jsonRst);

            dataRst = MyProcessResultUtils.subBytes(bytes, position, bytes.length - position);
        }
        ParseJniBean parseJniBean = new ParseJniBean();
        parseJniBean.setErrorCode(errorCode);
        parseJniBean.setJasonRst(jsonRst);
        parseJniBean.setDataRst(dataRst);
        return parseJniBean;

    }
}
