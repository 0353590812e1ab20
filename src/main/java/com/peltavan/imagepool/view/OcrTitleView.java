/*
 * A header row inflated from a layout with a title, an optional add-to-tax button and a right-side
 * add image. The title and the button's visibility come from styled attributes, and the button is
 * hidden by default. Setters then update the child views directly.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

/**
 * 识别结果分组标题：标题、"加入企业信息"按钮、右侧添加按钮
 */
public class OcrTitleView extends LinearLayout {
    private TextView tv_title;
    private ImageButton ibtn_addtax;
    private ImageView iv_add;

    /**
     * Callback for a tap on the right-side image.
     */
    public interface OnRightListener {
        void onRightListener();
    }

    public OcrTitleView(Context context) {
        this(context, null);
    }

    public OcrTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ocr_title_view, this, true);
        tv_title = (TextView) findViewById(R.id.tv_ocr_title);
        ibtn_addtax = (ImageButton) findViewById(R.id.ibtn_addtax);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ocrTitleView);
        tv_title.setText(a.getString(R.styleable.ocrTitleView_title));
        // Defaults to false, so the button is gone unless the attribute turns it on.
        setAddToTaxVisible(a.getBoolean(R.styleable.ocrTitleView_isAddVisible, false));
        a.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setAddToTaxVisible(boolean visible) {
        // GONE frees the button's space in the row.
        ibtn_addtax.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAddToTaxListener(OnClickListener listener) {
        ibtn_addtax.setOnClickListener(listener);
    }

    /** showRight 为 false 时隐藏右侧按钮 */
    public void setOnRightListener(final OnRightListener listener, boolean showRight) {
        iv_add.setVisibility(showRight ? VISIBLE : GONE);
        // Each call replaces the click handler, which wraps the given listener; the image keeps
        // that handler even while hidden.
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightListener();
            }
        });
    }
}
