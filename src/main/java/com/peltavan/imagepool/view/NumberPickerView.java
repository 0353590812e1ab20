/*
 * Draws a vertical wheel of string labels around a fractional scroll position, five rows tall, and
 * turns drags and flings into a snapping animation. The selected value is an index into the
 * labels. During a drag, position follows the finger; then smoothScrollToItem animates to a whole
 * item, and settle stores the index and notifies the listener only if it changed. setValue and
 * refreshByNewDisplayedValues set the index directly and never notify. With wrap on, positions are
 * unbounded and indices are taken modulo the label count.
 */
package com.peltavan.imagepool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 滚轮选择器：上下拖动或快速滑动选中一项，停住时回调 OnValueChangeListener；值为选项下标
 */
public class NumberPickerView extends View {
    private static final int SHOWN_COUNT = 5;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] values = new String[0];
    private int value;
    /** 当前滚动位置（以选项为单位，可为小数） */
    private float position;
    /**
     * Y of the previous touch event, updated after every event, so each move applies only the
     * change since the last one.
     */
    private float lastY;
    private int normalColor = Color.GRAY, selectedColor = Color.BLACK;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnValueChangeListener listener;
    protected boolean wrap;
    protected Interpolator interpolator = new DecelerateInterpolator();

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** 换一组显示的选项，保留原下标（超出时取最后一项） */
    public void refreshByNewDisplayedValues(String[] newValues) {
        values = newValues;
        setValue(value);
        requestLayout();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        if (animator != null) {
            animator.cancel();
        }
        // An empty label array yields index 0, since min(-1, n) and then max(0, ...) gives 0.
        value = Math.max(0, Math.min(values.length - 1, newValue));
        position = value;
        invalidate();
    }

    public void setColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        invalidate();
    }

    private float itemHeight() {
        // Each row is 2.2 text sizes tall; with the 16sp default that is 35.2sp.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String s : values) {
            width = Math.max(width, paint.measureText(s));
        }
        // Width fits the widest label plus padding and one text size on each side; height fits
        // five rows plus padding.
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize() * 2, widthMeasureSpec),
                resolveSize((int) (itemHeight() * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = values.length;
        if (n == 0) {
            return;
        }
        float h = itemHeight(), centerY = getHeight() / 2f;
        // Starts one row beyond the top visible row, so partly scrolled rows at both edges are
        // drawn; e.g. position 3.4 draws k from 0 to 7.
        int first = (int) Math.floor(position) - SHOWN_COUNT / 2 - 1;
        for (int k = first; k <= first + SHOWN_COUNT + 2; k++) {
            if (!wrap && (k < 0 || k >= n)) {
                continue;
            }
            float offset = k - position;
            // Only the row within half an item of the center gets the selected color.
            paint.setColor(Math.abs(offset) < 0.5f ? selectedColor : normalColor);
            // Subtracting half of descent plus ascent centers the glyphs on the row's center line.
            float y = centerY + offset * h - (paint.descent() + paint.ascent()) / 2;
            // The double modulo maps negative indices when wrapping, e.g. k = -1 with 12 labels
            // shows label 11.
            canvas.drawText(values[((k % n) + n) % n], getWidth() / 2f, y, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down by one row height moves the position back one item; without wrap
                // it stays between the first and last index.
                position = clamp(position - (event.getY() - lastY) / itemHeight());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second, and 30% of it, counted in rows, becomes extra
                // travel; e.g. an upward 880 px/s with 44 px rows adds 6 items.
                float fling = -velocityTracker.getYVelocity() / itemHeight() * 0.3f;
                velocityTracker.recycle();
                velocityTracker = null;
                smoothScrollToItem(Math.round(clamp(position + fling)));
                break;
        }
        lastY = event.getY();
        return true;
    }

    private float clamp(float p) {
        return wrap ? p : Math.max(0, Math.min(values.length - 1, p));
    }

    /** 滚到第 target 项（可超出范围，循环时取模）后停住并回调 */
    private void smoothScrollToItem(final int target) {
        animator = ValueAnimator.ofFloat(position, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still gets onAnimationEnd, so this flag stops a scroll
            // cancelled by a new touch or setValue from settling.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(target);
                }
            }
        });
        animator.start();
    }

    private void settle(int target) {
        int n = values.length;
        int old = value;
        // Wrapped targets are folded into range, e.g. target 13 with 12 labels stores index 1.
        value = ((target % n) + n) % n;
        position = value;
        invalidate();
        if (listener != null && old != value) {
            listener.onValueChange(this, old, value);
        }
    }
}
