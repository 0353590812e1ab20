/*
 * Helpers for reading the device screen height and for rendering a view into a bitmap.
 */
package com.gz.cloud9.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenUtils {
    fun getScreenHeight(ctx: Context): Int {
        // The ctx argument is unused; the height comes from the system-wide display metrics.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    /**
     * 加载view的cache
     *
     * @param contentView
     * @param color
     * @return
     */
    fun getDrawingCacheWithColorBg(contentView: View, color: Int): Bitmap {
        // The bitmap matches the view's current measured size, so the view must already be laid
        // out, or a zero size fails.
        val bitmap = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        contentView.draw(Canvas(bitmap))
        return bitmap
    }
}
