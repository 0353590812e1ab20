/*
 * Turns bean objects and small argument lists into JSON strings with org.json, producing
 * image-processing request text, file records and an upload descriptor. Each method builds a fresh
 * JSONObject, copies getter values under fixed keys and returns its toString(). No state is shared
 * between calls except the public operation-code fields that getOperTypeInfoJson compares against.
 * A JSONException from put is caught and printed, and the partly filled object is still returned.
 * The input-description builders share one shape: a dataList array of per-buffer objects plus a
 * dataNum count.
 */
package com.peltavan.imagepool.utils;

import com.peltavan.imagepool.bean.CallJsData;
import com.peltavan.imagepool.bean.CallJsVideoData;
import com.peltavan.imagepool.bean.FileUploadBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.UpRequestJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGetJsonUtils {
    /**
     * Operation codes that decide which field group getOperTypeInfoJson writes. They are plain
     * mutable statics, so the dispatch reads whatever value they hold at call time. One further
     * code, 18, is matched there by its literal value.
     */
    public static int GETOCRINFO = 9;
    public static int GETQRCODELOCATION = 8;
    public static int OPERTYPE_ADJUSTPIC = 5;
    public static int OPERTYPE_CALIBIMAGE = 0;
    public static int OPERTYPE_DECODEID = 2;
    public static int OPERTYPE_ENCRYIMAGE = 3;
    public static int OPERTYPE_SCALE = 4;
    public static int OPERTYPE_ZOOMIMAGE = 1;
    public static int SPLITCARD = 10;
    public static int TESTIMAG = 7;
    public static int WRITEEXIF = 6;

    /**
     * Copies the file record fields plus two preview URLs, videoPicUrl and videoSmallPicUrl, into
     * one flat object. Apart from those two, the keys are the same as in getCallJsData, so one
     * reader can handle both. If a getter returns a null reference, that key is absent from the
     * output, because org.json's put removes a key when given null.
     */
    public static String getCallJsVideoData(CallJsVideoData result) {
        JSONObject object = new JSONObject();

        try {
//视频信息
            object.put("lastUpdateTime", result.getLastUpdateTime());
            object.put("file_id", result.getFile_id());
            object.put("old_file_id", result.getOld_file_id());
            object.put("file_name", result.getFile_name());
            object.put("file_url", result.getFile_url());
            object.put("file_folder", result.getFile_folder());
            object.put("upload_state", result.getUpload_state());
            object.put("file_type", result.getFile_type());
            object.put("file_suffix", result.getFile_suffix());
            object.put("upload_address", result.getUpload_address());
            object.put("longi_tude", result.getLongi_tude());
            object.put("tati_tude", result.getTati_tude());
            object.put("videoPicUrl", result.getVideoPicUrl());
            object.put("videoSmallPicUrl", result.getVideoSmallPicUrl());
            object.put("cus1", result.getCus1());
            object.put("cus2", result.getCus2());
            object.put("check_user", result.getCheck_user());
            object.put("cus_name", result.getCus_name());
            object.put("lastUpdateUser", result.getLastUpdateUser());
            object.put("uploadRecv", result.getUploadRecv());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Builds the upload descriptor. Most keys repeat the getter names, but two differ: folder_code
     * is read from getFolderNum and isImageDeal from getType_img. Renaming either side must keep
     * this mapping.
     */
    public static String getFileUploadBean(FileUploadBean fileUploadBean) {
        JSONObject object = new JSONObject();
        try {
//用户信息
            object.put("sid", fileUploadBean.getSid());
            object.put("key", fileUploadBean.getKey());
            object.put("systemFlag", fileUploadBean.getSystemFlag());
            object.put("busi_serial_no", fileUploadBean.getBusi_serial_no());
            object.put("bill_num", fileUploadBean.getBill_num());
            object.put("scanMethod", fileUploadBean.getScanMethod());
            object.put("file_folder", fileUploadBean.getFile_folder());
            object.put("file_format", fileUploadBean.getFile_format());
            object.put("file_format_name", fileUploadBean.getFile_format_name());
            object.put("file_name", fileUploadBean.getFile_name());
            object.put("old_file_id", fileUploadBean.getOld_file_id());
            object.put("sort_type", fileUploadBean.getSort_type());
            object.put("file_id", fileUploadBean.getFile_id());
            object.put("MD5", fileUploadBean.getMD5());
            object.put("num", fileUploadBean.getNum());
            object.put("orgCode", fileUploadBean.getOrgCode());
            object.put("upload_batch_id", fileUploadBean.getUpload_batch_id());
            object.put("systemCode", fileUploadBean.getSystemCode());
            object.put("batch_scan_no", fileUploadBean.getBatch_scan_no());
            object.put("bill_name", fileUploadBean.getBill_name());
            object.put("custom", fileUploadBean.getCustom());
            object.put("folder_code", fileUploadBean.getFolderNum());
            object.put("upload_address", fileUploadBean.getUpload_address());
            object.put("longi_tude", fileUploadBean.getLongi_tude());
            object.put("tati_tude", fileUploadBean.getTati_tude());
            object.put("isImageDeal", fileUploadBean.getType_img());
            object.put("isImageDeal", fileUploadBean.getType_img());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Expects at least eight entries in this order: top-left x, top-left y, bottom-left x,
     * bottom-left y, top-right x, top-right y, bottom-right x, bottom-right y. Each value is
     * written as a string via + "", so a null entry becomes the text null. A shorter list throws
     * IndexOutOfBoundsException, which the JSONException handler does not catch.
     */
    public static String getSpotOperTypeInfoJson(ArrayList list) {
        JSONObject object = new JSONObject();
        try {
            object.put("top_left_x", list.get(0) + "");
            object.put("top_left_y", list.get(1) + "");
            object.put("bottom_left_x", list.get(2) + "");
            object.put("bottom_left_y", list.get(3) + "");
            object.put("top_right_x", list.get(4) + "");
            object.put("top_right_y", list.get(5) + "");
            object.put("bottom_right_x", list.get(6) + "");
            object.put("bottom_right_y", list.get(7) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Describes several buffers. Element i gets dataIndex equal to i as a string, so a two-item
     * list yields indices "0" and "1". dataNum holds list.size() as a number rather than a string.
     * An empty list produces an empty dataList with dataNum 0.
     */
    public static String getInputJsonByList(ArrayList<JniInputBean> list) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("dataIndex", i + "");
                object.put("dataFormat", list.get(i).getDataFormat());
                object.put("dataDateLen", list.get(i).getDataDateLen());
                object.put("imageWidth", list.get(i).getImageWidth());
                object.put("imageHeight", list.get(i).getImageHeight());
                object.put("imageNChannels", list.get(i).getImageNChannels());
                // The element is appended only after all its puts succeed, so an element whose put
                // fails is left out of dataList while dataNum still counts it.
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            json.put("dataList", jsonArray);
            json.put("dataNum", list.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Single-buffer variant that also carries the four corner coordinates. dataIndex is always "0"
     * and dataNum is the string "1", unlike the list version, whose dataNum is numeric.
     */
    public static String getInputJsonByBean(JniInputBean data) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dataIndex", 0 + "");
            object.put("dataFormat", data.getDataFormat());
            object.put("dataDateLen", data.getDataDateLen());
            object.put("imageWidth", data.getImageWidth());
            object.put("imageHeight", data.getImageHeight());
            object.put("imageNChannels", data.getImageNChannels());
            object.put("top_left_x", data.getTop_left_x());
            object.put("top_left_y", data.getTop_left_y());
            object.put("top_right_x", data.getTop_right_x());
            object.put("top_right_y", data.getTop_right_y());
            object.put("bottom_left_x", data.getBottom_left_x());
            object.put("bottom_left_y", data.getBottom_left_y());
            object.put("bottom_right_x", data.getBottom_right_x());
            object.put("bottom_right_y", data.getBottom_right_y());
            jsonArray.put(object);
            json.put("dataList", jsonArray);
            json.put("dataNum", 1 + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Only two fields: serialNumber and IMEI.
     */
    public static String getUpRequestJson(UpRequestJson data) {
        JSONObject object = new JSONObject();
        try {
            object.put("serialNumber", data.getSerialNumber());
            object.put("IMEI", data.getIMEI());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Describes a string payload without including its content. dataFormat is fixed at "2", and
     * dataDateLen is the byte count of reErrJson in the platform default charset. For example,
     * "abc" gives "3", while non-ASCII characters may take more than one byte each. A null
     * argument throws NullPointerException before any JSON is built.
     */
    public static String getInputJsonByString(String reErrJson) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        byte[] byteerrJson = reErrJson.getBytes();
        try {
            object.put("dataIndex", 0 + "");
            object.put("dataFormat", 2 + "");
            object.put("dataDateLen", byteerrJson.length + "");
            jsonArray.put(object);
            json.put("dataList", jsonArray);
            json.put("dataNum", 1 + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Wraps the code as a string, so 5 becomes {"operType":"5"}.
     */
    public static String getOperTypeJson(int reJsonStatus) {
        JSONObject json = new JSONObject();
        try {
            json.put("operType", reJsonStatus + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Writes the four corners followed by docType, stdDpi and return_type. These are the same keys
     * and getters the calibration branch of getOperTypeInfoJson starts with, without its quality,
     * rotation and config fields.
     */
    public static String getCheckLineJson(JniOperInfo data, int reJsonStatus) {
        JSONObject json = new JSONObject();
        try {
            json.put("top_left_x", data.getTop_left_x());
            json.put("top_left_y", data.getTop_left_y());
            json.put("bottom_left_x", data.getBottom_left_x());
            json.put("bottom_left_y", data.getBottom_left_y());
            json.put("top_right_x", data.getTop_right_x());
            json.put("top_right_y", data.getTop_right_y());
            json.put("bottom_right_x", data.getBottom_right_x());
            json.put("bottom_right_y", data.getBottom_right_y());
            json.put("docType", data.getDocType());
            json.put("stdDpi", data.getStdDpi());
            json.put("return_type", data.getReturn_type());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same keys as getCallJsVideoData except the two preview URLs; the key order differs only in
     * file_id and old_file_id.
     */
    public static String getCallJsData(CallJsData result) {
        JSONObject object = new JSONObject();
        try {
//文件信息
            object.put("lastUpdateTime", result.getLastUpdateTime());
            object.put("old_file_id", result.getOld_file_id());
            object.put("file_id", result.getFile_id());
            object.put("file_name", result.getFile_name());
            object.put("file_url", result.getFile_url());
            object.put("file_folder", result.getFile_folder());
            object.put("upload_state", result.getUpload_state());
            object.put("file_type", result.getFile_type());
            object.put("file_suffix", result.getFile_suffix());
            object.put("upload_address", result.getUpload_address());
            object.put("longi_tude", result.getLongi_tude());
            object.put("tati_tude", result.getTati_tude());
            object.put("cus1", result.getCus1());
            object.put("cus2", result.getCus2());
            object.put("check_user", result.getCheck_user());
            object.put("cus_name", result.getCus_name());
            object.put("lastUpdateUser", result.getLastUpdateUser());
            object.put("uploadRecv", result.getUploadRecv());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Picks one field group by operType and returns it as a flat object. The checks run top to
     * bottom and stop at the first match, and a code matching none returns "{}". For example,
     * operType 1 gives only resizeW and resizeH, while 0 gives the corner points plus document,
     * quality, rotation and config fields.
     */
    public static String getOperTypeInfoJson(JniOperInfo data, int operType) {
        JSONObject object = new JSONObject();

        if (operType == OPERTYPE_CALIBIMAGE) {
            //校正
            try {
                object.put("top_left_x", data.getTop_left_x());
                object.put("top_left_y", data.getTop_left_y());
                object.put("bottom_left_x", data.getBottom_left_x());
                object.put("bottom_left_y", data.getBottom_left_y());
                object.put("top_right_x", data.getTop_right_x());
                object.put("top_right_y", data.getTop_right_y());
                object.put("bottom_right_x", data.getBottom_right_x());
                object.put("bottom_right_y", data.getBottom_right_y());
                object.put("docType", data.getDocType());
                object.put("stdDpi", data.getStdDpi());
                object.put("return_type", data.getReturn_type());
                object.put("jpg_quality", data.getJpg_quality());
                object.put("rotateType", data.getRotateType());
                object.put("rotateAngle", data.getRotateAngle());
                object.put("config_path", data.getConfig_path());
                object.put("modID", data.getModID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == OPERTYPE_ZOOMIMAGE) {// 缩放
            try {
                object.put("resizeW", data.getResizeW());
                object.put("resizeH", data.getResizeH());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == OPERTYPE_DECODEID) { //解码条形码
            try {
                object.put("decodeType", data.getDecodeType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == OPERTYPE_ENCRYIMAGE) { //压缩图片
            try {
                object.put("imageState", data.getImageState());
                object.put("encodeType", data.getEncodeType());
                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == OPERTYPE_ADJUSTPIC) { //调整图像
            try {
                object.put("adjustType", data.getAdjustType());
                object.put("reduceParam", data.getReduceParam());
                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == OPERTYPE_SCALE) { //旋转图像
            try {
                object.put("rotateType", data.getRotateType());
                object.put("rotateAngle", data.getRotateAngle());
                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == WRITEEXIF) { //图片添加信息到EXIF
            try {
                object.put("imageMachine", data.getImageMachine());
                object.put("imageShootTime", data.getImageShootTime());
                object.put("imageDpi", data.getImageDpi());
                object.put("imageLocation", data.getImageLocation());
                object.put("imageLatitude", data.getImageLatitude());
                object.put("imageLongitude", data.getImageLongitude());
                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == TESTIMAG) { //检查图片质量
            try {
                object.put("evaQualityType", data.getEvaQualityType());
                object.put("docType", data.getDocType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == GETQRCODELOCATION) { //图片获取二维码位置
            try {
                object.put("QRLocationType", data.getEvaQualityType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == GETOCRINFO) { //OCR识别
            try {
                object.put("ocrType", data.getOcrType());
                object.put("ocrDpi", data.getOcrDpi());
                object.put("config_path", data.getConfig_path());
                object.put("modID", data.getModID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == 18) { //OCR识别
            try {
                object.put("ocrType", data.getOcrType());
                object.put("ocrDpi", data.getOcrDpi());
                object.put("config_path", data.getConfig_path());
                object.put("modID", data.getModID());
                object.put("modFloder", data.modFloder);
                object.put("appOperation", data.getAppOperation());
                object.put("appVersion", data.getAppVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operType == SPLITCARD) { //拆分多张身份证
            try {
                object.put("imgCombType", data.getImgCombType());
                object.put("dpi", data.getDpi());
                object.put("config_path", data.getConfig_path());
                object.put("format", data.getFormat());//保存后缀
                object.put("jpg_quality", data.getJpg_quality());//保存图片压缩比
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    /**
     * Overload taking a List. Unlike getInputJsonByList, dataIndex comes from each bean rather
     * than from its position, and dataNum is a string. jsonObjectList gains one entry per
     * iteration, so its size, and therefore dataNum, equals the number of beans; three beans give
     * "3".
     */
    public static String getInputJsonByBean(List<JniInputBean> data) {
        JSONObject json = new JSONObject();
        List jsonObjectList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();

        try {
            for (JniInputBean jsonBean : data) {
                JSONObject objec = new JSONObject();
                objec.put("dataIndex", jsonBean.getDataIndex());
                objec.put("dataFormat", jsonBean.getDataFormat());
                objec.put("dataDateLen", jsonBean.getDataDateLen());
                objec.put("imageWidth", jsonBean.getImageWidth());
                objec.put("imageHeight", jsonBean.getImageHeight());
                objec.put("imageNChannels", jsonBean.getImageNChannels());
                jsonArray.put(objec);
                jsonObjectList.add(jsonArray);
            }
            json.put("dataList", jsonArray);
            json.put("dataNum", jsonObjectList.size() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
