/*
 * Streams the body of a URL straight into a file and reports through the callback on the calling
 * thread. It blocks, so it cannot run on the main thread.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.content.Context;

import com.gz.peltavan.gzbankimg.interfaces.CallBackStrResult;
import com.peltavan.imagepool.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 音视频文件下载（同步，在调用线程内完成后回调）
 */
public class AudioUtils {

    /**
     * 下载 url 到 savePath；成功回调 (true, savePath)，失败回调 (false, null)
     */
    public static void getHttpBigData(String url, Context context, String savePath, CallBackStrResult callBack) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The connection attempt gives up after 15 s. A read fails after 60 s with no data,
            // not after 60 s in total.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(savePath)) {
                in.transferTo(out);
            } finally {
                conn.disconnect();
            }
            // The success callback runs only after both streams are closed and the connection is
            // released.
            callBack.callback(true, savePath);
        } catch (Exception e) {
            LogUtil.e("AudioUtils", "getHttpBigData: " + e);
            // Any error, including an HTTP error status when the body is opened, is reported as
            // (false, null).
            callBack.callback(false, null);
        }
    }
}
