/*
 * Holds six company text fields in a serializable bean whose getters never return null. Each
 * getter turns an unset or null field into the empty string, while setters store whatever they
 * get, null included.
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;

public class CompanyInfoCode implements Serializable {

    private String companyName;
    private String companyTaxNum;
    private String companyTel;
    private String companyBankAccount;
    private String companyAddress;
    private String companyBankName;


    /**
     * A fresh instance, or one after setCompanyName(null), reads back as the empty string, so
     * callers cannot tell a missing name from an empty one.
     */
    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    /**
     * Null is stored as given and mapped to empty text only on read, so default serialization
     * still writes the null.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyTaxNum() {
        return companyTaxNum == null ? "" : companyTaxNum;
    }

    public void setCompanyTaxNum(String companyTaxNum) {
        this.companyTaxNum = companyTaxNum;
    }

    public String getCompanyTel() {
        return companyTel == null ? "" : companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyBankAccount() {
        return companyBankAccount == null ? "" : companyBankAccount;
    }

    public void setCompanyBankAccount(String companyBankAccount) {
        this.companyBankAccount = companyBankAccount;
    }

    public String getCompanyAddress() {
        return companyAddress == null ? "" : companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyBankName() {
        return companyBankName == null ? "" : companyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        this.companyBankName = companyBankName;
    }
}
