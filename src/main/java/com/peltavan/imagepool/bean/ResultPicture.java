/*
 * Write-only capture result with category, barcode and description strings and an IdentifyResult;
 * because that field is typed as the base class, a subclass such as TrainIdentifyResult can be
 * stored in it.
 */
package com.peltavan.imagepool.bean;

/**
 * 采集结果：类别、条码、描述和识别结果
 */
public class ResultPicture {
    private String category;
    private String barCode;
    private String description;
    private IdentifyResult identifyResult;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdentifyResult(IdentifyResult identifyResult) {
        this.identifyResult = identifyResult;
    }
}
