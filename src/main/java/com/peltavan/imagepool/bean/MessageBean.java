/*
 * Describes one recognized element as a flat data holder. It stores identifiers, English and
 * Chinese element names, a label, a start value and a current value, area, check state, source,
 * line number, group, two required flags, and five fields typed as Object. It defines only a
 * getter and setter per field and does not override toString, equals or hashCode. Two instances
 * therefore compare by identity and print as the class name with a hash code. All fields start as
 * null.
 */
package com.peltavan.imagepool.bean;

public class MessageBean {

    private String id;
    private String ocrId;
    private String materialId;
    private String elementEn;
    private String elementCn;
    private String labelName;
    private String startValue;
    /**
     * startValue and vvalue are independent fields, and setting one never changes the other.
     */
    private String vvalue;
    private String area;
    private String vcheck;
    /**
     * detailsRow, isHistory, code, remark and detailsNo are typed Object, so they accept any
     * value, such as a Number or a String. Callers must check the type before casting, or a
     * ClassCastException follows.
     */
    private Object detailsRow;
    private String sourceType;
    /**
     * lineNo is kept as a String, so numeric ordering needs parsing: as text, "10" sorts before
     * "9".
     */
    private String lineNo;
    private Object isHistory;
    private Object code;
    private Object remark;
    /**
     * showItemRequired and writeRequired are Strings rather than booleans, so any text is accepted
     * and callers must interpret it themselves.
     */
    private String showItemRequired;
    private String writeRequired;
    private Object detailsNo;
    private String ocrGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOcrId() {
        return ocrId;
    }

    public void setOcrId(String ocrId) {
        this.ocrId = ocrId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getElementEn() {
        return elementEn;
    }

    public void setElementEn(String elementEn) {
        this.elementEn = elementEn;
    }

    public String getElementCn() {
        return elementCn;
    }

    public void setElementCn(String elementCn) {
        this.elementCn = elementCn;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getVvalue() {
        return vvalue;
    }

    public void setVvalue(String vvalue) {
        this.vvalue = vvalue;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getVcheck() {
        return vcheck;
    }

    public void setVcheck(String vcheck) {
        this.vcheck = vcheck;
    }

    public Object getDetailsRow() {
        return detailsRow;
    }

    public void setDetailsRow(Object detailsRow) {
        this.detailsRow = detailsRow;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    /**
     * Returns Object, so an isHistory value stored as a Boolean must be cast back before it can be
     * used in a condition.
     */
    public Object getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(Object isHistory) {
        this.isHistory = isHistory;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getShowItemRequired() {
        return showItemRequired;
    }

    public void setShowItemRequired(String showItemRequired) {
        this.showItemRequired = showItemRequired;
    }

    public String getWriteRequired() {
        return writeRequired;
    }

    public void setWriteRequired(String writeRequired) {
        this.writeRequired = writeRequired;
    }

    public Object getDetailsNo() {
        return detailsNo;
    }

    public void setDetailsNo(Object detailsNo) {
        this.detailsNo = detailsNo;
    }

    public String getOcrGroup() {
        return ocrGroup;
    }

    public void setOcrGroup(String ocrGroup) {
        this.ocrGroup = ocrGroup;
    }
}
