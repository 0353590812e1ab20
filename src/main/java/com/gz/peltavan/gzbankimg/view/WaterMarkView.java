/*
 * Tiles a text watermark across the whole view, rotated about the view's center by a configured
 * angle. Text, angle, gaps, color, size and boldness come from layout attributes, and setText,
 * setDx and setDy redraw. Nothing is drawn while the text is null or empty.
 */
package com.gz.peltavan.gzbankimg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gz.peltavan.gzbankimg.R;

/**
 * 水印：文字按角度倾斜，横向间隔 dx、纵向间隔 dy 铺满整个视图
 */
public class WaterMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int degree, dx, dy;

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView);
        text = a.getString(R.styleable.WaterMarkView_water_mark_text);
        // With no attributes set, the defaults are a -30 degree tilt, 100 px and 200 px gaps, and
        // black at low alpha.
        degree = a.getInt(R.styleable.WaterMarkView_water_mark_degree, -30);
        dx = a.getDimensionPixelSize(R.styleable.WaterMarkView_water_mark_dx, 100);
        dy = a.getDimensionPixelSize(R.styleable.WaterMarkView_water_mark_dy, 200);
        paint.setColor(a.getColor(R.styleable.WaterMarkView_water_mark_textColor, 0x33000000));
        paint.setTextSize(a.getDimension(R.styleable.WaterMarkView_water_mark_textSize, 36));
        paint.setFakeBoldText(a.getBoolean(R.styleable.WaterMarkView_water_mark_textBold, false));
        a.recycle();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setDx(int dx) {
        this.dx = dx;
        invalidate();
    }

    public void setDy(int dy) {
        this.dy = dy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null || text.isEmpty()) return;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The view's diagonal is used as the tiling extent so the rotated grid still covers the
        // corners. For example, a 300×400 view has a diagonal of 500, so rows run from y = -250 up
        // to 500.
        int size = (int) Math.hypot(getWidth(), getHeight());
        // save and restore keep the rotation from affecting any drawing after this view.
        canvas.save();
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        // Each step adds the measured text box to the gap; for example, text 120 px wide with dx
        // 100 advances x by 220.
        for (int y = -size / 2; y < size; y += bounds.height() + dy) {
            for (int x = -size / 2; x < size; x += bounds.width() + dx) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
