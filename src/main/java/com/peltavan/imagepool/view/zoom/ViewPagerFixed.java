/*
 * A ViewPager that runs touch handling and interception through the base class but catches
 * IllegalArgumentException from either, so a bad pointer index during multi-touch zoom costs one
 * event instead of a crash.
 */
package com.peltavan.imagepool.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片时多指触摸会让 ViewPager 抛出 IllegalArgumentException（pointerIndex out of range），这里吞掉
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not consumed, so only this one event is
            // dropped.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
