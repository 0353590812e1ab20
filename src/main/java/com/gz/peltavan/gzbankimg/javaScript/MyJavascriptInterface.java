/*
 * Receives JSON sent from the web page and turns it into native state. setTakePhotoParams and
 * setInitPhotoParams write the page's parameters into the "fileUploadParam" preferences file and
 * commit them. When a file id is given, setTakePhotoParams and fileView also copy the new
 * folderNum onto the matching stored PoolImage. setInitPhotoParams then reads the stored records
 * for the serial number back through initAndroidData and returns them to the page as JSON strings.
 * fileView and copyFile build maps and post them on the default EventBus, so the native screens
 * listening there do the actual preview and copy.
 */
package com.gz.peltavan.gzbankimg.javaScript;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gz.peltavan.gzbankimg.bean.CallJsData;
import com.peltavan.imagepool.bean.CallJsVideoData;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * H5与原生交互
 */
public class MyJavascriptInterface {

    /**
     * Used both to open preferences files and to build the ImageDao.
     */
    private Context context;

    private ImageDao imageDao;
    private String TAG = "MyJavascriptInterface";
    /**
     * sp and editor are shared by every method and reopened at the start of each call, so no call
     * relies on what an earlier call left in them.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private SharedPreferences spIPPORT;


    /**
     * The DAO instance is used only for updateImage; lookups go through ImageDao's static methods.
     */
    public MyJavascriptInterface(Context context) {
        this.context = context;
        imageDao = new ImageDao(context);
    }

    /**
     * 前端传过来的参数
     *
     * @param params
     */
    public void setTakePhotoParams(JSONObject params) {
        // params holds three nested JSON strings, "limit", "params" and "custom", each parsed
        // separately; fastjson returns null for a missing key.
        sp = context.getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        editor = sp.edit();

        //文件限制
        JSONObject limitObj = JSONObject.parseObject(params.getString("limit"));
        editor.putString("fileType", limitObj.getString("fileType"));
        editor.putString("fileSize", limitObj.getString("fileSize"));
        // A fixed value is stored here instead of one from the page.
        editor.putString("compressPicSizeApp", "2000"); // 手机保存照片大小
        //通讯参数
        JSONObject paramsObj = JSONObject.parseObject(params.getString("params"));
        editor.putString("folderNum", paramsObj.getString("folderNum")); //同一个主控制定任务的流水号
        editor.putString("fileCount", paramsObj.getString("fileCount"));
        editor.putString("systemCode", paramsObj.getString("systemCode"));
        editor.putString("busi_serial_no", paramsObj.getString("busi_serial_no"));
        // The page's "folder" field is saved under the key "file_folder".
        editor.putString("file_folder", paramsObj.getString("folder"));

        editor.putString("file_format", paramsObj.getString("file_format"));
        editor.putString("file_format_name", paramsObj.getString("file_format_name"));
        editor.putString("sortNum", paramsObj.getString("sortNum"));
        editor.putString("fileId", paramsObj.getString("fileId"));
        editor.putString("batch_scan_no", paramsObj.getString("batch_scan_no"));

        //不通用字段
        JSONObject customObj = JSONObject.parseObject(params.getString("custom"));
        editor.putString("billFileType", customObj.getString("billFileType"));
        editor.putString("is_basedeal_open", customObj.getString("is_basedeal_open"));
        editor.putString("folderNodeId", customObj.getString("folderNodeId"));
        editor.putString("onlyUpload", customObj.getString("onlyUpload"));

        // commit writes synchronously, so the preferences are saved before the database update
        // below runs.
        editor.commit();

        //保存新字段到数据
        if (!paramsObj.getString("fileId").equals("")) {
            // Only an existing record is changed; when no row has this fileId, nothing is written.
            PoolImage img = ImageDao.getImagesByFileId(paramsObj.getString("fileId"));
            if (img != null) {
                img.setFolderNum(paramsObj.getString("folderNum"));
                imageDao.updateImage(img);
            }
        }
    }

    /**
     * 前端传过来的初始化参数
     * @param sourceData
     */
    public String setInitPhotoParams(JSONObject sourceData) {

        // Writes the page's session and bill fields, then returns the records already stored for
        // this busi_serial_no so the page can show them.
        sp = context.getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        spIPPORT = context.getSharedPreferences("ipAndPort", Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("zenrerix", sourceData.getString("zenrerix"));//调用方id

        editor.putString("busi_serial_no", sourceData.getString("busi_serial_no")); //每调用一次请求流水号
        editor.putString("sessionId", sourceData.getString("sessionId"));

        editor.putString("key", sourceData.getString("key"));
        editor.putString("systemFlag", sourceData.getString("systemFlag"));

        editor.putString("scanMethod", sourceData.getString("scanMethod"));
        editor.putString("bill_name", sourceData.getString("bill_name"));
        editor.putString("bill_num", sourceData.getString("bill_num"));

        editor.putString("systemFlag", sourceData.getString("systemFlag"));
        // uploadParam and localParam arrive as JSON strings; their ip and port are stored under
        // prefixed keys such as "localParam-ip".
        JSONObject uploadObject = JSONObject.parseObject(sourceData.getString("uploadParam"));
        JSONObject localObject = JSONObject.parseObject(sourceData.getString("localParam"));
        editor.putString("localParam-ip", localObject.getString("ip"));
        editor.putString("localParam-port", localObject.getString("port"));
        editor.putString("uploadParam-ip", uploadObject.getString("ip"));
        editor.putString("uploadParam-port", uploadObject.getString("port"));
        editor.commit();

        sp = context.getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);

        // ArrayList.toString joins the entries as "[a, b]", so two records come back as "[{...},
        // {...}]", and an empty result comes back as "[]".
        return initAndroidData(sourceData.getString("busi_serial_no")).toString();
    }


    /**
     * One entry per record of serialNo without an old_file_id, in DAO order; a null result gives
     * an empty list. Every entry is marked upload_state "1", and each record's type must be non-null.
     */
    public ArrayList<String> initAndroidData(String serialNo) {
        ArrayList<String> list = new ArrayList<>();

        // Reused for each entry; it holds only the JSON of the record being added.
        String callJsData = "";
        List<PoolImage> images = ImageDao.getImagesByBusiSerialNo(serialNo);
        //字段映射
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // 跳过带有旧文件id的记录
                if (images.get(i).getOld_file_id() != null && !images.get(i).getOld_file_id().isEmpty()) {
                    continue;
                }

                // The type picks file_type and suffix: "img" gives "0"/jpg, "video" gives "2"/mp4,
                // "audio" gives "3"/mp3, and any other type gives "1"/pdf.
                if (images.get(i).getType().equals("img")) {
                    CallJsData jsData = new CallJsData();
                    jsData.setFile_name(images.get(i).getFile_name());
                    jsData.setFile_folder(images.get(i).getFile_folder());
                    // Always null or empty here, since a non-empty value skips the record above.
                    jsData.setOld_file_id(images.get(i).getOld_file_id());
                    jsData.setFile_id(images.get(i).getFile_id());

                    jsData.setFile_url(images.get(i).getFile_url());
                    jsData.setUpload_state("1");
                    jsData.setFile_type("0");
                    jsData.setFile_suffix("jpg");
                    callJsData = MyGetJsonUtils.getCallJsData(jsData);
                    list.add(callJsData);
                } else if (images.get(i).getType().equals("video")) {
                    CallJsVideoData callJsVideoData = new CallJsVideoData();
                    callJsVideoData.setFile_name(images.get(i).getFile_name());
                    callJsVideoData.setFile_type("2");
                    callJsVideoData.setFile_suffix("mp4");
                    callJsVideoData.setFile_folder(images.get(i).getFile_folder());

                    callJsVideoData.setFile_id(images.get(i).getFile_id());
                    callJsVideoData.setFile_url(images.get(i).getFile_url());
                    callJsVideoData.setUpload_state("1");
                    callJsData = MyGetJsonUtils.getCallJsVideoData(callJsVideoData);
                    list.add(callJsData);
                } else if (images.get(i).getType().equals("audio")) {
                    CallJsVideoData callAudioVideoData = new CallJsVideoData();
                    callAudioVideoData.setFile_name(images.get(i).getFile_name());
                    callAudioVideoData.setFile_type("3");
                    callAudioVideoData.setFile_suffix("mp3");
                    callAudioVideoData.setFile_folder(images.get(i).getFile_folder());

                    callAudioVideoData.setFile_id(images.get(i).getFile_id());
                    callAudioVideoData.setFile_url(images.get(i).getFile_url());
                    callAudioVideoData.setUpload_state("1");
                    callJsData = MyGetJsonUtils.getCallJsVideoData(callAudioVideoData);
                    list.add(callJsData);
                } else {
                    CallJsVideoData callPdfVideoData = new CallJsVideoData();
                    callPdfVideoData.setFile_name(images.get(i).getFile_name());
                    callPdfVideoData.setFile_type("1");
                    callPdfVideoData.setFile_suffix("pdf");
                    callPdfVideoData.setFile_folder(images.get(i).getFile_folder());

                    callPdfVideoData.setFile_id(images.get(i).getFile_id());
                    callPdfVideoData.setFile_url(images.get(i).getFile_url());
                    callPdfVideoData.setUpload_state("1");
                    callJsData = MyGetJsonUtils.getCallJsVideoData(callPdfVideoData);
                    list.add(callJsData);
                }
            }
        }

        return list;
    }

    /**
     * 文件预览
     *
     * @param data 传入内容：文件路径和文件名
     */
    public void fileView(String data) {
        // folderNum from the page is saved to preferences before the preview event is posted.
        sp = context.getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        editor = sp.edit();
        JSONObject object = JSON.parseObject(data);
        String folderNum = object.getString("folderNum");//流水号
        editor.putString("folderNum", folderNum);
        editor.commit();
        String filePath = object.getString("file_url");
        String contentModifiable = object.getString("contentModifiable");
        String name = object.getString("file_name");
        String file_id = object.getString("file_id");
        // An empty file_url falls back to the URL stored for file_id in the database.
        if (filePath.equals("")) {
            PoolImage image = ImageDao.getImagesByFileId(file_id);
            filePath = image.getFile_url();
        }
        String file_folder = object.getString("file_folder");
        String label = object.getString("label");
        if (filePath.contains("/data/user/0")) {
            int begineIndex = filePath.indexOf("/data/user/0");
            int lastIndex = filePath.indexOf("?", begineIndex);
            // The search for "?" starts at begineIndex, so a "?" found here always lies after the
            // path start.
            if (lastIndex > 0)
                filePath = filePath.substring(begineIndex, lastIndex);
            else
                filePath = filePath.substring(begineIndex);
        }


        //保存新字段到数据
        if (!file_id.equals("")) {
            PoolImage img = ImageDao.getImagesByFileId(file_id);
            if (img != null) {
                img.setFolderNum(folderNum);
                imageDao.updateImage(img);
            }
        }


        // isReUpload is always "0" for a preview. The map goes out as a MessageEvent tagged
        // "fileView" for the screen that shows the file.
        Map<String,String> viewMap=new HashMap<>();
        viewMap.put("isReUpload", "0");
        viewMap.put("file_url",filePath);
        viewMap.put("file_name",name);
        viewMap.put("file_id",file_id);
        viewMap.put("file_folder",file_folder);
        viewMap.put("label",label);
        viewMap.put("contentModifiable",contentModifiable);

        //预览接口
        EventBus.getDefault().post(new MessageEvent("fileView", viewMap));
    }

    /**
     * 拷贝文件
     *
     * @param data fileId 要拷贝的文件id
     */
    public void copyFile(String data) {
        // Moves the page's fields into a map under the same key names, then posts the bare map,
        // not a MessageEvent, so the subscriber has to accept a Map event.
        JSONObject json = JSONObject.parseObject(data);
        String copyFileId = json.getString("file_id");

        String folderNumCopy = json.getString("folderNum");
        String file_folderCopy = json.getString("file_folder");
        // The local names are crossed (copyFileId holds "file_id", file_id holds "copy_file_id"),
        // but each value goes back in under its original key.
        String file_id = json.getString("copy_file_id");
        String file_name = json.getString("file_name");
        Map map = new HashMap();
        map.put("file_id", copyFileId);
        map.put("folderNum", folderNumCopy);
        map.put("file_folder", file_folderCopy);
        map.put("copy_file_id", file_id);
        map.put("file_name", file_name);
        EventBus.getDefault().post(map);


    }
}
