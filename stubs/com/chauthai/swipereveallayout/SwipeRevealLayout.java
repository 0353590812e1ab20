// Stand-in for SwipeRevealLayout: of its two children the first lies behind, at the right edge, and the second
// on top; dragging the top one left reveals the one behind (unless the drag is locked).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends ViewGroup {
    private final ViewDragHelper dragHelper;
    private boolean lockDrag;
    private boolean opened;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !lockDrag && child == main();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return secondary().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-secondary().getWidth(), Math.min(left, 0));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int width = secondary().getWidth();
                // Any leftward release speed opens the row here and any rightward one closes it,
                // while SwipeRevealLayout counts a release as a fling only above its minimum fling
                // velocity and otherwise settles by how far the row was dragged.
                opened = xvel < 0 || (xvel == 0 && child.getLeft() < -width / 2);
                dragHelper.settleCapturedViewAt(opened ? -width : 0, 0);
                invalidate();
            }
        });
    }

    private View secondary() {
        return getChildAt(0);
    }

    private View main() {
        return getChildAt(1);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    boolean isOpened() {
        return opened;
    }

    void setOpened(boolean opened) {
        this.opened = opened;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View main = main();
        setMeasuredDimension(resolveSize(main.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(main.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View secondary = secondary();
        View main = main();
        int width = r - l;
        secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        int left = opened ? -secondary.getMeasuredWidth() : 0;
        main.layout(left, 0, left + main.getMeasuredWidth(), main.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
