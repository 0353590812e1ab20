/*
 * Carries the business number for a completion request.
 */
package com.peltavan.imagepool.bean;

public class ImageComleteRequest {

    public String bussinessNo;//业务编号
}
