/*
 * Saves the details of any uncaught exception before the process dies. It logs the thread name and
 * message, turns the full stack trace into a string, and writes it to errorLog.txt in a crashLog
 * folder under the app's external files directory. It then hands the exception to the default
 * handler that was installed when this object was built, or kills the process if there was none.
 * Both the log path and that earlier handler are fixed at construction.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.text.TextUtils;
import android.util.Log;

import com.gz.peltavan.gzbankimg.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCaughtHandlerjava implements Thread.UncaughtExceptionHandler{

    /**
     * Evaluated when the handler is constructed, so BaseActivity.Instance must already be set by
     * then. The path resolves to PELTAVANAndroid/crashLog inside the app's external files
     * directory.
     */
    private String logFilePath= BaseActivity.Instance.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PELTAVANAndroid" + File.separator + "crashLog";

    /**
     * Read at construction, before this object can be registered itself, so it holds whatever
     * default handler was installed earlier. It may be null.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public MyCaughtHandlerjava (){

    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("程序出现异常了","" + "Thread = " + t.getName() + "\nThrowable = " + e.getMessage());
        // 保存到文件
        String stackTraceInfo = getStackTraceInfo(e);
        Log.e("stackTraceInfo22222", stackTraceInfo);

        // The trace is saved before handing off, because killProcess ends the process at once and
        // the chained handler may do the same.
        wrightToFile(stackTraceInfo);

        // Chaining keeps the earlier handler's behaviour. Only when no handler existed does this
        // code end the process itself.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /*
     * 得到当前系统发生异常的信息
     * */
    private String getStackTraceInfo(final Throwable throwable) {
        // Closing the PrintWriter in finally flushes its text into the StringWriter before it is
        // read. If rendering fails, an empty string is returned, which wrightToFile treats as
        // nothing to save.
        PrintWriter pw     = null;
        StringWriter writer = new StringWriter();
        try {
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
        } catch (Exception e) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return writer.toString();
    }


    //将错误日志写入本地文件
    public void wrightToFile(String errorLog){
        // This skips the empty result that getStackTraceInfo returns on failure.
        if (TextUtils.isEmpty(errorLog)) {
            return;
        }

        File file = new File(logFilePath);
        //如果该文件夹不存在，则进行创建
        if (!file.exists()) {
            // If the folders cannot be created, the log is dropped with no error reported.
            if (file.mkdirs()) {
                writeStringToFile(errorLog, file);
            }
        }
        else {
            writeStringToFile(errorLog, file);
        }

    }


    //写入日志文件
    private void writeStringToFile(final String errorMessage, final File file) {
        // The write runs on the calling thread, so this method returns after the file is written.
        new Thread() {
            @Override
            public void run() {
                //这里就要写我们的日志写入对象
                ByteArrayInputStream input = null;
                FileOutputStream     output   = null;
                try {
                    // getBytes uses the platform default charset.
                    input = new ByteArrayInputStream(errorMessage.getBytes());
                    // The file is opened without append, so each crash overwrites errorLog.txt and
                    // only the latest trace is kept.
                    output = new FileOutputStream(new File(file, "errorLog.txt"));
                    byte[] buffer = new byte[1024];
                    int    len    = 0;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    output.flush();

                    Log.e("程序出异常了","写入本地文件成功：" + file.getAbsolutePath());

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.run();
    }

}
