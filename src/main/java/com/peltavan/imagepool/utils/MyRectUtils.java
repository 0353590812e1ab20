/*
 * Computes where a document-shaped guide frame sits on the camera preview and maps that frame onto
 * the captured picture's pixels. The four static sizes are shared state that is set from outside.
 * getguideRect centres the frame in containerWidth/containerHeight when they are nonzero.
 * getResultRect scales by picWidth/picHeight over the container sizes, so all four need setting
 * before it runs. getResultRect gets its frame from getguideRect, passing the screen size minus
 * the status bar as the fallback container.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.graphics.RectF;

import com.zenrerix.library_base.statusbar.StatusBarCompat;

public class MyRectUtils {
    public static int containerWidth = 0;
    public static int containerHeight = 0;
    public static int picWidth = 0;
    public static int picHeight = 0;

    /**
     * Width is 17/24 of the screen width, or 4/5 for model 3. Height follows a per-model
     * height:width ratio, and an unmatched model leaves the height at 0. The frame is centred
     * horizontally, with two fifths of the spare height above it. Example: screen and container
     * 1080 wide, container 1920 high, model 1: width 765, height 765*297/210 ≈ 1081.9, left 157.5,
     * top (1920-1081.9)*2/5 ≈ 335.2.
     */
    public static RectF getguideRect(Context context, float defaltwidth, float defaltheight, int model) {
        RectF re = new RectF();
        float width = (float) ScreenUtils.getScreenWidth(context) * 17 / 24;
        if (model == MODELCARD) {
            width = (float) (ScreenUtils.getScreenWidth(context)) * 4 / 5;
        }
        float height = 0;
        switch (model) {
            case 1:
                height = width * 297 / 210;
                break;
            case 2:
                height = width * 250 / 176;
                break;
            case 3:
                height = width * 54 / (float) 85.6;
                break;
            case 5:
                height = width * 768 / 480;
                break;
            default:
                break;
        }
        float left;
        if (containerWidth != 0) {
            left = (float) (containerWidth - width) / 2;

        } else {
            left = (float) (defaltwidth - width) / 2;
        }
        float right = left + width;
        float top;
        if (containerHeight != 0) {
            top = (float) (containerHeight - height) * 2 / 5;

        } else {
            top = (float) (defaltheight - height) * 2 / 5;

        }
        float bottom = top + height;
        re.left = left;
        re.top = top;
        re.right = right;
        re.bottom = bottom;
        LogUtil.e("TAGGGG=getguideRect=" + re.toString());
        return re;
    }

    /**
     * Example: a screen width of 1080 and deviceHeight 4 give 1080*4/5 = 864, then 864*297/210 ≈
     * 1221.9.
     */
    public static float getPreviewHeight(Context context, float deviceHeight) {
        float width = (float) ScreenUtils.getScreenWidth(context);
        float height = width * deviceHeight / 5 * 297 / 210;
        return height;
    }

    public static RectF getResultRect(Context context, int model) {
        RectF re = new RectF();
        RectF lean = getguideRect(context, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - StatusBarCompat.getStatusBarHeight(context), model);
        LogUtil.e("TAGGGG=getguideRect=" + lean.toString());
        /**
         * 图片的位置坐标转化
         */

        int cameraWidth = containerWidth;
        int cameraHeight = containerHeight;
        int rectleft = (int) lean.left;
        int recttop = (int) lean.top;
        int rectwidth1 = (int) (lean.right - lean.left);
        int rectheight = (int) (lean.bottom - lean.top);

        // These are the scaling ratios from container to picture. A container size of 0 makes them
        // infinite or NaN.
        float rateWidthA3 = (float) picWidth / cameraWidth;
        float rateHeightA3 = (float) picHeight / cameraHeight;
        LogUtil.e("TAGGGG=picWidth=" + picWidth);
        LogUtil.e("TAGGGG=cameraWidth=" + cameraWidth);
        LogUtil.e("TAGGGG=picHeight=" + picHeight);
        LogUtil.e("TAGGGG=cameraHeight=" + cameraHeight);
        rectleft = (int) (rectleft * rateWidthA3);
        recttop = (int) (recttop * rateHeightA3);
        rectwidth1 = (int) (rectwidth1 * rateWidthA3);
        rectheight = (int) (rectheight * rateHeightA3);
        // The axes are swapped here: the guide's top and height become the result's x extent.
        // Example with both ratios 2 and a guide of left 157, top 335, width 765, height 1081: the
        // result is left 670, top 314, right 2832, bottom 1844.
        re.left = recttop;
        re.top = rectleft;
        re.right = recttop + rectheight;
        re.bottom = rectleft + rectwidth1;

        LogUtil.e("TAGGGG=getResultRect=" + re.toString());
        return re;
    }

    /**
     * These mutable values must keep matching the literal cases 1, 2, 3 and 5 in getguideRect's
     * switch, which does not read them.
     */
    public static int MODELA4 = 1;
    public static int MODELB5 = 2;
    public static int MODELCARD = 3;
    public static int MODELVAT = 5;

}
