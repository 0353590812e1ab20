/*
 * Holds a circle centered on a rectangle's center, in that rectangle's coordinates, for
 * HighLightLayout to clear from its dim overlay.
 */
package com.peltavan.imagepool.view;

import android.graphics.RectF;

/**
 * 新手引导中高亮的圆形区域：圆心为控件中心
 */
public class CircleRegion {
    final float centerX, centerY, radius;

    /** rect 为控件在窗口中的位置（LocaltionUtils.getViewLocation） */
    public CircleRegion(RectF rect, float radius) {
        this.centerX = rect.centerX();
        this.centerY = rect.centerY();
        this.radius = radius;
    }
}
