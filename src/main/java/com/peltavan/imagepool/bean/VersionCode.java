/*
 * Five public fields, read and written directly, with no accessors or checks.
 */
package com.peltavan.imagepool.bean;

//版本信息
public class VersionCode {
  public int versioncode;
  public String info;
  public int type;
  public String version;
  public String url;
}
