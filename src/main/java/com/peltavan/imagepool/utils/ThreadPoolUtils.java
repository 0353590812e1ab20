/*
 * Runs tasks in the background, building a new cached thread pool on every call.
 */
package com.peltavan.imagepool.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    /**
     * 启动现有线程
     *
     * @param thread 线程
     */
    public static void startThread(Thread thread) {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // execute calls the Thread's run method on a pool worker; the Thread object itself is
        // never started.
        cachedThreadPool.execute(thread);
    }

    /**
     * 启动现有线程
     *
     * @param runnable 任务
     */
    public static void startThread(Runnable runnable) {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(runnable);
    }
}
