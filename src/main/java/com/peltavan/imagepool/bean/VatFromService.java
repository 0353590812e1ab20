/*
 * Serializable value holder for a VAT invoice record: thirty-nine String values plus a list of
 * CargosBean. Each is reached through a getter and setter pair except ppzptag, which is public
 * with no accessors. No validation, parsing or ORM mapping happens here, so callers get back
 * exactly the string or reference they set, including null. toString writes every field in
 * declaration order.
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 增值税发票
 */
public class VatFromService implements Serializable {
    /**
     * Every scalar value is a String, so any number or time arrives as text and is neither parsed
     * nor range-checked here; a caller needing numbers must parse them and handle malformed text
     * itself.
     */
    private String xfsbh;
    private String kjjeMessage;
    private String windowHandle;
    private String joinImageTime;
    private String gfmc;
    private String gfyhzh;
    private String conTime;
    private String cycs;
    private String errMsg;
    private String colorMessage;
    private String imageSrc;
    private String fpdmMessage;
    private String hjje;
    private String qtTime;
    private String password;
    private String requstJson;
    private String kprq;
    private String bz;
    private String xfdzdh;
    /**
     * id is a String here, unlike the generated int ids of the ORMLite beans in this package, so
     * it carries whatever text was set and has no database role in this class.
     */
    private String id;
    private String gfsbh;
    private String cysj;
    private String fpdm;
    private String kjjeContent;
    private String hjse;
    private String fphmMessage;
    private String jshjxx;
    private String yzm;
    private String xfyhzh;
    /**
     * Public and without accessors: code reads and writes it directly, and bean tools that map
     * only through getter and setter pairs won't see it, though toString still prints it.
     */
    public String ppzptag;
    private String errCode;
    private String gfdzdh;
    private String jshjdx;
    private String kprqMessage;
    private String dmTime;
    private String jqbh;
    private String xfmc;
    private String fphm;
    private String jym;
    /**
     * Null until set; setCargos stores the caller's list and getCargos returns that same
     * reference, so changes made through either side show up in both.
     */
    private List<CargosBean> cargos;

    public String getXfsbh() {
        return xfsbh;
    }

    public void setXfsbh(String xfsbh) {
        this.xfsbh = xfsbh;
    }

    public String getKjjeMessage() {
        return kjjeMessage;
    }

    public void setKjjeMessage(String kjjeMessage) {
        this.kjjeMessage = kjjeMessage;
    }

    public String getWindowHandle() {
        return windowHandle;
    }

    public void setWindowHandle(String windowHandle) {
        this.windowHandle = windowHandle;
    }

    public String getJoinImageTime() {
        return joinImageTime;
    }

    public void setJoinImageTime(String joinImageTime) {
        this.joinImageTime = joinImageTime;
    }

    public String getGfmc() {
        return gfmc;
    }

    public void setGfmc(String gfmc) {
        this.gfmc = gfmc;
    }

    public String getGfyhzh() {
        return gfyhzh;
    }

    public void setGfyhzh(String gfyhzh) {
        this.gfyhzh = gfyhzh;
    }

    public String getConTime() {
        return conTime;
    }

    public void setConTime(String conTime) {
        this.conTime = conTime;
    }

    public String getCycs() {
        return cycs;
    }

    public void setCycs(String cycs) {
        this.cycs = cycs;
    }

    /**
     * errMsg and errCode are independent strings; nothing here requires one when the other is set,
     * so a caller has to decide which one to test.
     */
    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getColorMessage() {
        return colorMessage;
    }

    public void setColorMessage(String colorMessage) {
        this.colorMessage = colorMessage;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getFpdmMessage() {
        return fpdmMessage;
    }

    public void setFpdmMessage(String fpdmMessage) {
        this.fpdmMessage = fpdmMessage;
    }

    public String getHjje() {
        return hjje;
    }

    public void setHjje(String hjje) {
        this.hjje = hjje;
    }

    public String getQtTime() {
        return qtTime;
    }

    public void setQtTime(String qtTime) {
        this.qtTime = qtTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the raw string as set; no JSON parsing or checking happens in this class.
     */
    public String getRequstJson() {
        return requstJson;
    }

    public void setRequstJson(String requstJson) {
        this.requstJson = requstJson;
    }

    public String getKprq() {
        return kprq;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getXfdzdh() {
        return xfdzdh;
    }

    public void setXfdzdh(String xfdzdh) {
        this.xfdzdh = xfdzdh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGfsbh() {
        return gfsbh;
    }

    public void setGfsbh(String gfsbh) {
        this.gfsbh = gfsbh;
    }

    public String getCysj() {
        return cysj;
    }

    public void setCysj(String cysj) {
        this.cysj = cysj;
    }

    public String getFpdm() {
        return fpdm;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public String getKjjeContent() {
        return kjjeContent;
    }

    public void setKjjeContent(String kjjeContent) {
        this.kjjeContent = kjjeContent;
    }

    public String getHjse() {
        return hjse;
    }

    public void setHjse(String hjse) {
        this.hjse = hjse;
    }

    public String getFphmMessage() {
        return fphmMessage;
    }

    public void setFphmMessage(String fphmMessage) {
        this.fphmMessage = fphmMessage;
    }

    public String getJshjxx() {
        return jshjxx;
    }

    public void setJshjxx(String jshjxx) {
        this.jshjxx = jshjxx;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getXfyhzh() {
        return xfyhzh;
    }

    public void setXfyhzh(String xfyhzh) {
        this.xfyhzh = xfyhzh;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getGfdzdh() {
        return gfdzdh;
    }

    public void setGfdzdh(String gfdzdh) {
        this.gfdzdh = gfdzdh;
    }

    public String getJshjdx() {
        return jshjdx;
    }

    public void setJshjdx(String jshjdx) {
        this.jshjdx = jshjdx;
    }

    public String getKprqMessage() {
        return kprqMessage;
    }

    public void setKprqMessage(String kprqMessage) {
        this.kprqMessage = kprqMessage;
    }

    public String getDmTime() {
        return dmTime;
    }

    public void setDmTime(String dmTime) {
        this.dmTime = dmTime;
    }

    public String getJqbh() {
        return jqbh;
    }

    public void setJqbh(String jqbh) {
        this.jqbh = jqbh;
    }

    public String getXfmc() {
        return xfmc;
    }

    public void setXfmc(String xfmc) {
        this.xfmc = xfmc;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getJym() {
        return jym;
    }

    public void setJym(String jym) {
        this.jym = jym;
    }

    public List<CargosBean> getCargos() {
        return cargos;
    }

    public void setCargos(List<CargosBean> cargos) {
        this.cargos = cargos;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes, so a null one prints as id='null' and an
        // empty one as id=''. cargos is printed unquoted through the list's own toString, for
        // example cargos=[x, y] using each CargosBean's toString, or cargos=null.
        return "VatFromService{" +
                "xfsbh='" + xfsbh + '\'' +
                ", kjjeMessage='" + kjjeMessage + '\'' +
                ", windowHandle='" + windowHandle + '\'' +
                ", joinImageTime='" + joinImageTime + '\'' +
                ", gfmc='" + gfmc + '\'' +
                ", gfyhzh='" + gfyhzh + '\'' +
                ", conTime='" + conTime + '\'' +
                ", cycs='" + cycs + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", colorMessage='" + colorMessage + '\'' +
                ", imageSrc='" + imageSrc + '\'' +
                ", fpdmMessage='" + fpdmMessage + '\'' +
                ", hjje='" + hjje + '\'' +
                ", qtTime='" + qtTime + '\'' +
                ", password='" + password + '\'' +
                ", requstJson='" + requstJson + '\'' +
                ", kprq='" + kprq + '\'' +
                ", bz='" + bz + '\'' +
                ", xfdzdh='" + xfdzdh + '\'' +
                ", id='" + id + '\'' +
                ", gfsbh='" + gfsbh + '\'' +
                ", cysj='" + cysj + '\'' +
                ", fpdm='" + fpdm + '\'' +
                ", kjjeContent='" + kjjeContent + '\'' +
                ", hjse='" + hjse + '\'' +
                ", fphmMessage='" + fphmMessage + '\'' +
                ", jshjxx='" + jshjxx + '\'' +
                ", yzm='" + yzm + '\'' +
                ", xfyhzh='" + xfyhzh + '\'' +
                ", ppzptag='" + ppzptag + '\'' +
                ", errCode='" + errCode + '\'' +
                ", gfdzdh='" + gfdzdh + '\'' +
                ", jshjdx='" + jshjdx + '\'' +
                ", kprqMessage='" + kprqMessage + '\'' +
                ", dmTime='" + dmTime + '\'' +
                ", jqbh='" + jqbh + '\'' +
                ", xfmc='" + xfmc + '\'' +
                ", fphm='" + fphm + '\'' +
                ", jym='" + jym + '\'' +
                ", cargos=" + cargos +
                '}';
    }
}
