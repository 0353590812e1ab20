/*
 * A GridView that measures itself tall enough to show every row instead of scrolling within a
 * bounded height.
 */
package com.peltavan.imagepool.view.view_w;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ScroGridView extends GridView {

    public ScroGridView(Context context) {
        super(context);
    }

    public ScroGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScroGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按全部内容展开，使所有行都能显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits MeasureSpec's 30-bit size field. With
        // AT_MOST and that bound, GridView sums the heights of all rows.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
