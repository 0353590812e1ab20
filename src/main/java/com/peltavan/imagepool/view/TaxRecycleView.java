/*
 * A RecyclerView that, at the start of each touch, tells its parents not to intercept the gesture
 * when it can scroll horizontally in either direction.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewPager 页内的横向图片列表：能横向滚动时不让外层 ViewPager 拦截滑动
 */
public class TaxRecycleView extends RecyclerView {

    public TaxRecycleView(Context context) {
        super(context);
    }

    public TaxRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture on ACTION_DOWN; a list that fits entirely lets the parent
            // take horizontal swipes.
            getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(1) || canScrollHorizontally(-1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
