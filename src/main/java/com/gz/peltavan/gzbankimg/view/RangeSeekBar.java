/*
 * A View subclass that only has the inflation constructor, so it adds no drawing or touch handling
 * beyond View's.
 */
package com.gz.peltavan.gzbankimg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频截取范围条（截取页的 seekBar 字段类型，页面未使用）
 */
public class RangeSeekBar extends View {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
