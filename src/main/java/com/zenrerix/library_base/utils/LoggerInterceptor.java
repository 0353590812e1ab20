/*
 * OkHttp interceptor that passes each request down the chain unchanged and, once the response
 * arrives, logs the URL, request headers, method, request body text and the start of the response
 * body in a single Log.i call. The response object is returned as received. Logging reads a peeked
 * copy of the body, so later consumers still get the full body. Setting showLog to false turns
 * logging off without removing the interceptor.
 */
package com.zenrerix.library_base.utils;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import me.goldze.mvvmhabit.utils.StringUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    public static final String TAG = "URL_ZENRERIX";
    public static final String TAG_JS = "URL_ANDROIDJS";
    private String tag;
    private boolean showLog;

    public LoggerInterceptor(String tag) {
        this (tag, true);
    }

    /**
     * An empty tag falls back to TAG, so every instance logs under some tag.
     */
    public LoggerInterceptor(String tag, boolean showLog) {
        if(StringUtils.isEmpty(tag)) {
            tag = TAG;
        }
        this.showLog = showLog;
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging runs only after proceed returns, so it sees the request attached to the final
        // response.
        Response response = chain.proceed(request);
        logForResponse(response);
        return response;
    }

    /**
     * Every exception, whether from reading either body or from building the message, is caught
     * and printed, so logging cannot make the call fail.
     */
    private void logForResponse(Response response) {
        try {//尝试看下有没有返回结果，相当于截取
            if(showLog) {
                if (response==null)return;
                Request request = response.request();
                RequestBody requestBody = request.body();
                Buffer requestBuffer = new Buffer();

                String params="";
                try {
                    // A request without a body, such as a GET, makes this line throw; the inner
                    // catch leaves params as an empty string and logging goes on.
                    requestBody.writeTo(requestBuffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // The charset falls back to UTF-8 when the content type names none; with
                        // no content type at all, params stays empty.
                        Charset charset1 = contentType.charset(charset);
                        if (charset1 != null) {
                            params = requestBuffer.readString(charset1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // peekBody copies at most 1024*1024 bytes without consuming the original stream.
                ResponseBody responseBody = response.peekBody(1024*1024);
                StringBuilder sb = new StringBuilder();
                sb.append("\n接口返回结果请求地址\n").append(response.request().url())
                        .append("\n请求header=\n").append(request.headers())
                        .append("\n请求方式=\n").append(request.method())
                        .append("\n请求参数=\n").append(params)
                        .append("\n返回信息=\n");
                String json =  responseBody.string();
                int max = 2000;
                // For example, a 5000-character body is cut to its first 2000 characters.
                if (json.length() > max) {
                    json = json.substring(0,max);
                }
                max = 2000;
                int start = 0;
                // Appends the text in pieces of max characters, with a newline after every piece
                // except the last.
                while(start < json.length()){
                    int end = start + max;

                    if(end < json.length()){
                        sb.append(json.substring(start,end)).append("\n");
                    } else {
                        sb.append(json.substring(start));
                    }

                    start = end;
                }
                // This logs under the tag passed to the constructor, or TAG when none was given.
                Log.i(tag, sb.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
