/*
 * Dims the whole view with translucent black and clears the CircleRegion circle so content under
 * it shows through; setRegion stores the circle and redraws.
 */
package com.peltavan.imagepool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：半透明遮住整个界面，只露出 CircleRegion 的圆形区域；点击由使用者关闭
 */
public class HighLightLayout extends FrameLayout {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private CircleRegion region;

    public HighLightLayout(Context context) {
        this(context, null);
    }

    public HighLightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
        // Being clickable makes the overlay consume taps, so views beneath it do not get them.
        setClickable(true);
        // CLEAR needs a software layer to cut a transparent hole instead of drawing black under
        // hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRegion(CircleRegion region) {
        this.region = region;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0xb0, 0, 0, 0));
        if (region != null) {
            // The region is in window coordinates; subtracting this view's window position
            // converts it to canvas coordinates.
            getLocationInWindow(location);
            canvas.drawCircle(region.centerX - location[0], region.centerY - location[1], region.radius, clearPaint);
        }
    }
}
