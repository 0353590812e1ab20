/*
 * Serialises beans into JSON strings. Some are payloads built from upload, video and
 * shared-platform file beans. Others are parameter and input descriptors keyed by operation-type
 * codes. Every method builds a fresh JSONObject, copies getter values under fixed keys and returns
 * toString(). A JSONException is printed and swallowed, so the caller gets whatever keys were
 * added before the failure rather than an exception. The static int codes decide which keys
 * getOperTypeInfoJson emits, and getOperTypeJson wraps a code on its own. The getInputJson methods
 * describe the data buffers that go with an operation as a dataList array plus a dataNum count.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.gz.peltavan.gzbankimg.bean.CallJsData;
import com.peltavan.imagepool.bean.CallJsVideoData;
import com.gz.peltavan.gzbankimg.bean.FileUploadBean;
import com.gz.peltavan.gzbankimg.bean.JniInputBean;
import com.gz.peltavan.gzbankimg.bean.JniOperInfo;
import com.peltavan.imagepool.bean.UpRequestJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGetJsonUtils {

    //记录操作类型
    public static int OPERTYPE_CALIBIMAGE = 0;//校正
    /**
     * The codes are plain mutable statics that getOperTypeInfoJson compares at call time. Changing
     * one changes which branch a number selects.
     */
    public static int OPERTYPE_ZOOMIMAGE = 1;//切图
    public static int OPERTYPE_DECODEID = 2;//去模糊
    /**
     * Code 3 selects the imageState and encodeType keys in getOperTypeInfoJson.
     */
    public static int OPERTYPE_ENCRYIMAGE =3;
    public static int OPERTYPE_SCALE =4;//旋转缩放
    public static int OPERTYPE_ADJUSTPIC =5;//影像图像减色
    public static int WRITEEXIF =6;//图像入库时写相关的EXIF信息
    public static int TESTIMAG=7;//图像质量评估
    public static int GETQRCODELOCATION=8;//获得微信二维码的位置
    public static int GETOCRINFO=9;//投篮图OCR识别
    /**
     * Code 10 selects imgCombType, dpi, config_path, format and jpg_quality in
     * getOperTypeInfoJson.
     */
    public static int SPLITCARD=10;

    /**
     * Copies nineteen CallJsData fields under their snake or camel case keys. With Android's
     * JSONObject, putting a null value removes the key, so a null getter result leaves that key
     * out of the output.
     */
    public  static String getCallJsData(CallJsData callJsData){
        JSONObject jsonObject=new JSONObject();
        try {
                jsonObject.put("lastUpdateTime",callJsData.getLastUpdateTime());
                jsonObject.put("old_file_id",callJsData.getOld_file_id());
                jsonObject.put("file_id",callJsData.getFile_id());
                jsonObject.put("file_name",callJsData.getFile_name());
                jsonObject.put("folderNodeId",callJsData.getFolderNodeId());
                jsonObject.put("file_url",callJsData.getFile_url());
                jsonObject.put("file_folder",callJsData.getFile_folder());
                jsonObject.put("upload_state",callJsData.getUpload_state());
                jsonObject.put("file_type",callJsData.getFile_type());
                jsonObject.put("file_suffix",callJsData.getFile_suffix());
                jsonObject.put("upload_address",callJsData.getUpload_address());
                jsonObject.put("longi_tude",callJsData.getLongi_tude());
                jsonObject.put("tati_tude",callJsData.getTati_tude());
                jsonObject.put("cus1",callJsData.getCus1());
                jsonObject.put("cus2",callJsData.getCus2());
                jsonObject.put("check_user",callJsData.getCheck_user());
                jsonObject.put("cus_name",callJsData.getCus_name());
                jsonObject.put("lastUpdateUser",callJsData.getLastUpdateUser());
                jsonObject.put("uploadRecv",callJsData.getUploadRecv()); //0 上传成功
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Produces only the serialNumber and IMEI keys, for example {"serialNumber":…,"IMEI":…}.
     */
    public  static String getUpRequestJson(UpRequestJson upRequestJson){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("serialNumber",upRequestJson.getSerialNumber());
            jsonObject.put("IMEI",upRequestJson.getIMEI());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //视频回调
    public  static String getCallJsVideoData(CallJsVideoData callJsData){
        // Uses the same key set as getCallJsData, except that folderNodeId is absent and
        // videoPicUrl and videoSmallPicUrl are added.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("lastUpdateTime",callJsData.getLastUpdateTime());
            jsonObject.put("file_id",callJsData.getFile_id());
            jsonObject.put("old_file_id",callJsData.getOld_file_id());
            jsonObject.put("file_name",callJsData.getFile_name());
            jsonObject.put("file_url",callJsData.getFile_url());
            jsonObject.put("file_folder",callJsData.getFile_folder());
            jsonObject.put("upload_state",callJsData.getUpload_state());
            jsonObject.put("file_type",callJsData.getFile_type());
            jsonObject.put("file_suffix",callJsData.getFile_suffix());
            jsonObject.put("upload_address",callJsData.getUpload_address());
            jsonObject.put("longi_tude",callJsData.getLongi_tude());
            jsonObject.put("tati_tude",callJsData.getTati_tude());
            jsonObject.put("videoPicUrl",callJsData.getVideoPicUrl());
            jsonObject.put("videoSmallPicUrl",callJsData.getVideoSmallPicUrl());

            jsonObject.put("cus1",callJsData.getCus1());
            jsonObject.put("cus2",callJsData.getCus2());
            jsonObject.put("check_user",callJsData.getCheck_user());
            jsonObject.put("cus_name",callJsData.getCus_name());
            jsonObject.put("lastUpdateUser",callJsData.getLastUpdateUser());
            jsonObject.put("uploadRecv",callJsData.getUploadRecv()); //0 上传成功
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }



    //共享平台回调
    public  static String getFileUploadBean(FileUploadBean fileBean){
        // Most keys match the getter names, but two are renamed, as noted below. Any consumer must
        // read the JSON key names, not the bean's.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("sid",fileBean.getSid());
            jsonObject.put("key",fileBean.getKey());
            jsonObject.put("systemFlag",fileBean.getSystemFlag());
            jsonObject.put("busi_serial_no",fileBean.getBusi_serial_no());
            jsonObject.put("bill_num",fileBean.getBill_num());
            jsonObject.put("scanMethod",fileBean.getScanMethod());

            jsonObject.put("file_folder",fileBean.getFile_folder());
            jsonObject.put("file_format",fileBean.getFile_format());
            jsonObject.put("file_format_name",fileBean.getFile_format_name());
            jsonObject.put("file_name",fileBean.getFile_name());
            jsonObject.put("old_file_id",fileBean.getOld_file_id());
            jsonObject.put("sort_type",fileBean.getSort_type());
            jsonObject.put("file_id",fileBean.getFile_id());
            jsonObject.put("MD5",fileBean.getMD5());
            jsonObject.put("num",fileBean.getNum());
            jsonObject.put("orgCode",fileBean.getOrgCode());
            jsonObject.put("upload_batch_id",fileBean.getUpload_batch_id());
            jsonObject.put("systemCode",fileBean.getSystemCode());
            jsonObject.put("batch_scan_no",fileBean.getBatch_scan_no());
            jsonObject.put("bill_name",fileBean.getBill_name());
            jsonObject.put("custom",fileBean.getCustom());
            // The folder_code key is filled from getFolderNum.
            jsonObject.put("folder_code",fileBean.getFolderNum());
            jsonObject.put("upload_address",fileBean.getUpload_address());
            jsonObject.put("longi_tude",fileBean.getLongi_tude());
            jsonObject.put("tati_tude",fileBean.getTati_tude());
            // The isImageDeal key is filled from getType_img.
            jsonObject.put("isImageDeal",fileBean.getType_img());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Picks a key set by comparing opertype with the static codes in order. Any code not matched,
     * such as 11, returns "{}". Each branch has its own try, so a failing put stops only the keys
     * after it in that branch.
     */
    public  static String getOperTypeInfoJson(JniOperInfo jniOperInfo,int opertype){
        JSONObject jsonObject=new JSONObject();
        // Calibration needs the four corner points (x and y for each) plus the document, DPI,
        // output, JPEG quality, rotation and config or model fields.
        if (opertype==OPERTYPE_CALIBIMAGE){
            try {
                jsonObject.put("top_left_x",jniOperInfo.getTop_left_x());
                jsonObject.put("top_left_y",jniOperInfo.getTop_left_y());
                jsonObject.put("bottom_left_x",jniOperInfo.getBottom_left_x());
                jsonObject.put("bottom_left_y",jniOperInfo.getBottom_left_y());
                jsonObject.put("top_right_x",jniOperInfo.getTop_right_x());
                jsonObject.put("top_right_y",jniOperInfo.getTop_right_y());
                jsonObject.put("bottom_right_x",jniOperInfo.getBottom_right_x());
                jsonObject.put("bottom_right_y",jniOperInfo.getBottom_right_y());
                jsonObject.put("docType",jniOperInfo.getDocType());
                jsonObject.put("stdDpi",jniOperInfo.getStdDpi());
                jsonObject.put("return_type",jniOperInfo.getReturn_type());
                jsonObject.put("jpg_quality",jniOperInfo.getJpg_quality());
                jsonObject.put("rotateType",jniOperInfo.getRotateType());
                jsonObject.put("rotateAngle",jniOperInfo.getRotateAngle());

                jsonObject.put("config_path",jniOperInfo.getConfig_path());
                jsonObject.put("modID",jniOperInfo.getModID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==OPERTYPE_ZOOMIMAGE){
            try {
                jsonObject.put("resizeW",jniOperInfo.getResizeW());
                jsonObject.put("resizeH",jniOperInfo.getResizeH());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==OPERTYPE_DECODEID){
            try {
                jsonObject.put("decodeType",jniOperInfo.getDecodeType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==OPERTYPE_ENCRYIMAGE){
            try {
                jsonObject.put("imageState",jniOperInfo.getImageState());
                jsonObject.put("encodeType",jniOperInfo.getEncodeType());
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==OPERTYPE_ADJUSTPIC){
            try {
                jsonObject.put("adjustType",jniOperInfo.getAdjustType());
                jsonObject.put("reduceParam",jniOperInfo.getReduceParam());
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==OPERTYPE_SCALE){
            try {
                jsonObject.put("rotateType",jniOperInfo.getRotateType());
                jsonObject.put("rotateAngle",jniOperInfo.getRotateAngle());
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==WRITEEXIF){
            try {
                jsonObject.put("imageMachine",jniOperInfo.getImageMachine());
                jsonObject.put("imageShootTime",jniOperInfo.getImageShootTime());
                jsonObject.put("imageDpi",jniOperInfo.getImageDpi());
                jsonObject.put("imageLocation",jniOperInfo.getImageLocation());
                jsonObject.put("imageLatitude",jniOperInfo.getImageLatitude());
                jsonObject.put("imageLongitude",jniOperInfo.getImageLongitude());
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==TESTIMAG){
            try {
                jsonObject.put("evaQualityType",jniOperInfo.getEvaQualityType());
                jsonObject.put("docType",jniOperInfo.getDocType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==GETQRCODELOCATION){
            try {
                // The QRLocationType value is taken from getEvaQualityType. A caller must set that
                // field on JniOperInfo for this operation.
                jsonObject.put("QRLocationType",jniOperInfo.getEvaQualityType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==GETOCRINFO){
            try {
                jsonObject.put("ocrType",jniOperInfo.getOcrType());
                jsonObject.put("ocrDpi",jniOperInfo.getOcrDpi());

                jsonObject.put("config_path",jniOperInfo.getConfig_path());
                jsonObject.put("modID",jniOperInfo.getModID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype == 18) {
            try {
                jsonObject.put("ocrType", jniOperInfo.getOcrType());
                jsonObject.put("ocrDpi", jniOperInfo.getOcrDpi());

                jsonObject.put("config_path", jniOperInfo.getConfig_path());
                jsonObject.put("modID", jniOperInfo.getModID());
                jsonObject.put("modFloder", jniOperInfo.modFloder);

                jsonObject.put("appOperation", jniOperInfo.getAppOperation());
                jsonObject.put("appVersion", jniOperInfo.getAppVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (opertype==SPLITCARD){
            try {
                jsonObject.put("imgCombType",jniOperInfo.getImgCombType());
                jsonObject.put("dpi",jniOperInfo.getDpi());

                jsonObject.put("config_path",jniOperInfo.getConfig_path());
                jsonObject.put("format",jniOperInfo.getFormat());
                jsonObject.put("jpg_quality",jniOperInfo.getJpg_quality());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
    /**
     * Requires at least eight elements in the order top-left, bottom-left, top-right,
     * bottom-right, x before y. Fewer elements throw IndexOutOfBoundsException, which is not
     * caught here. Each value is stringified with +"", so a null element becomes "null". For
     * example, [10,20,10,300,200,20,200,300] gives top_left_x "10", bottom_left_y "300",
     * top_right_x "200" and bottom_right_y "300".
     */
    public static String getSpotOperTypeInfoJson(ArrayList spotArray){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("top_left_x",spotArray.get(0)+"");
            jsonObject.put("top_left_y",spotArray.get(1)+"");
            jsonObject.put("bottom_left_x",spotArray.get(2)+"");
            jsonObject.put("bottom_left_y",spotArray.get(3)+"");
            jsonObject.put("top_right_x",spotArray.get(4)+"");
            jsonObject.put("top_right_y",spotArray.get(5)+"");
            jsonObject.put("bottom_right_x",spotArray.get(6)+"");
            jsonObject.put("bottom_right_y",spotArray.get(7)+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Emits the same corner, docType, stdDpi and return_type keys as the calibration branch. It
     * has none of the JPEG, rotation or model keys, and dataNum plays no part in the output.
     */
    public  static String getCheckLineJson(JniOperInfo jniOperInfo,int dataNum){
        JSONObject quaJson=new JSONObject();
        try {
            quaJson.put("top_left_x",jniOperInfo.getTop_left_x());
            quaJson.put("top_left_y",jniOperInfo.getTop_left_y());
            quaJson.put("bottom_left_x",jniOperInfo.getBottom_left_x());
            quaJson.put("bottom_left_y",jniOperInfo.getBottom_left_y());
            quaJson.put("top_right_x",jniOperInfo.getTop_right_x());
            quaJson.put("top_right_y",jniOperInfo.getTop_right_y());
            quaJson.put("bottom_right_x",jniOperInfo.getBottom_right_x());
            quaJson.put("bottom_right_y",jniOperInfo.getBottom_right_y());

            quaJson.put("docType",jniOperInfo.getDocType());
            quaJson.put("stdDpi",jniOperInfo.getStdDpi());
            quaJson.put("return_type",jniOperInfo.getReturn_type());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return quaJson.toString();
    }

    /**
     * One dataList entry is made per bean, in list order, with dataIndex taken from each bean.
     */
    public  static String getInputJsonByBean(List<JniInputBean> inputBeans){
        JSONObject jsonObject=new JSONObject();

        List<JSONArray> dataNumList=new ArrayList<JSONArray>();

        JSONArray jsonArray = new JSONArray();
        try {
            for (JniInputBean jniInputBean:inputBeans){
                JSONObject json = new JSONObject();
                json.put("dataIndex", jniInputBean.getDataIndex());
                json.put("dataFormat",jniInputBean.getDataFormat());
                json.put("dataDateLen",jniInputBean.getDataDateLen());
                json.put("imageWidth",jniInputBean.getImageWidth());
                json.put("imageHeight",jniInputBean.getImageHeight());
                json.put("imageNChannels",jniInputBean.getImageNChannels());
                jsonArray.put(json);
                // The same array is added once per loop, so the list's size counts the beans. For
                // example, three beans give dataNum "3", and an empty list gives an empty dataList
                // with dataNum "0".
                dataNumList.add(jsonArray);
            }
            jsonObject.put("dataList",jsonArray);
            jsonObject.put("dataNum",dataNumList.size()+"");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject.toString();
    }

    /**
     * For a single buffer, dataIndex is fixed at "0" and dataNum at "1". The four corner points
     * are added to the entry, which the list version does not do.
     */
    public  static String getInputJsonByBean(JniInputBean jniInputBean){
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();

        try {

                json.put("dataIndex", "0");
                json.put("dataFormat",jniInputBean.getDataFormat());
                json.put("dataDateLen",jniInputBean.getDataDateLen());
                json.put("imageWidth",jniInputBean.getImageWidth());
                json.put("imageHeight",jniInputBean.getImageHeight());
                json.put("imageNChannels",jniInputBean.getImageNChannels());

                json.put("top_left_x", jniInputBean.getTop_left_x());
                json.put("top_left_y", jniInputBean.getTop_left_y());
                json.put("top_right_x", jniInputBean.getTop_right_x());
                json.put("top_right_y", jniInputBean.getTop_right_y());
                json.put("bottom_left_x",jniInputBean.getBottom_left_x());
                json.put("bottom_left_y", jniInputBean.getBottom_left_y());
                json.put("bottom_right_x", jniInputBean.getBottom_right_x());
                json.put("bottom_right_y", jniInputBean.getBottom_right_y());



                jsonArray.put(json);


            jsonObject.put("dataList",jsonArray);
            jsonObject.put("dataNum","1");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject.toString();
    }

    /**
     * A null inputData throws NullPointerException here, before the try block.
     */
    public  static String getInputJsonByString(String inputData){
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        // The length is counted in bytes under the default charset, not in characters. With UTF-8,
        // "abc" gives "3" and two CJK characters give "6".
        byte[] data=inputData.getBytes();
        try {

            json.put("dataIndex", "0");
            json.put("dataFormat","2");
            json.put("dataDateLen",data.length+"");

            jsonArray.put(json);


            jsonObject.put("dataList",jsonArray);
            jsonObject.put("dataNum","1");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject.toString();
    }

    /**
     * The code is sent as a string, so operType 4 yields {"operType":"4"}.
     */
    public  static String getOperTypeJson(int operType){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("operType",operType+"");

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject.toString();
    }
}
