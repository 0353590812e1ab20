/*
 * A ScrollView that never intercepts touches meant for its children and never reports a touch as
 * handled, so gestures pass through to child views.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TaxInfoVpScrollView extends ScrollView {

	public TaxInfoVpScrollView(Context context) {
		super(context);
	}

	public TaxInfoVpScrollView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public TaxInfoVpScrollView(Context context, AttributeSet atts, int i) {
		super(context, atts, i);
	}

	// 从不拦截触摸事件，事件交给子控件处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// The parent's result is discarded; the call only lets ScrollView update its internal
		// gesture state.
		super.onInterceptTouchEvent(ev);

		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				int moveY = (int) ev.getY();
				return false;
			case MotionEvent.ACTION_MOVE:
				moveY = (int) ev.getY();
				return false;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning false on ACTION_DOWN means later events of the same gesture are not sent to
		// this view.
		super.onTouchEvent(ev);
		return false;
	}
}
