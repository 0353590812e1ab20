/*
 * Callback that receives the selected points once a crop is finished.
 */
package com.gz.peltavan.gzbankimg.utils;

import java.util.ArrayList;

public interface CropListener {
    void onFinish(ArrayList selectedPoints);
}
