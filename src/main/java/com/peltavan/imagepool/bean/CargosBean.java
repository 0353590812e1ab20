/*
 * Holds one line of goods or service detail as eight String fields. Because it is Serializable, it
 * can be written as a whole object with Java serialization.
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;

/*
 *货物行或劳务明细*
 */
public class CargosBean implements Serializable{
    private String hwmc; //货物名称
    private String gzxh;// 规格型号
    private String dw;// 单位
    /**
     * All numeric values (suliang, dj, suilv, se, je) are kept as text. Nothing here parses them
     * or checks them against each other, so callers must parse them and handle empty or malformed
     * strings.
     */
    private String suliang; // 数量
    private String dj;// 单价
    private String suilv; // 税率
    private String se; // 税额
    private String je; // 金额

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }



    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getGzxh() {
        return gzxh;
    }

    public void setGzxh(String gzxh) {
        this.gzxh = gzxh;
    }





    public String getHwmc() {
        return hwmc;
    }

    public void setHwmc(String hwmc) {
        this.hwmc = hwmc;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getSuilv() {
        return suilv;
    }

    public void setSuilv(String suilv) {
        this.suilv = suilv;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getSuliang() {
        return suliang;
    }

    public void setSuliang(String suliang) {
        this.suliang = suliang;
    }

}
