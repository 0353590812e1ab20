/*
 * One form row for a recognized field, inflated from a layout: a required mark, a label, an input
 * box, a check mark and a delete button. Setters pass straight through to those child views, and
 * the label can also come from a styled attribute at inflation. The input's starting text size is
 * captured once, so ChangeTextSize can shrink text to fit and later return it to that size.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

/**
 * 识别结果的一行输入：必填星号、标签、输入框、校验标记、删除按钮
 */
public class OcrInputView extends LinearLayout {
    /** 只能输入数字 */
    public static final int INPUT_ONLY_NUMBER = 1;
    /** 数字和字母（纳税人识别号） */
    private static final int INPUT_NUMBER_LETTER = 4;

    private TextView tv_label, tv_mustinput;
    private EditText et_input;
    private ImageView iv_check;
    private ImageButton ib_delete;
    private float textSize;

    public OcrInputView(Context context) {
        this(context, null);
    }

    public OcrInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ocr_input_view, this, true);
        tv_label = (TextView) findViewById(R.id.tv_label_ocr);
        tv_mustinput = (TextView) findViewById(R.id.tv_mustinput_ocr);
        et_input = (EditText) findViewById(R.id.et_input_ocr);
        iv_check = (ImageView) findViewById(R.id.iv_check_ocr);
        ib_delete = (ImageButton) findViewById(R.id.ib_delete_ocr);
        // In pixels, which is why ChangeTextSize sets sizes with COMPLEX_UNIT_PX.
        textSize = et_input.getTextSize();
        ib_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input.setText("");
            }
        });
        // The single requested attribute sits at index 0; without it the label text is null and
        // shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.lable});
        tv_label.setText(a.getString(0));
        a.recycle();
    }

    public void setLabel(String label) {
        tv_label.setText(label);
    }

    public void setEditText(String text) {
        et_input.setText(text);
    }

    public String getEditTextStr() {
        return et_input.getText().toString();
    }

    public void setDeleteBtnShow(boolean show) {
        ib_delete.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCheckIvShow(boolean show) {
        iv_check.setVisibility(show ? VISIBLE : GONE);
    }

    /** 显示校验结果：绿色正确，红色错误 */
    public void setCheckOcrRight(boolean right) {
        iv_check.setVisibility(VISIBLE);
        iv_check.setBackgroundColor(right ? Color.parseColor("#00ff00") : Color.parseColor("#ff0000"));
    }

    public void setMustInputVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the mark's space, so the label does not shift when the
        // mark is hidden.
        tv_mustinput.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** 不可编辑时输入框不取焦点，点击交给 setClieListener 的监听 */
    public void setEditable(boolean editable) {
        et_input.setFocusable(editable);
        et_input.setFocusableInTouchMode(editable);
        et_input.setCursorVisible(editable);
        if (!editable) {
            et_input.clearFocus();
        }
    }

    public void setEditFocusListener(OnFocusChangeListener listener) {
        et_input.setOnFocusChangeListener(listener);
    }

    /** 可多次调用，每次追加一个监听 */
    public void setTextWatcher(TextWatcher watcher) {
        et_input.addTextChangedListener(watcher);
    }

    public void setClieListener(OnClickListener listener) {
        // The listener is set on both the row and the input box, so a tap on either area reaches
        // it.
        setOnClickListener(listener);
        et_input.setOnClickListener(listener);
    }

    public void setInputType(int type) {
        // Types 1 and 4 are named modes; any other value is used as raw InputType flags, e.g.
        // InputType.TYPE_CLASS_PHONE.
        if (type == INPUT_ONLY_NUMBER) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == INPUT_NUMBER_LETTER) {
            et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // The key listener limits typed characters to ASCII digits and letters.
            et_input.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"));
        } else {
            et_input.setInputType(type);
        }
    }

    /** 金额：数字和小数点 */
    public void setKeyListener() {
        // Only restricts characters; it does not limit decimal places or the number of points.
        et_input.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    public void setFileters(InputFilter[] filters) {
        et_input.setFilters(filters);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing filter, including any set by setFileters, so the later of the
        // two calls wins.
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** 文字超出输入框宽度时缩小字号，最小为原字号的一半 */
    public void ChangeTextSize() {
        // Usable width is zero before layout; in that case the text goes back to its original
        // size.
        int width = et_input.getWidth() - et_input.getPaddingLeft() - et_input.getPaddingRight();
        String text = getEditTextStr();
        float size = textSize;
        if (width > 0) {
            // Measuring on a copy leaves the input's own paint untouched until the final size is
            // set.
            Paint paint = new Paint(et_input.getPaint());
            paint.setTextSize(size);
            // Shrinks one pixel at a time down to half the starting size, e.g. 40 px text stops at
            // 20 px even if it still overflows.
            while (size > textSize / 2 && paint.measureText(text) > width) {
                size--;
                paint.setTextSize(size);
            }
        }
        et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
