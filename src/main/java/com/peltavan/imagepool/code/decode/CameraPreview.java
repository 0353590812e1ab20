/*
 * Hosts a SurfaceView for the legacy Camera API, opens the camera in start() and feeds each
 * preview frame to a CameraScanAnalysis, which reports through the ScanCallback passed to
 * setScanCallback. The surface may be created before or after the camera opens, so surfaceReady
 * records that the holder exists, and whichever of start() or surfaceCreated runs second attaches
 * the display. start, stop and surfaceCreated are synchronized because they share mCamera.
 */
package com.peltavan.imagepool.code.decode;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * 扫码预览：打开相机显示预览，预览帧交给 CameraScanAnalysis 识别，结果回调 ScanCallback。
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    private final CameraScanAnalysis mPreviewCallback = new CameraScanAnalysis();
    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean surfaceReady;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanCallback(ScanCallback callback) {
        mPreviewCallback.setScanCallback(callback);
    }

    /**
     * 打开相机并开始识别（已打开时重新开始识别）
     */
    public synchronized boolean start() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
                // Rotating by 90 degrees suits a portrait layout; it changes only what is
                // displayed, not the frame data passed to the preview callback.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewCallback(mPreviewCallback);
                if (surfaceReady) {
                    mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                }
            } else {
                // When the camera is already open, the preview is stopped so that onStart can
                // reset the analysis before the preview restarts.
                mCamera.stopPreview();
            }
            mPreviewCallback.onStart();
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.release();
            }
            mCamera = null;
            return false;
        }
    }

    public synchronized void stop() {
        mPreviewCallback.onStop();
        if (mCamera != null) {
            // The callback is detached before stopPreview and release so that no frame reaches the
            // analysis after the camera is gone.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        try {
            surfaceReady = true;
            if (mCamera != null) mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
