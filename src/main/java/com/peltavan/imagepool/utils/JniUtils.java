/*
 * Wraps two calls into the native image library ImgProJni.TC_PhotoIO_Oper, each built from three
 * JSON strings made by MyGetJsonUtils: an input description, an operation-type selector and
 * per-operation info. raoteImage reads a file's bytes, requests operation 4 with a rotation angle
 * and returns the data part of the parsed result. loadConfig sends an empty byte array with
 * operation 11 to load an algorithm configuration and, on success, stores the returned model id on
 * the given PeltavanModuleInit.
 */
package com.peltavan.imagepool.utils;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.bean.ParseJniBean;
import com.peltavan.imgprocess.ImgProJni;

import java.io.UnsupportedEncodingException;

/**
 * 图片处理
 */

public class JniUtils {
    public static byte[] raoteImage(String path, int angle) throws UnsupportedEncodingException {
        ImgProJni imgProJni = new ImgProJni();
        byte[] yuvByte = FileUtils.getByteArrayByPath(path);
        JniInputBean jniInputBean= new JniInputBean();
        jniInputBean.setDataIndex("0");//索引 0 不变
        jniInputBean.setDataFormat("0");//图片格式 0 不变
        jniInputBean.setDataDateLen(yuvByte.length+"");//图片数据长度
        String inputjson = MyGetJsonUtils.getInputJsonByBean(jniInputBean);
        String decodeOJson = MyGetJsonUtils.getOperTypeJson(4);//调用哪个功能模块
        int jni_angle = 0;
        // An angle of 0 is sent as 360, so the native side never receives 0; every other value
        // passes through unchanged, e.g. 90 stays 90 and -90 stays -90.
        if(angle == 0 ){
            jni_angle = 360;
        }else{
            jni_angle = angle;
        }
        JniOperInfo rotate = new JniOperInfo("0",jni_angle + "");
        String decodeOPjson = MyGetJsonUtils.getOperTypeInfoJson(rotate,4);
        byte[] jniBytes = imgProJni.TC_PhotoIO_Oper(yuvByte,inputjson,decodeOJson,decodeOPjson);
        ParseJniBean jniRst = ParseJniUtil.parseJniResult(jniBytes);
        return jniRst.getDataRst();
    }
    /*加载算法配置，成功时保存model_id*/
    public static boolean loadConfig(PeltavanModuleInit peltavanModuleInit, int moduleCode,String config,ImgProJni mIPJni) {

        JniInputBean bean = new JniInputBean();
        bean.setDataFormat("7");//图片格式'7',
        bean.setImageNChannels("0");//图像通道 0
        String inputJson = MyGetJsonUtils.getInputJsonByBean(bean);
        String operTypeJson = MyGetJsonUtils.getOperTypeJson(11);

        JniOperInfo info = new JniOperInfo();
        info.setOcrType(moduleCode+"");
        info.setConfig_path(config);
        String operTypeInfoJson = MyGetJsonUtils.getOperTypeInfoJson(info,MyGetJsonUtils.GETOCRINFO);

        // The payload is an empty array; the config path reaches the native side only through the
        // info JSON.
        byte[] ret =mIPJni.TC_PhotoIO_Oper(new byte[]{},inputJson,operTypeJson,operTypeInfoJson);
        JniRst jniRstBean = ParserJniOcrRst.getJniRst(ret);//解析返回值
        // A nonzero error code returns false before the data list is read, so nothing is stored on
        // the init object.
        if(jniRstBean.getErrorCode()!= 0){//加载失败 返回错误
            return false;
        }
        JniRstBean rstBean = (JniRstBean)jniRstBean.getJniRstJson().getDataList().get(0);
        String rlt =   rstBean.getRlt();//算法结果
        String modId = rstBean.getModID();//model_id
        // Success needs a result of "0" and a model id other than "0"; only then does execution
        // fall through to store the id.
        if(rlt.equals("0") && !modId.equals("0")){//加载成功
        }else{//加载失败
            return  false;
        }
        peltavanModuleInit.setModId(modId);
        return true;
    }
}
