// Stand-in for NumberPickerView: a wheel of the displayed values (value = index) with the picked one in the
// middle row; dragging, or tapping the row above or below, picks another and tells the listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class NumberPickerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int ROWS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int touchSlop;
    private String[] values = new String[0];
    private int minValue;
    private int value;
    private float downY;
    private float scroll;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void refreshByNewDisplayedValues(String[] displayedValues) {
        values = displayedValues;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(int newValue) {
        // A value outside minValue and the last index is clamped into range in this stub, while
        // NumberPickerView's setValue throws IllegalArgumentException for a value below its
        // minimum or above its maximum.
        value = Math.max(minValue, Math.min(newValue, values.length - 1));
        invalidate();
    }

    private void pick(int newValue) {
        int old = value;
        setValue(newValue);
        if (value != old && listener != null) {
            listener.onValueChange(this, old, value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (textSize * 3 * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) ROWS;
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        for (int i = Math.max(minValue, value - ROWS); i <= Math.min(values.length - 1, value + ROWS); i++) {
            float y = centerY + (i - value) * rowHeight + scroll;
            boolean picked = Math.abs(y - centerY) < rowHeight / 2;
            paint.setColor(picked ? 0xFF333333 : 0xFFAAAAAA);
            paint.setTextSize(picked ? textSize * 1.25f : textSize);
            canvas.drawText(values[i], getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / (float) ROWS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (Math.abs(scroll) > touchSlop) {
                    steps = Math.round(-scroll / rowHeight);
                } else {
                    steps = event.getY() < getHeight() / 2f - rowHeight / 2 ? -1 : event.getY() > getHeight() / 2f + rowHeight / 2 ? 1 : 0;
                }
                scroll = 0;
                pick(value + steps);
                invalidate();
                return true;
            default:
                scroll = 0;
                invalidate();
                return true;
        }
    }
}
