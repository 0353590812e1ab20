/*
 * Holds the upload reply field response_code as a string, so success checks compare text, not
 * numbers.
 */
package com.peltavan.imagepool.bean;

/**
 * http 上传返回，response_code 为 "0" 表示成功
 */
public class ResultInfoToHttpUpload {
    private String response_code;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }
}
