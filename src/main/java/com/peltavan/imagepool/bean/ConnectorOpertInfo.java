/*
 * Public-field record of string identifiers, a URL and an int authority.
 */
package com.peltavan.imagepool.bean;

public class ConnectorOpertInfo {
    public String bussinessNo;
    public String billNum;
    public String userNo;
    public String url;
    public int authority;
}
