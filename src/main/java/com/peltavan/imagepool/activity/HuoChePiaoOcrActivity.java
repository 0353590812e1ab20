package com.peltavan.imagepool.activity;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 火车票识别结果页面（只有未接通的本地识别路径会打开它）；addBytes 供识别报文拼接使用
 */
public class HuoChePiaoOcrActivity extends SkinBaseActivity {

    /**
     * 两段字节顺序拼接
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }
}
