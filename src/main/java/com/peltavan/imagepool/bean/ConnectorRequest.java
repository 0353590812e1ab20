/*
 * Public-field request: a version, an int operType and ConnectorOpertInfo details.
 */
package com.peltavan.imagepool.bean;

public class ConnectorRequest {
    public String version;
    public int operType;
    public ConnectorOpertInfo operInfo;
}
