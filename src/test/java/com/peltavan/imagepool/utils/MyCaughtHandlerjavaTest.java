/*
 * Installs MyCaughtHandlerjava on one worker thread and throws from it. One test expects the trace
 * saved under the app's external files directory and posted to Other.crashLogs. The other expects
 * the same exception passed on to the default handler that was in place when the handler was
 * built.
 */
package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Other;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCaughtHandlerjavaTest {

    @Test
    public void aCrashWritesItsTraceAndPostsIt() throws Exception {
        StandInServer.start();
        // Counts entries before the crash, so the test reads only the entry this crash adds, even
        // if other tests have posted already.
        int posted = Other.crashLogs.size();
        Thread worker = new Thread(() -> { throw new IllegalStateException("崩溃测试"); }, "worker");
        // the program installs it for the whole process; for this one thread here, so the test keeps the default handler
        worker.setUncaughtExceptionHandler(new MyCaughtHandlerjava());
        worker.start();
        worker.join();

        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "PELTAVANAndroid/crashLog");
        // Waits up to 100 × 50 ms for both a new post and a file in the log directory, since
        // either may finish after join returns.
        for (int i = 0; i < 100 && (Other.crashLogs.size() == posted || dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(50);
        }
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").startsWith("java.lang.IllegalStateException: 崩溃测试"));
        JSONObject entry = Other.crashLogs.get(posted);
        assertEquals("TIMS6.0", entry.getString("serviceName"));
        assertTrue(entry.getString("stackInfo").startsWith("java.lang.IllegalStateException: 崩溃测试"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH starts at zero, hence the +1. Year, month and day are joined with no
        // padding.
        assertTrue(entry.getString("createTime").startsWith("" + now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void aCrashIsPassedOnToThePlatformHandlerSoTheAppEnds() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // The recording handler is the default only while MyCaughtHandlerjava is constructed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e)); // stands for the platform's handler that ends the app
        MyCaughtHandlerjava handler = new MyCaughtHandlerjava();
        // The default is restored before the worker throws. One recorded exception therefore shows
        // the handler kept the default from its constructor rather than reading it at crash time.
        Thread.setDefaultUncaughtExceptionHandler(before);
        Thread worker = new Thread(() -> { throw new IllegalStateException("崩溃测试"); }, "worker");
        worker.setUncaughtExceptionHandler(handler);
        worker.start();
        worker.join();
        assertEquals(1, passedOn.size());
        assertEquals("崩溃测试", passedOn.get(0).getMessage());
    }
}
