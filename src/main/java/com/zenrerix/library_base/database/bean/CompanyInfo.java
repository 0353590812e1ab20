/*
 * Maps one company record to the tb_companyinfo table through ORMLite, with a generated id, text
 * details, two image paths, a pin flag and a sort number. Each text setter stores the value that
 * JavaBase64Util.encode returns, and each text getter returns JavaBase64Util.decode of the stored
 * column, so those values should go through the accessors rather than the fields.
 * setSortNumAutoIncreate reads the existing rows through CompanyInfoDao to number a new record
 * after the last one.
 */
package com.zenrerix.library_base.database.bean;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "tb_companyinfo")
public class CompanyInfo implements Serializable {

    /**
     * ORMLite assigns this on insert; a new object holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String companyName;//公司名称
    @DatabaseField
    private String companyAddress;//公司地址
    @DatabaseField
    private String companyPhone;//公司电话
    @DatabaseField
    private String companyTaxNo;//公司的税号/社会代码
    @DatabaseField
    private String companyBank;//公司银行
    @DatabaseField
    private String companyBankCount;//公司银行账号
    @DatabaseField
    private String businessLicensePath;//营业执照

    @DatabaseField
    private String taxCertificatePath;//纳税人证书

    @DatabaseField
    private String otherInfo;//其他公司补充信息
    @DatabaseField
    private boolean isTop;
    /**
     * Starts at 0 for a new object; setSortNumAutoIncreate sets it to one past the last record's
     * value.
     */
    @DatabaseField
    private long sortNum;// 排序用

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public CompanyInfo() {
    }

    /**
     * Unlike the setters, this stores the arguments exactly as given, without
     * JavaBase64Util.encode, yet the getters still pass them through decode.
     */
    public CompanyInfo(String companyName, String companyAddress, String companyPhone, String companyTaxNo, String companyBank, String companyBankCount, String businessLicensePath, String taxCertificatePath, String otherInfo) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.companyPhone = companyPhone;
        this.companyTaxNo = companyTaxNo;
        this.companyBank = companyBank;
        this.companyBankCount = companyBankCount;
        this.businessLicensePath = businessLicensePath;
        this.taxCertificatePath = taxCertificatePath;
        this.otherInfo = otherInfo;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOtherInfo() {
        return JavaBase64Util.decode(otherInfo);
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = JavaBase64Util.encode(otherInfo);
    }

    public String getCompanyName() {
        return JavaBase64Util.decode(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = JavaBase64Util.encode(companyName);
    }

    public String getCompanyAddress() {
        return JavaBase64Util.decode(companyAddress);
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = JavaBase64Util.encode(companyAddress);
    }

    public String getCompanyPhone() {
        // Only this getter turns a null column into an empty string; the other getters hand a null
        // column straight to decode.
        return companyPhone == null ? "" : JavaBase64Util.decode(companyPhone);
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = JavaBase64Util.encode(companyPhone);
    }

    public String getCompanyTaxNo() {
        return JavaBase64Util.decode(companyTaxNo);
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = JavaBase64Util.encode(companyTaxNo);
    }

    public String getCompanyBank() {
        return JavaBase64Util.decode(companyBank);
    }

    public void setCompanyBank(String companyBank) {
        this.companyBank = JavaBase64Util.encode(companyBank);
    }

    public String getCompanyBankCount() {
        return JavaBase64Util.decode(companyBankCount);
    }

    public void setCompanyBankCount(String companyBankCount) {
        this.companyBankCount = JavaBase64Util.encode(companyBankCount);
    }

    public String getBusinessLicensePath() {
        return JavaBase64Util.decode(businessLicensePath);
    }

    public void setBusinessLicensePath(String businessLicensePath) {
        this.businessLicensePath = JavaBase64Util.encode(businessLicensePath);
    }

    public String getTaxCertificatePath() {
        return JavaBase64Util.decode(taxCertificatePath);
    }

    public void setTaxCertificatePath(String taxCertificatePath) {
        this.taxCertificatePath = JavaBase64Util.encode(taxCertificatePath);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * 新加时 使排在上一个的下面
     */
    public void setSortNumAutoIncreate(Context context, CompanyInfo newCompanyInfo) {
        CompanyInfoDao companyInfoDao = new CompanyInfoDao(context);
        List<CompanyInfo> companyInfolist = companyInfoDao.sortListBySortNum();
        int size = companyInfolist.size();
        // This writes to newCompanyInfo, not to the object it is called on. For example, if the
        // last record in the list has sortNum 7, the new record gets 8. With an empty list, the
        // new record keeps its current sortNum, which is 0 for a fresh object.
        if (size >= 1) {
            // Takes the last element in the order sortListBySortNum returns. It is the highest
            // value only if that order is ascending.
            CompanyInfo lastCompanyInfo = companyInfolist.get(size - 1);
            newCompanyInfo.setSortNum(lastCompanyInfo.getSortNum() + 1);
        }
    }
}
