/*
 * Three consecutive non-final int callback codes, written in hexadecimal.
 */
package com.peltavan.imagepool.bean;

public class ConstantRequestResult
{
    public static int TIANJIA = 0X000000C9;//添加回调
    public static int PROCESS = 0X000000CA;//进度回调
    public static int YINGXIANGCHI = 0X000000CB;// 影像池回调
}
