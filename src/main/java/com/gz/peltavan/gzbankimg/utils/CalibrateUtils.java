/*
 * Chooses camera preview and picture sizes from the sizes a Camera.Parameters object reports. Each
 * method filters the supported list by width/height ratio, rounded with BigDecimal half-up, and
 * then keeps the widest match. If nothing matches, the first supported size is returned. The
 * picture method first looks for an exact 3264x2448 size. getQCodePreviewSize compares each size
 * against the screen's ratio from ScreenUtils rather than a fixed value.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.peltavan.imagepool.utils.ScreenUtils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalibrateUtils {
    /**
     * Rounding to one decimal admits more than 4:3. 640x480 gives 1.333, rounded to 1.3, and
     * 1280x1024 gives 1.25, which half-up also rounds to 1.3. 1280x720 gives 1.78, rounded to 1.8,
     * and is dropped.
     */
    public static Size getBestPreviewSize(Camera.Parameters parameters) {

        List<Camera.Size> mSupportedPreviewSizes;

        mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> mTempSheList = new ArrayList<>();
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            float ratio = ((float) (mSupportedPreviewSizes.get(i).width) / (mSupportedPreviewSizes.get(i).height));
            float value = new BigDecimal(ratio).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (value == 1.3f) {
                mTempSheList.add(mSupportedPreviewSizes.get(i));
            }
        }
        Size resultSize = null;

        // An empty supported list makes get(0) throw IndexOutOfBoundsException.
        if (mTempSheList.size() == 0) {
            resultSize = mSupportedPreviewSizes.get(0);
        } else {
            resultSize = mTempSheList.get(0);
            // The strict > keeps the first of several sizes with equal width, and height is never
            // compared.
            for (int j = 0; j < mTempSheList.size(); j++) {
                if (mTempSheList.get(j).width > resultSize.width) {
                    resultSize = mTempSheList.get(j);
                }
            }
        }

        return resultSize;
    }

    /**
     * Two decimals narrow the match: 4000x3000 gives 1.33 and is kept, while 1280x1024 gives 1.25
     * and is not.
     */
    public static Size getBestPictureSize(Camera.Parameters parameters) {

        List<Camera.Size> mSupportedPictureSizes;

        mSupportedPictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> mTempSheList = new ArrayList<>();
        Size resultSize = null;
        for (int i = 0; i < mSupportedPictureSizes.size(); i++) {
            // An exact 3264x2448 size is taken directly, and continue keeps it out of the ratio
            // list.
            if (mSupportedPictureSizes.get(i).width == 3264 && mSupportedPictureSizes.get(i).height == 2448) {
                resultSize = mSupportedPictureSizes.get(i);
                continue;
            }
            float ratio = ((float) (mSupportedPictureSizes.get(i).width) / (mSupportedPictureSizes.get(i).height));
            float value = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (value == 1.33f) {
                mTempSheList.add(mSupportedPictureSizes.get(i));
            }
        }

        // The ratio-filtered list is used only when no exact 3264x2448 size was found.
        if (resultSize == null) {
            if (mTempSheList.size() == 0) {
                resultSize = mSupportedPictureSizes.get(0);
            } else {
                resultSize = mTempSheList.get(0);
                for (int j = 0; j < mTempSheList.size(); j++) {
                    if (mTempSheList.get(j).width > resultSize.width) {
                        resultSize = mTempSheList.get(j);
                    }
                }
            }
        }
        return resultSize;
    }


    /**
     * Picks the widest preview size whose ratio matches the screen's long/short side ratio at two
     * decimals.
     */
    public static Size getQCodePreviewSize(Camera.Parameters parameters, Context context) {

        List<Camera.Size> mSupportedPreviewSizes;

        mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Size> mTempSheList = new ArrayList<>();
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            float ratio = ((float) (mSupportedPreviewSizes.get(i).width) / (mSupportedPreviewSizes.get(i).height));
            float value = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // The screen ratio does not depend on i, so each iteration computes the same value. A
            // 1920x1080 screen gives 1.78, which matches a 1280x720 preview.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            float screenRatio = (float) Math.max(screenWidth, screenHeight) / (float) Math.min(screenWidth, screenHeight);
            float m = new BigDecimal(screenRatio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (value == m) {
                mTempSheList.add(mSupportedPreviewSizes.get(i));
            }
        }
        Size size = null;
        // If no preview size matches the screen ratio, the first supported size is used.
        if (mTempSheList.isEmpty()) {
            return mSupportedPreviewSizes.get(0);
        }
        size = mTempSheList.get(0);
        for (int j = 0; j < mTempSheList.size(); j++) {
            if (mTempSheList.get(j).width > size.width) {
                size = mTempSheList.get(j);
            }
        }
        return size;
    }


}
