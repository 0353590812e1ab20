// Stand-in for SlantedTextView: a coloured band across the view's top right corner with the text along it.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    /**
     * Layout attributes only reach View here, so slanted text, colours and mode set in XML are
     * ignored; the library reads them.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(0xFFF06060);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float band = size * 0.3f;
        float offset = (float) (size * 0.45f / Math.sqrt(2));
        canvas.save();
        canvas.translate(getWidth() - offset, offset);
        canvas.rotate(45);
        canvas.drawRect(-size, -band / 2, size, band / 2, bandPaint);
        textPaint.setTextSize(band * 0.6f);
        canvas.drawText(text, 0, -(textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
