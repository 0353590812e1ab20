/*
 * Runs on IntentService's single worker thread, handling one intent at a time, so the blocking
 * wait, file read and HTTP call stay off the main thread. The server address and batch id come
 * from the fileUploadParam preferences. Results go out on EventBus with a map that names the file.
 * Subclasses change only which extra holds the file path, through fileExtra.
 */
package com.gz.peltavan.gzbankimg.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 影像上传：把 imgDataFile 指向的文件和 fileJson 参数按 "0" + 12位json长度 + 12位文件长度 + json + 文件
 * POST 到 http://uploadParam-ip:uploadParam-port/TIMS-Server/upload/uploadByHttp，
 * 结果以 MessageEvent "uploadSuccess"（uploadRecv 为服务端返回）或 "uploadFail" 发出
 */
public class FileUploadService extends IntentService {
    private static final String TAG = "FileUploadService";

    public FileUploadService() {
        super(TAG);
    }

    /**
     * 文件路径所在的 extra
     */
    protected String fileExtra() {
        return "imgDataFile";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONObject fileJson = JSON.parseObject(intent.getStringExtra("fileJson"));
        String isFromDetail = intent.getStringExtra("isFromDetail");
        // The same map goes with both success and failure events, so file_id and isFromDetail let
        // listeners tell which upload finished.
        Map<String, String> map = new HashMap<>();
        map.put("file_id", fileJson.getString("file_id"));
        map.put("isFromDetail", isFromDetail);
        try {
            SharedPreferences sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
            // 批次号由页面在 getBatchId 之后经 setBatchId 写入，最多等 5 秒
            for (int i = 0; i < 50 && sp.getString("upload_batch_id", "").isEmpty(); i++) {
                SystemClock.sleep(100);
            }
            // If the wait runs out, the empty string is sent as the batch id.
            fileJson.put("upload_batch_id", sp.getString("upload_batch_id", ""));
            byte[] json = fileJson.toJSONString().getBytes(StandardCharsets.UTF_8);
            byte[] file = FileUtils.getByteArrayByPath(intent.getStringExtra(fileExtra()));
            // A 25-byte ASCII header: "0", then both lengths padded with zeros to 12 digits. A
            // 230-byte json and a 51200-byte file give 0000000000230000000051200.
            byte[] head = ("0" + String.format("%012d%012d", json.length, file.length)).getBytes(StandardCharsets.US_ASCII);
            // Header, json and file are copied back to back into one array, so the body holds a
            // full copy of the file.
            byte[] body = new byte[head.length + json.length + file.length];
            System.arraycopy(head, 0, body, 0, head.length);
            System.arraycopy(json, 0, body, head.length, json.length);
            System.arraycopy(file, 0, body, head.length + json.length, file.length);
            // A missing ip or port leaves the URL without a host or port, so building the request
            // throws and ends in the catch as uploadFail.
            String url = "http://" + sp.getString("uploadParam-ip", "") + ":" + sp.getString("uploadParam-port", "")
                    + "/TIMS-Server/upload/uploadByHttp";
            // A new client is built for each upload, with 40-second connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.parse("text/plain; charset=utf-8"))).build();
            try (Response response = client.newCall(request).execute()) {
                String recv = response.body().string();
                JSONObject result = JSON.parseObject(recv);
                // Success needs a code field that reads as "200". Any other value, including a
                // missing one, sends uploadFail with the server's msg.
                if (!"200".equals(result.getString("code"))) {
                    map.put("resultMsg", result.getString("msg"));
                    EventBus.getDefault().post(new MessageEvent("uploadFail", map));
                    return;
                }
                // On success, listeners get the raw reply and its lastUpdateTime.
                map.put("uploadRecv", recv);
                map.put("lastUpdateTime", result.getString("lastUpdateTime"));
                EventBus.getDefault().post(new MessageEvent("uploadSuccess", map));
            }
        } catch (Exception e) {
            // Any failure inside the try, from reading the file to a reply that is not JSON, is
            // logged and reported as uploadFail without a resultMsg.
            LogUtil.e(TAG, "upload failed: " + e);
            EventBus.getDefault().post(new MessageEvent("uploadFail", map));
        }
    }
}
