/*
 * A full-width popup that shows the given content view with a transparent background and the
 * take_photo_anim animation. It dismisses itself when a finger is lifted above the top of that
 * content.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peltavan.imgprocess1.R;

public class TagPopupWindow extends PopupWindow{

	private View view;
	public TagPopupWindow(Context context , View view){
	
		// 这里是使窗口以外的区域是否可以触摸，可以设置比较适用的
		setOutsideTouchable(true);

		// 这段是实现，当触摸到窗口以外范围时，window窗口消失。
		view.setOnTouchListener(new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is compared with the view's top offset: with a top of 200, lifting
				// at y 150 dismisses and lifting at y 250 does not. Returning true consumes every
				// event.
				int height = view.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		// The top byte is zero, so the colour has zero alpha and draws fully transparent.
		ColorDrawable dw = new ColorDrawable(0x00ff00);
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.take_photo_anim);

	}

}
