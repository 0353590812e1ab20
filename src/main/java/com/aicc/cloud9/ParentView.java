/*
 * Draws a floating bitmap above its children and, while one is set, takes the whole touch stream
 * from them. Dispatcher.onStartDrag hands the bitmap in through startDrag. Each move shifts the
 * bitmap by the finger delta and reports the finger position to onDragMove. Lifting or cancelling
 * clears the bitmap and calls onDragEnd.
 */
package com.aicc.cloud9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 拖拽排序的容器，须包住 RecyclerView：拖拽中接管触摸，画出跟随手指的条目快照，并把位置交给 Dispatcher
 */
public class ParentView extends FrameLayout {
    private final Paint paint = new Paint();
    private Dispatcher<?> dispatcher;
    private Bitmap shadow;
    private float left, top, lastX, lastY;

    public ParentView(Context context) {
        this(context, null);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // An alpha of 200 out of 255 draws the snapshot slightly see-through, so items under it
        // stay visible.
        paint.setAlpha(200);
    }

    void startDrag(Dispatcher<?> dispatcher, Bitmap shadow, float left, float top) {
        this.dispatcher = dispatcher;
        this.shadow = shadow;
        this.left = left;
        this.top = top;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a shadow exists, every event is intercepted. The child gets a cancel, and all later
        // events come to onTouchEvent.
        if (shadow != null) {
            return true;
        }
        // Keeping the last position seen before the drag gives the first drag move the right
        // delta.
        lastX = ev.getX();
        lastY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shadow == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The shadow moves by the finger delta, so the grab offset is kept. A finger going
            // from x 100 to 130 moves left by 30.
            left += ev.getX() - lastX;
            top += ev.getY() - lastY;
            lastX = ev.getX();
            lastY = ev.getY();
            dispatcher.onDragMove(lastX, lastY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The shadow is cleared before onDragEnd, so interception stops and the next gesture
            // reaches the children again.
            shadow = null;
            dispatcher.onDragEnd();
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the shadow is painted on top of them.
        super.dispatchDraw(canvas);
        if (shadow != null) {
            canvas.drawBitmap(shadow, left, top, paint);
        }
    }
}
