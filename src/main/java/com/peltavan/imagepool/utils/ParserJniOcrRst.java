/*
 * Decodes native OCR result buffers into JniRst objects with Gson, and looks up or edits
 * recognised lines within the first data entry's regions. Lookups match by region type and line
 * type, or by sn_inner, and return the first match in region order. When nothing matches they
 * return a new empty LinesBean. setReginContent changes matching lines in place on the object
 * passed in and returns that same object.
 */
package com.peltavan.imagepool.utils;

import com.google.gson.Gson;
import com.peltavan.imagepool.bean.DataListBean;
import com.peltavan.imagepool.bean.JniOcrRst;
import com.peltavan.imagepool.bean.JniRst;
import com.peltavan.imagepool.bean.JniRstBean;
import com.peltavan.imagepool.bean.JniRstBeanList;
import com.peltavan.imagepool.bean.RegionsBean;
import com.zenrerix.library_base.database.bean.LinesBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 解析 OCR 识别结果
 */
public class ParserJniOcrRst {


    public static String TAG = ParserJniOcrRst.class.getSimpleName();


    /**
     * 获取 region 下 line 的信息
     * JniOcrRst rst  原始结果
     * int regionType 区域类型
     * int lineType     行类型
     */
    public static LinesBean getLinesBean(JniOcrRst rst, int regionType, int linesType) {

        // Searches only dataList entry 0 and skips regions of another type. Any exception inside
        // the try, such as an empty list, yields an empty bean. A null rst fails before the try
        // and is thrown.
        List<DataListBean> dataListBeans = rst.getDataList();
        try {
            List<RegionsBean> regionsBeanList = dataListBeans.get(0).getRegions();
            for (int i = 0; i < regionsBeanList.size(); i++) {
                RegionsBean regionsBean = regionsBeanList.get(i);
                if (regionsBean.getRegionType() != regionType) continue;
                List<LinesBean> linesBeanList = regionsBean.getLines();
                for (int j = 0; j < linesBeanList.size(); j++) {
                    LinesBean linesBean = linesBeanList.get(j);
                    if (linesBean.getLineType() != linesType) continue;
                    return linesBeanList.get(j);
                }
            }
        } catch (Exception e) {
            LinesBean linesBean = new LinesBean();
            return linesBean;
        }
        LinesBean linesBean = new LinesBean();
        return linesBean;
    }

    /**
     * 获取 region 下 line 的信息
     */
    public static LinesBean getLinesBean(JniRstBeanList rst, int sn_inner) {

        // Searches across all regions of entry 0 regardless of region type. Exceptions inside the
        // try yield an empty bean.
        List<JniRstBean> datalist = rst.getDataList();
        try {
            List<RegionsBean> regionsBeans = datalist.get(0).getRegions();
            for (int i = 0; i < regionsBeans.size(); i++) {
                RegionsBean regionsBean = regionsBeans.get(i);
                List<LinesBean> linesBeans = regionsBean.getLines();
                for (int j = 0; j < linesBeans.size(); j++) {
                    LinesBean linesBean = linesBeans.get(j);
                    if (linesBean.getSn_Inner() != sn_inner) continue;
                    return linesBean;
                }
            }
        } catch (Exception e) {
            LinesBean linesBean = new LinesBean();
            return linesBean;
        }
        LinesBean linesBean = new LinesBean();
        return linesBean;
    }


    /**
     * 设置 line 的 Content
     * JniRstBeanList rst   识别结果
     * int sn_inner   要修改的sn_inner
     * String cont  要修改的content
     *
     * @return JniRstBeanList
     */
    public static JniRstBeanList setReginContent(JniRstBeanList rst, int sn_inner, String cont) {

        // Has no exception handling, so a missing data list or region list throws. Every line with
        // the given sn_inner gets the new content, not only the first.
        List<RegionsBean> regionsBeans = rst.getDataList().get(0).getRegions();
        for (int i = 0; i < regionsBeans.size(); i++) {
            RegionsBean regionsBean = regionsBeans.get(i);
            List<LinesBean> linesBeans = regionsBean.getLines();
            for (int j = 0; j < linesBeans.size(); j++) {
                LinesBean linesBean = linesBeans.get(j);
                if (linesBean.getSn_Inner() != sn_inner) continue;
                rst.getDataList().get(0).getRegions().get(i).getLines().get(j).setContent(cont);
            }
        }
        return rst;
    }


    /**
     * 获取 region 下 line 的信息
     * List<RegionsBean> regionsBeanList  原始的
     * int sn_inner   sn_inner
     */
    public static LinesBean getLinesBean(List<RegionsBean> regionsBeanList, int sn_inner) {

        // Works on a region list the caller already holds, with no exception handling. A null list
        // or null lines throws.
        for (int i = 0; i < regionsBeanList.size(); i++) {
            RegionsBean regionsBean = regionsBeanList.get(i);
            List<LinesBean> linesBeans = regionsBean.getLines();
            for (int j = 0; j < linesBeans.size(); j++) {
                LinesBean linesBean = linesBeans.get(j);
                if (linesBean.getSn_Inner() != sn_inner) continue;
                return linesBean;
            }
        }
        LinesBean linesBean = new LinesBean();
        return linesBean;
    }


    /**
     * 识别结果解码
     */
    public static JniRst getJniRst(byte[] abc) {

        // Stays null when the error code is nonzero, so callers must check for null.
        JniRst jniRst = null;
        int errorCode = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(abc, 0, 8));
        LogUtil.i(TAG, "ocr interrorData = " + errorCode);
        if (errorCode == 0) {
            jniRst = new JniRst();
            jniRst.setErrorCode(errorCode);

            int intjsonData = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(abc, 8, 16));
            LogUtil.i(TAG, "ocr intjsonData = " + intjsonData);
            // Uses the same layout as ParseJniUtil: a header with the error code and JSON length,
            // with the JSON starting at byte 24.
            byte[] jsonData = MyProcessResultUtils.subBytes(abc, 24, intjsonData);

            try {
                String jsonInfoStr = new String(jsonData, "UTF-8");
                LogUtil.i(TAG, "ocr jsonInfoStr = " + jsonInfoStr);
                // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
                JniRstBeanList jniRstBeans = new Gson().fromJson(jsonInfoStr, JniRstBeanList.class);
                jniRst.setJniRstJson(jniRstBeans);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The remaining bytes after the header and JSON are stored as the binary data.
            // Example: a JSON length of 100 puts the data at byte 124.
            int dataPosition = jsonData.length + 24;
            byte[] dataData = MyProcessResultUtils.subBytes(abc, dataPosition, abc.length - dataPosition);
            jniRst.setJniData(dataData);
        }
        return jniRst;
    }
}
