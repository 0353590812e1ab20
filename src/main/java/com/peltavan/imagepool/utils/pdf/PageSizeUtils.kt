package com.peltavan.imagepool.utils.pdf

import com.lowagie.text.RectangleReadOnly
import com.peltavan.imagepool.utils.MyRectUtils
import com.zenrerix.library_base.database.bean.PoolImage

object PageSizeUtils {


    /***
     * 根据类型和宽度得到PDF内容大小
     * @param poolImage 图片信息
     * @param screenWeith 期望生成PDF页面的大小
     * @return PDF页面的大小
     */
    @JvmStatic fun getSize(poolImage: PoolImage, screenWeith: Float): RectangleReadOnly {

        // The default width is 17/24 of the given width, e.g. 240 gives 170. A type not matched
        // below gets a square page.
        var space = screenWeith*17/24
        var height = space
        if (poolImage.picType == MyRectUtils.MODELCARD) {
            // The card type uses 4/5 of the width and keeps height 0 unless its type number is
            // matched below.
            space = screenWeith*4/5
            height = 0f
        }
        var width = space

        when (poolImage.picType) {
            1 -> {
                width = space
                // Heights follow paper proportions: 297/210 is A4, 250/176 is B5 and 54/85.6 is an
                // ID-1 card. A width of 170 gives an A4 height of about 240.4.
                height = width * 297 / 210
            }
            2 -> {
                width = space
                height = width * 250 / 176
            }
            3 -> {
                width = space
                height = width * 54 / 85.6f
            }
            4 -> {
                width = space
                height = space + 260
            }
            5 -> {
                width = space
                height = width * 480 / 768
            }
        }
        return RectangleReadOnly(width, height)
    }
}
