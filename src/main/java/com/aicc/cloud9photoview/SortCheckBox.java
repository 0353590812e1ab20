/*
 * A checkbox that, in number mode, drops its button image and paints a circle behind its text. The
 * circle is filled with the main color when checked and is a white ring otherwise. The superclass
 * draws the text after the circle, so the number sits on top.
 */
package com.aicc.cloud9photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.peltavan.imgprocess1.R;

/**
 * 选择图片的勾选框；序号模式下画成圆圈，选中时实心并显示选中的序号（setText）
 */
public class SortCheckBox extends CheckBox {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isNum;

    public SortCheckBox(Context context) {
        super(context);
    }

    public SortCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNum(boolean isNum) {
        this.isNum = isNum;
        // Turning the mode off does not restore the button drawable, gravity or text color. Only
        // the circle stops being drawn.
        if (isNum) {
            setButtonDrawable(null);
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isNum) {
            float stroke = getResources().getDisplayMetrics().density * 2;
            // The radius subtracts the stroke so the ring stays inside the view. At density 3, a
            // view 72 px wide gives a stroke of 6 and a radius of 30.
            float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
            paint.setStrokeWidth(stroke);
            if (isChecked()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.mainColor));
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
            }
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
        super.onDraw(canvas);
    }
}
