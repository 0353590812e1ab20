/*
 * Decodes camera preview frames with a ZBar image scanner on one background thread and delivers
 * the decoded text to a ScanCallback on the main thread. A gate flag, allowAnalysis, lets only one
 * frame be scanned at a time: onPreviewFrame closes it and hands the frame to the executor. The
 * analysis task reopens the gate only when nothing was read, so after a successful read no more
 * frames are scanned until onStart runs. onStop shuts the executor down and drops queued results,
 * and onStart builds a new executor when the old one has been shut down.
 */
package com.peltavan.imagepool.code.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yanzhenjie.zbar.Config;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CameraScanAnalysis implements Camera.PreviewCallback {

    /**
     * Single worker thread, so scans never overlap; a shut-down instance is replaced in onStart
     * because it cannot accept new tasks.
     */
    private ExecutorService executorService;

    private ImageScanner mImageScanner;

    /**
     * Gate for frame analysis; only the constructor, onStart and an empty scan set it to true.
     */
    private boolean allowAnalysis;

    /**
     * Volatile because the worker thread and the main-thread handler read it while onStop and
     * onStart write it.
     */
    private volatile boolean stopped;

    /**
     * Frame handed from onPreviewFrame to the analysis task; it is replaced on each accepted
     * frame.
     */
    private Image barcode;

    private Handler mHandler;

    private ScanCallback mCallback;

    void setScanCallback(@NonNull ScanCallback callback) {
        mCallback = callback;
    }

    /**
     * Removing queued messages keeps a result that is already posted from reaching the callback
     * after stop, and shutdown lets a running scan finish but refuses new tasks.
     */
    synchronized void onStop() {
        stopped = true;
        allowAnalysis = false;
        mHandler.removeCallbacksAndMessages(null);
        executorService.shutdown();
    }

    synchronized void onStart() {
        stopped = false;
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        allowAnalysis = true;
    }

    CameraScanAnalysis() {
        executorService = Executors.newSingleThreadExecutor();
        allowAnalysis = true;
        mImageScanner = new ImageScanner();
        // Disable all symbologies, then enable only the needed ones
        mImageScanner.setConfig(0, Config.ENABLE, 0);
        mImageScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.EAN13, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.CODE39, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.EAN8, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.UPCE, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.CODE128, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.UPCE, Config.ENABLE, 1);
        mImageScanner.setConfig(Symbol.UPCA, Config.ENABLE, 1);

        // Bound to the main looper so onScanResult always runs on the UI thread; the stopped check
        // drops a result that arrives after onStop.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (mCallback != null && !stopped) mCallback.onScanResult((String) msg.obj);
            }
        };
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while a scan is in progress find the gate closed and are dropped.
        if (allowAnalysis) {
            allowAnalysis = false;
            Camera.Parameters mParams = camera.getParameters();
            Camera.Size size = mParams.getPreviewSize();
            // Y800 is ZBar's 8-bit greyscale format, so the scanner reads only width*height
            // luminance bytes from the preview buffer.
            barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            executorService.execute(mAnalysisTask);
        }
    }

    private Runnable mAnalysisTask = new Runnable() {
        @Override
        public void run() {
            // Returns the number of symbols found, so 0 means the frame held no readable code.
            int result = mImageScanner.scanImage(barcode);
            String data = null;
            if (result != 0) {
                SymbolSet syms = mImageScanner.getResults();
                // When several symbols are decoded, each overwrites data, so only the last one's
                // text is sent.
                for (Symbol sym : syms) {
                    data = sym.getData();
                }
            }
            // A non-empty result is posted and the gate stays closed, so scanning pauses until
            // onStart.
            if (!TextUtils.isEmpty(data)) {
                Message message = mHandler.obtainMessage();
                message.obj = data;
                message.sendToTarget();
            } else {
                // No symbol or empty text re-opens the gate, unless stopped, so the next preview
                // frame is tried.
                synchronized (CameraScanAnalysis.this) {
                    if (!stopped) allowAnalysis = true;
                }
            }
        }
    };
}
