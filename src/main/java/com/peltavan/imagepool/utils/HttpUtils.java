/*
 * Wraps one shared OkHttp client for an asynchronous GET, a blocking JSON POST and two multipart
 * image uploads. Every request goes through execute, which turns any exception or non-2xx reply
 * into null. The two uploads build the same form in upload and differ only in the URL and in which
 * local file they send. upload parses the reply with Gson and always returns a result object, with
 * response code "-1" when no usable reply arrived.
 */
package com.peltavan.imagepool.utils;

import com.google.gson.Gson;
import com.peltavan.imagepool.bean.JsonCode;
import com.peltavan.imagepool.bean.ResultInfoToHttpUpload;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 请求：版本检查、状态回传、影像上传
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * One client serves every call so that connections are pooled; connects time out after 15 s
     * and each read after 60 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /*异步 GET，失败时回调 null（在工作线程回调）*/
    public static void doGetAsyn(final String url, final CallBack callBack) {
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the pool thread, not the UI thread, and receives null on
                // any failure.
                callBack.onRequestComplete(execute(new Request.Builder().url(url).build()));
            }
        });
    }

    /*同步 POST json*/
    public static String SendRequest(String url, String json) {
        // Blocks until the reply arrives; returns the body text or null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /*用友：上传 uploadimage 下的副本到 image_service_url*/
    public static ResultInfoToHttpUpload upLoadFileByHttp(PoolImage poolImage, String fileMetaJson,
                                                          YonyouHttpJsonCode code, String rootPath) {
        // Sends the upload copy under rootPath, not the original at getPicPath, and uses that
        // copy's name as is as the form's file name.
        File file = new File(FileUtils.getUploadImagePath(poolImage, rootPath));
        return upload(code.getImage_service_url(), file, file.getName(), fileMetaJson);
    }

    /*自定义 http：上传原图到 http://IP:端口/imageServices/upload*/
    public static ResultInfoToHttpUpload upLoadFileByCustomHttp(PoolImage poolImage, String fileMetaJson,
                                                                JsonCode code) throws UnsupportedEncodingException {
        String url = "http://" + code.getIP() + ":" + code.getPortNumber() + "/imageServices/upload";
        // Sends the original picture; the name is URL-encoded as UTF-8 before it becomes the
        // form's file name.
        return upload(url, new File(poolImage.getPicPath()), URLEncoder.encode(poolImage.getName(), "UTF-8"), fileMetaJson);
    }

    private static ResultInfoToHttpUpload upload(String url, File file, String fileName, String fileMetaJson) {
        // fileMeta carries the caller's JSON, and file carries the image bytes typed image/jpeg
        // under fileName.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileMeta", fileMetaJson)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        String result = execute(new Request.Builder().url(url).post(body).build());
        ResultInfoToHttpUpload info = null;
        try {
            // A null or malformed reply leaves info null; a parse exception is only logged,
            // together with the raw reply.
            info = new Gson().fromJson(result, ResultInfoToHttpUpload.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "upload reply: " + result);
        }
        // A missing reply, a parse failure and a reply without response_code all become code "-1",
        // so callers never get null.
        if (info == null || info.getResponse_code() == null) {
            info = new ResultInfoToHttpUpload();
            info.setResponse_code("-1");
        }
        return info;
    }

    private static String execute(Request request) {
        try (Response response = client.newCall(request).execute()) {
            // The body is read before try-with-resources closes the response; non-2xx replies give
            // null, just as exceptions do.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            LogUtil.e(TAG, request.url() + ": " + e);
            return null;
        }
    }
}
