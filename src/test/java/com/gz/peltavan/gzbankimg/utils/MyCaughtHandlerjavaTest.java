package com.gz.peltavan.gzbankimg.utils;

import static org.junit.Assert.assertTrue;

import com.gz.peltavan.gzbankimg.ModuleRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyCaughtHandlerjavaTest {

    /** A bank-image screen installs the crash handler; a crash then writes its trace to the crash log. */
    @Test
    public void aCrashWritesItsTrace() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        new ModuleRun();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(before); // the test keeps the default handler, so test crashes show
        Thread worker = new Thread(() -> { throw new IllegalStateException("崩溃测试"); }, "worker");
        worker.setUncaughtExceptionHandler(installed);
        worker.start();
        worker.join();

        File log = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PELTAVANAndroid/crashLog/errorLog.txt");
        for (int i = 0; i < 100 && log.length() == 0; i++) Thread.sleep(50);
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").startsWith("java.lang.IllegalStateException: 崩溃测试"));
    }
}
