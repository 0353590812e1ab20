/*
 * Holds the text read from an identity card (name, gender, nation, birthday, address and number)
 * on top of the isValid and isChecked flags inherited from IdentifyResult. Every value is kept as
 * a string without parsing.
 */
package com.peltavan.imagepool.bean;

/***
 * 身份证识别
 */
public class IDIdentifyResult extends IdentifyResult {
    private String idName;
    private String idGender;
    private String idNation;
    /**
     * Kept as received text; no date format is enforced.
     */
    private String idBirthday;
    private String idAddress;
    private String idNo;

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdGender() {
        return idGender;
    }

    public void setIdGender(String idGender) {
        this.idGender = idGender;
    }

    public String getIdNation() {
        return idNation;
    }

    public void setIdNation(String idNation) {
        this.idNation = idNation;
    }

    public String getIdBirthday() {
        return idBirthday;
    }

    public void setIdBirthday(String idBirthday) {
        this.idBirthday = idBirthday;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    @Override
    public String toString() {
        // Prints one key=value pair per line, with no trailing newline and without the inherited
        // flags. A null field prints as null.
        return "idName=" + idName + "\n" +
                "idGender=" + idGender + "\n" +
                "idNation=" + idNation + "\n" +
                "idBirthday=" + idBirthday + "\n" +
                "idAddress=" + idAddress + "\n" +
                "idNo=" + idNo;
    }

}
