/*
 * Computes a camera guide rectangle centred in the preview and sized to a document's aspect ratio,
 * then maps that rectangle into pixel coordinates of the captured picture for cropping. The static
 * size fields are shared state that callers must fill in before calling getResultRect, which
 * recomputes the guide through getguideRect. getStatusBarHeight reduces the usable screen height
 * used by both.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ScreenUtils;

import android.content.Context;
import android.graphics.RectF;

import java.lang.reflect.Field;

public class MyRectUtils {
    /**
     * Type codes matched by the switch in getguideRect. Code 4 has no constant here, and it gets a
     * guide height of 0.
     */
    public static int MODELA4 = 1;// 图片类型
    public static int MODELB5 = 2;// 图片类型
    public static int MODELCARD = 3;// 图片类型
    public static int MODELVAT = 5;// 图片类型

    /**
     * Pixel size of the captured picture, used to scale from preview coordinates in getResultRect.
     */
    public static int picWidth;
    public static int picHeight;
    /**
     * Size of the preview container. Zero makes getguideRect fall back to the screen size.
     */
    public static int containerWidth;
    public static int containerHeight;
    /**
     * 获取指导框rect
     */
    public static RectF getguideRect(Context context, float width, float height, int imageType) {
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float screenHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight(context);
        float dis = ScreenUtils.dip2px(context, 25f);
        RectF rectF = new RectF();
        float guideWidth;
        // A card guide is 4/5 of the screen width and every other type is 17/24. For example, on a
        // 1080 px wide screen that gives 864 px and 765 px.
        if (imageType == MyRectUtils.MODELCARD) {
            guideWidth = (ScreenUtils.getScreenWidth(context) * 4f) / 5f;
        } else {
            guideWidth = (ScreenUtils.getScreenWidth(context) * 17f) / 24f;
        }
        float guideHeight = 0;
        // The height keeps the paper's ratio. For A4 on that screen, 765 * 297 / 210 ≈ 1081.9 px.
        // Cases 4 and default leave the height at 0, so the rect collapses to a line.
        switch (imageType) {
            case 1:
                // a4
                guideHeight = (297 * guideWidth) / 210;
                break;
            case 2:
                // b5
                guideHeight = (250 * guideWidth) / 176;
                break;
            case 3:
                // 身份证
                guideHeight = (54 * guideWidth) / 85.6f;
                break;
            case 4:
                // 名片
                break;
            case 5:
                // 增值税发票
                guideHeight = (768 * guideWidth) / 480;
                break;
            default:
                break;
        }

        // Centres the guide horizontally and vertically in the container, or in the screen minus
        // the status bar when the container size is unset.
        float left = ((containerWidth == 0 ? screenWidth : containerWidth) - guideWidth) / 2;
        float right = left + guideWidth;
        float top = 1 * ((containerHeight == 0 ? screenHeight : containerHeight) - guideHeight) / 2;
        float bottom = top + guideHeight;

        rectF.left = left;
        rectF.right = right;

        // Both edges move up by 25 dp, so the height is kept and the guide sits above the exact
        // centre.
        rectF.top = top - dis;
        rectF.bottom = bottom - dis;
        LogUtil.e("TAGGGG=getguideRect=" + rectF.toString());
        return rectF;
    }

    public static float getPreviewHeight(Context context, float height) {
        // Takes height fifths of the screen width and then applies the A4 ratio. For example, a
        // width of 1080 and height 1 give 216, then 216 * 297 / 210 ≈ 305.5.
        height = (ScreenUtils.getScreenWidth(context) * height) / 5;
        height = (height * 297) / 210;

        return height;
    }

    /**
     * @return 返回截取图片的rect
     */
    public static RectF getResultRect(Context context, int imageType) {
        RectF rectF = new RectF();
        RectF guideRect = getguideRect(context, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - getStatusBarHeight(context), imageType);
        LogUtil.e("TAGGGG=getguideRect=" + guideRect.toString());
        int cameraWidth = containerWidth;
        int cameraHeight = containerHeight;

        int x = (int) guideRect.left;
        int y = (int) guideRect.top;

        int height = (int) (guideRect.bottom - guideRect.top);
        int width = (int) (guideRect.right - guideRect.left);


        // The ratios map preview pixels to picture pixels. For example, a picWidth of 1920 over a
        // containerWidth of 1080 gives about 1.78.
        float scaleX = (float) picWidth / (float) cameraWidth;
        float scaleY = (float) picHeight / (float) cameraHeight;
        LogUtil.e("TAGGGG=picWidth=" + picWidth);
        LogUtil.e("TAGGGG=cameraWidth=" + cameraWidth);
        LogUtil.e("TAGGGG=picHeight=" + picHeight);
        LogUtil.e("TAGGGG=cameraHeight=" + cameraHeight);
        x = (int) (x * scaleX);
        y = (int) (y * scaleY);
        height = (int) (height * scaleY);
        width = (int) (width * scaleX);

        // 图片相对预览旋转了90度, x/y 互换
        rectF.left = y;
        rectF.top = x;

        rectF.right = y + height;
        rectF.bottom = x + width;
        LogUtil.e("TAGGGG=getResultRect=" + rectF.toString());
        return rectF;
    }

    /**
     * 获取系统状态栏高度
     *
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = 0;
        try {
            // Reads the internal dimen id by reflection. If any step fails, 0 is returned, and the
            // guide then uses the full screen height.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
