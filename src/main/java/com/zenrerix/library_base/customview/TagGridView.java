/*
 * A GridView that measures itself with room for every row rather than the height its parent
 * offers, so it grows to fit all of its items.
 */
package com.zenrerix.library_base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TagGridView extends GridView {
    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagGridView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度不受限制，展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two leaves the largest size that still fits beside the two mode bits
        // packed into a MeasureSpec.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    public void deferNotifyDataSetChanged() {
        super.deferNotifyDataSetChanged();
    }
}
