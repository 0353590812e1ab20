/*
 * Uncaught-exception handler that turns the throwable's stack trace into a string, logs it, posts
 * it as a JSON crash record to a remote log service over OkHttp and writes it to a timestamped
 * .txt file under the app's external files directory. After reporting, it passes the crash to the
 * handler that was the default when this object was constructed, or kills the process if there was
 * none or it was this same object. The instance must be created before it is installed as default
 * so mDefaultHandler holds the previous handler.
 */
package com.peltavan.imagepool.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.utils.gzbankutils.UUid;
import com.zenrerix.library_base.utils.LoggerInterceptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyCaughtHandlerjava implements Thread.UncaughtExceptionHandler{
    // 崩溃日志保存目录
    private String logFilePath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath()+ File.separator
            + "PELTAVANAndroid"+File.separator+"crashLog";
    /**
     * Read once at construction; if this object was already the default by then, the check in
     * uncaughtException avoids calling itself.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("程序出现异常了","Thread = "+t.getName()+"\nThrowable = "+e.getMessage());

        String stackTraceInfo = getStackTraceInfo(e);

        Log.e("stackTraceInfo",stackTraceInfo);

        wrightToFile(stackTraceInfo);

        // Chaining lets the earlier handler's crash handling run; without one the process is ended
        // directly.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Prints the stack trace into a StringWriter and returns it; any exception while doing so
     * yields an empty string, which wrightToFile then ignores.
     */
    private String getStackTraceInfo(Throwable e) {
        PrintWriter pw = null;
        StringWriter sw;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString(); // stack trace as a string
        } catch (Exception e2) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    public void wrightToFile(String ex){
        if(TextUtils.isEmpty(ex)){
            return;
        }
        // The upload is queued before any file work, so the report goes out even if the log
        // directory cannot be created.
        Uphttp(ex);
        File fileRoot = new File(logFilePath);
        if (!fileRoot.exists()) {
            boolean res = fileRoot.mkdirs();
            if (res) {
                writeStringToFile(ex, fileRoot);
            } else {
                // 日志写入失败，创建目录失败
            }
        }else{
            writeStringToFile(ex, fileRoot);
        }
    }

    /**
     * Builds a one-entry list of string fields (trace id, stack info, creation time and fixed
     * tags) under key "list" and enqueues an asynchronous POST with 15-second connect and read
     * timeouts; the outcome is only logged here.
     */
    private void Uphttp(String ex) {
        Map<String, String> map = new HashMap<>();
        String nowDate = TimeUtil.getNowDate();
        map.put("traceId",UUid.getUuuid());
        map.put("serviceName","TIMS6.0");
        map.put("traceMsg","123");
        map.put("stackInfo",ex);
        map.put("language","android");
        map.put("system","android");
        map.put("ip","");
        map.put("port","");
        map.put("createTime",nowDate);
        map.put("businessTag","android");
        map.put("method","create");
        map.put("level","error");
        map.put("module","android/app");

        List<Map<String,String>> list = new ArrayList<>();
        list.add(map);
        JSONObject json = new JSONObject();
        json.put("list",list);

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN,json.toString());
        Request request = new Request.Builder().url("http://203.0.113.183:8084/el/log/batch/create").post(body).build();
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(15000, TimeUnit.MILLISECONDS).
                readTimeout(15000, TimeUnit.MILLISECONDS).
                addInterceptor(new LoggerInterceptor(null))
                .build();
        client.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.d("TAG", "onResponse:   ====  " + string);

                JSONObject jsonObject;
                try {
                    // A body that is not valid JSON is logged and the callback returns.
                    jsonObject = JSONObject.parseObject(string);
                } catch (RuntimeException ex) {
                    Log.d("TAG", "onResponse: " + ex.getMessage());
                    return;
                }

                if(jsonObject != null && "200".equals(jsonObject.getString("code"))){
                    if(jsonObject.containsKey("data")){
                        String data = jsonObject.getString("data");
                    }

                }
            }
        });
    }

    /**
     * 将异常信息写入本地文件
     */
    private void writeStringToFile(final String errorMessage, final File fileRoot) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    ByteArrayInputStream bis = new ByteArrayInputStream(errorMessage.getBytes());
                    // 创建输出流填充到路径文件中
                    outputStream = new FileOutputStream(new File(fileRoot, System.currentTimeMillis() + ".txt"));

                    byte b [] = new byte [1024];// 每次写1KB
                    int temp = 0;
                    while (true){
                        temp = bis.read(b);
                        if(temp == -1){
                            break;
                        }
                        outputStream.write(b,0,temp);
                    }
                    outputStream.flush();
                    Log.e("程序出异常了","写入本地文件成功："+fileRoot.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                }  catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file handle even when writing fails.
                    if(outputStream != null){
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).run();
    }
}
