/*
 * Measures download bandwidth between a startSampling call and a stopSampling call. It reads the
 * device's total received-byte counter and elapsed real time into shared static fields, then maps
 * the last accepted rate to a quality label. startSampling must run before stopSampling, and a
 * rejected sample keeps the previous rate.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * 网速采样：startSampling 到 stopSampling 之间收到的字节数折算带宽，分 POOR/MODERATE/GOOD/EXCELLENT，
 * 样本不足 20KB 或系统不支持统计时为 UNKNOWN
 */
public class NetSpeedUtil {
    private static final long MIN_SAMPLE_BYTES = 20 * 1024;
    private static long startBytes, startTime;
    /**
     * -1 means no sample has been accepted yet, which getCurrentBandwidthQuality reports as
     * UNKNOWN.
     */
    private static double kbps = -1;

    public static void startSampling() {
        startBytes = TrafficStats.getTotalRxBytes();
        startTime = SystemClock.elapsedRealtime();
    }

    public static void stopSampling() {
        long bytes = TrafficStats.getTotalRxBytes() - startBytes;
        long ms = SystemClock.elapsedRealtime() - startTime;
        // The sample is rejected when the counter was unsupported at start, when fewer than 20 KB
        // arrived, or when no time passed; in each case kbps is left unchanged.
        if (startBytes != TrafficStats.UNSUPPORTED && bytes >= MIN_SAMPLE_BYTES && ms > 0) {
            // Bytes times 8 over milliseconds gives kilobits per second. For example, 61440 bytes
            // in 1000 ms gives about 491.5, which reads as MODERATE.
            kbps = bytes * 8.0 / ms;
        }
    }

    public static String getCurrentBandwidthQuality() {
        if (kbps < 0) return "UNKNOWN";
        if (kbps < 150) return "POOR";
        if (kbps < 550) return "MODERATE";
        if (kbps < 2000) return "GOOD";
        return "EXCELLENT";
    }
}
