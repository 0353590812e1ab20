/*
 * Holds one operType string and serializes it as a one-key JSON object, e.g. "3" gives
 * {"operType":"3"}.
 */
package com.peltavan.imagepool.bean;

import org.json.JSONException;
import org.json.JSONObject;


public class JniOperType {
    public JniOperType(){

    }

    public JniOperType(String operType) {
        this.operType = operType;
    }

    private String operType;
    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    @Override
    public String toString() {
        return "JniOperType [operType=" + operType + "]";
    }

    public String getJson() {
        // A null operType drops the key, yielding "{}"; a JSONException returns the initial empty
        // string.
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operType",getOperType());
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

}
