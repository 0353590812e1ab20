/*
 * Builds an XML result string from OCR lines, choosing the output form by each line's sn_inner.
 * Some values each become one single <one_region> with consecutive sn numbers as the loop meets
 * them. Other values are gathered into lists, and after the loop each nonempty list becomes one
 * multi-line region with row, col and len. PiaoJu is reset at the start of each call. The lists
 * are created once and only appended to, so they keep lines from earlier calls on the same
 * instance.
 */
package com.peltavan.imagepool.utils;

import com.zenrerix.library_base.database.bean.LinesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车票凭证联结Ocr识别结果工具类
 */
public class OcrInfoUtils {
    //引擎返回的信息
    private String PiaoJu;
    /**
     * mLB1 gathers sn_inner 4, 5, 22 and 23; mLB2 gathers 9 to 18; mLB4 gathers 6, 7, 24 and 25;
     * mLB5 gathers 26 to 28.
     */
    private ArrayList<LinesBean> mLB1;
    private ArrayList<LinesBean> mLB2;
    private ArrayList<LinesBean> mLB3;
    //定长票据
    private ArrayList<LinesBean> mLB4;
    //定长票据
    private ArrayList<LinesBean> mLB5;

    public String pingJiePiaoJuXml(List<LinesBean> mLBSn) {

        int sn = 0;
        // The header is a fixed string; none of its fields are computed from the input.
        PiaoJu = "<pa_apprecog_results><result>0000</result><rstmsg>sucess</rstmsg><pattern>1</pattern><pattern_sn>3</pattern_sn><isChecked>1</isChecked><rst_num/><rst_E13b/><angle>0</angle><region_num>12</region_num>";
        for (int i = 0; i < mLBSn.size(); i++) {
            LinesBean linesBean = mLBSn.get(i);
            //sn_inner：
            // （1、2、3出发站、到达站、日期）、-19、20-自由格式车票（号码、金额）、
            // -29、30-定长火车票（号码、金额）4、5、-22、23-定长国内机票（姓名、号码、金额）、
            //9、10、11、12、13、14、15、16、17、18-自由格式国际机票、-24、25-定长机票（姓名、日期、金额）、
            //26、27-定长出租车车票金额、28-定长出租车发票号码
            switch (linesBean.getSn_Inner()) {
                // Each of these values becomes its own region, with p0 as "x,y,width,height".
                // Values with no case, such as 8, are dropped from the output.
                case 1:
                case 2:
                case 3:
                case 19:
                case 20:
                case 29:
                case 30:
                    String str = linesBean.getX() + "," + linesBean.getY() + "," + linesBean.getWidth() + "," + linesBean.getHeight();
                    PiaoJu = PiaoJu + "<one_region>" + "<sn>" + sn + "</sn>" + "<m>0</m>" + "<sn_inner>" + linesBean.getSn_Inner() + "</sn_inner>" + "<ocr_rst>" + linesBean.getContent() + "</ocr_rst>" + "<p0>" + str + "</p0>" + "<k0></k0>" + "</one_region>";
                    sn = sn + 1;
                    break;
                case 4:
                case 5:
                case 22:
                case 23:
                    if (mLB1 == null) mLB1 = new ArrayList<>();
                    mLB1.add(linesBean);

                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    if (mLB2 == null) mLB2 = new ArrayList<>();
                    mLB2.add(linesBean);
                    break;
                // Same as the single-field case above, but without the <k0> element.
                case 21:
                    String str1 = linesBean.getX() + "," + linesBean.getY() + "," + linesBean.getWidth() + "," + linesBean.getHeight();
                    PiaoJu = PiaoJu + "<one_region>" + "<sn>" + sn + "</sn>" + "<m>0</m>" + "<sn_inner>21</sn_inner>" + "<ocr_rst>" + linesBean.getContent() + "</ocr_rst>" + "<p0>" + str1 + "</p0>" + "</one_region>";
                    sn = sn + 1;
                    break;
                case 6:
                case 7:
                case 24:
                case 25:
                    if (mLB4 == null) mLB4 = new ArrayList<>();
                    mLB4.add(linesBean);
                    break;
                case 26:
                case 27:
                case 28:
                    if (mLB5 == null) mLB5 = new ArrayList<>();
                    mLB5.add(linesBean);
                    break;
            }

        }
        // getPinJie appends the region's opening tags straight onto PiaoJu and returns only the
        // per-line elements. So the call must come before its result and the closing tag are
        // appended.
        if (mLB1 != null && mLB1.size() != 0) {
            String strPinJie1 = getPinJie(mLB1, 4, 1, sn);
            PiaoJu = PiaoJu + strPinJie1 + "</one_region>";
            sn = sn + 1;
        }

        if (mLB2 != null && mLB2.size() != 0) {
            // Uses 8 columns and one row per full 8 lines plus 2. Example: 10 lines give 10/8 + 2
            // = 3 rows.
            int row2 = mLB2.size() / 8 + 2;
            String strPinJie2 = getPinJie(mLB2, row2, 8, sn);
            PiaoJu = PiaoJu + strPinJie2 + "</one_region>";
            sn = sn + 1;
            int strlen2 = mLB2.size();

        }

        if (mLB4 != null && mLB4.size() != 0) {
            String strPinJie4 = getPinJie(mLB4, 4, 1, sn);
            PiaoJu = PiaoJu + strPinJie4 + "</one_region>";
            sn = sn + 1;
        }

        // The last grouped region, so sn is not advanced afterwards.
        if (mLB5 != null && mLB5.size() != 0) {
            String strPinJie5 = getPinJie(mLB5, 1, 3, sn);
            PiaoJu = PiaoJu + strPinJie5 + "</one_region>";
        }

        PiaoJu = PiaoJu + "</pa_apprecog_results>";
        return PiaoJu;
    }


    /**
     * Has a side effect: it appends the region's opening (sn, m=1, row, col, len) to PiaoJu. It
     * returns the numbered per-line elements for the caller to append. Example: lines with
     * sn_inner 4 and 5 return
     * "<sn_inner0>4</sn_inner0><s0>…</s0><p0>x,y,w,h</p0><sn_inner1>5</sn_inner1>…". An empty or
     * null list returns "" and appends nothing.
     */
    private String getPinJie(ArrayList<LinesBean> listlb, int row, int col, int sn) {
        String strRe = "";

        if (listlb == null || listlb.size() == 0) return strRe;
        int lenth = listlb.size();
        PiaoJu = PiaoJu + "<one_region>" + "<sn>" + sn + "</sn>" + "<m>1</m>" + "<ocr_rst>LONG</ocr_rst>" + "<row>" + row + "</row>" + "<col>" + col + "</col>" + "<len>" + lenth + "</len>";
        for (int j1 = 0; j1 < listlb.size(); j1++) {
            LinesBean linesBean = listlb.get(j1);
            String str1 = linesBean.getX() + "," + linesBean.getY() + "," + linesBean.getWidth() + "," + linesBean.getHeight();
            strRe = strRe + "<sn_inner" + j1 + ">" + linesBean.getSn_Inner() + "</sn_inner" + j1 + ">" + "<s" + j1 + ">" + linesBean.getContent() + "</s" + j1 + ">" + "<p" + j1 + ">" + str1 + "</p" + j1 + ">";
        }

        return strRe;
    }


}
