/*
 * A custom view with two thumbs on a horizontal track that maps values in smallValue..bigValue to
 * x positions inset by the thumb radius. A touch-down picks which thumb to drag; each move or
 * release then shifts that thumb, reports both values to the listener and redraws. Layout
 * attributes supply the range, colors, track height, thumb size, text size and a unit suffix for
 * the labels drawn above the thumbs.
 */
package com.gz.peltavan.gzbankimg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gz.peltavan.gzbankimg.R;

/**
 * 双滑块区间条：两个滑块在 smallValue..bigValue 之间选出一个区间，拖动时回调 onRange(小值, 大值)
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        void onRange(float low, float big);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius, lineHeight;
    private final int inColor, outColor, textColor;
    private final String unit;
    /**
     * low and high are the selected values, starting at the ends of the range; touch handling
     * keeps low no greater than high.
     */
    private float smallValue, bigValue, low, high;
    /**
     * Records which thumb the current gesture drags; it is chosen on ACTION_DOWN.
     */
    private boolean dragLow;
    private onRangeListener listener;

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar);
        smallValue = a.getInt(R.styleable.DoubleSlideSeekBar_smallValue, 0);
        bigValue = a.getInt(R.styleable.DoubleSlideSeekBar_bigValue, 100);
        inColor = a.getColor(R.styleable.DoubleSlideSeekBar_inColor, Color.parseColor("#6480c5"));
        outColor = a.getColor(R.styleable.DoubleSlideSeekBar_outColor, Color.LTGRAY);
        textColor = a.getColor(R.styleable.DoubleSlideSeekBar_textColor, Color.DKGRAY);
        lineHeight = a.getDimension(R.styleable.DoubleSlideSeekBar_lineHeight, 4 * density);
        // The imagewidth attribute is a diameter; halving it gives the radius used both to draw
        // the thumbs and to inset the track.
        thumbRadius = a.getDimension(R.styleable.DoubleSlideSeekBar_imagewidth, 24 * density) / 2;
        paint.setTextSize(a.getDimension(R.styleable.DoubleSlideSeekBar_textSize, 12 * density));
        String u = a.getString(R.styleable.DoubleSlideSeekBar_unit);
        unit = u == null ? "" : u;
        a.recycle();
        low = smallValue;
        high = bigValue;
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    /**
     * Lowers the range's upper end and pulls high, then low, down into it. For example, with low
     * 80 and high 90, setting 50 gives high 50 and low 50.
     */
    public void setBigValue(int bigValue) {
        this.bigValue = bigValue;
        high = Math.min(high, bigValue);
        low = Math.min(low, high);
        invalidate();
    }

    /**
     * Sets only the upper selection, capped at bigValue but never below low; the listener is not
     * notified.
     */
    public void setBigRange(int bigRange) {
        high = Math.max(low, Math.min(bigRange, bigValue));
        invalidate();
    }

    /**
     * The divisor is at least 1, so an empty range does not divide by zero. For example, width
     * 500, radius 12, range 0..100 and value 50 give 12 + 476 × 0.5 = 250.
     */
    private float xOf(float value) {
        return thumbRadius + (getWidth() - 2 * thumbRadius) * (value - smallValue) / Math.max(bigValue - smallValue, 1);
    }

    /**
     * Inverse of xOf with the same floor of 1 on the divisor; touches outside the track clamp to
     * smallValue or bigValue.
     */
    private float valueAt(float x) {
        float v = smallValue + (x - thumbRadius) * (bigValue - smallValue) / Math.max(getWidth() - 2 * thumbRadius, 1);
        return Math.max(smallValue, Math.min(v, bigValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the lower thumb when the touch is nearer to it or left of it; equal
                // distances go to the upper thumb, so overlapping thumbs touched at or right of
                // their position drag high.
                dragLow = Math.abs(v - low) < Math.abs(v - high) || (v < low);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each thumb is clamped at the other, so the two thumbs never cross.
                if (dragLow) low = Math.min(v, high);
                else high = Math.max(v, low);
                if (listener != null) listener.onRange(low, high);
                invalidate();
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and change nothing.
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setColor(outColor);
        // The outer track spans the inset region; the selected segment and both thumbs are painted
        // over it in inColor.
        canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
        paint.setColor(inColor);
        canvas.drawRect(xOf(low), cy - lineHeight / 2, xOf(high), cy + lineHeight / 2, paint);
        canvas.drawCircle(xOf(low), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(high), cy, thumbRadius, paint);
        paint.setColor(textColor);
        // Labels are truncated to int and placed at the thumb's left edge, 4 px above its top.
        canvas.drawText((int) low + unit, xOf(low) - thumbRadius, cy - thumbRadius - 4, paint);
        canvas.drawText((int) high + unit, xOf(high) - thumbRadius, cy - thumbRadius - 4, paint);
    }
}
