/*
 * Public String fields for one decoded entry: its content plus data descriptors.
 */
package com.peltavan.imagepool.bean;


public class JniErWeiMaBean {

    public String content;
    public String dataDateLen;
    public String dataFormat;
    public String dataIndex;
    public String processRst;

}
