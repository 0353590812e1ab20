/*
 * A reusable title bar that inflates titlebar_peltavan into itself and offers setters for the
 * title text, the side images, their scale and visibility, and one shared click listener. Only the
 * two-argument constructor calls initView. With the other constructors every field stays null, and
 * each setter throws until initView is called by hand.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

/**
 * 公共的标题栏
 * 
 */
public class TitleView extends LinearLayout {
	private ImageButton btn_left;//左侧的Button
	private Button btn_opt1;// 第一个方式的按钮
	private Button btn_opt2;// 用与第二个方式的按钮
	private TextView tv_title;// 显示的标题
	private EditText edit_title;// 编辑的标题
	private Button btn_help, btn_right;
	private ImageButton ibtn_left;
	private ImageButton ibtn_right;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 初始化
	 */
	public void initView(Context context){
		// The layout is attached to this bar. Each cast below must match the view type in
		// titlebar_peltavan.
		LayoutInflater.from(context).inflate(R.layout.titlebar_peltavan,this,true);
		// An id missing from the layout yields null here, and the setter using that field then
		// throws NullPointerException.
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_opt1 = (Button) findViewById(R.id.btn_opt1);
		btn_opt2 = (Button) findViewById(R.id.btn_opt2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		edit_title = (EditText) findViewById(R.id.edit_title);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_right = (Button) findViewById(R.id.btn_right);
		ibtn_left = (ImageButton) findViewById(R.id.ibtn_left);
		ibtn_right = (ImageButton) findViewById(R.id.ibtn_right);
	}

	/**
	 * 设置右边的图片
	 * @param resId 右侧显示图片的ID
	 */
	public void setRightImage(int resId){
		ibtn_right.setImageResource(resId);
	}
	/**
	 * 设置左侧的图片
	 * @param resId 左侧显示图片的ID
	 */
	public void setLeftImage(int resId){
		// Acts on btn_left, while the left scale and visibility setters act on the separate
		// ibtn_left.
		btn_left.setImageResource(resId);
	}
	/**
	 * 设置标题头
	 */
	public void setTv_titleText(String text){
		tv_title.setText(text);
	}
	/**
	 * 设置右侧图片是否可见
	 */
	public void setRightImageVisible(Boolean b){
		// Unboxing a null Boolean throws NullPointerException.
		if (b){
			ibtn_right.setVisibility(View.VISIBLE);
		}else{
			// GONE also frees the button's layout space, unlike INVISIBLE.
			ibtn_right.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置右侧图片的缩放
	 */
	public void setRightImageScale(float scale){
		// Scaling happens around the view's pivot, by default its centre, and leaves its layout
		// size unchanged; a scale of 2.0 doubles only the drawn size.
		ibtn_right.setScaleX(scale);
		ibtn_right.setScaleY(scale);
	}
	
	/**
	 * 设置左侧图片的缩放
	 */
	public void setLeftImageScale(float scale){
		ibtn_left.setScaleY(scale);
		ibtn_left.setScaleX(scale);
	}
	/**
	 * 设置左侧图片是否可见
	 */
	public void setLeftImageVisible(Boolean b){
		if (b){
			ibtn_left.setVisibility(View.VISIBLE);
		}else{
			ibtn_left.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 给左侧按钮和右侧图片按钮设置监听器
	 */
	@Override
	public void setOnClickListener(android.view.View.OnClickListener listener) {
        // The bar itself gets no listener, and the same listener serves both buttons, so it must
        // tell them apart by the clicked view.
        btn_left.setOnClickListener(listener);
        ibtn_right.setOnClickListener(listener);
	}

}
