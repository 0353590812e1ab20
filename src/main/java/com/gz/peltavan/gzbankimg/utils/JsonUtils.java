/*
 * Pretty-prints by parsing and then writing back out with indentation. If parsing throws, the raw
 * text is logged instead, after head and a line break.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.alibaba.fastjson.JSON;
import com.peltavan.imagepool.utils.LogUtil;

/**
 * 格式化打印 json（非 json 原样打印）
 */
public class JsonUtils {

    public static void printJson(String tag, String json, String head) {
        String text;
        try {
            text = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            text = json;
        }
        LogUtil.d(tag, head + "\n" + text);
    }
}
