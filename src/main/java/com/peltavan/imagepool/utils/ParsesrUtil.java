/*
 * Turns server XML and local images into upload strings. parserXML walks an entire XML string with
 * a pull parser and returns the text of a named element. The two JSON builders fill a FileMetaBean
 * from a PoolImage and a request-code object, then serialize it with Gson. They differ in where
 * the image path comes from and which request fields feed the tenant, task and creator slots. Only
 * the first sets collect_from and system_from, falling back to defaults.
 */
package com.peltavan.imagepool.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.peltavan.imagepool.bean.FileMetaBean;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.File;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ParsesrUtil {

    /**
     * 解析响应 xml
     *
     * @param xmlStr   响应 xml
     * @param tagNames node tag
     * @return node string
     * @throws Exception exception
     */
    public static String parserXML(String xmlStr, String tagNames) throws Exception {
        // Stays empty when no element matches, so a missing tag yields an empty string rather than
        // null.
        String value = "";

        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(new StringReader(xmlStr));
        int event = pullParser.getEventType();

        // Scanning continues to the end of the document even after a match, so when the tag
        // repeats, the text of the last one wins. Malformed input surfaces as an exception from
        // next().
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:

                    break;

                case XmlPullParser.START_TAG:
                    if (pullParser.getName().equals(tagNames)) {
                        // nextText requires the element to hold only text; a nested child element
                        // makes it throw. It leaves the parser on the matching end tag, which the
                        // following next() steps past.
                        value = pullParser.nextText();
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullParser.next();
        }

        return value;
    }

    /**
     * 获取本地文件标签实体类
     *
     * @param poolImage image
     * @param jsonCode  jsonCode
     * @param rootPath  根路径
     * @return json
     */
    public static String getFileMetaJson(PoolImage poolImage, YonyouHttpJsonCode jsonCode, String rootPath) {
        FileMetaBean fileMetaBean = new FileMetaBean();
        //文件大小以及文件名称转换过程
        String photoPath = FileUtils.getUploadImagePath(poolImage, rootPath);
        String fileName = poolImage.getName();
        File file = new File(photoPath);
        fileMetaBean.setFile_size(com.github.lazylibrary.util.FileUtils.getFileSize(photoPath));
        fileMetaBean.setFile_name(fileName);
        String file_folder = jsonCode.getFile_folder();
        fileMetaBean.setFile_folder("用友");
        fileMetaBean.setTenant_id(jsonCode.getTenant_id());//租户id
        fileMetaBean.setTask_id(jsonCode.getTask_id());//taskId
        fileMetaBean.setCreater(jsonCode.getUser_id());//User_id
        fileMetaBean.setDoc_type("jpg");//文件类型传 jpg
        fileMetaBean.setFile_md5("32");//文件的md5

        String collect_from = jsonCode.getCollect_from();
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to the default
        // code.
        if (TextUtils.isEmpty(collect_from)) {
            fileMetaBean.setCollect_from("1");
        } else {
            fileMetaBean.setCollect_from(jsonCode.getCollect_from());
        }
        String system_from = jsonCode.getSystem_from();
        if (TextUtils.isEmpty(system_from)) {
            fileMetaBean.setSystem_from("共享云3.0");
        } else {
            fileMetaBean.setSystem_from(jsonCode.getSystem_from());
        }
        Gson gson = new Gson();
        return gson.toJson(fileMetaBean);
    }

    /**
     * 获取本地文件标签实体类
     *
     * @param poolImage image
     * @param jsonCode  jsonCode
     * @return json
     */
    public static String getCustomHttpFileMetaJson(PoolImage poolImage, JsonCode jsonCode) {
        FileMetaBean fileMetaBean = new FileMetaBean();
        //文件大小以及文件名称转换过程
        String photoPath = poolImage.getPicPath();
        String fileName = poolImage.getName();
        File file = new File(photoPath);
        fileMetaBean.setFile_size(com.github.lazylibrary.util.FileUtils.getFileSize(photoPath));
        fileMetaBean.setFile_name(fileName);
        fileMetaBean.setFile_folder("用友");
        // Here the tenant, task and creator slots take the company code, serial number and user
        // type. collect_from and system_from are never set in this variant.
        fileMetaBean.setTenant_id(jsonCode.getCompanycode());//租户id
        fileMetaBean.setTask_id(jsonCode.getSerialNumber());//taskId
        fileMetaBean.setCreater(jsonCode.getUserType());//User_id
        fileMetaBean.setDoc_type("jpg");//文件类型传 jpg
        fileMetaBean.setFile_md5("32");//文件的md5

        Gson gson = new Gson();
        return gson.toJson(fileMetaBean);
    }

}
