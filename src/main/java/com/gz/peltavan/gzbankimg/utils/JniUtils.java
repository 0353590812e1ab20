/*
 * Wraps one native call. It builds the input and operation JSON, runs TC_PhotoIO_Oper with an
 * empty image array, and reads the result.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gz.peltavan.gzbankimg.application.MyApplication;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.gz.peltavan.gzbankimg.bean.ParseJniBean;
import com.peltavan.imgprocess.ImgProJni;

/**
 * 图片处理
 */
public class JniUtils {

    /**
     * 重新加载算法配置（操作 11），算法结果 rlt 为 0 且 modID 不为 0 时成功
     */
    public static boolean loadConfig(MyApplication application, int moduleCode, String config, ImgProJni jni) {
        JniInputBean bean = new JniInputBean();
        bean.setDataFormat("7");
        bean.setImageNChannels("0");
        JniOperInfo info = new JniOperInfo();
        // The module code becomes the OCR type as a string, so 3 becomes "3". The config string is
        // passed as the config path.
        info.setOcrType(moduleCode + "");
        info.setConfig_path(config);
        try {
            ParseJniBean rst = ParseJniUtil.parseJniResult(jni.TC_PhotoIO_Oper(new byte[]{},
                    MyGetJsonUtils.getInputJsonByBean(bean), MyGetJsonUtils.getOperTypeJson(11),
                    MyGetJsonUtils.getOperTypeInfoJson(info, MyGetJsonUtils.GETOCRINFO)));
            // Any native error code other than 0 fails before the result is parsed.
            if (rst.getErrorCode() != 0) {
                return false;
            }
            // Only the first dataList entry is checked. A missing list or an empty array throws,
            // and the catch turns that into false.
            JSONObject data = JSON.parseObject(rst.getJasonRst()).getJSONArray("dataList").getJSONObject(0);
            return "0".equals(data.getString("rlt")) && !"0".equals(data.getString("modID"));
        } catch (Exception e) {
            return false;
        }
    }
}
