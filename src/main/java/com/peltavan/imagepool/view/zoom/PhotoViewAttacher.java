/*
 * Adds pinch zoom, stepped double-tap zoom, panning and tap callbacks to an ImageView by driving
 * its image matrix. Three matrices work together: baseMatrix fits the drawable centered in the
 * view, suppMatrix holds the user's zoom and pan, and drawMatrix combines them for the view. Every
 * gesture edits suppMatrix and then calls apply, which corrects the pan so the image stays
 * centered or edge-filled and then publishes drawMatrix. update resets both matrices and must run
 * whenever the drawable or the view size changes.
 */
package com.peltavan.imagepool.view.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击放大（1 → 1.75 → 3 → 1）、放大后拖动和单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MID_SCALE = 1.75f, MAX_SCALE = 3f;

    public interface OnPhotoTapListener {
        /** x、y 为点击处在图片上的相对位置（0~1） */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix(), suppMatrix = new Matrix(), drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The factor is clamped so the zoom stays between 1 and 3; e.g. at scale 2.8, a
                // factor of 1.2 is cut to about 1.071, which reaches 3.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                float before = getDisplayRect().left;
                // GestureDetector distances are previous minus current position, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                // 横向已到边缘时把滑动交还给外层（ViewPager 翻页）
                if (Math.abs(dx) > Math.abs(dy) && getDisplayRect().left == before) {
                    requestParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any scale below 1.75, e.g. 1.2 after a pinch, goes to 1.75.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : 1f;
                // Scales about the tap point by the ratio to the target, e.g. going from 1.75 to 3
                // multiplies by about 1.714.
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads the scale X of suppMatrix alone, so 1 means the fitted size whatever the
        // drawable's pixel size.
        return values[Matrix.MSCALE_X];
    }

    /** 图片或控件尺寸变化后重新居中适配，缩放复位 */
    public void update() {
        Drawable d = imageView.getDrawable();
        int w = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int h = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, or with a zero view or drawable size, the base matrix stays identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Parents are blocked from intercepting at the start of each gesture; onScroll
            // releases them only at a horizontal edge.
            requestParentIntercept(true);
        }
        // The scale detector runs first, so isInProgress is current when the gesture detector
        // calls onScroll.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void requestParentIntercept(boolean disallow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private RectF getDisplayRect() {
        // Maps the drawable's bounds through the last computed drawMatrix; with no drawable the
        // rect stays empty.
        RectF rect = new RectF();
        Drawable d = imageView.getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    /** 缩放后的图片小于控件时居中，大于控件时不留空白 */
    private void apply() {
        drawMatrix.set(baseMatrix);
        // This first pass finds where the image would land before correction.
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        int w = imageView.getWidth(), h = imageView.getHeight();
        // When the image is smaller than the view it shifts to center; when larger it is clamped
        // so no gap shows. E.g. a view 1000 wide with an image 1500 wide and left at 100 gives dx
        // of -100.
        float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left : Math.max(w - rect.right, Math.min(0, -rect.left));
        float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top : Math.max(h - rect.bottom, Math.min(0, -rect.top));
        suppMatrix.postTranslate(dx, dy);
        // Recomputed so the published matrix includes the correction.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
