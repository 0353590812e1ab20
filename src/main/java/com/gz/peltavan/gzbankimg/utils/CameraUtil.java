/*
 * Runs a native image-quality check on a camera frame and reports the brightness result over
 * EventBus. testBright fills a shared JniInputBean and builds the input, operation-type and
 * operation-info JSON strings through MyGetJsonUtils. It then calls ImgProJni.TC_PhotoIO_Oper and
 * passes the returned bytes to processTestRst, which parses a JSON score object and posts a
 * MessageEvent. getSupportFocusMode is independent of this path and picks a focus mode string.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.hardware.Camera;
import android.os.Build;

import com.google.gson.Gson;
import com.gz.peltavan.gzbankimg.bean.ImageScore;
import com.gz.peltavan.gzbankimg.bean.ImageTest;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.peltavan.imgprocess.ImgProJni;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CameraUtil {
    private static int previewWidth;
    private static int previewHeight;
    /**
     * These static fields are shared by every testBright call, and each call overwrites them
     * before the native call.
     */
    private static JniInputBean inputBeanBright = new JniInputBean();
    private static String inputJsonBright = "";
    private static String optJsonBright;
    private static ImgProJni jni = new ImgProJni();
    private static String optInfoJson0;

    public static void testBright(final byte[] data, int width, int height) {

        inputBeanBright.setDataIndex("0");
        inputBeanBright.setDataFormat("5");
        inputBeanBright.setImageWidth(width + "");
        inputBeanBright.setImageHeight(height + "");
        inputBeanBright.setDataDateLen(data.length + "");
        inputJsonBright = MyGetJsonUtils.getInputJsonByBean(inputBeanBright);
        optJsonBright = MyGetJsonUtils.getOperTypeJson(7);
        JniOperInfo jniOperInfo=new JniOperInfo();
        jniOperInfo.setEvaQualityType("1");
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(jniOperInfo, 7);

        byte[] test = jni.TC_PhotoIO_Oper(data, inputJsonBright, optJsonBright, optInfoJson0);
        processTestRst(test);

    }

    /**
     * 处理字节数组返回数据
     */
    public static void processTestRst(byte[] testByte) {

        // The buffer starts with an 8-byte field, then a length field at offset 8. The first JSON
        // payload begins at byte 24 and spans dataMapJsonLen bytes.
        int rstNum = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(testByte, 0, 8));

        int dataMapJsonLen = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(testByte, 8, 16));
        byte[] dataMapJsonB = MyProcessResultUtils.subBytes(testByte, 24, dataMapJsonLen);
        try {
            String dataMapJson = new String(dataMapJsonB, "UTF-8");
            Gson gson = new Gson();
            ImageTest imageTest = gson.fromJson(dataMapJson, ImageTest.class);
            // Only the first data list entry is read, cast to ImageScore, and its brightScore_high
            // string is parsed as a float.
            String brightScore_high = ((ImageScore) imageTest.getDataList().get(0)).getBrightScore_high();
            boolean tempIsLightWeak = MyUtils.get2FloatFromString(brightScore_high) > 150.0F;
            Map<String, String> map = new HashMap<>();
            // The posted value is the negated comparison: a score of 200 posts "false", and a
            // score of 100 posts "true".
            map.put("tempIsLightWeak", String.valueOf(!tempIsLightWeak));
            EventBus.getDefault().post(new MessageEvent("tempIsLightWeak", map));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Everything from byte 24 + dataMapJsonLen to the end is decoded as a second UTF-8 string.
        int opeInfo1JsonLen = 24 + dataMapJsonLen;
        byte[] opeInfo1JsonB = MyProcessResultUtils.subBytes(testByte, opeInfo1JsonLen, testByte.length - opeInfo1JsonLen);
        try {
            String opeInfo1Json = new String(opeInfo1JsonB, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static String getSupportFocusMode(Camera.Parameters parameters) {
        /**
         * 适配小米的连续对焦的情况
         */
        Map<String, String> map = new HashMap<>();
        map.put("MI 5s Plus", "continuous-picture");
        map.put("MI NOTE LTE", "auto");

        // A model found in the table returns its mapped mode without checking the supported list.
        String model = Build.MODEL;
        if (map.containsKey(model)) {
            return map.get(model);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // The preference order is continuous-picture, then continuous-video, then auto. Auto is
        // returned even when none of them is supported.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return Camera.Parameters.FOCUS_MODE_AUTO;
    }
}
